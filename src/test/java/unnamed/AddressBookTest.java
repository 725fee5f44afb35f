package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The address book from the main list (recent-recipients record store); each test starts and ends on the main list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddressBookTest extends PhoneTest {
	/**
	 * Relies on the main list keeping "Adressbok" selected. Test a presses DOWN first to reach it.
	 */
	static void openBook() throws Exception {
		key(FIRE); // the main list keeps "Adressbok" selected
		waitFor("Ny postadress");
	}

	static void leave() throws Exception {
		key(RIGHT_SOFT);
		waitFor("v1.0");
	}

	/** Types into the focused AddressForm field through its Edit command (the native text box). */
	static void field(String text) throws Exception {
		key(FIRE);
		typeAndPress(text, "OK");
	}

	/** "Ny postadress" on the list: the three steps of AddressForm, then Save from the menu. */
	static void postal(String first, String last, String number, String city) throws Exception {
		key(FIRE);
		field(first);
		key(DOWN);
		field(last);
		key(RIGHT);
		field(number);
		key(DOWN, DOWN);
		field(city);
		key(RIGHT, LEFT_SOFT, '2');
		waitFor("Ny postadress");
	}

	/**
	 * The 9 skips "Ny email" and its newline. The text ends before the last "OK".
	 */
	static String entries() throws Exception {
		String s = screen();
		return s.substring(s.indexOf("Ny email") + 9, s.lastIndexOf("OK"));
	}

	/**
	 * The tests run in name order and share the record store: each one expects the records the one
	 * before it left.
	 */
	@Test
	public void a_addPostalAndEmail_listedSortedAfterReopen() throws Exception {
		key(DOWN);
		openBook();
		postal("Pia", "Lund", "12", "Uppsala");
		key(DOWN, FIRE);
		typeAndPress("eva@post.se", "Sök");
		waitFor("eva@post.se");
		postal("Anna", "Berg", "3", "Lund");
		leave();
		openBook();
		assertEquals("Anna Berg\nPia Lund\neva@post.se\nVälj\n", entries());
		leave();
	}

	@Test
	public void b_editKeepsOneRecord() throws Exception {
		openBook();
		// The third row, after "Ny postadress" and "Ny email", is "Anna Berg".
		key(DOWN, DOWN, FIRE);
		waitFor("Berg");
		field("Annika");
		key(LEFT_SOFT, '2');
		waitFor("Annika Berg");
		assertEquals("Annika Berg\nPia Lund\neva@post.se\nVälj\n", entries());
		leave();
	}

	@Test
	public void c_deleteAfterConfirm() throws Exception {
		openBook();
		// The fourth row is "Pia Lund"; menu item 2 deletes it.
		key(DOWN, DOWN, DOWN, LEFT_SOFT, '2');
		waitFor("Är du säker?");
		key(FIRE);
		waitFor("Ny postadress");
		assertEquals("Annika Berg\neva@post.se\nVälj\n", entries());
		leave();
	}

	@Test
	public void d_sendToOpensPostcardWithRecipient() throws Exception {
		openBook();
		key(DOWN, DOWN, DOWN, LEFT_SOFT, '1');
		waitFor("Skapa vykort");
		key(RIGHT, RIGHT);
		waitFor("Lägg till adress");
		assertTrue(screen().contains("eva@post.se"));
		key(RIGHT_SOFT, FIRE);
		waitFor("v1.0");
	}

	@Test
	public void e_wrongEmailAndIncompletePostalRejected() throws Exception {
		openBook();
		key(DOWN, FIRE);
		typeAndPress("eva post.se", "Sök");
		waitFor("Felaktig address");
		waitFor("eva post.se"); // the input opens again with the text
		typeAndPress("eva post.se", "OK");
		waitFor("Ny postadress");
		key(UP, FIRE);
		key('2', '2');
		// Pauses longer than the 1000 ms keypad timeout, so the letter is committed before the
		// next key.
		Thread.sleep(1200);
		key('6', '6', '6'); // "Bo", typed in place on the keypad
		Thread.sleep(1200);
		// A postal address with only a first name has to be refused.
		key(RIGHT, RIGHT, LEFT_SOFT, '2');
		waitFor("Felaktig adress");
		waitFor("Sweden"); // back to the form
		key(RIGHT_SOFT);
		waitFor("Ny postadress");
		assertEquals("Annika Berg\neva@post.se\nVälj\n", entries());
		leave();
	}
}
