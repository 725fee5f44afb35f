/*
 * Lays out, paints and navigates a list of BaseItems below an optional title bar, over an optional
 * backdrop and centred image. selectedIndex ties the parts together: it is -1 when nothing is
 * selected, and selection moves go through switchSelection, which shifts focus and rebuilds the
 * side soft-key commands from the newly selected item. Key and pointer input goes first to the
 * menu layer (processKey, processPointer), then to the selected item, then to the key filter, and
 * only unhandled input moves the selection. Painting either hands the item list to a Layoutable
 * painter or places items itself with the flag-driven flow in paintItems.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.VectorList;

/**
 * A Form is a MenuScreen with items.
 */
public class Form extends MenuScreen implements CommandHandler {
    /**
     * BaseItems in display order; the loops in this class skip null entries.
     */
    private VectorList items;

    /**
     * Index into items of the focused item, or -1 for none; clearItems and openMenu can reset it
     * to -1.
     */
    private int selectedIndex;
    private KeyFilter keyFilter;
    private CanvasListener background;
    private TextLabel header;

    /**
     * Height of the title bar, set by setTitleBar; items, backdrop, image and painter area all
     * start at this y.
     */
    protected int topOffset;

    /**
     * Extra vertical gap added before every item in paintItems, including the first.
     */
    private int spacing;

    /**
     * When set, paint gives it the whole item list and skips paintItems and paintSelection.
     */
    private Layoutable painter;

    private EmImage image;

    public Form() {
        this.selectedIndex = -1;
        this.items = new VectorList();
        this.background = null;
        this.header = null;
        this.topOffset = 0;
        this.spacing = 0;
        this.keyFilter = null;
        this.painter = null;
        setSecondaryListener(this);
    }

    public final int getScreenWidth() {
        return width;
    }

    /**
     * Height of the area between the title bar and the bottom bar of height barHeight; for example
     * height 320, barHeight 40 and topOffset 30 give 250. It sizes the backdrop, the painter
     * rectangle and the image's vertical centring.
     */
    public final int getMenuTop() {
        return (this.height - this.barHeight) - this.topOffset;
    }

    /**
     * Moves an existing backdrop below the new title bar; setBackdrop also reads topOffset itself,
     * so the two setters may be called in either order.
     */
    public final void setTitleBar(TextLabel header) {
        this.header = header;
        this.topOffset = header.measureHeight();
        if (this.background != null) {
        	background.setPosition(0, this.topOffset);
            background.setSize(width, this.getMenuTop());
            
        }
    }

    /**
     * The backdrop is dereferenced at once, so it must not be null; it takes the full width and
     * the area returned by getMenuTop.
     */
    public final void setBackdrop(CanvasListener background) {
        this.background = background;
        this.background.setPosition(0, this.topOffset);
        this.background.setSize(width, this.getMenuTop());
    }

    public final void setPainter(Layoutable painter) {
        this.painter = painter;
    }

    public final void setImage(EmImage image) {
        this.image = image;
    }

    public final void addItem(BaseItem item) {
        this.items.addElement(item);
        this.repaint();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public final BaseItem getItem(int index) {
        return index < this.items.size() ? (BaseItem) this.items.elementAt(index) : null;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    private BaseItem getSelectedItem() {
        BaseItem selected = null;
        if (this.selectedIndex != -1) {
            selected = (BaseItem) this.items.elementAt(this.selectedIndex);
        }
        return selected;
    }

    /**
     * Unfocuses the selected item and calls onHide on every item before emptying the list, so no
     * removed item is left focused, then clears the selection and repaints.
     */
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
            this.selectedIndex = -1;
            this.repaint();
        }
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Selects and focuses the first item whether or not it is focusable; the list must not be
     * empty, since element 0 is read unchecked.
     */
    public final void selectFirst(int index) {
        BaseItem previous = this.getSelectedItem();
        BaseItem first = (BaseItem) this.items.elementAt(0);
        this.selectedIndex = 0;
        this.switchSelection(previous, first);
        this.repaint();
    }

    protected final void paintBackdrop(EmGraphics emGraphics) {
        if(this.background != null) {
            this.background.paint(emGraphics);
        }
    }

    protected final void paintTitleBar(EmGraphics emGraphics) {
        if(this.header != null) {
            this.header.paint(emGraphics);
        }
    }

    /**
     * Sets each item's position just before painting it, so getBounds used by paintSelection and
     * pointerPressed reflects the last paint. x is only reset to 0 or centred, never advanced past
     * an item. Example with topOffset 20 and spacing 2: a flag-16 item 10 high is placed at y 22,
     * after which y becomes 32; a following flag-1 item is not pushed down again because lineEnded
     * is set, so it lands at y 34.
     */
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
                // Mask 17 matches either flag, so both kinds of item are centred; for example
                // width 240 and content width 100 give x 70.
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

    /**
     * Outlines the selected item's bounds in the shaded theme colour and restores the previous
     * colour afterwards, so later drawing is unaffected; items that are not selectable get no
     * outline.
     */
    protected final void paintSelection(EmGraphics emGraphics) {
        BaseItem selected;
        if(this.selectedIndex != -1 && (selected = this.getItem(this.selectedIndex)) != null && selected.isSelectable()) {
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

    /**
     * Draws back to front: backdrop, title bar, centred image, items, then the menu bar last so it
     * stays on top. The image is centred in the area below the title bar, for example width 240
     * and image width 100 give x 70.
     */
    public void paint(EmGraphics emGraphics) {
        emGraphics.setColor(ThemeColors.colorWhite);
        this.paintBackdrop(emGraphics);
        this.paintTitleBar(emGraphics);
        if(this.image != null) {
            emGraphics.drawImage(this.image, (this.width - this.image.getWidth()) / 2, this.topOffset + (this.getMenuTop() - this.image.getHeight()) / 2, 0);
        }
        if(this.painter != null) {
            Rect rect = new Rect(0, this.topOffset, this.width, this.getMenuTop());
            this.painter.render(emGraphics, this.items, 0, this.selectedIndex, rect, true);
        } else {
            this.paintItems(emGraphics);
            this.paintSelection(emGraphics);
        }

        this.paintMenu(emGraphics);
    }

    /**
     * Focuses the first focusable item and makes it the selection, or leaves -1 when none is
     * focusable. switchSelection gets null as the previous item, so a previously focused item is
     * not unfocused by this call.
     */
    public final void openMenu() {
        boolean found = false;
        int foundIndex = -1;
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

        this.selectedIndex = foundIndex;
    }

    /**
     * Scans from the selection in one direction for the nearest focusable item and returns its
     * index, or the current index when none is found, so callers detect no movement by comparing
     * with the old index. Example: selection 1, items 2 and 3 not focusable, item 4 focusable: a
     * forward scan returns 4, a backward scan returns 0 only if item 0 is focusable.
     */
    private int findNextEnabled(boolean backwards) {
    	int result = this.selectedIndex;
        boolean found = false;
        int index;
        if(!backwards) {
            index = this.items.size();
            if(this.selectedIndex < index - 1) {
                for(int next = this.selectedIndex + 1; next < index && !found; ++next) {
                    BaseItem item;
                    if((item = (BaseItem) this.items.elementAt(next)) != null && item.isFocusable()) {
                        result = next;
                        found = true;
                    }
                }
            }
        } else if(this.selectedIndex > 0) {
            for(index = this.selectedIndex - 1; index >= 0 && !found; --index) {
                BaseItem item;
                if((item = (BaseItem) this.items.elementAt(index)) != null && item.isFocusable()) {
                    result = index;
                    found = true;
                }
            }
        }

        if(!found) {
            result = this.selectedIndex;
        }

        return result;
    }

    /**
     * Moves focus only when the two items differ, but always rebuilds the side commands, so
     * reselecting the same item refreshes its commands. The item's own commands go on the left,
     * its secondary and extra commands on the right.
     */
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

    /**
     * With no selection it defers to openMenu, which has already run switchSelection; the switch
     * below then runs again with no previous item.
     */
    private void selectNext() {
        int oldIndex = this.selectedIndex;
        if(this.selectedIndex == -1) {
            this.openMenu();
        } else {
            this.selectedIndex = this.findNextEnabled(false);
        }

        if(oldIndex != this.selectedIndex) {
            BaseItem previous = null;
            BaseItem current = this.getSelectedItem();
            if(oldIndex != -1) {
                previous = (BaseItem) this.items.elementAt(oldIndex);
            }

            this.switchSelection(previous, current);
        }

    }

    /**
     * Same as selectNext but scanning towards the start of the list.
     */
    private void selectPrevious() {
        int oldIndex = this.selectedIndex;
        if(this.selectedIndex == -1) {
            this.openMenu();
        } else {
            this.selectedIndex = this.findNextEnabled(true);
        }

        if(oldIndex != this.selectedIndex) {
            BaseItem previous = null;
            BaseItem current = this.getSelectedItem();
            if(oldIndex != -1) {
                previous = (BaseItem) this.items.elementAt(oldIndex);
            }

            this.switchSelection(previous, current);
        }

    }

    public final void setKeyFilter(KeyFilter keyFilter) {
        this.keyFilter = keyFilter;
    }

    /**
     * Tries the menu layer, then the selected item, then the key filter; only a key none of them
     * handles moves the selection. After the item sees the key its side commands are rebuilt,
     * since handling a key can change them. With no selection, up and left do nothing, while down
     * and right select the first focusable item when the list is not empty.
     */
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

        if(!handled && this.keyFilter != null) {
            handled = this.keyFilter.accepts(keyCode);
        }

        // Navigation keys leave handled false, so they are reported as unhandled even when the
        // selection moved, and they repaint even when it could not move.
        if(handled) {
            this.layoutSoftKeys();
        } else if(keyCode == KeyCodes.upKey) {
            if(this.selectedIndex > 0) {
                this.selectPrevious();
            }

            this.repaint();
        } else if(keyCode == KeyCodes.downKey) {
            if(this.selectedIndex < this.items.size() - 1) {
                this.selectNext();
            }

            this.repaint();
        } else if(keyCode == KeyCodes.leftKey) {
            if(this.selectedIndex > 0) {
                this.selectPrevious();
            }

            this.repaint();
        } else if(keyCode == KeyCodes.rightKey) {
            if(this.selectedIndex < this.items.size() - 1) {
                this.selectNext();
            }

            this.repaint();
        }

        return handled;
    }

    /**
     * Releases go only to the selected item; the menu layer, the key filter and navigation are not
     * consulted.
     */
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

    /**
     * Receives commands as the secondary listener set in the constructor and passes them to the
     * selected item.
     */
    public void onCommand(ButtonCommand command, GameScreen screen) {
        this.getSelectedItem().handleCommand(command);
    }

    /**
     * Presses at or below topOffset are hit-tested against item bounds with strict comparisons, so
     * a press exactly on an edge misses, and when bounds overlap the last item in list order wins.
     * A focusable hit item becomes the selection. If the item does not handle the press, the first
     * left command goes to the secondary listener, or failing that the first menu command to the
     * primary listener. Presses above topOffset go to the title bar, which triggers a repaint when
     * it reports a hit.
     */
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
                        // switchSelection runs before selectedIndex is updated, so getSelectedItem
                        // still returns the old item as the one to unfocus.
                        this.switchSelection(this.getSelectedItem(), hitItem);
                        this.selectedIndex = hitIndex;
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

            if(this.header != null && (handled = this.header.hitTest(x, y))) {
                this.display.repaint();
            }
        }

        return handled;
    }
}
