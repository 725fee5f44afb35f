package unnamed;

import com.velvinor.porting.AppTimer;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;

public final class ScrollingPanel extends BaseItem{
	private int mode;
	private int percent;
	private int fillColor;
	private int highlightColor;
	private int textColor;
	private AppTimer timer;
	private int scrollPos;
	private BaseScreen screen;

	public ScrollingPanel(){
		mode=1;
		fillColor=ThemeColors.colorWhite;
		highlightColor=ThemeColors.flagShaded;
		textColor=ThemeColors.flagCentered;
		timer=null;
		scrollPos=0;
	}

	public final void attach(DisplayManager displaymanager, Screen screen){
		itemStyle=screen;
		if(screen instanceof BaseScreen)
			this.screen=(BaseScreen)screen;
		itemDisplay=displaymanager;
	}

	public final void setPosition(int i, int j){
		x=i;
		y=j;
		scrollPos=x+1;
	}

	public final void setSize(int i, int j){
		height=j;
		width=i;
	}

	public final void paint(EmGraphics emgraphics){
		if(visible){
			int i=emgraphics.getColor();
			emgraphics.setColor(fillColor);
			emgraphics.fillRect(x, y, width, height);
			emgraphics.setColor(textColor);
			emgraphics.drawRect(x, y, width, height);
			switch(mode){
			case 1: // '\001'
				int j=((width-2)*percent)/100;
				paintFrame(emgraphics, new Rect(x+1, y+1, j, height-1));
				break;

			case 0: // '\0'
				int k=(width-2)/6;
				if(x+width-1<=scrollPos+k)
					k=(x+width-1)-scrollPos;
				paintFrame(emgraphics, new Rect(scrollPos, y+1, k, height-1));
				scrollPos+=width/50;
				if(scrollPos>=x+width-1)
					scrollPos=x+1;
				if(timer==null){
					timer=new AppTimer();
					timer.schedule(new RefreshTask(this), 100L);
				}
				break;
			}
			emgraphics.setColor(i);
		}else
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	public final void start(){
		timer=null;
		paint(screen.getGraphicsContext());
		screen.flushRegion(new Rect(x, y, width, height));
	}

	private void paintFrame(EmGraphics emgraphics, Rect rect){
		if(visible){
			emgraphics.setColor(highlightColor);
			GradientRenderer gradientrenderer=new GradientRenderer(emgraphics);
			Rect rect1=emgraphics.getClipRect();
			emgraphics.setClipRect(rect);
			gradientrenderer.paintGradient(new Rect(x, y, width, height), new RgbColor(ThemeColors.flagPressed), new RgbColor(ThemeColors.colorBorder), 1, 0, new ImageScaler2());
			emgraphics.setClipRect(rect1);
		}
	}

	public final void setMode(int i){
		if(i==0||i==1)
			mode=i;
	}

	public final void setPercent(int i){
		if(mode==1)
			percent=i;
	}

	public final int getPercent(){
		int i=0;
		if(mode==1)
			i=percent;
		return i;
	}

	public final void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
}
