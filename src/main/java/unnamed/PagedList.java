package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Canvas;

public final class PagedList extends MenuScreen
{
    private ScreenListener listSource = null;
    private VectorList items = new VectorList();
    private int cursor = 0;
    private int firstIndex = 0;
    private int lastIndex = 0;
    private int pageTop = 0;
    private int pageBottom = 0;
    private int pageCount = 0;
    private int pageSize = 0;
    private Layoutable renderer = null;
    private CanvasListener headerPart = null;
    private TextLabel footerPart = null;
    private int headerHeight = 0;
    private boolean reloading = false;
    private boolean animating;
    private int pendingMoves = 0;
    private SuggestionState animator;

    public PagedList(ScreenListener source)
    {
        listSource = source;
    }

    public final int getMenuTop()
    {
        int value = height - barHeight - headerHeight;
        return value;
    }

    public final void setFooter(TextLabel part)
    {
        footerPart = part;
        headerHeight = part.measureHeight();

        if (headerPart != null)
        {
            headerPart.onMove(0, headerHeight);
            headerPart.onClick(width, getMenuTop());
        }
    }

    public final void setHeader(CanvasListener part)
    {
        headerPart = part;
        headerPart.onMove(0, headerHeight);
        headerPart.onClick(width, getMenuTop());
    }

    public final void setRenderer(Layoutable renderer)
    {
        this.renderer = renderer;
    }

    public final BaseItem getItem(int index)
    {
        BaseItem result = null;

        if (!items.isEmpty() && items.size() > index - firstIndex)
        {
            result = (BaseItem) items.elementAt(index - firstIndex);
        }

        return result;
    }

    public final void openMenu()
    {
        if (renderer != null)
        {
            pageCount = renderer.getWidth();
            pageSize = renderer.getHeight();
            rebuildPages();
            listSource.updateTitle();
        }
    }

    public final void startAnimation(boolean fade, int saveSlot)
    {
        animating = true;
        pendingMoves = 2;
        animator = new SuggestionState(this);
    }

    public final int closeMenu()
    {
        return cursor;
    }

    public final void clearItems()
    {
        items.removeAllElements();
    }

    private void rebuildPages()
    {
        boolean done = false;
        firstIndex = 0;
        lastIndex = pageCount - 1;
        pageTop = 0;
        pageBottom = pageCount - 1;
        cursor = 0;
        items.removeAllElements();

        for (int slot = firstIndex; slot < firstIndex + pageCount && !done; ++slot)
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
                item.attach(item.getDisplay(), this);
                items.addElement(item);

                if (slot == cursor - firstIndex)
                {
                    item.focus();
                }
            }
        }

        reloading = true;
        ((Canvas) display).repaint();
    }

    private boolean loadNextPage()
    {
        boolean loaded = false;
        boolean done = false;

        for (int step = 0; step < pageSize; ++step)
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

            if (items.size() > pageCount)
            {
                items.removeElementAt(0);
            }
        }

        if (!loaded)
        {
            firstIndex -= pageSize;
            lastIndex -= pageSize;
        }

        return loaded;
    }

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
                        pageTop += pageSize;
                        pageBottom += pageSize;
                        ++cursor;
                    }
                    else if (allowLoad)
                    {
                        rebuildPages();
                    }
                }
                else
                {
                    pageTop += pageSize;
                    pageBottom += pageSize;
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

                        for (int step = 0; step < pageSize; ++step)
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
                                    item.attach((DisplayManager) null, this);
                                    items.insertElementAt(item, 0);
                                    loaded = true;
                                }
                            }

                            if (items.size() > pageCount)
                            {
                                items.removeElementAt(items.size() - 1);
                            }
                        }

                        if (!loaded)
                        {
                            firstIndex += pageSize;
                            lastIndex += pageSize;
                        }

                        if (loaded)
                        {
                            pageTop -= pageSize;
                            pageBottom -= pageSize;
                            --cursor;
                        }
                    }
                    else
                    {
                        pageTop -= pageSize;
                        pageBottom -= pageSize;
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

        int savedCursor = cursor;

        while (cachedCount-- > 0)
        {
            moveDown(false);
        }

        cursor = savedCursor;
    }

    static void selectByChar(PagedList list, char targetChar)
    {
        int cachedCount = list.pageBottom - list.pageTop;
        list.rebuildPages();

        if (list.pageBottom > cachedCount + list.pageTop)
        {
            list.pageBottom = cachedCount + list.pageTop;
        }

        for (int step = 0; step < list.pendingMoves; ++step)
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

    public final void paint(EmGraphics g)
    {
        g.setRgbColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.setRgbColor(0, 0, 0);

        if (headerPart != null)
        {
            headerPart.paint(g);
        }

        if (footerPart != null)
        {
            footerPart.paint(g);
        }

        if (renderer != null)
        {
            Rect globalBounds = new Rect(0, headerHeight, width, getMenuTop());
            pageBottom = renderer.render(g, items, pageTop - firstIndex, cursor - firstIndex, globalBounds, reloading) + firstIndex;
        }

        paintMenu(g);

        if (animating && animator != null && animator.isPending())
        {
            animator.paint(g);
        }
    }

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
            ((Canvas) display).repaint();
            handled = true;
        }
        else if (key != KeyCodes.downKey && key != KeyCodes.rightKey)
        {
            if (animating)
            {
                if (animator.isPending() && key == animator.pendingKey())
                {
                    animator.accept(new DelayedRefresh(this));
                    repaint2();
                    handled = true;
                }
                else
                {
                    String event = SuggestionState.keyText(key, 2, true);

                    if (animator.isPending())
                    {
                        animator.dismiss();
                    }

                    if (event.length() > 0)
                    {
                        animator.start(key, event, new DelayedRefresh(this));
                        repaint2();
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
            ((Canvas) display).repaint();
            handled = true;
        }

        return handled;
    }

    public final boolean pointerPressed(int x, int y)
    {
        boolean handled;

        if (handled = processPointer(x, y))
        {
            layoutSoftKeys();
        }
        else if (y < headerHeight)
        {
            if (footerPart != null && (handled = footerPart.hitTest(x, y)))
            {
                ((Canvas) display).repaint();
            }
        }
        else
        {
            Rect globalBounds = new Rect(0, headerHeight, width, getMenuTop());
            int selectedIndex = renderer.measure(items, globalBounds, x, y);

            if (selectedIndex == -2)
            {
                moveDown(true);
                ((Canvas) display).repaint();
            }
            else if (selectedIndex == -3)
            {
                moveUp();
                ((Canvas) display).repaint();
            }
            else if (selectedIndex != -1)
            {
                if (selectedIndex != cursor)
                {
                    BaseItem currentItem = (BaseItem) items.elementAt(cursor - firstIndex);
                    BaseItem nextItem = (BaseItem) items.elementAt(selectedIndex - firstIndex);

                    if (currentItem != null)
                    {
                        currentItem.unfocus();
                    }

                    if (nextItem != null)
                    {
                        nextItem.focus();
                    }

                    cursor = selectedIndex;
                    listSource.updateTitle();
                }

                int commandCount = leftCommands.size();

                if (secondaryListener != null && commandCount > 0)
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

    static SuggestionState getAnimator(PagedList list)
    {
        return list.animator;
    }
}
