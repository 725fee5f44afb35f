/*
 * Fills a rectangle with a two-colour gradient and keeps a text colour for callers drawing on top
 * of it.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public final class ItemRenderer{

	private int endColor;
	private int startColor;
	private int textColor;
	public ItemRenderer(int startColor, int endColor, int textColor){
		super();
		this.endColor=endColor;
		this.startColor=startColor;
		this.textColor=textColor;
	}

	/**
	 * The passed colours override the stored ones. paint uses the colours given to the
	 * constructor.
	 */
	public final void paintAt(EmGraphics g, Rect rect, int startColor, int endColor){
		new GradientRenderer(g).paintGradient(rect, new RgbColor(startColor), new RgbColor(endColor), 0, 2, new ImageScaler2());
	}

	public final void paint(EmGraphics g, Rect rect){
		paintAt(g, rect, startColor, endColor);
	}

	public final int getTextColor(){
		return textColor;
	}
}
