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

   public final void addRed(Octet a) {
      this.red = Octet.add(this.red, a);
      this.updateArgb();
   }

   public final void addGreen(Octet b) {
      this.green = Octet.add(this.green, b);
      this.updateArgb();
   }

   public final void addBlue(Octet v) {
      blue = Octet.add(blue, v);
      this.updateArgb();
   }

   public final void subtractRed(Octet pos) {
      this.red = Octet.subtract(this.red, pos);
      this.updateArgb();
   }

   public final void subtractGreen(Octet pos) {
      this.green = Octet.subtract(this.green, pos);
      this.updateArgb();
   }

   public final void subtractBlue(Octet pos) {
      this.blue = Octet.subtract(this.blue, pos);
      this.updateArgb();
   }

   private void updateArgb() {
      this.argb = (this.red.getRawValue() << 16) + (this.green.getRawValue() << 8) + this.blue.getRawValue() | -16777216;
   }

   public static int darken(int argb, int amount) {
      int a = 0;
      int r = (16711680 & argb) >> 16;
      int g = (65280 & argb) >> 8;
      int b = 255 & argb;
	   if (r > amount) {
		   r -= amount;
	   } else {
		   r = a;
	   }
	   if(g > amount) {
		   g -= amount;
	   } else {
		   g = a;
	   }
	   if (b > amount) {
		   b -= amount;
	   } else {
		   b = a;
	   }

      a = b;
      b = g;
      g = r;
      r = -16777216 | g << 16 | b << 8 | a;
	   return r;
   }
}
