package unnamed;

import com.velvinor.porting.EmImage;
import com.velvinor.porting.Palette;

public final class ThemeColors
{
    public static int colorWhite = 16777215;
    public static int flagCentered = 16384;
    public static int flagBordered = 8192;
    public static int flagShaded = 32768;
    public static int colorFocusText = Palette.sizeSmall;
    public static int colorFocusBack = 0;
    public static int colorText = Palette.sizeLarge;
    public static int colorHighlight = 16777215;
    public static int colorShadow = 13421772;
    public static int flagPressed = 24576;
    public static int colorBorder = 2162464;
    public static int colorWhiteAlt = 16777215;
    public static int flagSelected = 16384;
    public static int colorLight = 16777215;
    public static int flagHover = 16384;
    public static int flagActive = 8192;
    public static int flagVisible = 32768;
    public static int flagEnabled = 16384;
    public static int colorDisabled = 16777215;
    public static int flagEdge = 32768;
    private static EmImage fontCache;
    private static ItemRenderer primaryStyle;
    private static ItemRenderer secondaryStyle;
    private static ItemRenderer tertiaryStyle;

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

    public static void setColorScheme(int mode)
    {
        switch (mode)
        {
            case 0:
                colorFocusText = Palette.sizeSmall;
                colorFocusBack = Palette.sizeSmall;
                colorText = 0;
                break;

            case 1:
                colorFocusText = Palette.sizeSmall;
                colorFocusBack = 0;
                colorText = Palette.sizeLarge;
                break;

            case 2:
                colorFocusText = 0;
                colorFocusBack = Palette.sizeLarge;
                colorText = Palette.sizeLarge;
                break;

            default:
                break;
        }
    }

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
