package unnamed;

import org.junit.Test;

public class AddressBookTest extends PhoneTest {
	static void show(String what) throws Exception {
		Thread.sleep(500);
		System.out.println("----- " + what + " [" + display().getCurrent() + "]\n" + screen());
	}

	static void field(String text) throws Exception {
		key(FIRE);
		typeAndPress(text, "OK");
	}

	static void postal(String first, String last, String street, String number, String city) throws Exception {
		key(FIRE);
		field(first);
		key(DOWN);
		field(last);
		key(DOWN);
		field(street);
		key(RIGHT);
		field(number);
		key(DOWN, DOWN);
		field(city);
		key(RIGHT);
		key(LEFT_SOFT, 50);
	}

	@Test
	public void emailEdit() throws Exception {
		key(DOWN, FIRE, DOWN, FIRE);
		typeAndPress("eva@post.se", "Sök");
		key(DOWN, DOWN, FIRE);
		show("edit email");
		typeAndPress("nils@post.se", "Sök");
		show("edited email");
		key(DOWN, DOWN, FIRE);
		typeAndPress("nils@post.se", "OK");
		key(UP, FIRE);
		typeAndPress("bo@post.se", "Sök");
		show("after edit-cancel then new email");
		key(RIGHT_SOFT);
	}

	public void xexplore() throws Exception {
		key(DOWN, FIRE);
		show("address book");
		postal("Pia", "Lund", "Storgatan", "12", "Uppsala");
		show("saved");
		key(DOWN, FIRE);
		typeAndPress("eva@post.se", "Sök");
		show("email saved");

		postal("Anna", "Berg", "Kungsgatan", "3", "Lund");
		show("3 saved");
		key(DOWN, DOWN);
		show("row 2");
		key(FIRE);
		show("edit form");
		field("Annika");
		key(LEFT_SOFT, 50);
		show("edited");
		key(DOWN, DOWN, DOWN);
		key(LEFT_SOFT, 50);
		show("confirm");
		key(FIRE);
		show("deleted?");
		key(RIGHT_SOFT);
		show("main");
		key(FIRE);
		show("address book again");
		key(DOWN, DOWN, DOWN, LEFT_SOFT, 49);
		show("send to");
		key(RIGHT, RIGHT);
		show("send to, address tab");
		key(RIGHT_SOFT);
		show("back from card");
		key(FIRE);
		show("main");
		key(FIRE);
		show("book");
		key(DOWN, FIRE);
		typeAndPress("eva post.se", "Sök");
		show("bad email");
		Thread.sleep(2500);
		show("after box");
		typeAndPress("evapost.se", "Sök");
		show("bad email 2");
		Thread.sleep(2500);
		show("after box 2");
		typeAndPress("eva@post.se", "OK");
		show("help cmd");
		key(UP, FIRE);
		field("Olle");
		key(RIGHT);
		field("5");
		key(RIGHT);
		key(LEFT_SOFT, 50);
		show("incomplete postal");
		Thread.sleep(2500);
		show("after box");
		key(LEFT);
		show("step?");
	}
}
