/*
 * Fills a rectangle with a colour that moves from a start colour toward an end colour, leaving to
 * a ColorMapper how far along each channel is. paintGradient first stores each channel's absolute
 * difference and direction in fields. interpolate then reads those fields for every pixel or row,
 * so the two must run in that order on one thread. The horizontal and vertical arguments pick the
 * step mode for each axis.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public final class GradientRenderer {

   private EmGraphics graphics;
   /**
    * Per-channel absolute difference between the end and start values. The matching flag is true
    * when end is not greater than start, which makes the mapped amount be subtracted.
    */
   private Octet redDelta;
   private boolean redInverted = false;
   private Octet greenDelta;
   private boolean greenInverted = false;
   private Octet blueDelta;
   private boolean blueInverted = false;

   public GradientRenderer(EmGraphics g) {
      this.graphics = g;
   }

   public final void paintGradient(Rect area, RgbColor start, RgbColor end, int horizontal, int vertical, ColorMapper mapper) {
      if (this.graphics != null && area != null) {
         int v = 0;
         int h = 0;
         // Equal channel values take the else branch, giving a zero delta that is marked as
         // inverted.
         if (Octet.isLessThan(start.getRed(), end.getRed())) {
            this.redDelta = Octet.subtract(end.getRed(), start.getRed());
            this.redInverted = false;
         } else {
            this.redDelta = Octet.subtract(start.getRed(), end.getRed());
            this.redInverted = true;
         }

         if (Octet.isLessThan(start.getGreen(), end.getGreen())) {
            this.greenDelta = Octet.subtract(end.getGreen(), start.getGreen());
            this.greenInverted = false;
         } else {
            this.greenDelta = Octet.subtract(start.getGreen(), end.getGreen());
            this.greenInverted = true;
         }

         if (Octet.isLessThan(start.getBlue(), end.getBlue())) {
            this.blueDelta = Octet.subtract(end.getBlue(), start.getBlue());
            this.blueInverted = false;
         } else {
            this.blueDelta = Octet.subtract(start.getBlue(), end.getBlue());
            this.blueInverted = true;
         }

         for(v = 0; v < area.height; ++v) {
            int yStep = stepValue(area.height, v, vertical);
            // A horizontal mode of zero draws one full-width line per row with the x step fixed at
            // 0. Any other mode gives every pixel its own colour, drawn as a one-point line.
            if (horizontal != 0) {
               for(h = 0; h < area.width; ++h) {
                  RgbColor col = this.interpolate(stepValue(area.width, h, horizontal), yStep, area.height, area.width, start, mapper);
                  this.graphics.setColor(col.getArgb());
                  int x = h + area.x;
                  int y = v + area.y;
                  this.graphics.drawLine(x, y, x, y);
               }
            } else {
               RgbColor col = this.interpolate(0, yStep, area.height, area.width, start, mapper);
               this.graphics.setColor(col.getArgb());
               int y = v + area.y;
               this.graphics.drawLine(area.x, y, area.x + area.width, y);
            }
         }

      }
   }

   private RgbColor interpolate(int x, int y, int height, int width, RgbColor startCol, ColorMapper mapper) {
      // Starts from a fresh copy of the start colour, so each call offsets from start and not from
      // the previous pixel.
      RgbColor color = new RgbColor(startCol.getArgb());
      if (this.redInverted) {
         color.subtractRed(mapper.mapColor(x, y, height, width, this.redDelta));
      } else {
         color.addRed(mapper.mapColor(x, y, height, width, this.redDelta));
      }

      if (this.greenInverted) {
         color.subtractGreen(mapper.mapColor(x, y, height, width, this.greenDelta));
      } else {
         color.addGreen(mapper.mapColor(x, y, height, width, this.greenDelta));
      }

      if (this.blueInverted) {
         color.subtractBlue(mapper.mapColor(x, y, height, width, this.blueDelta));
      } else {
         color.addBlue(mapper.mapColor(x, y, height, width, this.blueDelta));
      }

      return color;
   }

   // mode 0: constant, 1: rising with index, 2: falling with index
   private static int stepValue(int size, int index, int mode) {
      // With size 10 and index 3, mode 1 yields 3 and mode 2 yields 7; any other mode yields 0.
      int result = 0;
      switch(mode) {
         case 0:
            result = 0;
            break;
         case 1:
            result = index;
            break;
         case 2:
            result = size - index;
            break;
         default:
            result = 0;
      }

      return result;
   }
}
