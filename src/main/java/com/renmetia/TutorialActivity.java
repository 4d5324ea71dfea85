/*
 * Shows one tutorial page for the item chosen in the list screen, with a banner ad and a possible
 * interstitial. onCreate reads the item id and name from the launching intent, titles the screen
 * with the name and passes the id to ShowTutorials, which loads a bundled HTML asset into the
 * WebView. ShowAdInter shares a visit counter and a home-clicked flag with other screens through
 * the Global application object, and decides from them whether an interstitial is loaded and
 * shown.
 */
package com.renmetia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renmetia.helper.AlertDialogManager;
import com.renmetia.helper.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import knk.music.GarageBand.tutorials.R;

import org.json.JSONArray;

public class TutorialActivity extends Activity {
		
	
	//JSON  URL address
	private static final String URL_ALBUMS = "http://api.music-samples.example/songs/album_tracks.php";

	// Progress Dialog
	private ProgressDialog pDialog;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	// Album JSONArray
	JSONArray albums = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> tracksList;

	// software id and name
	String software_id;
	String software_name;

	// AdMob interstitial ad
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		
		// Loading the ad
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ShowAdInter();
		
		// get intent data
		Intent i = getIntent();

		// Get values from previous intent
		software_id = i.getStringExtra("SOFTWARES_ID");
		software_name = i.getStringExtra("SOFTWARES_NAME");
		
		setTitle(software_name);

		ShowTutorials(software_id);
	}
	
	// Shows an interstitial after home was clicked or after more than 3 counted visits
	private void ShowAdInter (){
		// The cast requires the manifest's application class to be Global; any other class throws
		// ClassCastException here.
		final Global globalVariable = (Global) getApplicationContext();
		
		final int count = globalVariable.get_EndClickedCount();
		
		final boolean isHome = globalVariable.get_IsHomeClicked();
			
		// Example: flag false and count 4 shows an ad and resets the count to 0, while count 3
		// only raises it to 4, so the next visit shows one.
		if (isHome || count > 3 ){
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.adinterstitial));
			// Start loading the interstitialAd ad in the background.
			final AdRequest adRequestInterstitial = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequestInterstitial);
			
			
			interstitialAd.setAdListener(new AdListener() {
				
						@Override
						public void onAdLoaded() {
							// State changes only once an ad has loaded and shown; after a failed
							// load the flag and counter keep the values read above.
							if (interstitialAd.isLoaded()){
								interstitialAd.show();
								if(isHome){
									globalVariable.set_isHomeClicked(false);
									// After a home-triggered ad the counter still advances from
									// the value read at entry, e.g. 2 becomes 3.
									globalVariable.set_EndClickedCount(count + 1);
								}
								else {
									globalVariable.set_EndClickedCount(0);
								}
							}
						}
			
						@Override
						public void onAdOpened() {
						}
			
						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
			});
		}
		else {
			// No ad this visit, so the visit is counted toward the threshold of more than 3.
			globalVariable.set_EndClickedCount(count + 1);
		}
	}
	/**
	 * Ids "-1" and "0" pick the two intro pages and "1" to "9" the numbered tutorials; any other
	 * id loads no page.
	 */
	void ShowTutorials(String software_id ) {
		WebView webView = (WebView) findViewById(R.id.WebView);
		
		webView.setHorizontalScrollBarEnabled(false);

		if (software_id.equals("-1")) {
			webView.loadUrl("file:///android_asset/Welcome to GarageBand.htm");
		} 
		else if (software_id.equals("0")) {
			webView.loadUrl("file:///android_asset/GarageBand at a Glance.htm");
		} 
		else if (software_id.equals("1")) {
			webView.loadUrl("file:///android_asset/Tutorial 1.htm");
		} else if (software_id.equals("2")) {
			webView.loadUrl("file:///android_asset/Tutorial 2.htm");
		} else if (software_id.equals("3")) {
			webView.loadUrl("file:///android_asset/Tutorial 3.htm");
		} else if (software_id.equals("4")) {
			webView.loadUrl("file:///android_asset/Tutorial 4.htm");
		} else if (software_id.equals("5")) {
			webView.loadUrl("file:///android_asset/Tutorial 5.htm");
		} else if (software_id.equals("6")) {
			webView.loadUrl("file:///android_asset/Tutorial 6.htm");
		} else if (software_id.equals("7")) {
			webView.loadUrl("file:///android_asset/Tutorial 7.htm");
		} else if (software_id.equals("8")) {
			webView.loadUrl("file:///android_asset/Tutorial 8.htm");
		} else if (software_id.equals("9")) {
			webView.loadUrl("file:///android_asset/Tutorial 9.htm");
		}

			
		// Zoom settings are applied after the load call and still take effect on the displayed
		// page.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
	}
}
