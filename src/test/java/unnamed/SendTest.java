package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvinor.stubs.PostcardService.Card;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** J5, J6: preview and send. The tests share one phone, each from the main list (PhoneTest). */
public class SendTest extends PhoneTest {

	/** From the main list: a postcard with the picture meadow.jpg from the phone, a text and one postal recipient in Sweden; ends on the Address tab. */
	static void makePostcard() throws Exception {
		key(FIRE); // "Skapa vykort"
		waitFor("Lägg till bild");
		key(FIRE); // picture search over the phone's files
		waitFor("meadow.jpg");
		key(DOWN, FIRE);
		waitFor("Klar"); // the picture is on the card
		key(RIGHT, FIRE); // Text tab, write
		waitFor("Skriv text");
		typeAndPress("Hälsningar från hamnen", "OK");
		key(RIGHT, FIRE); // Address tab, add address
		waitFor("Ny postadress");
		key(FIRE);
		waitFor("Förnamn");
		key(FIRE);
		typeAndPress("Anna", "OK");
		key(DOWN, FIRE);
		typeAndPress("Svensson", "OK");
		key(RIGHT, FIRE);
		typeAndPress("Hamngatan 1", "OK");
		key(DOWN, FIRE);
		typeAndPress("62155", "Välj");
		key(DOWN, FIRE);
		typeAndPress("Visby", "OK");
		key(RIGHT, LEFT_SOFT, DOWN, FIRE); // Country tab (Sweden), menu, save
		waitFor("Anna Svensson");
	}

	/** Send on the editor: the info screen with the price for one postal recipient in Sweden. */
	static void openInfoScreen() throws Exception {
		key(LEFT_SOFT);
		waitFor("Pris: 25 SEK");
	}

	static Card lastCard() {
		List<Card> cards = service.getCards();
		return cards.get(cards.size() - 1);
	}

	@Test
	public void previewShowsTheServicesBackOfTheCardAndFlips() throws Exception {
		makePostcard();
		openInfoScreen();
		key(LEFT_SOFT); // Förhandsvisa
		waitFor("Vänd");
		Card card = lastCard();
		assertTrue(card.isRegistered());
		assertEquals(1, card.getPreviews().size());
		key(LEFT_SOFT); // flip to the user's picture and back
		key(LEFT_SOFT);
		waitFor("Vänd");
		key(RIGHT_SOFT); // back to the info screen, the editor, then leave it
		waitFor("Pris: 25 SEK");
		key(RIGHT_SOFT);
		waitFor("Lägg till adress");
		key(RIGHT_SOFT, FIRE);
		waitFor("Tipsa");
	}

	@Test
	public void sendStoresTheCardUploadsThePictureAndChargesBySms() throws Exception {
		makePostcard();
		openInfoScreen();
		key(FIRE); // OK
		waitFor("Vykortet har skickats.");
		Card card = lastCard();
		assertTrue(card.getXml().contains("<street>Hamngatan 1</street>"));
		assertEquals("Hälsningar från hamnen", card.getText());
		assertTrue(card.isRegistered());
		assertArrayEquals(Files.readAllBytes(new File(roots, "e/Images/meadow.jpg").toPath()), card.getImage()); // streamed from the file
		assertArrayEquals(new Object[] { new String[] { "72550", "mpc 1 " + card.getId() } }, Connection.SENT.toArray()); // the one SMS sent
		waitFor("Tipsa"); // back on the main list
	}

	@Test
	public void refusedServiceShowsTheErrorAndTheUserCanSendAgain() throws Exception {
		makePostcard();
		openInfoScreen();
		int cards = service.getCards().size();
		service.refuse(501);
		key(FIRE);
		waitFor("Tjänsten är inte"); // 501: the service is not activated
		waitFor("Pris: 25 SEK");
		service.refuse(500);
		key(FIRE);
		waitFor("HTTP response code:");
		service.refuse(0);
		waitFor("Pris: 25 SEK");
		assertEquals(cards, service.getCards().size());
		key(FIRE);
		waitFor("Vykortet har skickats.");
		waitFor("Tipsa");
	}
}
