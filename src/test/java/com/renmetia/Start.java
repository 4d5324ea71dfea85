/*
 * Builds the launcher activity, or one named by system properties, through Robolectric, then
 * prints its title and its visible content. start picks the intent, show builds and drains the
 * activity, and print and texts walk its view tree.
 */
package com.renmetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: does the launcher's part with Robolectric as the host and prints what each screen shows.
 * -Dactivity=com.renmetia.SoftwareAreasListActivity -Dextras=SOFTWARES_ID=1 starts another screen
 * instead (extras as KEY=value, comma separated); -Dtap=N then taps row N of its list and shows the
 * screen that opens. Asserts nothing, and the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * One executor serves both screens, so the tapped screen's loading is drained by the same
	 * runAll.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();

	@Test
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Context app = RuntimeEnvironment.getApplication();
		// Without -Dactivity, the manifest's launcher intent is used as is.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (!System.getProperty("activity", "").isEmpty()) {
			intent = new Intent().setClassName(app, System.getProperty("activity"));
			// Each extra splits at its first '=', so SOFTWARES_ID=1 gives key SOFTWARES_ID and
			// value 1, and a value may itself contain '='. Entries without '=' are skipped, so the
			// default empty property adds nothing.
			for (String extra : System.getProperty("extras", "").split(","))
				if (extra.contains("="))
					intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
		}
		Activity activity = show(intent);
		if (!System.getProperty("tap", "").isEmpty()) {
			int row = Integer.parseInt(System.getProperty("tap"));
			// Throws ClassCastException unless the shown screen is a ListActivity; the row must be
			// below the adapter's count.
			ListView list = ((ListActivity) activity).getListView();
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			show(shadowOf(activity).getNextStartedActivity());
		}
	}

	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idles, drains and idles again, as in JobsTest, so the printed views hold the loaded
		// data.
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getSimpleName() + ", title: " + activity.getTitle());
		print(activity.findViewById(android.R.id.content));
		return activity;
	}

	// prints the shown views, one list row a line
	private void print(View view) {
		// Lists print from their adapter rather than their child views, so every row appears
		// whether or not it was laid out.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("row " + i + ":" + texts(list.getAdapter().getView(i, null, list)));
		} else if (view instanceof WebView) {
			System.out.println("page: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else {
			String texts = texts(view).trim();
			if (!texts.isEmpty())
				System.out.println(texts);
		}
	}

	private String texts(View view) {
		// A hidden view and everything under it print nothing.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return " " + ((TextView) view).getText();
		if (view instanceof ImageView)
			return " [" + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]";
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}
}
