package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The postcard editor's Address tab: "add address" opens the address book as a picker. */
public class RecipientTest extends PhoneTest {
	static int count(String text) throws Exception {
		String[] lines = screen().split("\n");
		int n = 0;
		for (int i = 0; i < lines.length; i++)
			if (lines[i].equals(text))
				n++;
		return n / 2; // a recipient item paints its text twice
	}

	@Test
	public void addRecipientsFromThePickerAndRemoveOne() throws Exception {
		key(FIRE, RIGHT, RIGHT);
		waitFor("Lägg till adress");
		key(FIRE);
		waitFor("Ny email");
		key(DOWN, FIRE);
		typeAndPress("eva@post.se", "Sök");
		waitFor("Lägg till adress");
		assertEquals(1, count("eva@post.se"));
		key(FIRE);
		waitFor("Ny email");
		key(DOWN, DOWN, FIRE); // the saved entry
		waitFor("Lägg till adress");
		assertEquals(2, count("eva@post.se"));
		key(DOWN, FIRE);
		waitFor("Vill du ta bort?");
		key(FIRE);
		waitFor("Lägg till adress");
		assertEquals(1, count("eva@post.se"));
	}
}
