/*
 * Supplies the tutorial catalogue as fixed string tables: one table of tutorials and one table of
 * areas, where each area names its tutorial's id in its last column.
 */
package com.renmetia;

/**
 * The app's local data: the softwares (tutorials) and their areas.
 */
public class CommonLib {

	/**
	 * A parent row is [id, name, unused, description]; each id is one that
	 * TutorialActivity.ShowTutorials maps to a bundled page.
	 */
	public String[][] getSoftwareList() {
		// A new array is built on every call, so a caller may change it freely. Row order is list
		// order on the home screen, since the tests read row i as parent i.
		return new String[][] {
				{ "-1", "Welcome to GarageBand", "", "Start here: what these tutorials cover" },
				{ "0", "GarageBand at a Glance", "", "The main window and its controls" },
				{ "1", "Tutorial 1", "", "Create a project" },
				{ "2", "Tutorial 2", "", "Play a software instrument" },
				{ "3", "Tutorial 3", "", "Record your playing" },
				{ "4", "Tutorial 4", "", "Work with loops" },
				{ "5", "Tutorial 5", "", "Edit regions" },
				{ "6", "Tutorial 6", "", "Mix your tracks" },
				{ "7", "Tutorial 7", "", "Add effects" },
				{ "8", "Tutorial 8", "", "Arrange a song" },
				{ "9", "Tutorial 9", "", "Share your song" } };
	}

	/**
	 * A child row is [id, name, description, parent id]; a blank description shows the name alone.
	 */
	public String[][] getSoftwareAreasList() {
		// Areas join their tutorial by the fourth column. Tutorial 1 gets three rows (ids 1 to 3),
		// and a tutorial with no rows, such as 42, gets none.
		return new String[][] {
				{ "1", "Project", "Choose a template", "1" },
				{ "2", "Tracks", "", "1" },
				{ "3", "Save", "Keep your work", "1" },
				{ "4", "Keyboard", "Play on screen", "2" },
				{ "5", "Loops", "Intro", "4" },
				{ "6", "Loop browser", "", "4" } };
	}
}
