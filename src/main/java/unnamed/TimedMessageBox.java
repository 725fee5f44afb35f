package unnamed;

import com.velvinor.porting.AppTimer;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.VectorList;

/**
 * TimedMessageBox
 *
 * A form that displays a message then hides automatically.
 *
 * @see MenuScreen
 */
public final class TimedMessageBox extends MenuScreen {

    /**
     * Creates a new instance of TimedMessageBox
     * Create a new instance based on a strings contents.
     *
     * @param message the string to render in the message box
     * @param callback the handler called when the message box hides
     */
    public TimedMessageBox(String message, StringCallback callback) {
        title = null;
        this.callback = null;
        backdrop = null;
        background = null;
        titleBar = null;
        topOffset = 0;
        title = null;
        lines = new VectorList();
        fontSize = 0;
        // fontSize is 0, so the font is created with size 0.
        textFont = TextFont.create(0, TextFont.DEFAULT_STYLE, fontSize);
        normalColor = ThemeColors.flagEnabled;
        highlightColor = ThemeColors.colorDisabled;
        autoHideArmed = true;
        hideTimer = null;
        image = null;
        hideSuspended = false;
        imageRect = null;

        this.title = message;
        this.callback = callback;

        // Lines are cleared so they hold only this message's wrapped text.
        lines.removeAllElements();
        // The wrap width is width minus 30 (15 px box margins), 4 (the 2 px inner outline inset)
        // and 6 more; a 240 px width wraps at 200 px.
        LineWrapper wrapper = new LineWrapper(width - 30 - 4 - 6, new StringListSink(this));
        TextFont wrapFont = TextFont.create(0, TextFont.DEFAULT_STYLE, fontSize);
        wrapper.wrap(title, wrapFont);
        background = ThemeColors.getTertiaryStyle();
    }

    /**
     * Sets the title bar shown at the top of the form.
     *
     * @param item the label to show at the top
     */
    public final void setTitleBar(TextLabel item) {
        titleBar = item;
        // topOffset becomes the title bar height, and an existing backdrop is moved below it.
        // Either order of setTitleBar and setBackdrop gives the same layout.
        topOffset = item.measureHeight();
        if (backdrop != null) {
            backdrop.setPosition(0, topOffset);
            backdrop.setSize(width, getMenuTop());
        }
    }

    /**
     * Stops the message box from hiding itself automatically.
     */
    public final void disableAutoHide() {
        // This takes effect only before the first paint; once the timer is scheduled it is not
        // cancelled.
        hideSuspended = true;
    }

    /**
     * Sets the item painted behind the message.
     *
     * @param item the item to paint behind the message
     */
    public final void setBackdrop(CanvasListener item) {
        backdrop = item;
        // The item must be non-null. It sits below the title bar and reaches down to the menu top.
        backdrop.setPosition(0, topOffset);
        backdrop.setSize(width, getMenuTop());
    }

    /**
     * Displays the given image in the center of the form.
     *
     * @param image the picture to paint on the form
     */
    public final void setImage(EmImage image) {
        this.image = image;
        imageRect = new Rect();
        imageRect.height = image.getHeight();
        imageRect.width = image.getWidth();
        // Centres the image; on a 240 px wide form a 100 px image gets x = 70.
        imageRect.x = width / 2 - imageRect.width / 2;
        imageRect.y = height / 2 - imageRect.height / 2;
    }

    /**
     * Draws a form on the target canvas.
     *
     * @param surface the canvas to paint the context items on
     */
    public final void paint(EmGraphics surface) {
        // Leaves 15 px above and below the box inside the area above the menu.
        int boxHeight = getMenuTop() - 30;
        int oldColor = surface.getColor();

        if (backdrop != null) {
            backdrop.paint(surface);
        }

        if (background != null) {
            Rect area = new Rect();
            if (imageRect != null) {
                // With an image, the background frames only the image with a 4 px margin.
                area.x = imageRect.x - 4;
                area.y = imageRect.y - 4;
                area.height = imageRect.height + 8;
                area.width = imageRect.width + 8;
            } else {
                area.x = 15;
                area.y = topOffset + 15;
                area.height = boxHeight;
                area.width = width - 30;
                System.out.println("rect: " + area.height);
            }
            background.paint(surface, area);
            surface.setColor(ThemeColors.colorDisabled);
            surface.drawRect(area.x, area.y, area.width, area.height);
        } else {
            // Without a background style, a rounded box is filled and outlined 2 px inside its
            // edge.
            surface.setColor(normalColor);
            surface.fillRoundRect(15, topOffset + 15, width - 30,
                    boxHeight, 8, 8);
            surface.setColor(highlightColor);
            surface.drawRoundRect(17, topOffset + 15 + 2,
                    width - 30 - 4, boxHeight - 4,
                    8, 8);
        }

        if (image != null) {
            surface.drawImage(image, imageRect.x, imageRect.y, 0);
        }

        if (titleBar != null) {
            titleBar.paint(surface);
        }

        paintMenu(surface);

        if (title != null) {
            surface.setFont(textFont);
            Rect textSize = measureText();
            int menuTop = getMenuTop();
            // The text block is centred on its widest line, and all lines start at the same x.
            int textY = topOffset + (menuTop - textSize.height) / 2;
            int textX = (width - textSize.width) / 2;
            int fontHeight = textFont.getHeight();
            String line;
            surface.setColor(highlightColor);

            for (int i = 0; i < lines.size(); i++) {
                line = (String) lines.elementAt(i);
                surface.drawChars(line.toCharArray(), 0, line.length(), textX, textY, 0);
                textY += fontHeight;
            }
        }
        surface.setColor(oldColor);

        // Auto-close the screen after a time.
        if (autoHideArmed && !hideSuspended) {
            autoHideArmed = false;
            hideTimer = new AppTimer();
            if (hideTimer != null) {
                hideTimer.schedule(new AutoHideTask(this, callback), 2000L);
            }
        }
    }

    /**
     * Retrieves the Y offset that the menu starts at.
     *
     * @return the top Y position to draw the popup menu in
     */
    public final int getMenuTop() {
        // For example, height 320, barHeight 40 and topOffset 20 give 260.
        return height - barHeight - topOffset;
    }

    /**
     * Returns the size of the wrapped text in pixels.
     */
    private Rect measureText() {
        Rect rect = new Rect();
        int count = lines.size();
        // Height counts every line, including null entries; width uses only non-null lines.
        rect.height = count * textFont.getHeight();
        rect.width = 0;
        String line;
        int lineWidth;

        for (int i = 0; i < count; i++) {
            line = (String) lines.elementAt(i);
            if (line != null) {
                lineWidth = textFont.stringWidth(line);
                if (lineWidth > rect.width) {
                    rect.width = lineWidth;
                }
            }
        }
        return rect;
    }

    /* Returns the wrapped lines of the message. */
    static VectorList getLines(TimedMessageBox box) {
        return box.lines;
    }

    /* The handler called when the message box hides. */
    private StringCallback callback;
    /* The item painted behind the message. */
    private CanvasListener backdrop;
    /* The background renderer for the menu. */
    private ItemRenderer background;
    /* The title bar shown at the top. */
    private TextLabel titleBar;
    /* The amount to translate the items by to compensate for the title bar. */
    private int topOffset;
    /* The title of the status message. */
    private String title;
    /* The wrapped lines of the message. */
    private VectorList lines;
    /* The size passed when creating the text font. */
    private int fontSize;
    /* The given text font for the class. */
    private TextFont textFont;
    /* The normal color of the background. */
    private int normalColor;
    /* The highlight color of the background. */
    private int highlightColor;
    /* Flag tracking whether the menu can auto-hide or not. */
    private boolean autoHideArmed;
    /* The timer used to dismiss the class automatically. */
    private AppTimer hideTimer;
    /* The picture painted in the center. */
    private EmImage image;
    /* Flag tracking whether the auto-hide can occur or not. */
    private boolean hideSuspended;
    /* The bounds of the picture. */
    private Rect imageRect;
} // TimedMessageBox
