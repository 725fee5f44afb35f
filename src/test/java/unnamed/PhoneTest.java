package unnamed;

import com.velvinor.stubs.Launcher;
import com.velvinor.stubs.PostcardService;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

/** Starts the app in MicroEmulator's headless phone (a JVM of its own per test class) and drives it as a user would. */
public abstract class PhoneTest {
	/**
	 * Key codes for key(). Letters and digits are passed as their char values, such as '2'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static PostcardService service;
	static File roots;
	/** The largest picture the last screen() painted, or null. */
	static Image picture;

	@BeforeClass
	public static void startPhone() throws Exception {
		// A new directory per run, so that runs never share files.
		roots = Launcher.preparePhone(new File("target/phone-" + System.nanoTime()));
		service = Launcher.startService();
		Headless.main(new String[] { "--quiet", "--impl", "org.microemu.cldc.file.FileSystem", "--appclasspath", System.getProperty("app.classes", "target/classes"),
				"com.velvinor.porting.DisplayManager" });
		// "v1.0" is only on the main list; tests use it to know they are there.
		waitFor("v1.0");
	}

	/** Each test starts on the main list (after a test that stopped elsewhere, the app starts again) with no SMS recorded. */
	@Before
	public void onTheMainList() throws Exception {
		if (!screen().contains("v1.0"))
			restart();
		// Cleared so that each test counts only its own SMS.
		Connection.SENT.clear();
	}

	/** Ends the MIDlet and starts it again in a fresh class loader; the (memory) record stores stay. */
	static void restart() throws Exception {
		MIDletBridge.getMIDletAccess().destroyApp(true);
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// Gives the new MIDlet time to start before polling begins.
		Thread.sleep(1000);
		waitFor("v1.0");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases each key, as the user does. */
	static void key(int... codes) throws InterruptedException {
		for (int code : codes) {
			display().keyPressed(code);
			display().keyReleased(code);
			// Gives the app time to handle each key before the next one.
			Thread.sleep(150);
		}
	}

	/** The texts the current screen paints, one a line (a native text box gives its title and text). */
	static String screen() throws InterruptedException {
		final Displayable current = display().getCurrent();
		if (current == null)
			return "";
		if (current instanceof TextBox)
			return current.getTitle() + "\n" + ((TextBox) current).getString();
		final StringBuffer texts = new StringBuffer();
		// Reset so that picture belongs to this paint only.
		picture = null;
		final Graphics g = new Recorder(texts);
		final Object painted = new Object();
		// The lock is taken before the paint is queued. run() can notify only after wait has
		// released the lock, so the wake-up cannot be missed.
		synchronized (painted) {
			// Painting through callSerially keeps it from running at the same time as the app's
			// own events.
			display().getDisplay().callSerially(new Runnable() {
				public void run() {
					try {
						display().paint(g);
					} finally {
						synchronized (painted) {
							painted.notify();
						}
					}
				}
			});
			// After 5 s the method returns whatever has been recorded so far.
			painted.wait(5000);
		}
		return texts.toString();
	}

	/** Waits until the current screen shows text, and fails with what it shows when it does not. */
	static void waitFor(String text) throws InterruptedException {
		String shown = "";
		// Polls every 200 ms for up to 15 s.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(200))
			if ((shown = screen()).indexOf(text) >= 0)
				return;
		Assert.fail("\"" + text + "\" not shown; the screen shows:\n" + shown);
	}

	/** Types into the native text box on screen and presses its command with the given label. */
	static void typeAndPress(String text, String label) throws Exception {
		TextBox box = (TextBox) display().getCurrent();
		box.setString(text);
		// getCommands is reached by reflection.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector all = (Vector) commands.invoke(box);
		for (int i = 0; i < all.size(); i++)
			if (((Command) all.elementAt(i)).getLabel().equals(label)) {
				display().commandAction((Command) all.elementAt(i), box);
				// Gives the app time to act on the command.
				Thread.sleep(300);
				return;
			}
		Assert.fail("no command " + label + " on " + box.getTitle());
	}

	/** A screen's Graphics that notes the texts drawn and paints the rest into an image of the screen's size. */
	static final class Recorder extends Graphics {
		final StringBuffer texts;
		final Graphics g;

		Recorder(StringBuffer texts) {
			this.texts = texts;
			// Drawing that is not text goes to a real image of the screen's size, so clip, colour
			// and font queries return real values.
			g = Image.createImage(display().getCurrent().getWidth(), display().getCurrent().getHeight()).getGraphics();
		}

		public void drawString(String s, int x, int y, int a) { texts.append(s).append('\n'); }
		public void drawChars(char[] d, int o, int l, int x, int y, int a) { texts.append(d, o, l).append('\n'); }
		public void drawSubstring(String s, int o, int l, int x, int y, int a) { texts.append(s.substring(o, o + l)).append('\n'); }
		public void drawChar(char c, int x, int y, int a) { texts.append(c).append('\n'); }
		public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
		public void drawArc(int x, int y, int w, int h, int s, int a) { g.drawArc(x, y, w, h, s, a); }
		public void drawImage(Image i, int x, int y, int a) {
			g.drawImage(i, x, y, a);
			// Keeps the largest image by area; on a tie the first one drawn stays.
			if (picture == null || i.getWidth() * i.getHeight() > picture.getWidth() * picture.getHeight())
				picture = i;
		}
		public void drawLine(int x, int y, int x2, int y2) { g.drawLine(x, y, x2, y2); }
		public void drawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
		public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { g.drawRoundRect(x, y, w, h, aw, ah); }
		public void fillArc(int x, int y, int w, int h, int s, int a) { g.fillArc(x, y, w, h, s, a); }
		public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
		public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { g.fillRoundRect(x, y, w, h, aw, ah); }
		public int getBlueComponent() { return g.getBlueComponent(); }
		public int getClipHeight() { return g.getClipHeight(); }
		public int getClipWidth() { return g.getClipWidth(); }
		public int getClipX() { return g.getClipX(); }
		public int getClipY() { return g.getClipY(); }
		public int getColor() { return g.getColor(); }
		public Font getFont() { return g.getFont(); }
		public int getGrayScale() { return g.getGrayScale(); }
		public int getGreenComponent() { return g.getGreenComponent(); }
		public int getRedComponent() { return g.getRedComponent(); }
		public int getStrokeStyle() { return g.getStrokeStyle(); }
		public int getTranslateX() { return g.getTranslateX(); }
		public int getTranslateY() { return g.getTranslateY(); }
		public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
		public void setColor(int c) { g.setColor(c); }
		public void setColor(int r, int gr, int b) { g.setColor(r, gr, b); }
		public void setFont(Font f) { g.setFont(f); }
		public void setGrayScale(int v) { g.setGrayScale(v); }
		public void setStrokeStyle(int s) { g.setStrokeStyle(s); }
		public void translate(int x, int y) { g.translate(x, y); }
		public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) { g.drawRegion(i, sx, sy, w, h, t, x, y, a); }
		public void drawRGB(int[] d, int o, int l, int x, int y, int w, int h, boolean a) { g.drawRGB(d, o, l, x, y, w, h, a); }
		public void fillTriangle(int x, int y, int x2, int y2, int x3, int y3) { g.fillTriangle(x, y, x2, y2, x3, y3); }
		public void copyArea(int x, int y, int w, int h, int x2, int y2, int a) { g.copyArea(x, y, w, h, x2, y2, a); }
		public int getDisplayColor(int c) { return g.getDisplayColor(c); }
	}
}
