package com.renmetia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.renmetia.helper.AlertDialogManager;
import com.renmetia.helper.JSONParser;

import java.util.ArrayList;
import java.util.List;

import knk.music.GarageBand.tutorials.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleShortCutActivity extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	// single track ids
	String album_id = null;
	String song_id = null;
	
	// albums JSONArray
	JSONArray albums = null;

	// track JSON node names
	private static final String TAG_NAME = "name";
	private static final String TAG_ALBUM = "album";
	private static final String TAG_DURATION = "duration";

	String song_name;
	String album_name;
	String duration;

	/**
	 * Shows one track's name, album and duration, read from the "album_id" and "song_id" extras.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_shortcut);

		// get intent data
		Intent i = getIntent();

		// Get values from previous intent
		album_id = i.getStringExtra("album_id");
		song_id = i.getStringExtra("song_id");

		// loading the track in background thread
		new LoadSingleTrack().execute();

	}

	/**
	 * Background Async Task to load a single track
	 * */
	class LoadSingleTrack extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SingleShortCutActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * parsing the track json
		 * */
		protected String doInBackground(String... args) {
			// Building parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(TAG_ALBUM, album_id));
			params.add(new BasicNameValuePair("song", song_id));

			// no JSON source, the string stays empty
			String json = "";

			// If parsing throws, the catch leaves song_name, album_name and duration as they were
			// (null on first load), and onPostExecute still runs and shows them.
			try {
				JSONObject jObj = new JSONObject(json);
				// Each getString throws JSONException if its key is missing, and that skips the
				// remaining fields.
				if (jObj != null) {

					song_name = jObj.getString(TAG_NAME);
					album_name = jObj.getString(TAG_ALBUM);
					duration = jObj.getString(TAG_DURATION);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is unused; onPostExecute reads the fields set above instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after loading the track
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					// Displaying the track
					TextView txt_song_name = (TextView) findViewById(R.id.song_title);
					TextView txt_album_name = (TextView) findViewById(R.id.album_name);
					TextView txt_duration = (TextView) findViewById(R.id.duration);

					// Displaying track data
					txt_song_name.setText(song_name);
					txt_album_name.setText(Html.fromHtml("<b>Album:</b> "
							+ album_name));
					txt_duration.setText(Html.fromHtml("<b>Duration:</b> "
							+ duration));
					
					// The title follows the song name, so it is blank or null whenever the name
					// was not set.
					setTitle(song_name);

				}
			});

		}

	}
}
