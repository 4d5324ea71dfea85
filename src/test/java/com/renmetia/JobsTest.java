/*
 * Drives the app's screens under Robolectric and checks what they show and start. The home list is
 * checked against CommonLib's table, the tutorial pages against the bundled assets, the ad pacing
 * through Global's counters and the stub ads' log lines, and the StartAppAd call order. The
 * helpers install a paused AsyncTask executor and drain it, so loading has finished before any
 * assertion runs.
 */
package com.renmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import knk.music.GarageBand.tutorials.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * One test a job of ../shared/JOBS.md, each starting the app's own activities as the manifest joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Paused so that AsyncTask work runs only when finishLoading drains it. A fresh executor for
	 * each test keeps queued work from leaking into the next test.
	 */
	private PausedExecutorService executor;

	@Before
	public void setUp() {
		executor = new PausedExecutorService();
		// This must come before any activity is built, or AsyncTasks started in onCreate would go
		// to the default executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		executor.shutdown();
	}

	// lets the background load and what it posts finish
	private void finishLoading() {
		// Idles first so that tasks posted during setup are submitted. It then runs the background
		// work and idles again to deliver what onPostExecute and posted callbacks put on the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends Activity> T start(Class<T> activityClass, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		// Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		finishLoading();
		return activity;
	}

	private SoftwareListActivity startHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Takes the launcher from the manifest instead of naming a class, so the cast below fails
		// if the launcher is not SoftwareListActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		SoftwareListActivity activity = (SoftwareListActivity) Robolectric.buildActivity(home, launch).setup().get();
		finishLoading();
		return activity;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean logged(String message) {
		// The ad stubs report requests only as log lines under the tag Ads, so this is how the
		// tests see that an ad was requested.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	private TutorialActivity visit() {
		return start(TutorialActivity.class, "SOFTWARES_ID", "1", "SOFTWARES_NAME", "Tutorial 1");
	}

	// J1
	@Test
	public void homeListShowsEveryTutorialWithIconAndDescription() throws Exception {
		SoftwareListActivity home = startHome();
		assertEquals("Tutorials", home.getTitle().toString());
		// A dialog must exist and be closed once loading ends; with no dialog at all, this line
		// throws NullPointerException.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(logged("banner requested"));
		ListView list = home.getListView();
		String[][] parents = new CommonLib().getSoftwareList();
		// There are eleven parent rows, ids -1 through 9, so the welcome row is listed too.
		assertEquals(11, list.getCount());
		for (int i = 0; i < parents.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(parents[i][0], text(row, R.id.software_id));
			assertEquals(parents[i][1], text(row, R.id.software_name));
			assertEquals(parents[i][3], text(row, R.id.softwares_count));
			ImageView img = (ImageView) row.findViewById(R.id.img);
			assertEquals(R.drawable.appicon45, shadowOf(img.getDrawable()).getCreatedFromResId());
		}
	}

	// J2
	@Test
	public void tappingARowOpensItsTutorial() throws Exception {
		SoftwareListActivity home = startHome();
		ListView list = home.getListView();
		// Position 2 is the row with id 1, because the list starts at id -1.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("SOFTWARES_ID"));
		assertEquals("Tutorial 1", next.getStringExtra("SOFTWARES_NAME"));
	}

	// J3
	@Test
	public void tutorialPageOpensTheBundledPageOfEachId() throws Exception {
		for (String[] parent : new CommonLib().getSoftwareList()) {
			TutorialActivity tutorial = start(TutorialActivity.class, "SOFTWARES_ID", parent[0], "SOFTWARES_NAME", parent[1]);
			assertEquals(parent[1], tutorial.getTitle().toString());
			String url = shadowOf((WebView) tutorial.findViewById(R.id.WebView)).getLastLoadedUrl();
			InputStream page = tutorial.getAssets().open(url.substring("file:///android_asset/".length()));
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<h1>" + parent[1] + "</h1>"));
		}
		// Id 10 has no row and no page, so no URL is loaded at all.
		TutorialActivity unknown = start(TutorialActivity.class, "SOFTWARES_ID", "10", "SOFTWARES_NAME", "None");
		assertNull(shadowOf((WebView) unknown.findViewById(R.id.WebView)).getLastLoadedUrl());
	}

	// J4
	@Test
	public void interstitialShowsOnTheFifthVisitAndResetsTheCount() {
		// The cast holds only because the manifest names Global as the application class.
		Global global = (Global) RuntimeEnvironment.getApplication();
		for (int visit = 1; visit <= 4; visit++) {
			visit();
			assertEquals(visit, global.get_EndClickedCount());
		}
		assertFalse(logged("interstitial requested"));
		// The fifth visit requests the interstitial and sets the count to 0, not 5.
		visit();
		assertTrue(logged("interstitial requested"));
		assertEquals(0, global.get_EndClickedCount());
	}

	@Test
	public void interstitialAfterHomeClearsTheFlagAndKeepsCounting() {
		Global global = (Global) RuntimeEnvironment.getApplication();
		// With home clicked, a visit at count 2 already requests the interstitial and clears the
		// flag. It still counts the visit, giving 3 instead of 0.
		global.set_isHomeClicked(true);
		global.set_EndClickedCount(2);
		visit();
		assertTrue(logged("interstitial requested"));
		assertFalse(global.get_IsHomeClicked());
		assertEquals(3, global.get_EndClickedCount());
	}

	// J5
	@Test
	public void startAppAdGetsResumePauseAndBackBeforeHomeLeaves() throws Exception {
		ActivityController<SoftwareListActivity> controller = Robolectric.buildActivity(SoftwareListActivity.class);
		final SoftwareListActivity home = controller.get();
		final List<String> calls = new ArrayList<String>();
		// The private field is swapped by reflection before setup(), so the resume during setup
		// already reaches the recording subclass.
		Field ad = SoftwareListActivity.class.getDeclaredField("startAppAd");
		ad.setAccessible(true);
		ad.set(home, new StartAppAd(home) {
			public void onResume() {
				calls.add("resume");
			}

			public void onPause() {
				calls.add("pause");
			}

			public void onBackPressed() {
				// Records isFinishing at the time of the call, so false proves the ad learns of
				// back before the activity starts finishing.
				calls.add("back, finishing " + home.isFinishing());
			}
		});
		controller.setup();
		finishLoading();
		controller.pause();
		home.onBackPressed();
		assertEquals(Arrays.asList("resume", "pause", "back, finishing false"), calls);
		assertTrue(home.isFinishing());
	}

	// J6
	@Test
	public void areasListShowsTheTutorialsNumberedAreas() {
		SoftwareAreasListActivity areas = start(SoftwareAreasListActivity.class, "SOFTWARES_ID", "1");
		// The title comes from the parent row with the matching id.
		assertEquals("Tutorial 1", areas.getTitle().toString());
		ListView list = areas.getListView();
		// Three child rows have parent id 1. Rows are numbered from 1 with a period, and name and
		// description are joined by an arrow unless the description is blank.
		assertEquals(3, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1.", text(first, R.id.track_no));
		assertEquals("Project -> Choose a template", text(first, R.id.album_name));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("2.", text(second, R.id.track_no));
		assertEquals("Tracks", text(second, R.id.album_name));
	}

	@Test
	public void areasListOfAnUnknownTutorialIsEmptyWithNoTitle() {
		// No parent has id 42, so the list is empty and getTitle stays null.
		SoftwareAreasListActivity areas = start(SoftwareAreasListActivity.class, "SOFTWARES_ID", "42");
		assertEquals(0, areas.getListAdapter().getCount());
		assertNull(areas.getTitle());
	}

	// J7
	@Test
	public void trackScreenClosesItsDialogAndFillsItsFields() {
		// Both ids are passed as strings. The screen shows the text null after each label, and its
		// dialog is closed once loading ends.
		SingleShortCutActivity track = start(SingleShortCutActivity.class, "album_id", "1", "song_id", "2");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View screen = track.findViewById(android.R.id.content);
		assertEquals("", text(screen, R.id.song_title));
		assertEquals("Album: null", text(screen, R.id.album_name));
		assertEquals("Duration: null", text(screen, R.id.duration));
	}

	// J8
	@Test
	public void alertShowsTheMessageWithAnOkButton() throws Exception {
		SoftwareListActivity home = startHome();
		// Called directly, with no network failure needed; the dialog has a single neutral OK
		// button.
		home.alert("No network");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No network", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
}
