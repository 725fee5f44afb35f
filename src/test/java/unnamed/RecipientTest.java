package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The postcard editor's Address tab: "add address" opens the address book as a picker. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecipientTest extends PhoneTest {
	/**
	 * Counts screen lines equal to text and halves the total: two matching lines mean one
	 * recipient, and an odd count rounds down.
	 */
	static int count(String text) throws Exception {
		String[] lines = screen().split("\n");
		int n = 0;
		for (int i = 0; i < lines.length; i++)
			if (lines[i].equals(text))
				n++;
		return n / 2; // a recipient item paints its text twice
	}

	/** On the Address tab: "add address", then a new e-mail address typed in the picker; ends on the Address tab. */
	static void addEmail(String address) throws Exception {
		key(FIRE);
		waitFor("Ny email");
		// The picker lists "Ny postadress" first, so one DOWN reaches "Ny email".
		key(DOWN, FIRE);
		typeAndPress(address, "Sök");
		waitFor("Lägg till adress");
	}

	@Test
	public void t1_addTwoRecipientsFromThePickerAndRemoveTheFirst() throws Exception {
		key(FIRE, RIGHT, RIGHT);
		waitFor("Lägg till adress");
		addEmail("eva@post.se");
		addEmail("olle@post.se");
		assertEquals(1, count("eva@post.se"));
		assertEquals(1, count("olle@post.se"));
		// DOWN moves from "add address" to the first recipient.
		key(DOWN, FIRE); // remove the first recipient
		waitFor("Vill du ta bort?");
		key(FIRE);
		waitFor("Lägg till adress");
		assertEquals(0, count("eva@post.se"));
		assertEquals(1, count("olle@post.se"));
		// Leaving discards the card, so the next test starts from the main list.
		key(RIGHT_SOFT, FIRE); // leave the card
		waitFor("Tipsa");
	}

	@Test
	public void t2_aCardTakesAtMostFiveRecipients() throws Exception {
		key(FIRE, RIGHT, RIGHT);
		waitFor("Lägg till adress");
		for (int i = 0; i < 5; i++) {
			key(FIRE);
			waitFor("Ny email");
			key(DOWN, DOWN, FIRE); // the saved entry eva@post.se
			waitFor("Lägg till adress");
		}
		key(FIRE);
		waitFor("Max antal mottagare är\n5."); // the box wraps the message
		waitFor("Lägg till adress"); // the box hides itself, back to the card
	}

	@Test
	public void t3_tappingARecipientsIconAsksToRemoveIt() throws Exception {
		key(FIRE, RIGHT, RIGHT);
		waitFor("Lägg till adress");
		key(FIRE);
		waitFor("Ny email");
		key(DOWN, DOWN, FIRE); // the saved entry eva@post.se
		waitFor("eva@post.se");
		screen(); // the card is painted again
		display().pointerPressed(45, 118); // on the recipient's icon, left of its text
		display().pointerReleased(45, 118);
		waitFor("Vill du ta bort?");
		key(LEFT_SOFT); // Behåll
		waitFor("eva@post.se");
		key(RIGHT_SOFT, FIRE); // leave the card
		waitFor("Tipsa");
	}
}
