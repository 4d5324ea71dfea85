package com.renmetia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renmetia.helper.AlertDialogManager;
import com.renmetia.helper.JSONParser;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;

import knk.music.GarageBand.tutorials.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists all softwares from the local data; tapping a row opens TutorialActivity for it.
 */
public class SoftwareListActivity extends ListActivity {

	// StartApp ad
	private StartAppAd startAppAd = new StartAppAd(this);
	
	// Progress Dialog
	private ProgressDialog pDialog;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	// Software JSONArray
	JSONArray software = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> softwareList;

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * The ad gets the back press before the activity handles it and finishes.
	 */
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softwares);
		
		// This fixed title replaces any title left from an earlier screen.
		setTitle(getResources().getText(R.string.app_name));
		
		// Loading the ad
		final AdView adView = (AdView) this.findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Hashmap for ListView
		softwareList = new ArrayList<HashMap<String, String>>();

		// Loading softwares in Background Thread
		new LoadSoftwares().execute();
				
		// Get listview
		ListView lv = getListView();

		// on selecting a single software
		// launching the tutorial screen
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The id and name are read back from the row's own views, so list_item_softwares must
			// bind SOFTWARES_ID and SOFTWARES_NAME to software_id and software_name.
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				// on selecting a single software
				// TutorialActivity will be launched to show its tutorial
				Intent i = new Intent(getApplicationContext(),
						TutorialActivity.class);

				// send software id and name to the tutorial screen
				String software_id = ((TextView) view.findViewById(R.id.software_id))
						.getText().toString();
				String software_name = ((TextView) view.findViewById(R.id.software_name))
						.getText().toString();
				i.putExtra("SOFTWARES_ID", software_id);
				i.putExtra("SOFTWARES_NAME", software_name);

				startActivity(i);

			}
		});
	}

	void alert(String message) {
		android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(
				this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("alertmessage", "Showing alert dialog: " + message);
		bld.create().show();
	}

	
	/**
	 * Background Async Task to load all softwares from local data
	 * */
	class LoadSoftwares extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SoftwareListActivity.this);
			pDialog.setMessage("Listing Microsoft Softwares ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * building the software list from local data
		 * */
		protected String doInBackground(String... args) {
			
			CommonLib clsLib = new CommonLib();
			
			String[][] arrParent = clsLib.getSoftwareList();
	        JSONArray jsonArr=new JSONArray();
	        
	        try {
					for (int ip = 0; ip < arrParent.length; ip++) {
						JSONObject objParent = new JSONObject();
						objParent.put("SOFTWARES_ID", arrParent[ip][0]);
						// This is an int drawable id. getString below turns it into its decimal
						// text, and SimpleAdapter parses that text back to a resource id for the
						// ImageView.
						objParent.put("SOFTWARES_IMG", R.drawable.appicon45);
						objParent.put("SOFTWARES_NAME", arrParent[ip][1]);
						// Index 3 of a parent row is shown in the count field.
						objParent.put("SOFTWARES_DESC",arrParent[ip][3]);
						jsonArr.put(objParent);
					}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

	        
	        
			try {
				// jsonArr is never null here. If the loop above threw partway, only the parents
				// added before that point are listed.
				software = jsonArr;
				// looping through all softwares
				if (software != null) {
					for (int i = 0; i < software.length(); i++) {
						JSONObject c = software.getJSONObject(i);

						// Storing each json item in variable

						String id = c.getString("SOFTWARES_ID");
						String name = c.getString("SOFTWARES_NAME");
						String description = c.getString("SOFTWARES_DESC");
						String imagesource = c.getString("SOFTWARES_IMG");

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put("SOFTWARES_ID", id);
						map.put("SOFTWARES_NAME", name);
						map.put("SOFTWARES_DESC", description);
						map.put("SOFTWARES_IMG", imagesource);
						
						// adding HashList to ArrayList
						softwareList.add(map);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and show
		 * the data in UI Always use runOnUiThread(new Runnable()) to update UI
		 * from background thread, otherwise you will get error
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all softwares
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// Keys and view ids pair up by position, so reordering one array means reordering
				// the other.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListAdapter adapter = new SimpleAdapter(
							SoftwareListActivity.this, softwareList,
							R.layout.list_item_softwares, new String[] { "SOFTWARES_ID",
									"SOFTWARES_IMG","SOFTWARES_NAME", "SOFTWARES_DESC" }, new int[] { R.id.software_id, 
									R.id.img, R.id.software_name,R.id.softwares_count });

					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	}
}
