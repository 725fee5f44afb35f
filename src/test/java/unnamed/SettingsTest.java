package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest extends PhoneTest {
	/** Ends the MIDlet and starts it again in a fresh class loader; the (memory) record stores stay. */
	static void restart() throws Exception {
		MIDletBridge.getMIDletAccess().destroyApp(true);
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		Thread.sleep(1000);
		waitFor("v1.0");
	}

	/** From the main list: opens the settings grid (cursor on the account cell). */
	static void openSettings(String shows) throws Exception {
		key(DOWN, DOWN, FIRE);
		waitFor(shows);
	}

	@Test
	public void a_englishAndNoPictureSearchAreSavedAndSurviveRestart() throws Exception {
		openSettings("Svenska");
		key(DOWN, FIRE, DOWN, FIRE); // language -> English, picture search -> No
		key(LEFT_SOFT, DOWN, FIRE); // Menu -> Spara
		waitFor("Create postcard");
		restart();
		waitFor("Create postcard");
		openSettings("English");
		assertTrue(screen().contains("Picture search\nNo\n"));
		key(RIGHT_SOFT);
		waitFor("Create postcard");
	}

	@Test
	public void b_accountChosenFromServiceListBecomesTheProfile() throws Exception {
		openSettings("Sweden");
		key(FIRE); // Open
		waitFor("Norway");
		key(DOWN, FIRE);
		waitFor("Norway");
		assertTrue(screen().contains("Account\nNorway\n"));
		key(DOWN, LEFT_SOFT, DOWN, FIRE); // Menu -> Save
		waitFor("Create postcard");
		restart();
		openSettings("Norway");
		key(RIGHT_SOFT);
		waitFor("Create postcard");
	}

	@Test
	public void c_refusedAccountListLeavesTheSettingsUsable() throws Exception {
		openSettings("Norway");
		service.refuse(500);
		key(FIRE); // Open: the list stays empty
		waitFor("Choose account");
		key(FIRE, RIGHT_SOFT); // Select on the empty list, then Back
		service.refuse(0);
		waitFor("Account\nNorway\n");
	}
}
