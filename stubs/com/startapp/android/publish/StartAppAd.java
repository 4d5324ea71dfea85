// Stand-in for the StartApp SDK's StartAppAd: the ad service is not rebuilt, it shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Empty here, unlike the SDK.
	 */
	public void onBackPressed() {
	}
}
