package unnamed;

import org.junit.Test;

public class RecipientTest extends PhoneTest {
	static void show(String what) throws Exception {
		Thread.sleep(500);
		System.out.println("----- " + what + " [" + display().getCurrent() + "]\n" + screen());
	}

	static void field(String text) throws Exception {
		key(FIRE);
		typeAndPress(text, "OK");
	}

	@Test
	public void explore() throws Exception {
		key(FIRE);
		show("postcard");
		key(RIGHT, RIGHT);
		show("address tab");
		key(FIRE);
		show("picker");
		key(DOWN, FIRE);
		typeAndPress("eva@post.se", "Sök");
		show("after email");
		key(FIRE);
		show("picker 2");
		key(FIRE);
		field("Pia");
		key(DOWN);
		field("Lund");
		key(RIGHT);
		field("12");
		key(DOWN, DOWN);
		field("Uppsala");
		key(RIGHT);
		key(LEFT_SOFT, 50);
		show("after postal");
		key(FIRE);
		show("picker 3");
		key(DOWN, DOWN, DOWN);
		show("picker row 3");
		key(FIRE);
		show("after saved pick");
		key(DOWN);
		show("recipient 1 selected");
		key(FIRE);
		show("remove confirm");
		key(FIRE);
		show("removed");
		for (int i = 0; i < 3; i++) { key(UP, FIRE, DOWN, DOWN, FIRE); }
		show("5?");
		key(UP, FIRE);
		show("6th");
	}
}
