package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.TextBox;
import org.junit.Test;

public class PostcardEditorTest extends PhoneTest {
	@Test
	public void tabsTextAndLeaveWithKeepOrDiscardThenTheNextCardStartsEmpty() throws Exception {
		// FIRE on the main list's first entry starts a new card.
		key(FIRE); // "Skapa vykort"
		waitFor("Lägg till bild");
		key(RIGHT);
		waitFor("Text:");
		key(RIGHT);
		waitFor("Lägg till adress");
		key(LEFT);
		waitFor("Text:");
		key(FIRE); // "Text"
		waitFor("Skriv text");
		// The text box accepts at most 200 characters.
		assertEquals(200, ((TextBox) display().getCurrent()).getMaxSize());
		typeAndPress("Hej från Göteborg", "OK");
		waitFor("Hej från Göteborg");
		key(RIGHT_SOFT); // "Tillbaka"
		waitFor("inte att sparas");
		key(LEFT_SOFT); // "Behåll": back to the card, text kept
		waitFor("Hej från Göteborg");
		key(RIGHT_SOFT);
		waitFor("inte att sparas");
		// On this confirm box FIRE leaves and discards the card, while the left soft key keeps it.
		key(FIRE); // "Tillbaka": leave, the card is discarded
		waitFor("v1.0");
		key(FIRE); // "Skapa vykort": a new card
		waitFor("Lägg till bild");
		key(RIGHT);
		waitFor("Text:");
		String shown = screen();
		// The discarded card's text must not carry over into the new card.
		assertFalse(shown, shown.contains("Hej från Göteborg"));
	}
}
