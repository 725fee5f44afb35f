/*
 * A bar item with two modes. Mode 1 fills a percentage of its width. Mode 0 slides a block across
 * and wraps around, scheduling a RefreshTask 100 ms after each paint. Hiding the panel or calling
 * stopTimer cancels a pending task.
 */
package unnamed;

import com.velvinor.porting.AppTimer;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;

public final class ScrollingPanel extends BaseItem{
	private int mode;
	private int percent;
	private int fillColor;
	private int highlightColor;
	private int borderColor;
	private AppTimer timer;
	private int blockX;
	private BaseScreen screen;

	public ScrollingPanel(){
		mode=1;
		fillColor=ThemeColors.colorWhite;
		highlightColor=ThemeColors.flagShaded;
		borderColor=ThemeColors.flagCentered;
		timer=null;
		blockX=0;
	}

	public final void attach(DisplayManager display, Screen screen){
		parentScreen=screen;
		if(screen instanceof BaseScreen)
			this.screen=(BaseScreen)screen;
		itemDisplay=display;
	}

	public final void setPosition(int x, int y){
		this.x=x;
		this.y=y;
		// The sliding block restarts one pixel inside the left border.
		blockX=x+1;
	}

	public final void setSize(int w, int h){
		height=h;
		width=w;
	}

	public final void paint(EmGraphics g){
		if(visible){
			int oldColor=g.getColor();
			g.setColor(fillColor);
			g.fillRect(x, y, width, height);
			g.setColor(borderColor);
			g.drawRect(x, y, width, height);
			switch(mode){
			case 1:
				// Fills part of the inner width, so width 102 at 50 percent gives (100*50)/100 =
				// 50 pixels.
				int fillWidth=((width-2)*percent)/100;
				paintFill(g, new Rect(x+1, y+1, fillWidth, height-1));
				break;

			case 0:
				// The block is a sixth of the inner width, cut off at the right border. It moves
				// width/50 pixels per paint and wraps to x+1, so width 102 gives a 16-pixel block
				// that advances 2 pixels.
				int blockWidth=(width-2)/6;
				if(x+width-1<=blockX+blockWidth)
					blockWidth=(x+width-1)-blockX;
				paintFill(g, new Rect(blockX, y+1, blockWidth, height-1));
				blockX+=width/50;
				if(blockX>=x+width-1)
					blockX=x+1;
				// Only one task is pending at a time. paintNextFrame clears timer, so the paint it
				// makes schedules the next frame.
				if(timer==null){
					timer=new AppTimer();
					timer.schedule(new RefreshTask(this), 100L);
				}
				break;
			}
			g.setColor(oldColor);
		}else
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	/**
	 * Needs attach to have received a BaseScreen, because it draws through that screen's graphics
	 * and flushes only the panel's area.
	 */
	public final void paintNextFrame(){
		timer=null;
		paint(screen.getGraphicsContext());
		screen.flushRegion(new Rect(x, y, width, height));
	}

	/**
	 * The gradient spans the whole panel and the clip limits it to the fill, so the colours stay
	 * in place as the fill grows.
	 */
	private void paintFill(EmGraphics g, Rect clip){
		if(visible){
			g.setColor(highlightColor);
			GradientRenderer gradient=new GradientRenderer(g);
			Rect oldClip=g.getClipRect();
			g.setClipRect(clip);
			gradient.paintGradient(new Rect(x, y, width, height), new RgbColor(ThemeColors.flagPressed), new RgbColor(ThemeColors.colorBorder), 1, 0, new ImageScaler2());
			g.setClipRect(oldClip);
		}
	}

	public final void setMode(int mode){
		// Values other than 0 and 1 are ignored.
		if(mode==0||mode==1)
			this.mode=mode;
	}

	public final void setPercent(int percent){
		// The percent is taken only in mode 1 and is not range-checked.
		if(mode==1)
			this.percent=percent;
	}

	public final int getPercent(){
		int value=0;
		if(mode==1)
			value=percent;
		return value;
	}

	public final void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
}
