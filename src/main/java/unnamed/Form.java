package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Canvas;

/**
 * A Form is a MenuScreen with items.
 */
public class Form extends MenuScreen implements CommandHandler {
    private VectorList items;

    private int selectedIndex2;
    private KeyFilter listener;
    private CanvasListener menu;
    private TextLabel parentLayer;

    protected int topOffset;

    private int spacing;

    private Layoutable painter;

    private EmImage image;

    public Form() {
        this.selectedIndex2 = -1;
        this.items = new VectorList();
        this.menu = null;
        this.parentLayer = null;
        this.topOffset = 0;
        this.spacing = 0;
        this.listener = null;
        this.painter = null;
        setSecondaryListener(this);
    }

    public final int getWidth3() {
        return width;
    }

    public final int getMenuTop() {
        return (this.height - this.barHeight) - this.topOffset;
    }

    public final void setParentLayer(TextLabel canvas) {
        this.parentLayer = canvas;
        this.topOffset = canvas.measureHeight();
        if (this.menu != null) {
        	menu.onMove(0, this.topOffset);
            menu.onClick(width, this.getMenuTop());
            
        }
    }

    public final void setMenu(CanvasListener canvas) {
        this.menu = canvas;
        this.menu.onMove(0, this.topOffset);
        this.menu.onClick(width, this.getMenuTop());
    }

    public final void setPainter(Layoutable painter) {
        this.painter = painter;
    }

    public final void setImage(EmImage image) {
        this.image = image;
    }

    public final void addItem(BaseItem item) {
        this.items.addElement(item);
        this.repaint2();
    }

    public final BaseItem getItem(int index) {
        return index < this.items.size() ? (BaseItem) this.items.elementAt(index) : null;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex2;
    }

    private BaseItem getSelectedItem() {
        BaseItem selected = null;
        if (this.selectedIndex2 != -1) {
            selected = (BaseItem) this.items.elementAt(this.selectedIndex2);
        }
        return selected;
    }

    public final void clearItems() {
        if(this.items != null) {
            BaseItem selected;
            if((selected = this.getSelectedItem()) != null) {
                selected.unfocus();
            }
            int size = this.items.size();
            for(int index = 0; index < size; ++index) {
                BaseItem item;
                if((item = (BaseItem) this.items.elementAt(index)) != null) {
                    item.onHide();
                }
            }

            this.items.removeAllElements();
            this.selectedIndex2 = -1;
            this.repaint2();
        }
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public final void selectFirst(int index) {
        BaseItem previous = this.getSelectedItem();
        BaseItem first = (BaseItem) this.items.elementAt(0);
        this.selectedIndex2 = 0;
        this.switchSelection(previous, first);
        this.repaint2();
    }

    protected final void paintMenuLayer(EmGraphics emGraphics) {
        if(this.menu != null) {
            this.menu.paint(emGraphics);
        }
    }

    protected final void paintParent(EmGraphics emGraphics) {
        if(this.parentLayer != null) {
            this.parentLayer.paint(emGraphics);
        }
    }

    protected void paintItems(EmGraphics emGraphics) {
        int y = this.topOffset;
        int x = 0;
        int previousHeight = 0;
        boolean lineEnded = false;
        BaseItem item;
        for(int index = 0; index < this.items.size(); ++index) {
            if((item = (BaseItem) this.items.elementAt(index)) != null) {
                // flag 1 starts a new line, flag 16 ends the line after the item, either centers it
                if(!lineEnded && (item.getFlags() & 1) > 0) {
                    y += previousHeight;
                    x = 0;
                }
                if((item.getFlags() & 17) > 0) {
                    x = (this.width - item.getContentWidth()) / 2;
                }
                y += this.spacing;
                item.setPosition(x, y);
                previousHeight = item.getContentHeight();
                if((item.getFlags() & 16) > 0) {
                    y += item.getContentHeight();
                    x = 0;
                    lineEnded = true;
                } else {
                    lineEnded = false;
                }

                item.paint(emGraphics);
            }
        }

    }

    protected final void paintSelection(EmGraphics emGraphics) {
        BaseItem selected;
        if(this.selectedIndex2 != -1 && (selected = this.getItem(this.selectedIndex2)) != null && selected.isSelectable()) {
            Rect rect = selected.getBounds();
            int color = emGraphics.getColor();
            emGraphics.setColor(ThemeColors.flagShaded);
            emGraphics.drawRect(rect.x, rect.y, rect.width, rect.height);
            emGraphics.setColor(color);
        }
    }

    protected final void unfocusSelected() {
        BaseItem selected;
        if((selected = this.getSelectedItem()) != null) {
            selected.unfocus();
        }
    }

    protected final void focusSelected() {
        BaseItem selected;
        if((selected = this.getSelectedItem()) != null) {
            selected.focus();
        }
    }

    public void paint(EmGraphics emGraphics) {
        emGraphics.setColor(ThemeColors.colorWhite);
        this.paintMenuLayer(emGraphics);
        this.paintParent(emGraphics);
        if(this.image != null) {
            emGraphics.drawImage(this.image, (this.width - this.image.getWidth()) / 2, this.topOffset + (this.getMenuTop() - this.image.getHeight()) / 2, 0);
        }
        if(this.painter != null) {
            Rect rect = new Rect(0, this.topOffset, this.width, this.getMenuTop());
            this.painter.render(emGraphics, this.items, 0, this.selectedIndex2, rect, true);
        } else {
            this.paintItems(emGraphics);
            this.paintSelection(emGraphics);
        }

        this.paintMenu(emGraphics);
    }

    public final void openMenu() {
        boolean found;
        int foundIndex;
        found = false;
        foundIndex = -1;
        int size;
        if((size = this.items.size()) > 0) {
            for(int index = 0; index < size && !found; ++index) {
                BaseItem item;
                if((item = (BaseItem) this.items.elementAt(index)) != null && item.isFocusable()) {
                    foundIndex = index;
                    found = true;
                    this.switchSelection(null, item);
                }
            }
        }

        this.selectedIndex2 = foundIndex;
    }

    private int findNextEnabled(boolean backwards) {
    	int result;
        boolean found;
        found = false;
        result = this.selectedIndex2;
        int index;
        if(!backwards) {
            index = this.items.size();
            if(this.selectedIndex2 < index - 1) {
                for(int next = this.selectedIndex2 + 1; next < index && !found; ++next) {
                    BaseItem item;
                    if((item = (BaseItem) this.items.elementAt(next)) != null && item.isFocusable()) {
                        result = next;
                        found = true;
                    }
                }
            }
        } else if(this.selectedIndex2 > 0) {
            for(index = this.selectedIndex2 - 1; index >= 0 && !found; --index) {
                BaseItem item;
                if((item = (BaseItem) this.items.elementAt(index)) != null && item.isFocusable()) {
                    result = index;
                    found = true;
                }
            }
        }

        if(!found) {
            result = this.selectedIndex2;
        }

        return result;
    }

    private void switchSelection(BaseItem previous, BaseItem next) {
        this.clearSideCommands();
        if(previous != next) {
            if(previous != null) {
                previous.unfocus();
            }

            if(next != null) {
                next.focus();
            }
        }

        if(next != null) {
            this.addLeftCommands(next.getCommands());
            this.addRightCommands(next.getSecondaryCommands());
            this.addRightCommands(next.getExtraSideCommands());
        }
    }

    private void selectNext() {
        int oldIndex = this.selectedIndex2;
        if(this.selectedIndex2 == -1) {
            this.openMenu();
        } else {
            this.selectedIndex2 = this.findNextEnabled(false);
        }

        if(oldIndex != this.selectedIndex2) {
            BaseItem previous = null;
            BaseItem current = this.getSelectedItem();
            if(oldIndex != -1) {
                previous = (BaseItem) this.items.elementAt(oldIndex);
            }

            this.switchSelection(previous, current);
        }

    }

    private void selectPrevious() {
        int oldIndex = this.selectedIndex2;
        if(this.selectedIndex2 == -1) {
            this.openMenu();
        } else {
            this.selectedIndex2 = this.findNextEnabled(true);
        }

        if(oldIndex != this.selectedIndex2) {
            BaseItem previous = null;
            BaseItem current = this.getSelectedItem();
            if(oldIndex != -1) {
                previous = (BaseItem) this.items.elementAt(oldIndex);
            }

            this.switchSelection(previous, current);
        }

    }

    public final void setKeyFilter(KeyFilter listener) {
        this.listener = listener;
    }

    public boolean keyPressed(int keyCode) {
        boolean handled;
        BaseItem selected;
        if(!(handled = this.processKey(keyCode)) && (selected = this.getSelectedItem()) != null) {
            handled = selected.handleKey(keyCode);
            this.clearSideCommands();
            this.addLeftCommands(selected.getCommands());
            this.addRightCommands(selected.getSecondaryCommands());
            this.addRightCommands(selected.getExtraSideCommands());
        }

        if(!handled && this.listener != null) {
            handled = this.listener.accepts(keyCode);
        }

        if(handled) {
            this.layoutSoftKeys();
        } else if(keyCode == KeyCodes.upKey) {
            if(this.selectedIndex2 > 0) {
                this.selectPrevious();
            }

            this.repaint2();
        } else if(keyCode == KeyCodes.downKey) {
            if(this.selectedIndex2 < this.items.size() - 1) {
                this.selectNext();
            }

            this.repaint2();
        } else if(keyCode == KeyCodes.leftKey) {
            if(this.selectedIndex2 > 0) {
                this.selectPrevious();
            }

            this.repaint2();
        } else if(keyCode == KeyCodes.rightKey) {
            if(this.selectedIndex2 < this.items.size() - 1) {
                this.selectNext();
            }

            this.repaint2();
        }

        return handled;
    }

    public final boolean keyReleased(int keyCode) {
        boolean handled = false;
        BaseItem selected;
        if((selected = this.getSelectedItem()) != null) {
            handled = selected.handleRelease(keyCode);
            this.clearSideCommands();
            this.addLeftCommands(selected.getCommands());
            this.addRightCommands(selected.getSecondaryCommands());
            this.addRightCommands(selected.getExtraSideCommands());
        }

        if(handled) {
            this.layoutSoftKeys();
        }

        return handled;
    }

    public void onCommand(ButtonCommand selected, GameScreen display) {
        this.getSelectedItem().handleCommand(selected);
    }

    public boolean pointerPressed(int x, int y) {
        boolean handled;
        if(handled = this.processPointer(x, y)) {
            this.layoutSoftKeys();
        } else {
            if(y >= this.topOffset) {
                int hitIndex = -1;
                int size = this.items.size();

                for(int index = 0; index < size; ++index) {
                    BaseItem item;
                    if((item = (BaseItem) this.items.elementAt(index)) != null) {
                        Rect bounds = item.getBounds();
                        if(x > bounds.x && x < bounds.x + bounds.width && y > bounds.y && y < bounds.y + bounds.height) {
                            hitIndex = index;
                        }
                    }
                }

                BaseItem hitItem;
                if(hitIndex != -1 && (hitItem = (BaseItem) this.items.elementAt(hitIndex)) != null) {
                    handled = hitItem.handlePointer(x, y);
                    if(hitItem.isFocusable()) {
                        this.switchSelection(this.getSelectedItem(), hitItem);
                        this.selectedIndex2 = hitIndex;
                    }

                    if(!handled) {
                        int commandCount = this.leftCommands.size();
                        if(this.secondaryListener != null && commandCount > 0) {
                            this.secondaryListener.onCommand((ButtonCommand) this.leftCommands.elementAt(0), this.display);
                        } else if(this.primaryListener != null) {
                            this.primaryListener.onCommand((ButtonCommand) this.menuCommands.elementAt(0), this.display);
                        }
                    }
                }

                return handled;
            }

            if(this.parentLayer != null && (handled = this.parentLayer.hitTest(x, y))) {
                ((Canvas) this.display).repaint();
            }
        }

        return handled;
    }
}
