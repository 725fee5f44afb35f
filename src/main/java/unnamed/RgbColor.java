/*
 * Mutable colour that keeps a packed ARGB int alongside separate red, green and blue Octets. Every
 * channel add or subtract updates the Octet and then repacks argb, so the two views stay in step.
 * darken is a separate helper that works on packed ints.
 */
package unnamed;

public final class RgbColor {

   private int argb;
   private Octet red;
   private Octet green;
   private Octet blue;

   public RgbColor() {
      this.argb = 0;
      this.red = new Octet(0);
      this.green = new Octet(0);
      this.blue = new Octet(0);
   }

   public RgbColor(int color) {
      this.argb = color;
      // Example: 0xFF336699 gives red 51, green 102 and blue 153. The alpha byte stays in argb but
      // has no Octet.
      this.red = Octet.of((16711680 & this.argb) >> 16);
      this.green = Octet.of((65280 & this.argb) >> 8);
      this.blue = Octet.of(255 & this.argb);
   }

   public final Octet getRed() {
      return this.red;
   }

   public final Octet getGreen() {
      return this.green;
   }

   public final Octet getBlue() {
      return this.blue;
   }

   public final int getArgb() {
      return this.argb;
   }

   public final void addRed(Octet amount) {
      this.red = Octet.add(this.red, amount);
      this.updateArgb();
   }

   public final void addGreen(Octet amount) {
      this.green = Octet.add(this.green, amount);
      this.updateArgb();
   }

   public final void addBlue(Octet amount) {
      blue = Octet.add(blue, amount);
      this.updateArgb();
   }

   public final void subtractRed(Octet amount) {
      this.red = Octet.subtract(this.red, amount);
      this.updateArgb();
   }

   public final void subtractGreen(Octet amount) {
      this.green = Octet.subtract(this.green, amount);
      this.updateArgb();
   }

   public final void subtractBlue(Octet amount) {
      this.blue = Octet.subtract(this.blue, amount);
      this.updateArgb();
   }

   private void updateArgb() {
      // Addition binds tighter than bitwise OR, so the channels are summed first and alpha is then
      // forced to opaque. After its first channel change, the no-argument colour's argb goes from
      // 0 to 0xFF000000.
      this.argb = (this.red.getRawValue() << 16) + (this.green.getRawValue() << 8) + this.blue.getRawValue() | -16777216;
   }

   public static int darken(int argb, int amount) {
      int r = (16711680 & argb) >> 16;
      int g = (65280 & argb) >> 8;
      int b = 255 & argb;
	   // A channel drops only when it is strictly above amount and otherwise clamps to 0.
	   // Darkening 0xFF2864C8 by 40 gives red 0, green 60 and blue 160, and the result is opaque
	   // whatever the input alpha.
	   if (r > amount) {
		   r -= amount;
	   } else {
		   r = 0;
	   }
	   if(g > amount) {
		   g -= amount;
	   } else {
		   g = 0;
	   }
	   if (b > amount) {
		   b -= amount;
	   } else {
		   b = 0;
	   }

	   return -16777216 | r << 16 | g << 8 | b;
   }
}
