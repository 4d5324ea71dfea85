// Stand-in for the AdMob SDK's AdListener: the ad service is not rebuilt, this only lets the app run.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
