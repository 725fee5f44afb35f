package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvinor.stubs.PostcardService.Card;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** J5, J6: preview and send. The tests share one phone, each from the main list (PhoneTest); the last changes the price profile. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendTest extends PhoneTest {

	/** On the Picture tab: writes the text, then goes to the Address tab. */
	static void addText() throws Exception {
		key(RIGHT, FIRE); // Text tab, write
		waitFor("Skriv text");
		typeAndPress("Hälsningar från hamnen", "OK");
		key(RIGHT);
		waitFor("Lägg till adress");
	}

	/** On the Address tab: "add address", a new postal address (Hamngatan 1, 62155, and the name, city and country given); ends on the Address tab. */
	static void addPostal(String first, String last, String city, String country) throws Exception {
		key(FIRE); // add address
		waitFor("Ny postadress");
		key(FIRE);
		waitFor("Förnamn");
		key(FIRE);
		typeAndPress(first, "OK");
		key(DOWN, FIRE);
		typeAndPress(last, "OK");
		key(RIGHT, FIRE);
		typeAndPress("Hamngatan 1", "OK");
		key(DOWN, FIRE);
		// The postcode box confirms with "Välj" rather than OK.
		typeAndPress("62155", "Välj");
		key(DOWN, FIRE);
		typeAndPress(city, "OK");
		key(RIGHT, DOWN, FIRE); // Country tab, the country field
		typeAndPress(country, "OK");
		key(LEFT_SOFT, DOWN, FIRE); // menu, save
		waitFor(first + " " + last);
	}

	/** From the main list: a new postcard with the picture meadow.jpg from the phone and a text; ends on the Address tab. */
	static void pictureAndText() throws Exception {
		key(FIRE); // "Skapa vykort"
		waitFor("Lägg till bild");
		key(FIRE); // picture search over the phone's files
		waitFor("meadow.jpg");
		key(DOWN, FIRE);
		waitFor("Klar"); // the picture is on the card
		addText();
	}

	/** From the main list: a postcard with the picture meadow.jpg, a text and one postal recipient in Sweden; ends on the Address tab. */
	static void makePostcard() throws Exception {
		pictureAndText();
		addPostal("Anna", "Svensson", "Visby", "Sweden");
	}

	/** Send on the editor: the info screen with the price for one postal recipient in Sweden. */
	static void openInfoScreen() throws Exception {
		key(LEFT_SOFT);
		waitFor("Pris: 25 SEK");
	}

	/**
	 * getCards keeps the order in which cards were stored, so the last card is the one stored most
	 * recently. With no stored card this throws.
	 */
	static Card lastCard() {
		List<Card> cards = service.getCards();
		return cards.get(cards.size() - 1);
	}

	/** The pixels of the largest picture on the screen (in the preview, the side of the card shown), row by row. */
	static int[] shownPicture() throws Exception {
		// screen() runs first so that picture describes the screen as it is now.
		screen();
		assertNotNull("no picture on the screen", picture);
		int[] rgb = new int[picture.getWidth() * picture.getHeight()];
		// The scan length equals the width, so rows are packed end to end, the same layout
		// pixels() returns.
		picture.getRGB(rgb, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		return rgb;
	}

	/** The pixels of a picture file, row by row. */
	static int[] pixels(byte[] file) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	/** The mean red, green and blue of the pixels. */
	static double[] mean(int[] rgb) {
		double[] mean = new double[3];
		for (int p : rgb)
			for (int c = 0; c < 3; c++)
				mean[c] += (p >> (16 - 8 * c) & 255) / (double) rgb.length;
		return mean;
	}

	@Test
	public void t1_previewShowsTheServicesBackOfTheCardAndFlipsToThePicture() throws Exception {
		makePostcard();
		openInfoScreen();
		key(LEFT_SOFT); // Förhandsvisa
		waitFor("Vänd");
		Card card = lastCard();
		assertTrue(card.isRegistered());
		assertEquals(1, card.getPreviews().size());
		int[] back = pixels(card.getPreviews().get(0));
		// The match must be exact, so the preview is shown unscaled.
		assertArrayEquals(back, shownPicture()); // the service's back of the card
		key(LEFT_SOFT); // Vänd: the picture side, meadow.jpg scaled to the card (its colours on average)
		double[] meadow = mean(pixels(Files.readAllBytes(new File(roots, "e/Images/meadow.jpg").toPath())));
		// Scaling changes single pixels, so only the means are compared, within 8 of 255 per
		// channel.
		assertArrayEquals(meadow, mean(shownPicture()), 8);
		key(LEFT_SOFT); // Vänd: the service's back again
		assertArrayEquals(back, shownPicture());
		key(RIGHT_SOFT); // back to the info screen, the editor, then leave it
		waitFor("Pris: 25 SEK");
		key(RIGHT_SOFT);
		waitFor("Lägg till adress");
		key(RIGHT_SOFT, FIRE);
		waitFor("Tipsa");
	}

	@Test
	public void t2_sendStoresTheCardUploadsThePictureAndChargesBySms() throws Exception {
		makePostcard();
		openInfoScreen();
		key(FIRE); // OK
		waitFor("Vykortet har skickats.");
		Card card = lastCard();
		assertTrue(card.getXml().contains("<street>Hamngatan 1</street>"));
		assertEquals("Hälsningar från hamnen", card.getText());
		assertTrue(card.isRegistered());
		// The upload must carry the file's bytes unchanged.
		assertArrayEquals(Files.readAllBytes(new File(roots, "e/Images/meadow.jpg").toPath()), card.getImage()); // streamed from the file
		// SENT is static, so this exactly-one check needs it to be empty when the test starts.
		assertArrayEquals(new Object[] { new String[] { "72550", "mpc 1 " + card.getId() } }, Connection.SENT.toArray()); // the one SMS sent
		waitFor("Tipsa"); // back on the main list
	}

	@Test
	public void t3_refusedServiceShowsTheErrorAndTheUserCanSendAgain() throws Exception {
		makePostcard();
		openInfoScreen();
		int cards = service.getCards().size();
		// Set after the info screen is shown, so only the send request is refused.
		service.refuse(501);
		key(FIRE);
		waitFor("Tjänsten är inte"); // 501: the service is not activated
		waitFor("Pris: 25 SEK");
		service.refuse(500);
		key(FIRE);
		waitFor("HTTP response code:");
		// Clearing the refusal lets the later send go through.
		service.refuse(0);
		waitFor("Pris: 25 SEK");
		// Refused requests never stored a card.
		assertEquals(cards, service.getCards().size());
		key(FIRE);
		waitFor("Vykortet har skickats.");
		waitFor("Tipsa");
	}

	@Test
	public void t4_sendOnAnIncompleteCardShowsWhatIsMissingAndStoresNothing() throws Exception {
		int cards = service.getCards().size();
		key(FIRE); // "Skapa vykort"
		waitFor("Lägg till bild");
		addText(); // no picture, no address
		key(LEFT_SOFT); // Skicka
		waitFor("Vykort måste innehålla\nbild, text och adress."); // the box wraps the message
		waitFor("Lägg till adress"); // the box hides itself, back to the card
		assertEquals(cards, service.getCards().size());
		key(RIGHT_SOFT, FIRE); // leave the card
		waitFor("Tipsa");
	}

	@Test
	public void t5_aCardToEmailOnlyCostsNothingAndIsSentWithoutSms() throws Exception {
		pictureAndText();
		RecipientTest.addEmail("eva@post.se");
		key(LEFT_SOFT); // Skicka
		waitFor("Pris: 0 SEK");
		key(FIRE); // OK
		waitFor("Vykortet har skickats.");
		// One recipient, whose only line is its e-mail address.
		assertEquals(Collections.singletonList(Arrays.asList("eva@post.se")), lastCard().getAddresses());
		assertEquals("SMS sent", 0, Connection.SENT.size());
		waitFor("Tipsa");
	}

	@Test
	public void t5b_aServiceReplyingWithoutContentLengthStillGivesTheCardId() throws Exception {
		pictureAndText();
		RecipientTest.addEmail("eva@post.se");
		key(LEFT_SOFT); // Skicka
		waitFor("Pris: 0 SEK");
		// Set only after the price is shown, so only the send replies lack Content-Length. The
		// finally block restores the length so that later tests are unaffected.
		service.omitLength(true);
		try {
			key(FIRE); // OK
			waitFor("Vykortet har skickats.");
		} finally {
			service.omitLength(false);
		}
		assertTrue(lastCard().isRegistered()); // add_card.asp got the id the store reply carried
		waitFor("Tipsa");
	}

	/** Last, as it leaves Norway as the profile. */
	@Test
	public void t6_theProfileChosenInSettingsSetsThePriceAndTheSmsNumber() throws Exception {
		SettingsTest.openSettings("Konto\nSweden\n");
		SettingsTest.pickNorway("Konto\nNorway\n");
		key(DOWN, LEFT_SOFT, DOWN, FIRE); // Meny -> Spara
		waitFor("Tipsa");
		makePostcard(); // Sweden: Norway's international price, 35
		addPostal("Kari", "Nordmann", "Oslo", "Norway"); // the national price, 30
		key(LEFT_SOFT); // Skicka
		// The Swedish recipient costs 35 and the Norwegian one 30, so the total is 35 + 30 = 65.
		waitFor("Pris: 65 NOK");
		key(FIRE); // OK
		waitFor("Vykortet har skickats.");
		// The number differs from t2's 72550 because the profile is now Norway.
		assertArrayEquals(new Object[] { new String[] { "2230", "mpc 2 " + lastCard().getId() } }, Connection.SENT.toArray()); // the one SMS sent
		waitFor("Tipsa");
	}
}
