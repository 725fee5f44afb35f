package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

public class MenuScreen extends BaseScreen {

    protected final int width;
    protected final int height;

    protected CommandHandler primaryListener = null;
    protected CommandHandler secondaryListener = null;

    protected VectorList menuCommands = new VectorList();
    protected VectorList leftCommands = new VectorList();
    private VectorList rightCommands = new VectorList();
    private ButtonCommand backCommand = null;

    private boolean expanded = false;
    private int selectedIndex = 0;
    protected int barHeight = 0;

    private TextFont font = TextFont.create(0, TextFont.styleBold, ThemeColors.colorFocusBack);
    private TextFont labelFont = TextFont.create(0, 0, ThemeColors.colorFocusText);
    private TextFont subMenuFont = TextFont.create(0, TextFont.styleBold, ThemeColors.colorFocusBack);
    private Rect bounds;
    private int selectKey = KeyCodes.fireKey;

    public MenuScreen() {
        display = ScreenManager.showScreen(this, true);
        ((Canvas) display).setFullScreenMode(true);
        width = ((Canvas) display).getWidth();
        height = ((Canvas) display).getHeight();
        bounds = new Rect(0, 0, width, height);
        barHeight = font.getHeight() + 4;
    }

    public int getMenuTop() {
        int i;
        return i = height - barHeight;
    }

    public int getWidth3() {
        return width;
    }

    public final void addCommand(ButtonCommand buttoncommand) {
        if (((Command) buttoncommand).getCommandType() == 2) {
            backCommand = buttoncommand;
        } else {
            menuCommands.addElement(buttoncommand);
        }
    }

    public final void onShow() {
        bounds.set(0, 0, width, height);
        repaint2();
    }

    public final void layoutSoftKeys() {
        if (expanded) {
            int i;
            i = menuHeight(subMenuFont);
            bounds.set(0, (height - barHeight) - i, width, barHeight);
        } else {
            bounds.set(0, height - barHeight, width, barHeight);
        }
        repaint2();
    }

    public final void setBackCommand(ButtonCommand buttoncommand) {
        backCommand = buttoncommand;
    }

    public final void setPrimaryListener(CommandHandler commandhandler) {
        primaryListener = commandhandler;
    }

    public final void addLeftCommands(VectorList vectorlist) {
        if (vectorlist == null) {
            return;
        }
        int i = 0;
        while (i < vectorlist.size()) {
            leftCommands.addElement(vectorlist.elementAt(i));
            i++;
        }
    }

    public final void addRightCommands(VectorList vectorlist) {
        if (vectorlist == null) {
            return;
        }
        int i = 0;
        while (i < vectorlist.size()) {
            rightCommands.addElement(vectorlist.elementAt(i));
            i++;
        }
    }

    public final void clearSideCommands() {
        leftCommands.removeAllElements();
        rightCommands.removeAllElements();
    }

    public final void clearMenuCommands() {
        menuCommands.removeAllElements();
    }

    public final void setSecondaryListener(CommandHandler commandhandler) {
        secondaryListener = commandhandler;
    }

    protected final void paintMenu(EmGraphics emgraphics) {
        MenuScreen menuscreen;
        int i, k;
        String s, s1, s2;
        int l;
        int j1, k2;
        ItemRenderer itemrenderer;
        EmGraphics g;
        int x;
        int y;
        ItemRenderer itemrenderer1;
        int i3;
        int j2 = 0;
        menuscreen = this;
        i3 = menuscreen.menuCommands.size();
        k2 = menuscreen.leftCommands.size();
        j1 = menuscreen.rightCommands.size();
        i = k2 + i3 + j1;
        s = null;
        s1 = null;
        s2 = null;
        emgraphics.setFont(menuscreen.font);
        if (menuscreen.expanded) {
            s2 = ButtonIds.selectLabel;
        } else if (k2 > 0) {
            s2 = ((Command) (ButtonCommand) menuscreen.leftCommands.elementAt(0)).getLabel();
        } else if (i3 > 0) {
            s2 = ((Command) (ButtonCommand) menuscreen.menuCommands.elementAt(0)).getLabel();
        } else if (j1 > 0) {
            s2 = ((Command) (ButtonCommand) menuscreen.rightCommands.elementAt(0)).getLabel();
        }
        if (i == 2) {
            if (k2 == 2) {
                s1 = ((Command) (ButtonCommand) menuscreen.leftCommands.elementAt(1)).getLabel();
            } else if (k2 == 1) {
                if (i3 == 1) {
                    s1 = ((Command) (ButtonCommand) menuscreen.menuCommands.elementAt(0)).getLabel();
                } else if (i3 == 0) {
                    s1 = ((Command) (ButtonCommand) menuscreen.rightCommands.elementAt(0)).getLabel();
                }
            } else if (k2 == 0) {
                if (i3 == 2) {
                    s1 = ((Command) (ButtonCommand) menuscreen.menuCommands.elementAt(1)).getLabel();
                } else if (i3 == 1) {
                    s1 = ((Command) (ButtonCommand) menuscreen.rightCommands.elementAt(0)).getLabel();
                } else if (i3 == 0) {
                    s1 = ((Command) (ButtonCommand) menuscreen.rightCommands.elementAt(1)).getLabel();
                }
            }
        }
        if (i > 2) {
            s1 = ButtonIds.menuLabel;
        }
        if (menuscreen.backCommand != null) {
            s = ((Command) menuscreen.backCommand).getLabel();
        }
        k = menuscreen.height - menuscreen.barHeight;
        if ((itemrenderer = ThemeColors.getSecondaryStyle()) == null) {
            emgraphics.setColor(ThemeColors.colorLight);
            emgraphics.fillRect(0, k, menuscreen.width, menuscreen.height);
        } else {
            itemrenderer.paint(emgraphics, new Rect(0, k, menuscreen.width, menuscreen.barHeight));
        }
        emgraphics.setColor(ThemeColors.flagHover);
        emgraphics.drawLine(0, k, menuscreen.width, k);
        k += 2;
        if (s2 != null) {
            emgraphics.setColor(ThemeColors.flagHover);
            j2 = menuscreen.font.charsWidth(s2.toCharArray(), 0, s2.length());
            j2 = (menuscreen.width - j2) / 2;
            emgraphics.drawChars(s2.toCharArray(), 0, s2.length(), j2, k, 0);
        }
        k += menuscreen.font.getHeight() - menuscreen.labelFont.getHeight();
        if (s1 != null) {
            if (menuscreen.expanded) {
                emgraphics.setFont(menuscreen.labelFont);
                emgraphics.setColor(ThemeColors.flagActive);
                emgraphics.drawChars(s1.toCharArray(), 0, s1.length(), 3, k, 0);
                emgraphics.setColor(ThemeColors.flagHover);
                emgraphics.setFont(menuscreen.font);
            } else {
                emgraphics.setFont(menuscreen.labelFont);
                emgraphics.setColor(ThemeColors.flagHover);
                emgraphics.drawChars(s1.toCharArray(), 0, s1.length(), 3, k, 0);
                emgraphics.setFont(menuscreen.font);
            }
        }
        if (s != null) {
            j2 = menuscreen.labelFont.charsWidth(s.toCharArray(), 0, s.length());
            j2 = menuscreen.width - 3 - j2;
            emgraphics.setColor(ThemeColors.flagHover);
            emgraphics.setFont(menuscreen.labelFont);
            emgraphics.drawChars(s.toCharArray(), 0, s.length(), j2, k, 0);
            emgraphics.setFont(menuscreen.font);
        }
        if (menuscreen.expanded) {
            MenuScreen menuscreen2 = this;
            g = emgraphics;
            x = maxLabelWidth(menuscreen2.subMenuFont) + 6;
            l = menuHeight(menuscreen2.subMenuFont);
            k2 = menuscreen2.subMenuFont.getHeight();
            y = ((menuscreen2.height - menuscreen2.barHeight) - l) + 2;
            g.setColor(ThemeColors.colorLight);
            g.fillRect(0, menuscreen2.height - menuscreen2.barHeight - l, x, l);
            g.setColor(ThemeColors.flagHover);
            g.drawRect(0, menuscreen2.height - menuscreen2.barHeight - l, x, l);
            // the first command sits on the center key, so the popup list starts after it
            int i4 = 1;
            int k4 = 1;
            i3 = menuscreen2.leftCommands.size();
            int j4 = x;
            int j3 = menuscreen2.menuCommands.size();
            if (i3 > 0) {
                i4 = 0;
                k4 = 0;
            } else if (j3 > 0) {
                k4 = 0;
            }
            g.setFont(menuscreen2.subMenuFont);
            itemrenderer1 = ThemeColors.getSecondaryStyle();
            if (i3 > 1) {
                for (int l4 = 1; l4 < menuscreen2.leftCommands.size(); l4++) {
                    String s3 = ((Command) (ButtonCommand) menuscreen2.leftCommands.elementAt(l4)).getLabel();
                    if (l4 == menuscreen2.selectedIndex + 1) {
                        if (itemrenderer1 != null) {
                            Rect rect = new Rect(1, y - 1, j4 - 2, k2 + 2);
                            itemrenderer1.paint(g, rect);
                            g.setColor(ThemeColors.flagHover);
                            g.drawRect(rect.x, rect.y, rect.width, rect.height);
                        } else {
                            g.setColor(ThemeColors.flagVisible);
                            g.fillRect(1, y - 1, j4 - 1, k2 + 2);
                        }
                        g.setColor(ThemeColors.flagHover);
                    }
                    g.drawChars(s3.toCharArray(), 0, s3.length(), 3, y, 0);
                    y += k2 + 2;
                }

            }
            for (int i5 = i4; i5 < menuscreen2.menuCommands.size(); i5++) {
                String s4 = ((Command) (ButtonCommand) menuscreen2.menuCommands.elementAt(i5)).getLabel();
                if (i5 == (menuscreen2.selectedIndex + 1) - i3) {
                    if (itemrenderer1 != null) {
                        Rect rect1 = new Rect(1, y - 1, j4 - 2, k2 + 2);
                        itemrenderer1.paint(g, rect1);
                        g.setColor(ThemeColors.flagHover);
                        g.drawRect(rect1.x, rect1.y, rect1.width, rect1.height);
                    } else {
                        g.setColor(ThemeColors.flagVisible);
                        g.fillRect(1, y - 1, j4 - 1, k2 + 2);
                    }
                    g.setColor(ThemeColors.flagHover);
                }
                g.drawChars(s4.toCharArray(), 0, s4.length(), 3, y, 0);
                y += k2 + 2;
            }

            for (int j5 = k4; j5 < menuscreen2.rightCommands.size(); j5++) {
                String s5 = ((Command) (ButtonCommand) menuscreen2.rightCommands.elementAt(j5)).getLabel();
                if (j5 == ((menuscreen2.selectedIndex + 1) - i3) - j3) {
                    if (itemrenderer1 != null) {
                        Rect rect2 = new Rect(1, y - 1, j4 - 2, k2 + 2);
                        itemrenderer1.paint(g, rect2);
                        g.setColor(ThemeColors.flagHover);
                        g.drawRect(rect2.x + 1, rect2.y + 1, rect2.width - 2, rect2.height - 2);
                    } else {
                        g.setColor(ThemeColors.flagActive);
                        g.fillRect(1, y - 1, j4 - 1, k2 + 2);
                    }
                    g.setColor(ThemeColors.flagHover);
                }
                g.drawChars(s5.toCharArray(), 0, s5.length(), 3, y, 0);
                y += k2 + 2;
            }
        }
    }

    protected void onHide() {
    }

    protected void onClose() {
    }

    private int maxLabelWidth(TextFont textfont) {
        int j;
        int k = 0;
        if (leftCommands.size() + menuCommands.size() + rightCommands.size() > 2) {
            int menuStart = 1;
            int rightStart = 1;
            if (leftCommands.size() > 0) {
                menuStart = 0;
                rightStart = 0;
            } else if (menuCommands.size() > 0) {
                rightStart = 0;
            }
            if (leftCommands.size() > 1) {
                for (int l = 1; l < leftCommands.size(); l++) {
                    String s = ((Command) (ButtonCommand) leftCommands.elementAt(l)).getLabel();
                    j = textfont.charsWidth(s.toCharArray(), 0, s.length());
                    if (j > k) {
                        k = j;
                    }
                }

            }
            for (int i1 = menuStart; i1 < menuCommands.size(); i1++) {
                String s1 = ((Command) (ButtonCommand) menuCommands.elementAt(i1)).getLabel();
                j = textfont.charsWidth(s1.toCharArray(), 0, s1.length());
                if (j > k) {
                    k = j;
                }
            }

            for (int j1 = rightStart; j1 < rightCommands.size(); j1++) {
                String s2 = ((Command) (ButtonCommand) rightCommands.elementAt(j1)).getLabel();
                j = textfont.charsWidth(s2.toCharArray(), 0, s2.length());
                if (j > k) {
                    k = j;
                }
            }
            return k;
        }
        return k;
    }

    private int menuHeight(TextFont textfont) {
        MenuScreen menuscreen;
        int i, j;
        menuscreen = this;
        i = (menuscreen.menuCommands.size()
                + menuscreen.leftCommands.size()
                + menuscreen.rightCommands.size())
                - 1;
        j = (i * (textfont.getHeight() + 2)) + 2;
        return (j);
    }

    private void openMenu() {
        expanded= true;
        if (selectedIndex > menuCommands.size() + leftCommands.size() + rightCommands.size() - 2)
            selectedIndex = 0;
        onHide();
    }

    private void closeMenu() {
        expanded= false;
        onClose();
    }

    protected final boolean processKey(int i) {
        boolean flag2 = false;
        int j = leftCommands.size();
        int k = menuCommands.size();
        int l = rightCommands.size();
        int i1 = j + k + l;
        if (i == KeyCodes.upKey) {
            if (expanded) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else if (selectedIndex == 0) {
                    selectedIndex = i1 - 2;
                }
                flag2 = true;
            }
        } else if (i == KeyCodes.downKey) {
            if (expanded) {
                if (selectedIndex < i1 - 2) {
                    selectedIndex++;
                } else if (selectedIndex == i1 - 2) {
                    selectedIndex = 0;
                }
                flag2 = true;
            }
        } else if (i == selectKey || i == -20) {
            if (expanded) {
                if (i1 > 2) {
                    if (secondaryListener != null && j > selectedIndex + 1) {
                        secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(selectedIndex + 1),  display);
                    } else if (primaryListener != null && j + k > selectedIndex + 1) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((selectedIndex + 1) - j),  display);
                    } else if (secondaryListener != null) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((selectedIndex + 1) - j - k),  display);
                    }
                    closeMenu();
                }
            } else if (secondaryListener != null && j > 0) {
                secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(0),  display);
            } else if (primaryListener != null && k > 0) {
                primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
            } else if (secondaryListener != null && l > 0) {
                secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
            }
            flag2 = true;
        } else {
            switch (i) {
                case -22: // fall through
                case -7:
                    if (expanded) {
                        expanded = false;
                    } else if (backCommand!= null && primaryListener != null) {
                        primaryListener.onCommand(backCommand,  display);
                    }
                    flag2 = true;
                    break;

                case -21: // fall through
                case -6: // fall through
                    if (i1 == 2) {
                        if (secondaryListener != null && j + k == 0) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(1),  display);
                        } else if (secondaryListener != null && j + k == 1) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                        } else if (primaryListener != null && j == 0) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(1),  display);
                        } else if (primaryListener != null && j == 1) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                        } else if (secondaryListener != null && j == 2) {
                            secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(1),  display);
                        }
                    } else if (i1 > 2) {
                        if (expanded) {
                            closeMenu();
                        } else {
                            openMenu();
                        }
                    }
                    flag2 = true;
                    break;

                case 49: // fall through
                case 50: // fall through
                case 51: // fall through
                case 52: // fall through
                case 53: // fall through
                case 54: // fall through
                case 55: // fall through
                case 56: // fall through
                case 57:
                    {
                        int j1 = 0;
                        if (expanded && i1 > 2) {
                            j1 = i - 48;
                            if (j1 > 0 && j1 < i1) {
                                if (secondaryListener != null && j1 < j) {
                                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(j1),  display);
                                } else if (primaryListener != null && j1 < j + k) {
                                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(j1 - j),  display);
                                } else if (secondaryListener != null) {
                                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((j1 - j) - k),  display);
                                }
                                closeMenu();
                                flag2 = true;
                            }
                        }

                    }
                    break;
            }
        }
        if (!flag2) {
            flag2 = expanded;
        }
        return flag2;
    }

    protected final boolean processPointer(int i, int j) {
        boolean flag = false;
        int k = leftCommands.size();
        int l = menuCommands.size();
        int i1 = rightCommands.size();
        int j1 = k + l + i1;
        int k1 = (height - barHeight) + 2;
        // the soft-key bar is split into left, center and right thirds
        int l1 = width / 3;
        int i2 = (2 * width) / 3;
        int j2 = width - 3;
        int k2 = maxLabelWidth(subMenuFont) + 6;
        int l2 = k1 - menuHeight(subMenuFont);
        if (j > k1) {
            if (i > 3 && i < l1) {
                if (j1 == 2) {
                    if (secondaryListener != null && k + l == 0) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(1),  display);
                    } else if (secondaryListener != null && k + l == 1) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                    } else if (primaryListener != null && k == 0) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(1),  display);
                    } else if (primaryListener != null && k == 1) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                    } else if (secondaryListener != null && k == 2) {
                        secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(1),  display);
                    }
                } else if (j1 > 2) {
                    if (expanded) {
                        closeMenu();
                    } else {
                        openMenu();
                    }
                }
                flag = true;
            } else if (i > l1 && i < i2) {
                if (expanded) {
                    if (j1 > 2) {
                        if (secondaryListener != null && k > selectedIndex + 1) {
                            secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(selectedIndex + 1),  display);
                        } else if (primaryListener != null && k + l > selectedIndex + 1) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((selectedIndex + 1) - k),  display);
                        } else if (secondaryListener != null) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((selectedIndex + 1) - k - l),  display);
                        }
                        closeMenu();
                    }
                } else if (secondaryListener != null && k > 0) {
                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(0),  display);
                } else if (primaryListener != null && l > 0) {
                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                } else if (secondaryListener != null && i1 > 0) {
                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                }
                flag = true;
            } else if (i > i2 && i < j2) {
                if (expanded) {
                    expanded = false;
                } else if (backCommand != null && primaryListener != null) {
                    primaryListener.onCommand(backCommand,  display);
                }
                flag = true;
            }
        } else if (expanded && j1 > 2 && j > l2 && i < k2) {
            int i3 = (j1 - 1) * (j - l2) / (k1 - l2);
            if (j1 > 2) {
                if (secondaryListener != null && k > i3 + 1) {
                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(i3 + 1),  display);
                } else if (primaryListener != null && k + l > i3 + 1) {
                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((i3 + 1) - k),  display);
                } else if (secondaryListener != null) {
                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((i3 + 1) - k - l),  display);
                }
                closeMenu();
            }
        }
        return flag;
    }

    public final void setFullScreen(boolean flag) {
        ((Canvas) display).setFullScreenMode(true);
    }

    public void paint(EmGraphics g) {
            paintMenu(g);
    }

    public boolean keyPressed(int code) {
        boolean b;
        if (b = processKey(code)) {
            layoutSoftKeys ();
        }
        return b;
    }

    public boolean pointerPressed(int x, int y) {
        boolean b;
        if (b = processPointer(x, y)) {
            layoutSoftKeys();
        }
        return b;
    }
}
