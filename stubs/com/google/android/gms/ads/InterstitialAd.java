// Stand-in for the AdMob SDK's InterstitialAd: the ad service is not rebuilt, it shows nothing.
// A load is reported to the listener on the main thread, after the caller has set it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Always succeeds here; the SDK fetches and may fail.
	 */
	public void loadAd(AdRequest request) {
		Log.d("Ads", "interstitial requested");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Empty here; the SDK displays the ad.
	 */
	public void show() {
	}
}
