/*
 * Title-bar label that draws up to three texts over a themed background: a large centred top line,
 * a medium middle line, and a small right-aligned bottom line. The middle line is centred below
 * the top line or placed inline right after it. measureHeight computes and stores the height that
 * paint fills and underlines, so it must run before painting. setWidth likewise supplies the width
 * used for centring.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.TextFont;

public class TextLabel {

   private String topText = null;
   private String middleText = null;
   private String bottomText = null;
   private TextFont topFont = TextFont.create(0, 0, ThemeColors.fontSizeLarge);
   private TextFont middleFont = TextFont.create(0, 0, ThemeColors.fontSizeMedium);
   private TextFont bottomFont = TextFont.create(0, 0, TextFont.sizeSmall);
   protected static int padding = 1;
   protected int height = 0;
   private int width = 0;
   private int backgroundColor = ThemeColors.colorTitleBack;
   /**
    * Offset of the drop shadow on both axes, and one extra row of height in measureHeight.
    */
   private static int gap = 1;
   private int textColor = ThemeColors.colorTitleText;
   private boolean showMiddle = true;
   private ItemRenderer background = ThemeColors.getPrimaryStyle();


   public TextLabel() {
   }

   public final void setShowMiddle(boolean showMiddle) {
      this.showMiddle = showMiddle;
   }

   public void paint(EmGraphics g) {
      // The shadow and underline colours are the text and background colours darkened by 40 per
      // channel.
      int shadowColor = RgbColor.darken(this.textColor, 40);
      int lineColor = RgbColor.darken(this.backgroundColor, 40);
      TextFont oldFont = g.getFont();
      int oldColor = g.getColor();
      int topWidth = 0;
      int middleWidth = 0;
      int bottomWidth = 0;
      int topHeight = this.topFont.getHeight();
      g.setColor(this.backgroundColor);
      g.fillRect(0, 0, this.width, this.height);
      if (this.topText != null) {
         topWidth = this.topFont.charsWidth(this.topText.toCharArray(), 0, this.topText.length());
      }

      if (this.showMiddle && this.middleText != null) {
         middleWidth = this.middleFont.charsWidth(this.middleText.toCharArray(), 0, this.middleText.length());
      }

      if (this.bottomText != null) {
         bottomWidth = this.bottomFont.charsWidth(this.bottomText.toCharArray(), 0, this.bottomText.length());
      }

      // Top and middle texts are centred by halving the free width; the bottom text sits flush
      // right.
      int topX = (this.width - topWidth) / 2;
      int middleX = (this.width - middleWidth) / 2;
      int bottomX = this.width - bottomWidth;
      // The themed background is painted over the plain fill just drawn. The line drawn at y equal
      // to height falls one row below the filled area.
      this.background.paint(g, new Rect(0, 0, this.width, this.height));
      g.setColor(lineColor);
      g.drawLine(0, this.height, this.width, this.height);
      if (this.topText != null) {
         g.setFont(this.topFont);
         g.setColor(shadowColor);
         g.drawChars(this.topText.toCharArray(), 0, this.topText.length(), topX + gap, gap, 0);
         g.setColor(this.textColor);
         g.drawChars(this.topText.toCharArray(), 0, this.topText.length(), topX, 0, 0);
      }

      if (this.showMiddle && this.middleText != null) {
         g.setFont(this.middleFont);
         g.setColor(shadowColor);
         g.drawChars(this.middleText.toCharArray(), 0, this.middleText.length(), middleX + gap, topHeight + gap, 0);
         g.setColor(this.textColor);
         g.drawChars(this.middleText.toCharArray(), 0, this.middleText.length(), middleX, topHeight, 0);
      } else if (this.middleText != null) {
         g.setFont(this.middleFont);
         g.setColor(shadowColor);
         g.drawChars(this.middleText.toCharArray(), 0, this.middleText.length(), topX + topWidth + gap, gap, 0);
         g.setColor(this.textColor);
         g.drawChars(this.middleText.toCharArray(), 0, this.middleText.length(), topX + topWidth, 0, 0);
      }

      if (this.bottomText != null) {
         g.setFont(this.bottomFont);
         g.setColor(this.textColor);
         // The bottom text has no shadow. Its y is measureHeight minus its font height, and that
         // call also recomputes height.
         g.drawChars(this.bottomText.toCharArray(), 0, this.bottomText.length(), bottomX, this.measureHeight() - this.bottomFont.getHeight(), 0);
      }

      g.setFont(oldFont);
      g.setColor(oldColor);
   }

   public boolean hitTest(int x, int y) {
      return false;
   }

   public final int measureHeight() {
      // Example with top font 20, middle font 16, padding 1 and gap 1: height becomes 22, then 39
      // with the middle line, and 40 is returned.
      this.height = this.topFont.getHeight() + padding + gap;
      if (this.showMiddle) {
         this.height += this.middleFont.getHeight() + padding;
      }
      // the trailing padding is returned but not kept in height
      return this.height + padding;
   }

   public final void setTopText(String topText) {
      this.topText = topText;
   }

   public final void setMiddleText(String middleText) {
      this.middleText = middleText;
   }

   public final void setBottomText(String bottomText) {
      this.bottomText = bottomText;
   }

   public final void setWidth(int width) {
      this.width = width;
   }
}
