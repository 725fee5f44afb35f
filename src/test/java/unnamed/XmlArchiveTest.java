package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The card XML that a send stores (AddressListMessage through XmlArchive) reads back into the same postcard. */
public class XmlArchiveTest {
	@Test
	public void postcardWithBothKindsOfAddressAndATextComesBackWhole() {
		PostcardSession card = new PostcardSession();
		StreetAddress postal = new StreetAddress();
		postal.setFirstName("Anna");
		postal.setLastName("Svensson");
		postal.setHouseNumber("Hamngatan 1");
		postal.setCity("Visby");
		card.getMessages().addElement(postal);
		card.getMessages().addElement(new EmailAddress("eva@post.se"));
		FileItem text = new FileItem();
		text.setType(1);
		text.setData("Hälsningar från hamnen");
		card.getItems().addElement(text);

		XmlArchive archive = new XmlArchive(null);
		archive.writeElement(card.getSetting());
		PostcardSession read = new PostcardSession();
		archive.readElement(read.getSetting());

		assertEquals(2, read.getMessages().size());
		StreetAddress readPostal = (StreetAddress) read.getMessages().elementAt(0);
		assertEquals("Anna Svensson", readPostal.getAddress());
		assertEquals("Hamngatan 1", readPostal.getHouseNumber());
		assertEquals("Visby", readPostal.getCity());
		assertEquals("eva@post.se", ((Address) read.getMessages().elementAt(1)).getAddress());
		assertEquals("Hälsningar från hamnen", ((FileItem) read.getItems().elementAt(0)).getData());
	}
}
