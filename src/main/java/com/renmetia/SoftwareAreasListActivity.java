package com.renmetia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renmetia.helper.AlertDialogManager;
import com.renmetia.helper.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import knk.music.GarageBand.tutorials.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareAreasListActivity extends ListActivity {

	// Progress Dialog
	private ProgressDialog pDialog;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	// Software areas JSONArray
	JSONArray softwareareas = null;

	String parentID;
	String parentName;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> softwareAreasList;

	/**
	 * Shows the areas of one software, chosen by the "SOFTWARES_ID" extra, which must be present
	 * because equals is called on it later.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softwareareas);
		
		// Loading the ad
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		//Get values from previous intent
		parentID = getIntent().getStringExtra("SOFTWARES_ID");
		
		
		// Hashmap for ListView
		softwareAreasList = new ArrayList<HashMap<String, String>>();

		// Loading software areas in Background Thread
		new LoadSoftwareAreas().execute();
		
	}

	/**
	 * Background Async Task to load all software areas of the selected software
	 * */
	class LoadSoftwareAreas extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SoftwareAreasListActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all software areas from local data *
		 **/
		protected String doInBackground(String... args) {
			
			CommonLib clsLib = new CommonLib();
			
			String[][] arrParent = clsLib.getSoftwareList();
	        String[][] arrChild = clsLib.getSoftwareAreasList();

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("SOFTWARES_ID", parentID));

			JSONArray jsonArrAll = new JSONArray();
			JSONObject jsonObj = new JSONObject();

			try {
				
				// Builds every parent with its matching children, then keeps only the selected one
				// below. A child row is [id, name, desc, parent id]; a parent row is [id, name,
				// ...].
				for (int ip = 0; ip < arrParent.length; ip++) {
					JSONArray objChildArr = new JSONArray();
					for (int i = 0; i < arrChild.length; i++) {
						if (arrChild[i][3].equals(arrParent[ip][0])) {
							JSONObject objChild = new JSONObject();
							objChild.put("SOFTWAREAREA_ID",arrChild[i][0]);
							// A blank description leaves the plain name; otherwise name "Loops"
							// and description "Intro" give "Loops -> Intro".
							if (arrChild[i][2].trim().equals(""))
								objChild.put("SOFTWAREAREA_NAME", arrChild[i][1]);
							else
								objChild.put("SOFTWAREAREA_NAME",arrChild[i][1] +" -> "+ arrChild[i][2]);
							objChild.put("SOFTWAREAREA_DESC", arrChild[i][2]);
							objChildArr.put(objChild);
						}
					}
					JSONObject objParent = new JSONObject();
					objParent.put("SOFTWARES_ID", arrParent[ip][0]);
					objParent.put("SOFTWARES_NAME", arrParent[ip][1]);
					objParent.put("objChild", objChildArr);
					jsonArrAll.put(objParent);
				}
				
				//Search the selected object from total
				for (int i = 0; i < jsonArrAll.length(); i++) {
					JSONObject c = jsonArrAll.getJSONObject(i);
					String tmpID = c.getString("SOFTWARES_ID");
					// The first parent whose id matches wins. With no match, jsonObj stays an
					// empty object.
					if (parentID.equals(tmpID)) {
						jsonObj = jsonArrAll.getJSONObject(i);
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// jsonObj is never null here. An empty object makes getString throw, so the list stays
			// empty and parentName stays null.
			try {
				if (jsonObj != null) {
					
					String software_id = jsonObj.getString("SOFTWARES_ID");
					parentName = jsonObj.getString("SOFTWARES_NAME");
					
					softwareareas = jsonObj.getJSONArray("objChild");
					

					// looping through all software areas
					if (softwareareas != null) {
						for (int i = 0; i < softwareareas.length(); i++) {
							JSONObject c = softwareareas.getJSONObject(i);

							// Storing each json item in variable
							String area_id = c.getString("SOFTWAREAREA_ID");
							// Numbers are 1-based, shown as "1.", "2.", ... in list order.
							String area_no = String.valueOf(i + 1);
							String area_name = c.getString("SOFTWAREAREA_NAME");

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put("SOFTWARES_ID", software_id);
							// Each key must match the from/to arrays of the SimpleAdapter below,
							// by position.
							map.put("SOFTWAREAREA_ID", area_id);
							map.put("SOFTWAREAREA_NO", area_no + ".");
							map.put("SOFTWAREAREA_NAME", area_name);

							// adding HashList to ArrayList
							softwareAreasList.add(map);
						}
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
			// dismiss the dialog after getting all software areas
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListAdapter adapter = new SimpleAdapter(
							SoftwareAreasListActivity.this, softwareAreasList,
							R.layout.list_item_softwareareas, new String[] { "SOFTWARES_ID",
									"SOFTWAREAREA_ID", "SOFTWAREAREA_NO", "SOFTWAREAREA_NAME" }, new int[] {
									R.id.album_id, R.id.song_id, R.id.track_no,
									R.id.album_name });

					// updating listview
					setListAdapter(adapter);
					
					// parentName is set only when the selected parent was found.
					setTitle(parentName);
				}
			});

		}

	}
}
