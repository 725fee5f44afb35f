/*
 * Scrolling list menu that keeps only a window of at most pageSize items in memory, fetching them
 * by absolute index from a ScreenListener and attaching each to itself. Absolute indices drive
 * everything: firstIndex..lastIndex is the loaded window, pageTop..pageBottom the rows on screen,
 * and cursor the selected row, with items element i standing for index firstIndex + i. Key and
 * pointer input move the cursor through moveDown and moveUp, which slide the window by scrollStep
 * at the page edge and wrap at either end; paint lets the renderer draw the window and report
 * where the page ends. reload must follow setRenderer before anything shows.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.VectorList;

public final class PagedList extends MenuScreen
{
    /**
     * Supplies items by absolute index, null past the end, and is told to update its title
     * whenever the selection changes.
     */
    private ScreenListener listSource = null;
    /**
     * Loaded window; element i is the item at absolute index firstIndex + i, and each slide trims
     * it back to at most pageSize entries.
     */
    private VectorList items = new VectorList();
    private int cursor = 0;
    private int firstIndex = 0;
    /**
     * Absolute index of the window's last slot; when the source runs out during rebuildPages it
     * becomes one less than the item count, so an empty source gives -1.
     */
    private int lastIndex = 0;
    private int pageTop = 0;
    /**
     * Besides the scrolling code, every paint rewrites pageBottom from the renderer's result.
     */
    private int pageBottom = 0;
    /**
     * pageSize and scrollStep come from the renderer in reload and stay 0 until then.
     */
    private int pageSize = 0;
    private int scrollStep = 0;
    private Layoutable renderer = null;
    private CanvasListener backdrop = null;
    private TextLabel titleBar = null;
    private int titleHeight = 0;
    /**
     * Set once rebuildPages has run; paint passes it on to the renderer.
     */
    private boolean loaded = false;
    private boolean letterSearch;
    /**
     * Number of rows selectByChar steps over before it starts matching.
     */
    private int searchStart = 0;
    private SuggestionState multiTap;

    public PagedList(ScreenListener source)
    {
        listSource = source;
    }

    /**
     * Height left for the list once barHeight and the title are taken off; setBackdrop,
     * setTitleBar, paint and pointerPressed use it as the list area's height, not as a y position.
     */
    public final int getMenuTop()
    {
        return height - barHeight - titleHeight;
    }

    public final void setTitleBar(TextLabel label)
    {
        titleBar = label;
        titleHeight = label.measureHeight();

        // If the backdrop was set first it is moved below the new title and resized, so the two
        // setters can be called in either order.
        if (backdrop != null)
        {
            backdrop.setPosition(0, titleHeight);
            backdrop.setSize(width, getMenuTop());
        }
    }

    public final void setBackdrop(CanvasListener background)
    {
        backdrop = background;
        backdrop.setPosition(0, titleHeight);
        backdrop.setSize(width, getMenuTop());
    }

    public final void setRenderer(Layoutable renderer)
    {
        this.renderer = renderer;
    }

    /**
     * Maps an absolute index into the window: with firstIndex 4 and five items loaded, getItem(7)
     * returns element 3 and getItem(9) returns null, as does any call on an empty window.
     */
    public final BaseItem getItem(int index)
    {
        BaseItem result = null;

        if (!items.isEmpty() && items.size() > index - firstIndex)
        {
            result = (BaseItem) items.elementAt(index - firstIndex);
        }

        return result;
    }

    /**
     * Without a renderer nothing happens; otherwise page size and scroll step are read fresh, the
     * window is refetched from index 0 with the first item selected, and the source updates its
     * title.
     */
    public final void reload()
    {
        if (renderer != null)
        {
            pageSize = renderer.getPageSize();
            scrollStep = renderer.getScrollStep();
            rebuildPages();
            listSource.updateTitle();
        }
    }

    /**
     * Turns letter search on with searchStart 2 and creates the multi-tap state that keyPressed
     * and paint use; until this runs, letterSearch is false and multiTap is null.
     */
    public final void enableLetterSearch(boolean enabled, int skip)
    {
        letterSearch = true;
        searchStart = 2;
        multiTap = new SuggestionState(this);
    }

    public final int getSelectedIndex()
    {
        return cursor;
    }

    public final void clearItems()
    {
        items.removeAllElements();
    }

    /**
     * Resets window, page and cursor to the top and fetches up to pageSize items, the first null
     * ending the list early: with pageSize 5 and three items, lastIndex and pageBottom become 2,
     * and with none they become -1 with an empty window. The item at the cursor, here always the
     * first, gets focus, and the list repaints.
     */
    private void rebuildPages()
    {
        boolean done = false;
        firstIndex = 0;
        lastIndex = pageSize - 1;
        pageTop = 0;
        pageBottom = pageSize - 1;
        cursor = 0;
        items.removeAllElements();

        for (int slot = firstIndex; slot < firstIndex + pageSize && !done; ++slot)
        {
            BaseItem item = listSource.getItem(slot);

            if (item == null)
            {
                lastIndex = slot - 1;
                pageBottom = slot - 1;
                done = true;
            }
            else
            {
                // Items fetched here keep their own display; those fetched while sliding are
                // attached with null.
                item.attach(item.getDisplay(), this);
                items.addElement(item);

                if (slot == cursor - firstIndex)
                {
                    item.focus();
                }
            }
        }

        loaded = true;
        display.repaint();
    }

    /**
     * Slides the window forward one index at a time for scrollStep steps, appending the item at
     * each new lastIndex and dropping the front item once the window exceeds pageSize; fetching
     * stops at the first null. With pageSize 5, scrollStep 1 and window 0..4, item 5 is appended
     * and item 0 dropped, giving 1..5. If nothing was fetched the indices move back and false is
     * returned, which callers read as the end of the list.
     */
    private boolean loadNextPage()
    {
        boolean loaded = false;
        boolean done = false;

        for (int step = 0; step < scrollStep; ++step)
        {
            ++firstIndex;
            ++lastIndex;

            if (!done)
            {
                BaseItem item = listSource.getItem(lastIndex);

                if (item == null)
                {
                    done = true;
                }
                else
                {
                    item.attach(null, this);
                    items.addElement(item);
                    loaded = true;
                }
            }

            if (items.size() > pageSize)
            {
                items.removeElementAt(0);
            }
        }

        if (!loaded)
        {
            firstIndex -= scrollStep;
            lastIndex -= scrollStep;
        }

        return loaded;
    }

    /**
     * At the page bottom the cursor either scrolls the page inside the loaded window or, at the
     * window's end, slides the window; when nothing more loads, allowLoad true wraps to the top
     * through rebuildPages, while false leaves the cursor in place so search loops can detect the
     * end. Focus moves and the title updates only when the cursor changed.
     */
    private void moveDown(boolean allowLoad)
    {
        int previousCursor = cursor;

        if (!items.isEmpty())
        {
            BaseItem selected = (BaseItem) items.elementAt(previousCursor - firstIndex);

            if (cursor == pageBottom)
            {
                if (cursor == lastIndex)
                {
                    if (loadNextPage())
                    {
                        pageTop += scrollStep;
                        pageBottom += scrollStep;
                        ++cursor;
                    }
                    else if (allowLoad)
                    {
                        rebuildPages();
                    }
                }
                else
                {
                    pageTop += scrollStep;
                    pageBottom += scrollStep;
                    ++cursor;
                }
            }
            else if (cursor - firstIndex < items.size() - 1)
            {
                ++cursor;
            }

            if (previousCursor != cursor)
            {
                BaseItem next = (BaseItem) items.elementAt(cursor - firstIndex);

                if (selected != null)
                {
                    selected.unfocus();
                }

                if (next != null)
                {
                    next.focus();
                }

                listSource.updateTitle();
            }
        }
    }

    /**
     * Mirror of moveDown: at the page top it scrolls the page or, at the window's start, prepends
     * up to scrollStep earlier items and trims the window's end; at index 0 it wraps to the last
     * item.
     */
    private void moveUp()
    {
        int span = 0;
        int previousCursor = cursor;

        if (!items.isEmpty())
        {
            BaseItem selected = (BaseItem) items.elementAt(previousCursor - firstIndex);

            if (cursor > 0)
            {
                if (cursor == pageTop)
                {
                    if (cursor == firstIndex)
                    {
                        boolean loaded = false;
                        boolean done = false;

                        for (int step = 0; step < scrollStep; ++step)
                        {
                            --firstIndex;
                            --lastIndex;

                            if (!done)
                            {
                                BaseItem item = listSource.getItem(firstIndex);

                                if (item == null)
                                {
                                    done = true;
                                }
                                else
                                {
                                    item.attach(null, this);
                                    items.insertElementAt(item, 0);
                                    loaded = true;
                                }
                            }

                            if (items.size() > pageSize)
                            {
                                items.removeElementAt(items.size() - 1);
                            }
                        }

                        // If no earlier item was found the indices slide back and the cursor stays
                        // put.
                        if (!loaded)
                        {
                            firstIndex += scrollStep;
                            lastIndex += scrollStep;
                        }

                        if (loaded)
                        {
                            pageTop -= scrollStep;
                            pageBottom -= scrollStep;
                            --cursor;
                        }
                    }
                    else
                    {
                        pageTop -= scrollStep;
                        pageBottom -= scrollStep;
                        --cursor;
                    }
                }
                else
                {
                    --cursor;
                }
            }
            else
            {
                // Wrap around to the last item of the list.
                while (loadNextPage()) {}

                // The page keeps its height and ends on the last item: with scrollStep 1, pageTop
                // 0, pageBottom 4 and twelve items, loading stops at lastIndex 11, so the page
                // becomes 7..11 and the cursor 11.
                span = pageBottom - pageTop;
                pageTop += lastIndex - span;
                pageBottom = lastIndex;
                cursor = lastIndex;
            }

            if (previousCursor != cursor)
            {
                BaseItem next = (BaseItem) items.elementAt(cursor - firstIndex);

                if (selected != null)
                {
                    selected.unfocus();
                }

                if (next != null)
                {
                    next.focus();
                }

                listSource.updateTitle();
            }
        }
    }

    /**
     * Restarts from the top, keeping the page height from before the rebuild, then steps down with
     * moveDown(false) until the row is an IconLabelItem whose text equals searchText exactly; if
     * the cursor stops advancing, the end was reached and the last row stays selected.
     */
    public final void selectByName(String searchText)
    {
        int cachedCount = pageBottom - pageTop;
        rebuildPages();

        if (pageBottom > cachedCount + pageTop)
        {
            pageBottom = cachedCount + pageTop;
        }

        BaseItem item;
        String itemText;

        while ((item = getItem(cursor)) == null || !(item instanceof IconLabelItem)
                || (itemText = ((IconLabelItem) item).getText()) == null || !itemText.equals(searchText))
        {
            int before = cursor;
            moveDown(false);

            if (before >= cursor)
            {
                break;
            }
        }

        // The extra cachedCount moves scroll the window and page forward from the match; cursor is
        // then set straight back to the match without further focus or title calls.
        int savedCursor = cursor;

        while (cachedCount-- > 0)
        {
            moveDown(false);
        }

        cursor = savedCursor;
    }

    /**
     * Same search as selectByName, but it first skips searchStart rows and matches rows whose text
     * begins with targetChar, case-sensitively.
     */
    static void selectByChar(PagedList list, char targetChar)
    {
        int cachedCount = list.pageBottom - list.pageTop;
        list.rebuildPages();

        if (list.pageBottom > cachedCount + list.pageTop)
        {
            list.pageBottom = cachedCount + list.pageTop;
        }

        for (int step = 0; step < list.searchStart; ++step)
        {
            list.moveDown(false);
        }

        BaseItem item;
        String itemText;

        while ((item = list.getItem(list.cursor)) == null || !(item instanceof IconLabelItem)
                || (itemText = ((IconLabelItem) item).getText()) == null
                || !itemText.startsWith(String.valueOf(targetChar)))
        {
            int before = list.cursor;
            list.moveDown(false);

            if (before >= list.cursor)
            {
                break;
            }
        }

        int savedCursor = list.cursor;

        while (cachedCount-- > 0)
        {
            list.moveDown(false);
        }

        list.cursor = savedCursor;
    }

    /**
     * Draws in order: white fill, backdrop, title, list rows, soft-key menu, and last the
     * multi-tap popup so it sits on top.
     */
    public final void paint(EmGraphics g)
    {
        g.setRgbColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.setRgbColor(0, 0, 0);

        if (backdrop != null)
        {
            backdrop.paint(g);
        }

        if (titleBar != null)
        {
            titleBar.paint(g);
        }

        if (renderer != null)
        {
            Rect listBounds = new Rect(0, titleHeight, width, getMenuTop());
            // The renderer gets the window-relative page top and cursor and returns the
            // window-relative last row it drew, which becomes pageBottom; with firstIndex 3 and a
            // return of 4, pageBottom is 7, so the page extent follows what fits on screen.
            pageBottom = renderer.render(g, items, pageTop - firstIndex, cursor - firstIndex, listBounds, loaded) + firstIndex;
        }

        paintMenu(g);

        if (letterSearch && multiTap != null && multiTap.isPending())
        {
            multiTap.paint(g);
        }
    }

    /**
     * Soft keys get the key first; up and left move up, down and right move down with wrap, and
     * other keys go to letter search when enabled and, if still unhandled, to the selected item.
     */
    public final boolean keyPressed(int key)
    {
        boolean handled;

        if (handled = processKey(key))
        {
            layoutSoftKeys();
        }
        else if (key == KeyCodes.upKey || key == KeyCodes.leftKey)
        {
            moveUp();
            display.repaint();
            handled = true;
        }
        else if (key != KeyCodes.downKey && key != KeyCodes.rightKey)
        {
            if (letterSearch)
            {
                // The same key again while a letter is pending cycles to its next letter; a
                // different key dismisses the pending one and starts a new one when the key has
                // letters.
                if (multiTap.isPending() && key == multiTap.pendingKey())
                {
                    multiTap.advance(new DelayedRefresh(this));
                    repaint();
                    handled = true;
                }
                else
                {
                    String letters = SuggestionState.keyText(key, 2, true);

                    if (multiTap.isPending())
                    {
                        multiTap.dismiss();
                    }

                    if (letters.length() > 0)
                    {
                        multiTap.start(key, letters, new DelayedRefresh(this));
                        repaint();
                        handled = true;
                    }
                }
            }

            if (!handled)
            {
                BaseItem item = getItem(cursor);

                if (item != null)
                {
                    handled = item.handleKey(key);
                }
            }
        }
        else
        {
            moveDown(true);
            display.repaint();
            handled = true;
        }

        return handled;
    }

    /**
     * Tests soft keys, then the title bar, then the list rows; renderer must be set before taps
     * below the title arrive.
     */
    public final boolean pointerPressed(int x, int y)
    {
        boolean handled;

        if (handled = processPointer(x, y))
        {
            layoutSoftKeys();
        }
        else if (y < titleHeight)
        {
            if (titleBar != null && (handled = titleBar.hitTest(x, y)))
            {
                display.repaint();
            }
        }
        else
        {
            Rect listBounds = new Rect(0, titleHeight, width, getMenuTop());
            int hitIndex = renderer.indexAt(items, listBounds, x, y);

            // -2 and -3 are handled like the down and up keys, -1 is ignored, and any other value
            // is taken as an absolute row index.
            if (hitIndex == -2)
            {
                moveDown(true);
                display.repaint();
            }
            else if (hitIndex == -3)
            {
                moveUp();
                display.repaint();
            }
            else if (hitIndex != -1)
            {
                if (hitIndex != cursor)
                {
                    BaseItem currentItem = (BaseItem) items.elementAt(cursor - firstIndex);
                    BaseItem nextItem = (BaseItem) items.elementAt(hitIndex - firstIndex);

                    if (currentItem != null)
                    {
                        currentItem.unfocus();
                    }

                    if (nextItem != null)
                    {
                        nextItem.focus();
                    }

                    cursor = hitIndex;
                    listSource.updateTitle();
                }

                // A tap on a row, selected or not, also fires a command: the first left command
                // through secondaryListener when there is one, else the first menu command through
                // primaryListener.
                int leftCount = leftCommands.size();

                if (secondaryListener != null && leftCount > 0)
                {
                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(0), display);
                }
                else if (primaryListener != null)
                {
                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0), display);
                }
            }
        }

        return handled;
    }

    static SuggestionState getMultiTap(PagedList list)
    {
        return list.multiTap;
    }
}
