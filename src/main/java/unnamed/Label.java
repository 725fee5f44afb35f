/*
 * Numeric entry field built on TextArea that takes digits either directly from the keypad or
 * through a pop-up text input screen. In mode 2 digit keys append to the text in place and key
 * code -8 removes the last character; in mode 1 the listed keys open the pop-up instead. maxValue
 * caps the number the text would become, with -1 meaning no cap, and with inputMode 2 a 0 into an
 * empty field shows as "-".
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.Log;
import com.velvinor.porting.TextInputScreen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

public final class Label extends TextArea {
    private int inputMode;
    private int maxValue;

    public Label() {
        this.inputMode = 1;
        this.maxValue = -1;
    }

    public Label(int mode, boolean wrap) {
        super(mode, wrap);
        this.inputMode = 1;
        this.maxValue = -1;
    }

    /**
     * With inputMode 2 the text "0" is stored as "-"; the text is rewrapped only when needsWrap is
     * set.
     */
    public final void setText(String text) {
        if (this.inputMode == 2 && text.equals("0")) {
            this.text = "-";
        } else {
            this.text = text;
        }
        if (this.needsWrap) {
            wrapLines();
        }
    }

    /**
     * Maps the keypad digit key codes to their digit; any other key yields "0".
     */
    private static String digitToString(int key) {
        switch (key) {
        case Canvas.KEY_NUM0:
            return "0";

        case Canvas.KEY_NUM1:
            return "1";

        case Canvas.KEY_NUM2:
            return "2";

        case Canvas.KEY_NUM3:
            return "3";

        case Canvas.KEY_NUM4:
            return "4";

        case Canvas.KEY_NUM5:
            return "5";

        case Canvas.KEY_NUM6:
            return "6";

        case Canvas.KEY_NUM7:
            return "7";

        case Canvas.KEY_NUM8:
            return "8";

        case Canvas.KEY_NUM9:
            return "9";
        }

        return "0";
    }

    /**
     * Parses the text with the key's digit appended, for example text "12" and KEY_NUM5 give 125.
     * It is only called when maxValue is not -1, thanks to the short-circuit in the callers, so
     * fields without a cap never parse their text.
     */
    private int nextValue(int key) {
        String value = this.text + digitToString(key);
        return Integer.parseInt(value);
    }

    /**
     * The edit command opens the pop-up with Select and Back commands and this field as handler;
     * every other command, the pop-up's own included, goes to TextArea.onCommand.
     */
    public final void onCommand(ButtonCommand command, GameScreen screen) {
        if (command == this.editCommand) {
            if (this.itemDisplay != null) {
                this.popup = new TextInputScreen(this.label, this.text, this.maxLength, 2);
                this.popupSelectCommand = new ButtonCommand(ButtonIds.selectLabel, Command.ITEM, 0);
                this.popupCancelCommand = new ButtonCommand(ButtonIds.backLabel, Command.CANCEL, 0);
                this.popup.addButtonCommand(this.popupSelectCommand);
                this.popup.addButtonCommand(this.popupCancelCommand);
                this.popup.setCommandHandler(this);
                this.popup.show(this.itemDisplay);
            }
        } else {
            super.onCommand(command, screen);
        }
    }

    /**
     * Returns whether the key was consumed, which lets Form skip its own navigation for that key.
     */
    public final boolean handleKey(int keyCode) {
        boolean hit = false;
        if (this.mode == 2) {
            // A full field ignores every key except -8, and with no parent screen nothing is
            // handled.
            if (this.parentScreen != null && (this.text.length() != this.maxLength || keyCode == -8)) {
                // With inputMode 2, a 0 on an empty field writes "-", and a 0 on a field holding
                // only "-" is consumed without change, so the dash is never followed by a zero.
                if (this.inputMode == 2 && keyCode == Canvas.KEY_NUM0
                        && (this.text.length() == 0 || this.text.equals("-"))) {
                    if (this.text.length() == 0) {
                        this.text = "-";

                        wrapLines();
                        this.parentScreen.repaint();

                        hit = true;
                    } else if (this.text.equals("-")) {
                        hit = true;
                    }
                } else if (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4
                        || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9) {
                    // If a max value is set, prevent values beyond it
                    if (this.maxValue == -1 || nextValue(keyCode) <= this.maxValue) {
                        // Example with maxValue 100 and text "10": key 0 is accepted (100), key 1
                        // is refused (101) and the method returns false.
                        this.text = this.text + digitToString(keyCode);

                        wrapLines();

                        this.parentScreen.repaint();

                        hit = true;
                    }
                } else if (keyCode == -8 && this.text.length() > 0) {
                    this.text = this.text.substring(0, this.text.length() - 1);

                    wrapLines();

                    this.parentScreen.repaint();

                    hit = true;
                }
            }
        } else if (this.mode == 1 && this.itemDisplay != null) {
            // In mode 1 these keys open the pop-up rather than edit in place. A 0 on an empty
            // inputMode 2 field only sets "-", without a pop-up, rewrap or repaint, and is not
            // reported as handled.
            if (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5
                    || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9 || keyCode == KeyCodes.fireKey
                    || keyCode == -8 || keyCode == -6
                    || keyCode == -7 || keyCode == -21 || keyCode == -22
                    || keyCode == -20) {
                // If there is a max value, don't launch keypad if the new value would be greater
                if (this.inputMode == 2 && keyCode == Canvas.KEY_NUM0 && this.text.length() == 0) {
                    this.text = "-";
                } else if (this.maxValue == -1 || nextValue(keyCode) <= this.maxValue) {
                	Log.log(1, "EmCanvasNumericArea: Creating textbox");
                    this.popup = new TextInputScreen(this.label, this.text, this.maxLength, 2);
                    // This pop-up gets only an Ok command, unlike the Select and Back pair used by
                    // the edit command.
                    this.popupSelectCommand = new ButtonCommand("Ok", Command.ITEM, 0);
                    this.popup.addButtonCommand(this.popupSelectCommand);
                    this.popup.setCommandHandler(this);
                    this.popup.show(this.itemDisplay);

                    hit = true;
                }
            }
        }

        return hit;
    }

    /**
     * Any press opens the pop-up when a display is attached and is then reported handled, so Form
     * does not fire its fallback command.
     */
    public final boolean handlePointer(int x, int y) {
        if (itemDisplay != null) {
            this.popup = new TextInputScreen(this.label, this.text, this.maxLength, 2);
            this.popupSelectCommand = new ButtonCommand("Ok", Command.ITEM, 0);
            this.popup.addButtonCommand(this.popupSelectCommand);
            this.popup.setCommandHandler(this);
            this.popup.show(this.itemDisplay);
        }

        return itemDisplay != null;
    }
}
