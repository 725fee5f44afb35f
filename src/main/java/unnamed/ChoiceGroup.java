/*
 * A single-line selector that shows only the chosen string from an array. It advances to the next
 * entry, wrapping to the first, on a digit, fire or listed soft key, on any pointer tap, or on its
 * own select command. The owner supplies the strings with setItems before painting or input, then
 * reads the choice back through getSelectedIndex.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.TextFont;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

public final class ChoiceGroup extends BaseItem implements CommandHandler {
    
    /**
     * Choice strings; null until setItems is called, and paint draws nothing while it is null.
     */
    private String[] items;
    /**
     * Index into items of the shown entry; starts at 0 and changes only through setItems or the
     * cycling handlers.
     */
    private int selectedIndex;
    private ButtonCommand selector;
    
    
    public ChoiceGroup() {
        selectedIndex = 0;
        setSelectable(true);
        // Select command attached to the item; onCommand treats it as one more way to step to the
        // next entry.
        selector = new ButtonCommand(ButtonIds.selectLabel, Command.ITEM, 4);
        addCommand(selector);
        // The item listens to its own commands, so the selector reaches onCommand below.
        setListener(this);
    }
    
    
    public final void paint(EmGraphics g) {
        if (!visible) {
            return;
        }
        if (items == null) {
            return;
        }
        TextFont font = TextFont.create(0, 0, ThemeColors.fontSizeMedium);
        TextFont old = g.getFont();
        int c = g.getColor();
        g.setFont(font);
        g.setColor(this.fontColor);
        // Only the selected string is drawn, at the item's origin; font and colour are restored
        // afterwards so later painting is unaffected.
        g.drawString(items[selectedIndex], this.x, this.y, 0);
        g.setColor(c);
        g.setFont(old);
    }
    
    
    public final int getSelectedIndex() {
        return selectedIndex;
    }
    
    
    public final void setItems(String[] items, int initialSelection) {
        this.items = items;
        // An out-of-range initialSelection is ignored and keeps the previous index, so
        // setItems(twoStrings, 5) on a new group leaves entry 0.
        if (initialSelection >= 0 && initialSelection < items.length) {
            this.selectedIndex = initialSelection;
        }
    }
    
    
    public final boolean handleKey(int keyCode) {
        boolean handled = false;
        // Every listed key advances the selection the same way; any other key returns false so a
        // container can use it.
        if (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1
                || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3
                || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5
                || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7
                || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9
                || keyCode == KeyCodes.fireKey || keyCode == -8
                || keyCode == -6 || keyCode == -7
                || keyCode == -21 || keyCode == -22
                || keyCode == -20) {
            // update selected indicator
            if (selectedIndex == items.length - 1) {
                // Wraps from the last entry back to the first: with two items, index 1 becomes 0.
                selectedIndex = 0;
            }
            else {
                selectedIndex++;
            }
            handled = true;
        }
        return handled;
    }
    
    
    /**
     * The tap position is not examined; any pointer event on the item steps to the next entry and
     * reports it handled.
     */
    public final boolean handlePointer(int x, int y) {
        // update selected indicator
        if (selectedIndex == items.length - 1) {
            selectedIndex = 0;
        }
        else {
            selectedIndex++;
        }
        return true;
    }
    
    
    /**
     * Commands other than the selector are ignored.
     */
    public final void onCommand(ButtonCommand command, GameScreen screen) {
        if (command == this.selector) {
            if (selectedIndex == items.length - 1) {
                selectedIndex = 0;
            }
            else {
                selectedIndex++;
            }
        }
    }
    
    
    public final int getContentWidth() {
        TextFont font = TextFont.create(0, 0, ThemeColors.fontSizeMedium);
        // Width of the currently selected string only, so the measured width changes as the
        // selection cycles.
        return font.charsWidth(items[selectedIndex].toCharArray(), 0,items[selectedIndex].length());
    }
    
    
    /**
     * Height is one line of the medium theme font.
     */
    public final int getContentHeight() {
        TextFont font = TextFont.create(0, 0, ThemeColors.fontSizeMedium);
        return font.getHeight();
    }
    
    
}
