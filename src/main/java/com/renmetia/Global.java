/*
 * Holds the ad-pacing state on the Application object, so it outlives each TutorialActivity. The
 * tests show that each visit adds 1 and that the fifth visit requests an interstitial and sets the
 * count back to 0.
 */
package com.renmetia;

import android.app.Application;

/**
 * App-wide counters that TutorialActivity uses to pace the interstitial ad.
 */
public class Global extends Application {

	// visits counted since the last interstitial
	private int endClickedCount = 0;

	// set when home was clicked
	private boolean isHomeClicked = false;

	public int get_EndClickedCount() {
		return endClickedCount;
	}

	public void set_EndClickedCount(int count) {
		endClickedCount = count;
	}

	public boolean get_IsHomeClicked() {
		return isHomeClicked;
	}

	public void set_isHomeClicked(boolean clicked) {
		isHomeClicked = clicked;
	}
}
