package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CameraTest extends PhoneTest {
	@Test
	public void photoTakenWithTheCameraIsOnTheCard() throws Exception {
		key(FIRE); // "Skapa vykort"
		waitFor("Ta bild med kameran");
		key(DOWN, FIRE);
		waitFor("Inställningar"); // the viewfinder's commands
		key(FIRE); // "Ta bild"
		waitFor("Förhandsgranska");
		key(FIRE); // "Klar"
		waitFor("Skapa vykort");
		String shown = screen();
		assertTrue(shown, shown.contains("Klar"));
		assertFalse(shown, shown.contains("Ta bild med kameran"));
	}
}
