/*
 * Multi-tap keypad state: which number key is pending, the characters it cycles through and which
 * one is shown. start begins a cycle and each advance steps on with wraparound; both restart a
 * one-second timer that runs the given task. commit and dismiss cancel the timer and clear the
 * state. paint draws the cycle in a box centred above the owner's menu, with the current character
 * highlighted.
 */
package unnamed;

import com.velvinor.porting.AppTimer;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.TimedTask;
import javax.microedition.lcdui.Canvas;

public final class SuggestionState {
    /**
     * Indexed by key code minus KEY_NUM0; each string ends with its own digit.
     */
    private static final String[] KEY_CHARS = { " 0", ".,?!-1", "abc\u00e5\u00e42", "def3", "ghi4", "jkl5",
        "mno\u00f66", "pqrs7", "tuv8", "wxyz9" };

    private MenuScreen owner;
    private AppTimer timer;
    private int key = 0;
    private String chars = null;
    private int index = 0;

    public SuggestionState(MenuScreen owner) {
        this.owner = owner;
    }

    public static String keyText(int key, int mode, boolean upper) {
        if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9)
            return "";
        // Mode 3 gives only the digit, except key 1, which also offers '.'; KEY_NUM codes equal
        // the digit characters' codes, so key 5 gives "5".
        if (mode == 3)
            return key == Canvas.KEY_NUM1 ? ".1" : String.valueOf((char) key);
        String s = KEY_CHARS[key - Canvas.KEY_NUM0];
        return upper ? s.toUpperCase() : s;
    }

    public boolean isPending() {
        return chars != null;
    }

    public int pendingKey() {
        return key;
    }

    /**
     * Valid only while isPending is true; otherwise chars is null and this throws
     * NullPointerException.
     */
    public String pendingText() {
        return chars.substring(index, index + 1);
    }

    public String getSuffix() {
        return pendingText();
    }

    public void start(int key, String chars, TimedTask onTimeout) {
        this.key = key;
        this.chars = chars;
        index = 0;
        schedule(onTimeout);
    }

    public void advance(TimedTask onTimeout) {
        // Wraps to the start: with "def3", an advance from index 3 returns to 0.
        index = (index + 1) % chars.length();
        schedule(onTimeout);
    }

    public void commit() {
        dismiss();
    }

    /**
     * Resets key and index too, so pendingKey returns 0 once nothing is pending.
     */
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        chars = null;
        key = 0;
        index = 0;
    }

    private void schedule(TimedTask onTimeout) {
        // The old timer is cancelled first, so a quick second press restarts the one-second wait.
        if (timer != null)
            timer.cancel();
        timer = new AppTimer();
        timer.schedule(onTimeout, 1000L);
    }

    public void paint(EmGraphics g) {
        // paint also needs a pending cycle, since it reads chars.
        String s = chars;
        TextFont font = TextFont.create(0, TextFont.styleBold, 0);
        TextFont old = g.getFont();
        g.setFont(font);
        // Each cell is as wide as "W" plus 4 pixels, and the box adds 2 pixels on each side: a
        // 10-pixel "W" with "def3" gives 14-pixel cells and a box 60 pixels wide.
        int cell = font.stringWidth("W") + 4;
        int w = cell * s.length() + 4;
        int h = font.getHeight() + 4;
        int x = (owner.getScreenWidth() - w) / 2;
        int y = owner.getMenuTop() - h - 2;
        g.setColor(16777215);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x, y, w, h);
        for (int i = 0; i < s.length(); i++) {
            int cx = x + 2 + i * cell;
            if (i == index) {
                g.setColor(ThemeColors.flagCentered);
                g.fillRect(cx, y + 2, cell, h - 4);
                g.setColor(16777215);
            } else {
                g.setColor(0);
            }
            String c = s.substring(i, i + 1);
            g.drawString(c, cx + (cell - font.stringWidth(c)) / 2, y + 2, EmGraphics.TOP | EmGraphics.LEFT);
        }
        g.setFont(old);
    }
}
