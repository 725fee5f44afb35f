/*
 * Base UI element that holds position, size, colors, visibility and focus state, plus two command
 * lists and an arbitrary data payload. Subclasses override paint, the key and pointer handlers and
 * the size getters. The defaults paint nothing and report every input as unhandled. A screen calls
 * attach to hand the item its display and parent screen, which handleCommand then uses when it
 * forwards commands to the registered CommandHandler.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public class BaseItem {

    /////////////////////////////////////////////////////////////////////////////////////////////

    protected int x = 0;
    protected int y = 0;
    protected int width = 0;
    protected int height = 0;
    protected int color = ThemeColors.colorWhite;
    protected CommandHandler itemListener;
    protected DisplayManager itemDisplay;
    protected Screen parentScreen;
    /**
     * getCommands returns this list itself, so callers see the live list and can change it.
     */
    private VectorList commands = new VectorList();
    private VectorList secondaryCommands = new VectorList();
    /**
     * Alignment bits set through setAlignment and read back through getFlags; this class never
     * interprets them.
     */
    private int flags = 0;
    /**
     * Opaque payload for callers; nothing in BaseItem reads it.
     */
    private Object data;
    protected int fontColor = 0;
    protected boolean visible = true;
    protected boolean focused = false;
    /**
     * Items start non-focusable, so focus() does nothing until setFocusable(true) is called or a
     * subclass overrides isFocusable.
     */
    protected boolean focusable = false;
    private boolean selectable = false;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void addCommand(ButtonCommand command) {
        commands.addElement(command);
    }

    public final void addSecondaryCommand(ButtonCommand command) {
        secondaryCommands.addElement(command);
    }

    public VectorList getCommands() {
        return commands;
    }

    public VectorList getSecondaryCommands() {
        return secondaryCommands;
    }

    /**
     * Null means the item offers no extra side commands.
     */
    public VectorList getExtraSideCommands() {
        return null;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void handleCommand(ButtonCommand command) {
        // Commands are dropped when no listener is set. When the item is not attached to a screen,
        // the listener receives a null display.
        if (itemListener != null)
            itemListener.onCommand(command, parentScreen != null ? parentScreen.getDisplay() : null);
    }

    public void setListener(CommandHandler listener) {
        itemListener = listener;
    }

    public CommandHandler getCommandHandler() {
        return itemListener;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void paint(EmGraphics canvas) {
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void focus() {
        // This goes through isFocusable() rather than the field, so a subclass that overrides it
        // decides whether focus takes effect.
        if (isFocusable() == true)
            focused = true;
    }

    public void unfocus() {
        if (focused == true)
            focused = false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Content size equals the outer size here; ImageCanvas overrides this to report the size of
     * its image instead.
     */
    public int getContentWidth() {
        return width;
    }

    public int getContentHeight() {
        return height;
    }

    public Rect getBounds() {
        // Built from the overridable getWidth/getHeight, so subclass sizing shows up in the
        // bounds.
        return new Rect(x, y, getWidth(), getHeight());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setAlignment(int flags) {
        this.flags = flags;
    }

    public final int getFlags() {
        return flags;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public boolean handleKey(int keyCode) {
        // Returning false tells the caller the key was not consumed.
        return false;
    }

    public boolean handleRelease(int keyCode) {
        return false;
    }

    public boolean handleAction(int keyCode) {
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void attach(DisplayManager display, Screen screen) {
        // Until this runs, handleCommand passes a null display to the listener.
        this.parentScreen = screen;
        this.itemDisplay = display;
    }

    public final DisplayManager getDisplay() {
        return itemDisplay;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int w, int h) {
        // No validation: zero or negative sizes are stored as given.
        height = h;
        width = w;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean handlePointer(int clickX, int clickY) {
        return false;
    }

    public final void setColor(int rgb) {
        color = rgb;
    }

    public final int getColor() {
        return color;
    }

    public void refresh() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public final void setFontColor(int color) {
        fontColor = color;
    }

    public final int getFontColor() {
        return fontColor;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setData(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }
}
