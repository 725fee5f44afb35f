package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** J0, J14, J15: the main list at start, an entry's help text, Exit. Exit ends the MIDlet, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest extends PhoneTest {
	@Test
	public void t1_mainListShowsFourEntriesInSwedish() throws Exception {
		String shown = screen();
		for (String text : new String[] { "Mobile Postcard", "v1.0", "Skapa vykort", "Adressbok", "Inställningar", "Tipsa", "Välj", "Info", "Avsluta" })
			assertTrue(text + " missing in:\n" + shown, shown.contains(text));
	}

	@Test
	public void t2_infoShowsTheEntrysHelpThenTheList() throws Exception {
		key(DOWN, DOWN, LEFT_SOFT); // Info on "Inställningar"
		waitFor("Programinställningar");
		waitFor("Avsluta"); // the box hides itself, back to the list
		assertFalse(screen().contains("Programinställningar"));
	}

	@Test
	public void t3_exitEndsTheMidlet() throws Exception {
		// Runs last because of its name, since it ends the MIDlet.
		assertEquals("com.velvinor.porting.DisplayManager", MIDletBridge.getCurrentMIDlet().getClass().getName());
		display().keyPressed(RIGHT_SOFT); // Avsluta (only pressed: the MIDlet may be gone before the key is released)
		// Waits at most 25 times 200 ms, that is 5 s, for the emulator to switch MIDlets.
		for (int i = 0; i < 25 && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("com.velvinor.porting.DisplayManager"); i++)
			Thread.sleep(200);
		assertEquals("org.microemu.app.launcher.Launcher", MIDletBridge.getCurrentMIDlet().getClass().getName()); // the emulator's own list again
	}
}
