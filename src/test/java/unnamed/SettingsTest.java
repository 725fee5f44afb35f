package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tests must run in name order: b expects English from a, and c expects Norway from b.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest extends PhoneTest {
	/** From the main list: opens the settings grid (cursor on the account cell). */
	static void openSettings(String shows) throws Exception {
		key(DOWN, DOWN, FIRE);
		waitFor(shows);
	}

	/** On the grid: Open on the account cell, then Norway from the service's list; waits for the grid's row that shows it. */
	static void pickNorway(String row) throws Exception {
		key(FIRE); // Open
		waitFor("Norway");
		key(DOWN, FIRE);
		waitFor(row); // the grid again, not the list that names Norway too
	}

	@Test
	public void a_englishAndNoPictureSearchAreSavedAndSurviveRestart() throws Exception {
		openSettings("Svenska");
		// Each DOWN, FIRE pair toggles one cell: first the language, then picture search.
		key(DOWN, FIRE, DOWN, FIRE); // language -> English, picture search -> No
		key(LEFT_SOFT, DOWN, FIRE); // Menu -> Spara
		waitFor("Create postcard");
		// Restart shows whether the saved settings persist beyond the running MIDlet.
		restart();
		waitFor("Create postcard");
		openSettings("English");
		assertTrue(screen().contains("Picture search\nNo\n"));
		key(RIGHT_SOFT);
		waitFor("Create postcard");
	}

	@Test
	public void b_accountChosenFromServiceListBecomesTheProfile() throws Exception {
		openSettings("Account\nSweden\n");
		pickNorway("Account\nNorway\n");
		key(DOWN, LEFT_SOFT, DOWN, FIRE); // Menu -> Save
		waitFor("Create postcard");
		restart();
		openSettings("Account\nNorway\n");
		key(RIGHT_SOFT);
		waitFor("Create postcard");
	}

	@Test
	public void c_refusedAccountListLeavesTheSettingsUsable() throws Exception {
		openSettings("Account\nNorway\n");
		service.refuse(500);
		key(FIRE); // Open: the list stays empty
		waitFor("Choose account");
		key('*'); // a key that nothing on the empty list takes
		// Select on an empty list must neither fail nor leave the settings.
		key(FIRE, RIGHT_SOFT); // Select on the empty list, then Back
		service.refuse(0);
		waitFor("Account\nNorway\n");
	}
}
