package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GalleryTest extends PhoneTest {
	@Test
	public void pickedPictureFromPhoneFilesIsOnTheCardAndCanBeRemoved() throws Exception {
		key(FIRE); // "Skapa vykort"
		waitFor("Lägg till bild");
		key(FIRE); // picture search (autosearch=Yes) over the phone's files
		waitFor("meadow.jpg");
		key(DOWN, FIRE); // pick meadow.jpg
		waitFor("Skapa vykort");
		// Once a picture is chosen, its entry is replaced by a command that removes it.
		waitFor("Klar"); // the picture's "remove picture" command
		assertFalse(screen().contains("Lägg till bild"));
		key(FIRE);
		waitFor("Vill du ta bort?");
		key(FIRE);
		waitFor("Lägg till bild");
	}
}
