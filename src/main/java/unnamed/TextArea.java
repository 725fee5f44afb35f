/*
 * Text item for menu screens, shown in a rounded box with an optional bold label; the mode chosen
 * at construction decides how it is edited. The text is held in text and split into lines by
 * wrapLines, which runs a LineWrapper with a ListSink for this item and, when scrolling is
 * enabled, rebuilds a ScrollHighlight over the lines. In mode 2 with a parent screen, handleKey
 * builds text in place: keys start or advance pending text in a SuggestionState, and the pending
 * text is appended to text when another key arrives. Other key paths, pointer presses and the edit
 * command open a TextInputScreen popup whose OK and cancel commands return to onCommand. A caret
 * timer starts on the first focused paint in mode 2 and is cancelled in onHide.
 */
package unnamed;

import com.velvinor.porting.AppTimer;
import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.Log;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.TextInputScreen;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

/*
 * mode 0 -- displays text in a rounded rectangle.
 *
 * mode 1 -- keys open a popup editor for the text.
 *
 * mode 2 -- focusable, text is edited in place; pointer opens the popup
 * editor.
 */
public class TextArea extends BaseItem implements CommandHandler {
    /**
     * Committed text only; characters still pending in the suggestion state are appended when they
     * are committed.
     */
    protected String text = "";
    protected String label = null;
    /**
     * Height of the bold label font, set by setLabel; it offsets the background and the text and
     * is added to height in getTotalHeight.
     */
    private int labelHeight = 0;
    /**
     * Also passed to the popup editor; in mode 2, once text reaches this length, only key -8 is
     * handled.
     */
    protected int maxLength = 200;
    /**
     * Rebuilt by every wrapLines call; paintLines draws from it by index.
     */
    protected VectorList lines = new VectorList();
    /**
     * 0 draws the rounded background and offsets the text past the label; 1 draws the text in
     * fontColor with no offset.
     */
    private int style = 0;
    // 1 is sentence mode: capitalizes after an empty text or sentence end
    // 3 is decimal mode: see getFormattedText()
    private int inputMode;

    // editor popup
    protected TextInputScreen popup = null;
    /**
     * Matched by identity in onCommand and replaced whenever a popup is opened, so only the latest
     * popup's commands are recognised.
     */
    protected ButtonCommand popupSelectCommand = null;
    protected ButtonCommand popupCancelCommand = null;
    /**
     * Set by resize; setText wraps only when this is true, so text set before the first size
     * change is wrapped by resize instead.
     */
    protected boolean needsWrap = false;

    /**
     * Fills the box and also paints the caret in its off phase, which hides it.
     */
    private int backgroundColor = 16777215;
    private int focusedColor = ThemeColors.flagCentered;
    private int unfocusedColor = 11184810;

    /**
     * Created on the first focused paint in mode 2; onHide cancels it and sets it to null so a
     * later paint schedules a new one.
     */
    protected AppTimer caretTimer;
    private Rect caretBounds;
    protected boolean caretOn;
    protected BaseScreen parentForm;

    /**
     * Created in setDisplay together with parentScreen; the in-place key path in handleKey uses it
     * without a null check.
     */
    private SuggestionState suggestions;
    private int fontSize = ThemeColors.fontSizeMedium;
    /**
     * Flipped by the star key; in sentence mode, each other key recomputes it from the end of the
     * text.
     */
    private boolean capitalizeNext = false;

    protected int mode = 2;
    /**
     * Commands that onCommand does not handle itself are forwarded here.
     */
    private CommandHandler listener;
    private boolean scrollable = false;
    /**
     * Set once wrapLines has built the scroller; until then, paint does not feed it a line count.
     */
    private boolean scrollerReady = false;
    private ScrollHighlight scroller;
    private ButtonCommand backspaceCommand;
    ButtonCommand editCommand;

    /**
     * When set, the item accepts focus whatever its visibility and mode.
     */
    private boolean focusForced = false;
    private boolean suggestionsEnabled = true;

    /**
     * Mode 2 with a backspace command; this item becomes its own listener.
     */
    public TextArea() {
        this.backspaceCommand = new ButtonCommand(ButtonIds.backspace, Command.ITEM, 4);
        this.addCommand(this.backspaceCommand);
        this.setListener(this);
    }

    /**
     * No commands are added and no listener is installed.
     */
    public TextArea(int mode) {
        this.mode = mode;
    }

    /**
     * The edit and backspace commands are added only for mode 2 with easy_buttons, with priorities
     * 4 and 5.
     */
    public TextArea(int mode, boolean easy_buttons) {
        this.mode = mode;
        if(mode == 2 && easy_buttons) {
            this.backspaceCommand = new ButtonCommand(ButtonIds.backspace, Command.ITEM, 5);
            this.editCommand = new ButtonCommand(ButtonIds.edit, Command.ITEM, 4);
            this.addCommand(this.editCommand);
            this.addCommand(this.backspaceCommand);
            this.setListener(this);
        }
    }

    /**
     * parentForm is set only when the menu is a BaseScreen and otherwise keeps its previous value.
     */
    public final void setDisplay(DisplayManager aDisplay,
        MenuScreen aParentMenu) {
        this.parentScreen = aParentMenu;
        this.suggestions = new SuggestionState(aParentMenu);
        if(aParentMenu instanceof BaseScreen) {
            this.parentForm = (BaseScreen)aParentMenu;
        }
        this.itemDisplay = aDisplay;
    }

    public final void enableScrolling() {
        scrollable = true;
    }

    public final void setMaxLength(int m){
        maxLength = m;
    }

    public final void setPlainStyle(int style){
        this.style = 0;
    }

    /**
     * Selects input mode 1, which makes handleKey capitalise after empty text or a sentence end.
     */
    public final void setSentenceMode(int sentenceMode) {
        inputMode = 1;
    }

    public final TextFont getFont() {
        return TextFont.create(0, 0, fontSize);
    }

    public void setText(String text) {
        this.text = text;
        if (needsWrap) {
            // line  wrapping...
            wrapLines();
        }
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Only mode 3 changes the text. Example: "1.2.3" keeps the period at index 1, then removes the
     * one at index 3 to give "1.23". ".5." gets a leading "0" and loses its trailing period,
     * giving "0.5".
     */
    public final String getFormattedText() {
        String s = text;
        if (inputMode == 3) {
            if(s.startsWith(".")) {
                s = new StringBuffer("0").append(s).toString();
            }
            if(s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
            // keep the first period, remove all later ones
            int first = s.indexOf(".");
            int a = first;
            // Each pass searches past the first period, so every later period is removed until
            // none is found; with no period at all, first is -1 and the loop is skipped.
            while(a > -1) {
                a = s.indexOf(".", first + 1);
                if(a > -1) {
                    s = new StringBuffer(String.valueOf(s.substring(0, a))).append(
                        s.substring(a + 1)).toString();
                }
            }
            // A second trim is needed because removing one period can expose another: "1.."
            // becomes "1." and then "1", and ".." becomes "0.", then "0".
            if(s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    public final void setLabel(String label) {
        this.label = label;
        if(label != null) {
            // Uses the current font size; a later setFontSize does not update labelHeight.
            labelHeight = TextFont.create(0,TextFont.styleBold,fontSize)
                .getHeight();
        }
    }

    public final void setUnfocusedColor(int color) {
        this.unfocusedColor = color;
    }

    public final void resize(int w, int h) {
        // Unchanged sizes skip the rewrap; otherwise the lines are rebuilt for the new width and
        // the scroller is rebuilt if scrolling is on.
        if (width != w || height != h) {
            needsWrap = true; // make sure line wrapping is done again

            this.width = w;
            this.height = h;

            // line  wrapping...
            if(text != null)
                wrapLines();
        }
    }

    public final int getTotalHeight() {
        return height + labelHeight;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Width of the whole text on a single line, not of the wrapped lines, so it can exceed the
     * item width.
     */
    public final int getTextWidth() {
        TextFont font;
        if(! suggestionsEnabled) {
            return this.getWidth();
        }
        if(text != null) {
            font = TextFont.create(0, 0, fontSize);
            return font.charsWidth(text.toCharArray(), 0, text.length());
        }
        else { return this.getWidth(); }
    }

    /**
     * Height of one text line, not of the whole item.
     */
    public final int getTextHeight() {
        if(! suggestionsEnabled) {
            return this.getTotalHeight();
        }
        TextFont font = TextFont.create(0, 0, fontSize);
        return font.getHeight();
    }

    public final Rect getBounds() {
        return new Rect(this.x, this.y, this.getWidth(), this.getTotalHeight());
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // Only the scroller's frame y follows the item; the scroller itself is rebuilt, using y at
        // that moment, by the next wrapLines.
        if(scrollable && scroller != null) {
            scroller.setFrameY(y);
        }
    }

    /**
     * Painting order is label, background, a counting pass, scroll indicator, a drawing pass, then
     * any pending suggestion; the caller's colour is restored at the end.
     */
    public final void paint(EmGraphics g) {
        if (! visible) {
            return;
        }

        // store the current gcolor
        final int storedColor = g.getColor();

        // paint the label
        if (label != null) {
            TextFont origFont = g.getFont();
            g.setFont(TextFont.create(0, TextFont.styleBold, fontSize));
            g.setColor(focusedColor);
            g.drawChars(label.toCharArray(), 0, label.length(), x, y, 0);
            g.setFont(origFont);
        }

        // paint the background
        if (style == 0) {
            int oldColor = g.getColor();
            g.setColor(backgroundColor);
            // The box starts below the label, and its height is reduced by the label height.
            g.fillRoundRect(x,y+labelHeight,width,height-labelHeight,7,7);
            if (focused) {
                g.setColor(focusedColor);
            }
            else {
                g.setColor(unfocusedColor);
            }
            g.drawRoundRect(x,y+labelHeight,width,height-labelHeight,7,7);
            g.setColor(oldColor);
        }

        // paint the text
        int visibleLines = this.paintLines(g, true, false);
        if(scrollable && scroller != null) {
            if(scrollerReady) {
                scroller.setCount(visibleLines);
            }
            scroller.paint(g);
        }
        // When scrolling is on, only the scroller's window of lines is drawn.
        this.paintLines(g, false, scrollable);


        if(suggestions != null && suggestions.isPending()) {
            suggestions.paint(g);
        }

        // reset the stored gcolor
        g.setColor(storedColor);
    }

    public void setListener(CommandHandler listener) {
        this.listener = listener;
        // The base class is always given this item, so commands reach onCommand first, which
        // handles its own commands and passes the rest to listener.
        super.setListener(this);
    }

    /**
     * In mode 2 with a parent screen, checks run in this order: star, full text, a repeat of the
     * pending key, up, down, and finally commit-then-insert. Returns true only when the key
     * changed the item or its scroll position.
     */
    public boolean handleKey(int key) {
        boolean retval = false;
        switch(mode) {
          default:
            break;
          case 2:
            if(parentScreen != null) {
                if(key == Canvas.KEY_STAR) {
                    capitalizeNext = ! capitalizeNext;
                }
                else if(text.length() == maxLength && key != -8) {
                    // text is full, only backspace is accepted
                }
                else if(suggestions.isPending() &&
                    key == suggestions.pendingKey()) {
                    // Pressing the same key again while text is pending hands that text back to
                    // the suggestion state to advance, without committing anything.
                    suggestions.advance(new TextAppendTask(this));
                    parentScreen.repaint();
                    retval = true;
                }
                else if(scrollable && key == KeyCodes.upKey) {
                    retval = scroller.movePrevious();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
                else if(scrollable && key == KeyCodes.downKey) {
                    retval = scroller.moveNext();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
                else {
                    int textLen = 0;
                    // Example: "Hi. " ends with ". ", so the next character is capitalised. When
                    // the text is empty but text is pending, no ending matches, so the flag
                    // becomes false.
                    if(inputMode == 1) {  // if sentence caps mode
                        textLen = text.length();
                        if(textLen == 0 && ! suggestions.isPending()) {
                            capitalizeNext = true;
                        } else if(text.endsWith(". ") ||
                            text.endsWith(".") ||
                            text.endsWith("? ") ||
                            text.endsWith("?") ||
                            text.endsWith("! ") ||
                            text.endsWith("!")) {
                            capitalizeNext = true;
                        }
                        else {
                            capitalizeNext = false;
                        }
                    }
                    // An empty result means the key produces no characters, and the delete and
                    // space branches are tried instead.
                    String s = SuggestionState.keyText(key, inputMode,
                        capitalizeNext);

                    // Any other key first commits the pending text. So pressing -8 while "a" is
                    // pending appends "a" and then deletes it.
                    if(suggestions.isPending()) {
                        this.text = new StringBuffer(String.valueOf(this.text)).append(
                            suggestions.pendingText()).toString();
                        suggestions.commit();
                        wrapLines();
                    }
                    if(s.length() > 0) {
                        suggestions.start(key, s, new TextAppendTask(this));
                        parentScreen.repaint();
                        retval = true;
                    }
                    else if(key == -8) {
                        if(text.length() > 0) {
                            text = text.substring(0, text.length() - 1);
                            wrapLines();
                            parentScreen.repaint();
                            retval = true;
                        }
                    }
                    else if(key == Canvas.KEY_POUND) {
                        // The pound key appends a space to the committed text.
                        text = new StringBuffer(String.valueOf(this.text)).append(" ").
                            toString();
                        wrapLines();
                        parentScreen.repaint();
                        retval = true;
                    }
                }
            }
            else if(itemDisplay != null) {
                if(key == Canvas.KEY_NUM0 ||
                    key == Canvas.KEY_NUM1 ||
                    key == Canvas.KEY_NUM2 ||
                    key == Canvas.KEY_NUM3 ||
                    key == Canvas.KEY_NUM4 ||
                    key == Canvas.KEY_NUM5 ||
                    key == Canvas.KEY_NUM6 ||
                    key == Canvas.KEY_NUM7 ||
                    key == Canvas.KEY_NUM8 ||
                    key == Canvas.KEY_NUM9 ||
                    key == KeyCodes.fireKey ||
                    key == -8 ||
                    key == -6 ||
                    key == -7 ||
                    key == -21 ||
                    key == -22 ||
                    key == -20) {
                    // A new popup and new command objects are made each time, prefilled with the
                    // current text and limited to maxLength.
                    popup = new TextInputScreen(label,
                        text, maxLength, 0);
                    popupSelectCommand = new ButtonCommand(ButtonIds.ok, Command.ITEM, 0);
                    popupCancelCommand = new ButtonCommand(ButtonIds.cancel, Command.CANCEL, 0);
                    // handle those commands...
                    popup.addButtonCommand(popupSelectCommand);
                    popup.addButtonCommand(popupCancelCommand);
                    popup.setCommandHandler(this);
                    popup.show(itemDisplay);
                    retval = true;
                }
            }
            else {
                Log.log(2, "TextArea keypressed no display set.");
            }
            break;
          case 1:
            if(parentScreen != null) {
                // open a popup
                if(key == Canvas.KEY_NUM0 ||
                    key == Canvas.KEY_NUM1 ||
                    key == Canvas.KEY_NUM2 ||
                    key == Canvas.KEY_NUM3 ||
                    key == Canvas.KEY_NUM4 ||
                    key == Canvas.KEY_NUM5 ||
                    key == Canvas.KEY_NUM6 ||
                    key == Canvas.KEY_NUM7 ||
                    key == Canvas.KEY_NUM8 ||
                    key == Canvas.KEY_NUM9 ||
                    key == KeyCodes.fireKey ||
                    key == -8 ||
                    key == -6 ||
                    key == -7 ||
                    key == -21 ||
                    key == -22 ||
                    key == -20) {
                    popup = new TextInputScreen(label,
                        text, maxLength, 0);
                    popupSelectCommand = new ButtonCommand(ButtonIds.ok, Command.ITEM, 0);
                    popupCancelCommand = new ButtonCommand(ButtonIds.cancel, Command.CANCEL, 0);
                    // handle those commands...
                    popup.addButtonCommand(popupSelectCommand);
                    popup.addButtonCommand(popupCancelCommand);
                    popup.setCommandHandler(this);
                    popup.show(itemDisplay);
                    retval = true;
                }
                // This check runs even after a popup was opened, so for up or down the scroll
                // result overwrites retval.
                if(scrollable && key == KeyCodes.upKey) {
                    retval = scroller.movePrevious();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
                else if(scrollable && key == KeyCodes.downKey) {
                    retval = scroller.moveNext();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
            }
            break;
          case 0:
            // Mode 0 is display-only: only up and down scrolling are handled.
            if(parentScreen != null) {
                if(scrollable && key == KeyCodes.upKey) {
                    retval = scroller.movePrevious();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
                else if(scrollable && key == KeyCodes.downKey) {
                    retval = scroller.moveNext();
                    if(retval) {
                        parentScreen.repaint();
                    }
                }
            }
            break;
        }

        return retval;
    }


    public final boolean dismissSuggestion(int key) {
        boolean retval = false;

        // Only mode 2 with a pending suggestion is affected; the key value is not examined.
        switch (mode) {
        case 2:
            if(parentScreen != null && suggestions != null &&
                suggestions.isPending()) {
                suggestions.dismiss();
                retval = true;
            }
            break;
        }			// switch mode
        return retval;
    }


    public boolean handlePointer(int px, int py) {
        boolean retval = false;
        switch(mode) {
          default:
            break;
          case 2:
            // The press coordinates are not examined: any press in mode 2 opens the popup when a
            // display is set.
            if(itemDisplay != null) {
                popup = new TextInputScreen(label,
                    text, maxLength, 0);
                popupSelectCommand = new ButtonCommand(ButtonIds.ok, Command.ITEM, 0);
                popupCancelCommand = new ButtonCommand(ButtonIds.cancel, Command.CANCEL, 0);
                // handle those commands...
                popup.addButtonCommand(popupSelectCommand);
                popup.addButtonCommand(popupCancelCommand);
                popup.setCommandHandler(this);
                popup.show(itemDisplay);
                retval = true;
            }
            else {
                Log.log(2,
                    "TextArea pointerpressed no display set.");
            }
            break;
        }
        return false;
    }

    /**
     * Commands are matched by identity. OK copies the popup text, rewraps it and returns to the
     * parent screen, while cancel returns without changing the text; both need parentScreen and
     * itemDisplay to be set.
     */
    public void onCommand(ButtonCommand aCommand, GameScreen aCurrentScreen) {
        if(aCommand == popupSelectCommand) {
            text = popup.getText();
            wrapLines();
            parentScreen.show(itemDisplay);
            parentScreen.repaint();
        }
        else if(aCommand == popupCancelCommand) {
            parentScreen.show(itemDisplay);
            parentScreen.repaint();
        }
        else if(aCommand == editCommand) {
            if(itemDisplay != null) {
                popup = new TextInputScreen(label,
                    text, maxLength, 0);
                popupSelectCommand = new ButtonCommand(ButtonIds.ok, Command.ITEM, 0);
                popupCancelCommand = new ButtonCommand(ButtonIds.cancel, Command.CANCEL, 0);
                // handle those commands...
                popup.addButtonCommand(popupSelectCommand);
                popup.addButtonCommand(popupCancelCommand);
                popup.setCommandHandler(this);
                popup.show(itemDisplay);
            }
        }
        else if(aCommand == backspaceCommand) {
            if(text.length() > 0) {
                // Removes the last committed character; pending suggestion text is left as it is.
                text = text.substring(0, text.length() - 1);
                wrapLines();
                parentScreen.repaint();
            }
        }
        else {
            if (listener != null) {
                listener.onCommand(aCommand, aCurrentScreen);
            }
        }
    }

    protected final void wrapLines() {
        lines.removeAllElements();

        // Four pixels of padding come off each side, so a 100-pixel item wraps at 92 pixels.
        final  LineWrapper  wrapper = new LineWrapper(width - 4 - 4, new ListSink(this));

        TextFont font = TextFont.create(0, 0, fontSize);

        wrapper.wrap(text, font);

        // A new scroller resets the scroll position after every wrap; its limit is the line count
        // and its frame is a 5-pixel strip at the right edge of the canvas, starting below the
        // label. It needs parentScreen to be set.
        if(scrollable) {
            scroller = new ScrollHighlight();
            scroller.setLimit(lines.size());

            scroller.setFrame(new Rect(parentScreen.getCanvasWidth() - 5,
                y + labelHeight, 5, height));
            scrollerReady = true;
        }
    }

    /**
     * One routine serves both passes. With isCount true it sets colour and font but draws nothing.
     * It returns how many lines end above the item bottom. Example: y 0, no label, height 50, line
     * height 12: the text starts at 2, and lines end at 14, 26, 38 and 50, so 3 are counted.
     */
    private int paintLines(EmGraphics g, boolean isCount, boolean isControls) {
        int y = this.y;
        int x = this.x;
        int yinc = 0;
        int caretX = 0;
        String line = "";
        int total = 0;

        TextFont font = TextFont.create(0, 0, fontSize);

        if(text != null) {
            if(style == 1) {
                g.setColor(fontColor);
            } else {
                g.setColor(0);
            }

            g.setFont(font);

            yinc = font.getHeight();

            if(style != 1) {
                x += (labelHeight + 2);
                y += (labelHeight + 2);
            }

            int beginLine = 0;
            int endLine = lines.size();
            if(isControls) {
                // The window runs from the scroller offset through its index inclusive.
                beginLine = scroller.getOffset();
                endLine = scroller.getIndex() + 1;
            }

            for(int i = beginLine; i < endLine; i++) {
                line = (String) lines.elementAt(i);

                if(! isCount) {
                    g.drawChars(line.toCharArray(), 0, line.length(), x, y, 0);
                }
                y += yinc;
                // count the lines that fit inside the item
                if(y < this.y + height) {
                    total++;
                }
            }

            // The caret sits after the last line drawn; after the loop, y is one line below it,
            // hence y - yinc + 2. With no lines, line is "" and the caret sits at the start.
            if (focused && mode == 2 && ! isCount) {
                caretX = x + font.charsWidth(line.toCharArray(), 0, line.length());

                final int  caretWidth = 1;
                final int  caretHeight = yinc - 4;
                final int  caretY = y - yinc + 2;

                caretBounds = new Rect(caretX, caretY, caretWidth, caretHeight);
                // The on phase paints the caret in the background colour, which hides it; the off
                // phase paints it in colour 0, the text colour of style 0.
                if (caretOn) {
                    // caret in background color
                    g.setColor(this.backgroundColor);
                    g.fillRect(caretBounds.x, caretBounds.y, caretBounds.width,
                               caretBounds.height);
                }
                else {
                    // draw the caret scanline
                    g.setColor(0);
                    g.fillRect(caretBounds.x, caretBounds.y, caretBounds.width,
                               caretBounds.height);
                }

                // Scheduled only once, with a 500 ms delay, until onHide clears the timer.
                if(caretTimer == null) {
                    caretTimer = new AppTimer();
                    caretTimer.schedule(new PauseToggleTask(this), 500L);
                }
            }
        }
        return total;
    }

    public final void forceFocus() {
        focusForced = true;
    }

    /**
     * True for a forced focus, or for a visible mode 2 item; modes 0 and 1 are otherwise never
     * focusable.
     */
    public final boolean isFocusable() {
        boolean retval = false;
        if(focusForced) {
            retval = true;
        } else if(visible && mode == 2) {
            retval = true;
        }
        return retval;
    }

    public final void onShow() {
        super.onShow();
    }

    public final void onHide() {
        super.onHide();

        // Cancelling stops the caret task once the item is hidden; clearing lets the next focused
        // paint create a new timer.
        if(caretTimer != null) {
            caretTimer.cancel();
            caretTimer = null;
        }
    }

    // gives the helper tasks access to the suggestion state
    static SuggestionState getSuggestions(TextArea textArea) {
        return textArea.suggestions;
    }
}
