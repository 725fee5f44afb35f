/*
 * Holds global drawing settings as public static non-final fields, so any code can read or
 * reassign them, plus a lazily loaded font image and three shared ItemRenderer styles behind
 * static accessors. setFontSizes switches the three font sizes between fixed presets.
 */
package unnamed;

import com.velvinor.porting.EmImage;
import com.velvinor.porting.Palette;

public final class ThemeColors
{
    public static int colorWhite = 16777215;
    public static int flagCentered = 16384;
    public static int flagBordered = 8192;
    public static int flagShaded = 32768;
    /**
     * These starting sizes are the same as setFontSizes(1): small, 0 for medium, and large.
     */
    public static int fontSizeSmall = Palette.sizeSmall;
    public static int fontSizeMedium = 0;
    public static int fontSizeLarge = Palette.sizeLarge;
    public static int colorHighlight = 16777215;
    public static int colorShadow = 13421772;
    public static int flagPressed = 24576;
    public static int colorBorder = 2162464;
    public static int colorTitleBack = 16777215;
    public static int colorTitleText = 16384;
    public static int colorMenuBack = 16777215;
    public static int colorMenuText = 16384;
    public static int colorMenuActive = 8192;
    public static int colorMenuSelection = 32768;
    public static int flagEnabled = 16384;
    public static int colorDisabled = 16777215;
    public static int flagEdge = 32768;
    private static EmImage fontCache;
    private static ItemRenderer primaryStyle;
    private static ItemRenderer secondaryStyle;
    private static ItemRenderer tertiaryStyle;

    /**
     * Loads the image once and caches it; if loading throws, the exception is swallowed, null is
     * returned, and the next call tries again.
     */
    public static EmImage getFont()
    {
        if (fontCache == null)
        {
            try
            {
                fontCache = EmImage.fromResource(null);
            }
            catch (Exception e) {}
        }

        return fontCache;
    }

    /**
     * Mode 0 gives small, small, 0; mode 1 restores the starting values; mode 2 gives 0, large,
     * large; any other mode changes nothing.
     */
    public static void setFontSizes(int mode)
    {
        switch (mode)
        {
            case 0:
                fontSizeSmall = Palette.sizeSmall;
                fontSizeMedium = Palette.sizeSmall;
                fontSizeLarge = 0;
                break;

            case 1:
                fontSizeSmall = Palette.sizeSmall;
                fontSizeMedium = 0;
                fontSizeLarge = Palette.sizeLarge;
                break;

            case 2:
                fontSizeSmall = 0;
                fontSizeMedium = Palette.sizeLarge;
                fontSizeLarge = Palette.sizeLarge;
                break;

            default:
                break;
        }
    }

    /**
     * The three styles stay null until their setters run, and each setter replaces the shared
     * instance for every later caller.
     */
    public static void setPrimaryStyle(ItemRenderer renderer)
    {
        primaryStyle = renderer;
    }

    public static ItemRenderer getPrimaryStyle()
    {
        return primaryStyle;
    }

    public static void setSecondaryStyle(ItemRenderer renderer)
    {
        secondaryStyle = renderer;
    }

    public static ItemRenderer getSecondaryStyle()
    {
        return secondaryStyle;
    }

    public static void setTertiaryStyle(ItemRenderer renderer)
    {
        tertiaryStyle = renderer;
    }

    public static ItemRenderer getTertiaryStyle()
    {
        return tertiaryStyle;
    }
}
