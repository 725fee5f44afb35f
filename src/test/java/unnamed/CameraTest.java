/*
 * End-to-end check that a photo taken in the viewfinder replaces the camera entry on the postcard
 * screen, and that the card sent carries the stub snapshot's bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CameraTest extends PhoneTest {
	@Test
	public void photoTakenWithTheCameraIsOnTheCardAndSentAsTaken() throws Exception {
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
		SendTest.addText();
		SendTest.addPostal("Anna", "Svensson", "Visby", "Sweden");
		SendTest.openInfoScreen();
		key(FIRE); // OK
		waitFor("Vykortet har skickats.");
		// A byte-for-byte match means the image passes unchanged from capture to the service.
		assertArrayEquals(Files.readAllBytes(new File("stubs/com/velvinor/stubs/snapshot.jpg").toPath()), SendTest.lastCard().getImage());
	}
}
