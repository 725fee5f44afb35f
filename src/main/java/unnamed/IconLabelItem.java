package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.VectorList;

public final class IconLabelItem extends BaseItem implements LineReceiver {
	// The default position of the items.
	private int originX = 0;
	private int originY = 0;
	// If the width of the item is fixed, this will contain the width.
	// By default the value will be zero, this way is ignored.
	private int fixedWidth = 0;
	// Same for the fixed height, -1 means not fixed.
	private int fixedHeight = -1;
	// Default values
	private int fontSize = ThemeColors.fontSizeMedium;
	// The text to draw inside the label.
	private String text = null;
	// If bold is true the font for the label
	// will be set to bold, else the font
	// will be normal.
	private boolean bold = false;
	// The bitmap to draw on the label, it will be
	// drawn left of the text on the label
	private EmImage icon;
	/**
	 * If set, a darkened copy of the text is drawn
	 * one pixel down and right behind the text.
	 */
	private boolean shadowed;
	private boolean iconVisible = true;
	private boolean wrapped = false;
	private VectorList lines = null;

	public IconLabelItem() {
		setSelectable(true);
	}

	public final void setFontSize(int size) {
		fontSize = size;
	}

	public final void setShadowed(boolean shadowed) {
		this.shadowed = shadowed;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setIcon(EmImage icon) {
		this.icon = icon;
	}

	public final String getText() {
		return text;
	}

	public final void setBold(boolean bold) {
		this.bold = bold;
	}

	public final void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	public final void setIconVisible(boolean iconVisible) {
		this.iconVisible = iconVisible;
	}

	/**
	 * Called back by LineWrapper. lines is null until the first wrapped paint, so a call before
	 * that throws NullPointerException.
	 */
	public final void addLine(String line) {
		lines.addElement(line);
	}

	public final void paint(EmGraphics g) {
		if (visible) {		
			// Local copies, so the icon offsets do not move the stored position.
			int originX = this.originX;
			int originY = this.originY;
			// Save old values
			TextFont originalFont = g.getFont();
			int color = g.getColor();

			g.setColor(fontColor);

			TextFont font = TextFont.create(0, 0, fontSize);

			if (bold)
				font = TextFont.create(0, TextFont.styleBold, fontSize);

			g.setFont(font);

			if (icon != null && iconVisible) {
				int iconHeight = icon.getHeight();
				int fontHeight = font.getHeight();

				// The shorter of icon and text is centred on the taller. With a 20-pixel icon and
				// a 12-pixel font, the text moves down 4.
				if (iconHeight > fontHeight) {
					g.drawImage(icon, originX, originY, 0);
					originY += (iconHeight - fontHeight) / 2;
				} else {
					g.drawImage(icon, originX, originY + (fontHeight - iconHeight) / 2, 
							0);
				}

				// Text starts 5 pixels right of the icon.
				originX += icon.getWidth() + 5;
			}

			if (text != null && wrapped) {
				// Rebuilt on each paint, before wrap fills it through addLine. The wrap width is
				// the fixed width, or else the clip width left after the icon.
				lines = new VectorList();
				new LineWrapper(fixedWidth > 0 ? fixedWidth : g.getClipWidth() - originX, this).wrap(text, font);
				for (int i = 0; i < lines.size(); i++)
					g.drawString((String) lines.elementAt(i), originX, originY + i * font.getHeight(), 0);
			} else if (text != null) {
				// The shadow is drawn only for unwrapped text.
				if (shadowed) {
					g.setColor(RgbColor.darken(ThemeColors.colorWhite, 80));
					g.drawString(text, originX + 1, originY + 1, 0);
					g.setColor(fontColor);
				}

				g.drawString(text, originX, originY, 0);
			}

			// Restore old values.
			g.setColor(color);
			g.setFont(originalFont);
		}
	}
	public final int getPreferredHeight() {
		int height = 0;
		TextFont font = TextFont.create(0, 0, fontSize);

		if (bold)
			font = TextFont.create(0, TextFont.styleBold, fontSize);

		// Measured as one line of text, even when wrapped, unless a fixed height is set.
		if (fixedHeight == -1) {
			height = font.getHeight();
			if (icon != null)
				if (height < icon.getHeight())
					height = icon.getHeight();
		} else {
			height = fixedHeight;
		}
		return height;
	}
	public final int getMinimumWidth() {
		int width = fixedWidth;
		TextFont font = TextFont.create(0, 0, fontSize);

		if (bold)
			font = TextFont.create(0, TextFont.styleBold, fontSize);

		// A fixed width of zero or less means the text width is used, and the icon is not
		// included.
		if (fixedWidth <= 0) {
			width = 0;
			if (text != null)
				width = font.charsWidth(text.toCharArray(), 0, text.length());
		}
		return width;
	}
	public final int getContentWidth() {
		TextFont font = TextFont.create(0, 0, fontSize);
		int width = 0;
		if (text != null)
			width = font.charsWidth(text.toCharArray(), 0, text.length());
		// Counts the icon width, unlike getMinimumWidth.
		if (icon != null)
			width += icon.getWidth();
		return width;
	}

	public final int getContentHeight() {
		TextFont font = TextFont.create(0, 0, fontSize);
		int height = font.getHeight();
		// Wrapped height uses the line count from the last paint. Before one, it counts a single
		// line.
		if (wrapped && lines != null)
			height *= lines.size();

		if (icon != null)
			if (height < icon.getHeight())
				height = icon.getHeight();
		return height;
	}

	public final Rect getBounds() {
		return new Rect(originX, originY, getMinimumWidth(), getPreferredHeight());
	}

	public final void setPosition(int x, int y) {
		originX = x;
		originY = y;
	}

	/**
	 * A height of -1 and a width of zero or less mean not fixed.
	 */
	public final void setFixedSize(int width, int height) {
		fixedHeight = height;
		fixedWidth = width;
	}

	public final void onShow() {
		// Method not necessary in this implementation.
	}

	public final void onHide() {
		// Method not necessary in this implementation.
	}

	public final boolean isActive() {
		if (isSelectable() && visible)
			return true;
		return false;
	}
}
