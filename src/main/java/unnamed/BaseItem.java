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
    protected int color = ThemeColors.backgroundColor;
    protected CommandHandler commandHandler;
    protected DisplayManager display;
    protected Screen screen;
    private VectorList commands = new VectorList();
    private VectorList secondaryCommands = new VectorList();
    private int id = 0;
    private Object data;
    protected boolean visible = true;
    protected boolean focused = false;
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

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void handleCommand(ButtonCommand command) {
        if (commandHandler != null)
            commandHandler.onCommand(command, screen.getGameScreen());
    }

    public void setCommandHandler(CommandHandler listener) {
        commandHandler = listener;
    }

    public CommandHandler getCommandHandler() {
        return commandHandler;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void paint(EmGraphics canvas) {
    }

    public final void setSelectable(boolean mode) {
        selectable = mode;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void gainFocus() {
        if (isFocusable() == true)
            focused = true;
    }

    public void loseFocus() {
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

    public int getContentWidth() {
        return width;
    }

    public int getContentHeight() {
        return height;
    }

    public Rect getBounds() {
        return new Rect(x, y, getWidth(), getHeight());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void attach(DisplayManager display, Screen screen) {
        this.screen = screen;
        this.display = display;
    }

    public final DisplayManager getDisplay() {
        return display;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int w, int h) {
        height = h;
        width = w;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean selectable) {
        focusable = selectable;
    }

    public boolean pointerPressed(int clickX, int clickY) {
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

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setData(Object someObject) {
        data = someObject;
    }

    public final Object getData() {
        return data;
    }
}
