package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.TextFont;

/**
 * ProgressBar
 *
 * A simple control for showing status while lengthy tasks are executing.
 */
public final class
ProgressBar extends CanvasScreen
{
	/**
	* Create a new instance that obtains data on-demand.
	*/
	public ProgressBar()
	{
		// The label font and background are set once here; the font also decides the space
		// reserved in setBounds.
		panel = null;
		label = null;
		labelFont = TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeSmall);
		bounds = null;
		background = null;

		panel = new ScrollingPanel();
		panel.attach( null, this );
		background = ThemeColors.getTertiaryStyle();
	}

	/**
	* Sets the text shown next to the percentage.
	*
	* @param text the text to show
	*/
	public final void setLabel(String text)
	{
		// Set the label before setBounds, which reserves label space only when the label is
		// non-null.
		label = text;

		// NOTE: No repaints necessary
	}

	/**
	* Sets the percentage shown by the panel.
	*
	* @param percent the percent the bar is filled (0-100)
	*/
	public final void setProgress(int percent)
	{
		panel.setPercent( percent );

		// NOTE: No repaints necessary
	}

	/**
	* Sets the mode of the scrolling panel.
	*
	* @param mode the mode to assign
	*/
	public final void setMode(int mode)
	{
		panel.setMode( mode );

		// NOTE: No repaints necessary
	}

	/**
	* Layout the scrolling window and label.
	* 
	* @param rect the bounds of the control.
	*
	*/
	public final void setBounds(Rect rect)
	{
		int panelY = rect.y;
		int panelHeight = rect.height;

		// With a label, the panel moves down by font height + 2 and shrinks by font height + 4. A
		// 40 px rect with a 12 px font gives a 24 px panel at y + 14. The panel is always inset 2
		// px on each side.
		if ( label != null )
		{
			panelHeight -= 4 + labelFont.getHeight();
			panelY += 2 + labelFont.getHeight();
		}

		panel.setPosition( rect.x + 2, panelY );
		panel.setSize( rect.width - 4, panelHeight);

		bounds = rect;
	
		// NOTE: No repaints necessary
	}

	/**
	* Draws the control on a canvas's surface.
	*
	* @param surface the platform-specific context to draw to.
	*/
	public final void paint(EmGraphics surface)
	{
		// setBounds must be called first; bounds is null until then.
		int xPos = bounds.x + 2;
		int yPos = bounds.y + 2;

		if (label != null)
		{
			// Fill the label area.
			if (background != null)
			{
				background.paint( surface, bounds );
			}
			else
			{
				surface.setColor( ThemeColors.flagEdge );
				surface.fillRect( bounds.x, bounds.y, bounds.width, bounds.height );
			}
	
			surface.setColor( ThemeColors.colorDisabled );
			surface.drawRect( bounds.x, bounds.y, bounds.width, bounds.height );
	
			// Prepare to draw the first label.
			TextFont oldFont = surface.getFont();
			surface.setFont( labelFont );

			// Draw the percent complete.
			//
			String percent = "" + panel.getPercent() + "%";
			surface.drawString( percent,
				xPos, yPos, 0 );

			xPos += labelFont.stringWidth( percent );

			// A 16 px gap separates the percentage from the label.
			xPos += 16;

			// Draw the label.
			//
			surface.drawString( label,
				xPos, yPos, 0 );

			// Restore the previous state.
			surface.setFont( oldFont );
		}

		// The panel is null after onHidden, so only the label area is painted then.
		if (panel != null)
		{
			panel.paint(surface);
		}
	} // paint

	/**
	* Called right after the class is removed from the display.
	*
	*/
	public final void onHidden()
	{
		// After this, setProgress and setMode throw NullPointerException because panel is null.
		panel.setVisible( false );
		panel.stopTimer();

		panel = null;
	}

	/**
	* The animated bar that shows the progress.
	**/
	private ScrollingPanel panel;

	/**
	* The text shown next to the percentage.
	**/
	private String label;

	/**
	* A temporary cache for the label's font.
	**/
	private TextFont labelFont;

	/**
	* The bounds set by setBounds().
	**/
	private Rect bounds;

	/**
	* The background style (if any) of the label area.
	**/
	private ItemRenderer background;
}
