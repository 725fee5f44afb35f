package unnamed;

import org.junit.Test;

public class SendTest extends PhoneTest {
	static void show(String what) throws Exception {
		Thread.sleep(500);
		System.out.println("=== " + what + "\n" + screen());
	}

	static void makePostcard() throws Exception {
		key(FIRE);
		waitFor("Ta bild med kameran");
		key(DOWN, FIRE);
		waitFor("Ta bild");
		key(FIRE);
		waitFor("Klar");
		key(FIRE);
		waitFor("Adress");
		key(RIGHT, FIRE);
		waitFor("Skriv text");
		typeAndPress("Hej from the harbour", "OK");
		key(RIGHT, FIRE);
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
		key(RIGHT, LEFT_SOFT, DOWN, FIRE);
		waitFor("Anna Svensson");
	}

	@Test
	public void explore() throws Exception {
		show("start");
		makePostcard();
		show("made");
		service.refuse(500);
		key(LEFT_SOFT);
		show("info");
		key(FIRE);
		show("sent");
		Thread.sleep(2000);
		show("sent later");
		key(FIRE);
		show("fire");
		key(LEFT_SOFT);
		show("preview");
		Thread.sleep(2000);
		show("preview later");
		key(FIRE);
		show("fire");
		service.refuse(0);
		waitFor("Pris");
		key(FIRE);
		show("fire");
		Thread.sleep(2000);
		show("fire later");
		for (Object r : service.getRequests()) System.out.println(r);
		for (com.velvinor.stubs.PostcardService.Card c : service.getCards()) System.out.println(c.getId() + " " + c.isRegistered() + " " + c.getXml() + " img=" + (c.getImage() == null ? -1 : c.getImage().length) + " " + c.getImageName() + " previews=" + c.getPreviews().size());
		for (String[] m : org.microemu.cldc.sms.Connection.SENT) System.out.println("SMS " + m[0] + " " + m[1]);
	}
}
