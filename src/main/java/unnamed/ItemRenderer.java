package unnamed;

import com.velvinor.porting.EmGraphics;

public final class ItemRenderer{

	private int originY;
	private int originX;
	private int spacing;
	public ItemRenderer(int i, int j, int k){
		super();
		originY=j;
		originX=i;
		spacing=k;
	}

	public final void paintAt(EmGraphics emgraphics, Rect rect, int i, int j){
		GradientRenderer gradientrenderer;
		(gradientrenderer=new GradientRenderer(emgraphics)).paintGradient(rect, new RgbColor(i), new RgbColor(j), 0, 2, new ImageScaler2());
	}

	public final void paint(EmGraphics emgraphics, Rect rect){
		paintAt(emgraphics, rect, originX, originY);
	}

	public final int getSpacing(){
		return spacing;
	}
}
