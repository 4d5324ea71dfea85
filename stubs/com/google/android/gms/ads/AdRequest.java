// Stand-in for the AdMob SDK's AdRequest: the ad service is not rebuilt, this only lets the app run.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
