package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.VectorList;

/**
 * This class is used to draw a tabstrip along the bottom of a panel
 */
public final class TabStrip extends TextLabel {
	// Default tab index
	private int selectedIndex = 0;
	// The holder of the tab entries
	private VectorList tabs = new VectorList();
	// The interface to notify if a tab has been selected
	private InputListener listener = null;
	// The font size to use for the tabstrip
	private int fontSize = ThemeColors.fontSizeMedium;
	// The font that will be used for the tab strings.
	private TextFont font = TextFont.create(0, TextFont.styleBold, fontSize);
	public TabStrip(InputListener listener) {
		this.listener = listener;
	}
	public final void setSelectedIndex(int index) {
		// Out-of-range indexes are ignored, including an index set before its tab is added.
		if ((index >= 0) && (index < tabs.size()))
			selectedIndex = index;
	}
	/**
	 * Add a tab to the tabstrip
	 */
	public final void addTab(String tab, int iconIndex) {
		ItemHolder holder = new ItemHolder(this, tab, iconIndex);
		tabs.addElement(holder);
	}
	public final void paint(EmGraphics g) {
		super.paint(g);

		int length = 0, 
		x = 2 * TextLabel.padding, 
		y = 0;
		TextFont old = g.getFont(); // save the old font

		g.setFont(font);

		for (int i = 0; i < tabs.size(); i++) {
			ItemHolder item = (ItemHolder)tabs.elementAt(i);

			// A tab is font height plus 2 * padding tall, so it ends at the bottom of the strip.
			y = height - font.getHeight() - 2 * TextLabel.padding;
			boolean selected = (selectedIndex == i) ? true : false;
			length = drawTab(g, x, y, selected, item);
			// Tabs sit side by side from 2 * padding, since each drawTab returns its right edge.
			x = length;
		}
		g.setFont(old); // reset the old font
	}

	/**
	 ** Main hit testing routine
	 **/
	public final boolean hitTest(int x, int y) {
		boolean handled = false;
		int index = -1;
		int offset = 2 * TextLabel.padding;

		// Only the tab band counts. Its edges are exclusive, as are the left and right tab edges
		// below.
		if ((y < measureHeight()) &&
				(y > height - font.getHeight() - 2 * TextLabel.padding)) {
			for (int i = 0; i < tabs.size(); i++) {
				ItemHolder item = (ItemHolder)tabs.elementAt(i);
				Rect bounds = getBounds(offset, 
						height - font.getHeight() - 2 * TextLabel.padding,
						item);

				if ((x > bounds.x) &&
						(x < bounds.x + bounds.width)) {
					index = i;
					break;
				}
				// Widths add up the same way as in paint, so hit areas match the drawn tabs.
				offset += bounds.width;
			}
			// Reports the tab to the listener but leaves selectedIndex unchanged. A hit returns
			// true even with no listener.
			if (index != -1) {
				handled = true;
				if (listener != null)
					listener.setStep(index);
			}
		}
		return handled;
	}
	public final void setFontSize(int size) {
		fontSize = size;
		font = TextFont.create(0, 
				TextFont.styleBold, fontSize);
	}
	/**
	 ** Draws the tab in the tab strip
	 ** @param g the current view graphics context
	 ** @param x the x position where to draw the tab
	 ** @param y the y position where to draw the tab
	 ** @param focus used to determine if the focus is currently
	 ** at this tab
	 ** @param item the tabitem to draw
	 ** @return the x position of the right edge of the tab
	 **/
	private int drawTab (EmGraphics g, int x, int y, boolean focus, ItemHolder item) {
		Rect bounds = getBounds(x, y, item);
		int length = bounds.x + bounds.width;

		if (focus)
			g.setColor(ThemeColors.colorWhite);
		else
			g.setColor(ThemeColors.flagShaded);   

		// The selected tab is filled padding lower, past the strip bottom. Only the left, top and
		// right edges are drawn.
		if (focus)
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height + TextLabel.padding);
		else
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height); 
		if (focus)
			g.setColor(ThemeColors.flagCentered);
		else
			g.setColor(ThemeColors.flagBordered);

		// Main rect
		g.drawLine(bounds.x, bounds.y + bounds.height, 
				bounds.x, bounds.y);
		g.drawLine(bounds.x, bounds.y, 
				bounds.x + bounds.width, bounds.y);
		g.drawLine(bounds.x + bounds.width, bounds.y,
				bounds.x + bounds.width, bounds.y + bounds.height);

		// String inside the tab
		g.drawChars(item.text.toCharArray(), 0, item.text.length(),
				(bounds.x + 4 * TextLabel.padding), 
				(bounds.y + TextLabel.padding), 
				0);
		return length;
	}

	/**
	 ** Returns a rectangle structure to describe a tab. This is 
	 ** used to drawing and hit testing purposes
	 **/
	private Rect getBounds(int x, int y, ItemHolder item) {
		Rect rect = new Rect();

		rect.x = x;
		rect.y = y;

		// The rectangle width
		rect.width = font.stringWidth(item.text) + 8 * TextLabel.padding;

		// The rectangle height
		rect.height = font.getHeight() + 2 * TextLabel.padding;
		return rect;
	}
}
