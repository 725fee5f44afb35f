package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** J13: invite a friend by SMS from the main list's "Tipsa". */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InviteTest extends PhoneTest {
	/** Presses the keys that reach "Tipsa" in the main list, then Select. */
	static void openInvite(int... keys) throws Exception {
		key(keys);
		key(FIRE);
		waitFor("Telefonnummer");
	}

	/**
	 * In name order these run t1, t2, t3, t4, and the later tests rely on "Tipsa" staying
	 * selected.
	 */
	@Test
	public void t1_sendsTheInvitationToTheNumberTyped() throws Exception {
		openInvite(UP); // the list wraps: up from the first entry is the last, "Tipsa"
		key('0', '7', '0', '1', '2', '3', '4', '5', '6', '7');
		key(DOWN, FIRE); // "Ändra" on the note opens the editor
		typeAndPress("Hej, prova!", "OK");
		key(UP);
		waitFor("0701234567");
		key(LEFT_SOFT); // OK
		waitFor("Meddelandet har");
		waitFor("Avsluta"); // back to the main list
		assertEquals(1, Connection.SENT.size());
		String[] sms = Connection.SENT.get(0);
		assertEquals("0701234567", sms[0]);
		assertTrue(sms[1], sms[1].startsWith("Du har blivit inbjuden till att använda Mobile Postcard.") && sms[1].contains(" Hej, prova!"));
		assertEquals("sms:// connections left open", 0, Connection.OPEN);
	}

	@Test
	public void t3_tappingTheNumberOpensItsEditorWithTheWholeNumber() throws Exception {
		openInvite();
		key('0', '7', '0', '1', '2', '3');
		// The tap must open the native editor holding every digit typed so far.
		display().pointerPressed(88, 40); // on the number field
		display().pointerReleased(88, 40);
		Thread.sleep(300);
		assertEquals("Telefonnummer\n070123", screen());
		// The label match is exact: this box's command is "Ok".
		typeAndPress("070123", "Ok");
		waitFor("070123");
		key(RIGHT_SOFT); // Tillbaka
		waitFor("Avsluta");
	}

	@Test
	public void t2_anEmptyNumberSendsNothing() throws Exception {
		openInvite(); // the list keeps "Tipsa" selected after the invitation before
		key(LEFT_SOFT); // OK with no number
		Thread.sleep(1000);
		assertTrue(screen().contains("Telefonnummer"));
		assertEquals(0, Connection.SENT.size());
		key(RIGHT_SOFT); // Tillbaka
		waitFor("Avsluta");
	}

	@Test
	public void t4_theProgressBarWhileSendingStaysLight() throws Exception {
		openInvite(); // "Tipsa" is still selected
		key('0', '7', '0', '1', '2', '3', '4', '5', '6', '7');
		long busy;
		synchronized (Connection.SENT) { // the SMS is still on its way: the progress bar shows
			key(LEFT_SOFT); // OK
			// Forces repaints so that the bar is drawn while the SMS is pending.
			for (int i = 0; i < 30; i++)
				screen(); // the screen is painted again, and the bar with it
			long before = appCpu();
			Thread.sleep(2000);
			busy = appCpu() - before;
		}
		waitFor("Meddelandet har");
		waitFor("Avsluta");
		// The limit of 300 ms of CPU in 2 s is 15 % of one core.
		assertTrue("the progress bar took " + busy + " ms of CPU in 2 s", busy < 300);
	}

	/** The CPU time (ms) used so far by this JVM's threads other than the test's own. */
	static long appCpu() {
		ThreadMXBean mx = ManagementFactory.getThreadMXBean();
		long sum = 0;
		// getThreadCpuTime gives -1 for a thread that has ended or when measuring is off, so
		// negative values count as 0.
		for (long id : mx.getAllThreadIds())
			if (id != Thread.currentThread().getId())
				sum += Math.max(0, mx.getThreadCpuTime(id));
		// Nanoseconds to milliseconds: 250000000 becomes 250.
		return sum / 1000000;
	}
}
