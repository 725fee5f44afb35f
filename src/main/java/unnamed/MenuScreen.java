/*
 * Draws a full-screen soft-key bar with a popup command menu, and turns key presses and taps into
 * command dispatches. Commands sit in three lists that are read as one sequence: left, then menu,
 * then right. The first command in that sequence goes on the center key. With exactly two commands
 * the second goes on the left soft key; with three or more the left key shows a menu label and
 * opens a popup of every command except the first. Left and right commands are dispatched to the
 * secondary handler, and menu commands and the back command to the primary handler. keyPressed and
 * pointerPressed route input through processKey or processPointer and then call layoutSoftKeys,
 * while paint draws from the same lists plus the expanded and selectedIndex state.
 */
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

    /**
     * Captured once in the constructor. All bar and popup geometry is derived from these, so a
     * later change in display size is not reflected.
     */
    protected final int width;
    protected final int height;

    /**
     * Receives menu commands and the back command. While it is null, those commands are never
     * dispatched.
     */
    protected CommandHandler primaryListener = null;
    /**
     * Receives commands from the left and right lists. While it is null, those commands are never
     * dispatched.
     */
    protected CommandHandler secondaryListener = null;

    /**
     * A command's position in the combined sequence (left, then menu, then right) decides which
     * key or popup row shows it. The list it sits in only decides which handler receives it.
     */
    protected VectorList menuCommands = new VectorList();
    protected VectorList leftCommands = new VectorList();
    private VectorList rightCommands = new VectorList();
    /**
     * Drawn right-aligned on the bar and fired through primaryListener. It never appears in the
     * popup.
     */
    private ButtonCommand backCommand = null;

    /**
     * True while the popup is open. It changes the center label, the bounds set by layoutSoftKeys
     * and how every key and tap is read.
     */
    private boolean expanded = false;
    /**
     * Popup row under the cursor, from 0 to total - 2. That row stands for sequence position
     * selectedIndex + 1, because position 0 is on the center key.
     */
    private int selectedIndex = 0;
    /**
     * Set from the bold font in the constructor. paintMenu draws the bar's top line at height -
     * barHeight and the text 2 px below it.
     */
    protected int barHeight = 0;

    private TextFont font = TextFont.create(0, TextFont.styleBold, ThemeColors.fontSizeMedium);
    private TextFont labelFont = TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeSmall);
    /**
     * Font for popup rows. Its height plus 2 is the row pitch used by painting, sizing and pointer
     * hit testing alike.
     */
    private TextFont subMenuFont = TextFont.create(0, TextFont.styleBold, ThemeColors.fontSizeMedium);
    /**
     * Set to the whole screen by onShow and to the bar region by layoutSoftKeys.
     */
    private Rect bounds;
    /**
     * Key that acts as select. processKey also accepts code -20 for the same action.
     */
    private int selectKey = KeyCodes.fireKey;

    /**
     * Switches to full-screen mode before reading the size, so width and height are read in that
     * mode.
     */
    public MenuScreen() {
        display = ScreenManager.showScreen(this, true);
        display.setFullScreenMode(true);
        width = display.getWidth();
        height = display.getHeight();
        bounds = new Rect(0, 0, width, height);
        barHeight = font.getHeight() + 4;
    }

    /**
     * Top edge of the bar. The popup, when open, sits directly above this line.
     */
    public int getMenuTop() {
        return height - barHeight;
    }

    public int getScreenWidth() {
        return width;
    }

    /**
     * A BACK-type command replaces the single back slot instead of joining the sequence. Any other
     * command is appended to menuCommands, duplicates included.
     */
    public final void addCommand(ButtonCommand command) {
        if (command.getCommandType() == Command.BACK) {
            backCommand = command;
        } else {
            menuCommands.addElement(command);
        }
    }

    public final void onShow() {
        // Resets bounds to the full screen before repainting, undoing any narrowing done by
        // layoutSoftKeys.
        bounds.set(0, 0, width, height);
        repaint();
    }

    /**
     * Called after every handled key or tap. It narrows bounds to the bar, starts them at the
     * popup top while the popup is open, and then repaints.
     */
    public final void layoutSoftKeys() {
        if (expanded) {
            int popupHeight = menuHeight(subMenuFont);
            bounds.set(0, (height - barHeight) - popupHeight, width, barHeight);
        } else {
            bounds.set(0, height - barHeight, width, barHeight);
        }
        repaint();
    }

    public final void setBackCommand(ButtonCommand command) {
        backCommand = command;
    }

    public final void setPrimaryListener(CommandHandler handler) {
        primaryListener = handler;
    }

    /**
     * Appends the elements in their given order. Null is ignored, and earlier entries stay until
     * clearSideCommands removes them.
     */
    public final void addLeftCommands(VectorList commands) {
        if (commands == null) {
            return;
        }
        int i = 0;
        while (i < commands.size()) {
            leftCommands.addElement(commands.elementAt(i));
            i++;
        }
    }

    /**
     * Same appending rule as addLeftCommands, for the commands that come last in the sequence.
     */
    public final void addRightCommands(VectorList commands) {
        if (commands == null) {
            return;
        }
        int i = 0;
        while (i < commands.size()) {
            rightCommands.addElement(commands.elementAt(i));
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

    public final void setSecondaryListener(CommandHandler handler) {
        secondaryListener = handler;
    }

    protected final void paintMenu(EmGraphics g) {
        int total, y;
        String backLabel, leftLabel, centerLabel;
        int popupHeight, itemHeight;
        int rightCount, leftCount;
        ItemRenderer barStyle;
        int popupWidth;
        int itemY;
        ItemRenderer highlightStyle;
        int menuCount;
        int textX = 0;
        // Counts are read on every paint. total decides whether the left key shows the second
        // command (exactly 2) or the menu label (more than 2).
        menuCount = menuCommands.size();
        leftCount = leftCommands.size();
        rightCount = rightCommands.size();
        total = leftCount + menuCount + rightCount;
        backLabel = null;
        leftLabel = null;
        centerLabel = null;
        g.setFont(font);
        // The center shows the select label while the popup is open, and otherwise the first
        // command in sequence order. With no commands it stays null and nothing is drawn there.
        if (expanded) {
            centerLabel = ButtonIds.selectLabel;
        } else if (leftCount > 0) {
            centerLabel = ((ButtonCommand) leftCommands.elementAt(0)).getLabel();
        } else if (menuCount > 0) {
            centerLabel = ((ButtonCommand) menuCommands.elementAt(0)).getLabel();
        } else if (rightCount > 0) {
            centerLabel = ((ButtonCommand) rightCommands.elementAt(0)).getLabel();
        }
        // With exactly two commands the left key shows sequence position 1. For example, one left
        // and one menu command put left[0] on the center key and menu[0] on the left key.
        if (total == 2) {
            if (leftCount == 2) {
                leftLabel = ((ButtonCommand) leftCommands.elementAt(1)).getLabel();
            } else if (leftCount == 1) {
                if (menuCount == 1) {
                    leftLabel = ((ButtonCommand) menuCommands.elementAt(0)).getLabel();
                } else if (menuCount == 0) {
                    leftLabel = ((ButtonCommand) rightCommands.elementAt(0)).getLabel();
                }
            } else if (leftCount == 0) {
                if (menuCount == 2) {
                    leftLabel = ((ButtonCommand) menuCommands.elementAt(1)).getLabel();
                } else if (menuCount == 1) {
                    leftLabel = ((ButtonCommand) rightCommands.elementAt(0)).getLabel();
                } else if (menuCount == 0) {
                    leftLabel = ((ButtonCommand) rightCommands.elementAt(1)).getLabel();
                }
            }
        }
        if (total > 2) {
            leftLabel = ButtonIds.menuLabel;
        }
        if (backCommand != null) {
            backLabel = backCommand.getLabel();
        }
        y = height - barHeight;
        // Without a theme style the bar is filled with the plain menu background color.
        if ((barStyle = ThemeColors.getSecondaryStyle()) == null) {
            g.setColor(ThemeColors.colorMenuBack);
            g.fillRect(0, y, width, height);
        } else {
            barStyle.paint(g, new Rect(0, y, width, barHeight));
        }
        g.setColor(ThemeColors.colorMenuText);
        g.drawLine(0, y, width, y);
        y += 2;
        if (centerLabel != null) {
            g.setColor(ThemeColors.colorMenuText);
            textX = font.charsWidth(centerLabel.toCharArray(), 0, centerLabel.length());
            textX = (width - textX) / 2;
            g.drawChars(centerLabel.toCharArray(), 0, centerLabel.length(), textX, y, 0);
        }
        // Moves y down by the difference between the two font heights so the smaller side labels
        // line up with the bottom of the center label. For example, heights 16 and 12 move y by 4.
        y += font.getHeight() - labelFont.getHeight();
        if (leftLabel != null) {
            // While the popup is open the left label is drawn in the active color, and the color
            // and font are restored afterwards.
            if (expanded) {
                g.setFont(labelFont);
                g.setColor(ThemeColors.colorMenuActive);
                g.drawChars(leftLabel.toCharArray(), 0, leftLabel.length(), 3, y, 0);
                g.setColor(ThemeColors.colorMenuText);
                g.setFont(font);
            } else {
                g.setFont(labelFont);
                g.setColor(ThemeColors.colorMenuText);
                g.drawChars(leftLabel.toCharArray(), 0, leftLabel.length(), 3, y, 0);
                g.setFont(font);
            }
        }
        if (backLabel != null) {
            // Right-aligns the back label 3 px from the right edge.
            textX = labelFont.charsWidth(backLabel.toCharArray(), 0, backLabel.length());
            textX = width - 3 - textX;
            g.setColor(ThemeColors.colorMenuText);
            g.setFont(labelFont);
            g.drawChars(backLabel.toCharArray(), 0, backLabel.length(), textX, y, 0);
            g.setFont(font);
        }
        if (expanded) {
            // The popup is the widest row label plus 6 px wide and menuHeight tall. It is anchored
            // at the left edge directly above the bar, and its first row starts 2 px inside.
            popupWidth = maxLabelWidth(subMenuFont) + 6;
            popupHeight = menuHeight(subMenuFont);
            itemHeight = subMenuFont.getHeight();
            itemY = ((height - barHeight) - popupHeight) + 2;
            g.setColor(ThemeColors.colorMenuBack);
            g.fillRect(0, height - barHeight - popupHeight, popupWidth, popupHeight);
            g.setColor(ThemeColors.colorMenuText);
            g.drawRect(0, height - barHeight - popupHeight, popupWidth, popupHeight);
            // the first command sits on the center key, so the popup list starts after it
            int menuStart = 1;
            int rightStart = 1;
            // If a left command exists, it is the center one and only left[0] is skipped.
            // Otherwise menu[0] is skipped, or right[0] when the menu list is empty too.
            if (leftCount > 0) {
                menuStart = 0;
                rightStart = 0;
            } else if (menuCount > 0) {
                rightStart = 0;
            }
            g.setFont(subMenuFont);
            highlightStyle = ThemeColors.getSecondaryStyle();
            // Left rows start at index 1 because left[0] is on the center key. A row is
            // highlighted when its index, which is also its sequence position, equals
            // selectedIndex + 1.
            if (leftCount > 1) {
                for (int index = 1; index < leftCommands.size(); index++) {
                    String label = ((ButtonCommand) leftCommands.elementAt(index)).getLabel();
                    if (index == selectedIndex + 1) {
                        if (highlightStyle != null) {
                            Rect highlight = new Rect(1, itemY - 1, popupWidth - 2, itemHeight + 2);
                            highlightStyle.paint(g, highlight);
                            g.setColor(ThemeColors.colorMenuText);
                            g.drawRect(highlight.x, highlight.y, highlight.width, highlight.height);
                        } else {
                            g.setColor(ThemeColors.colorMenuSelection);
                            g.fillRect(1, itemY - 1, popupWidth - 1, itemHeight + 2);
                        }
                        g.setColor(ThemeColors.colorMenuText);
                    }
                    g.drawChars(label.toCharArray(), 0, label.length(), 3, itemY, 0);
                    itemY += itemHeight + 2;
                }

            }
            // A menu row's sequence position is index + leftCount, which is why the highlight test
            // subtracts leftCount. For example, leftCount 1 and selectedIndex 1 highlight menu[1].
            for (int index = menuStart; index < menuCommands.size(); index++) {
                String label = ((ButtonCommand) menuCommands.elementAt(index)).getLabel();
                if (index == (selectedIndex + 1) - leftCount) {
                    if (highlightStyle != null) {
                        Rect highlight = new Rect(1, itemY - 1, popupWidth - 2, itemHeight + 2);
                        highlightStyle.paint(g, highlight);
                        g.setColor(ThemeColors.colorMenuText);
                        g.drawRect(highlight.x, highlight.y, highlight.width, highlight.height);
                    } else {
                        g.setColor(ThemeColors.colorMenuSelection);
                        g.fillRect(1, itemY - 1, popupWidth - 1, itemHeight + 2);
                    }
                    g.setColor(ThemeColors.colorMenuText);
                }
                g.drawChars(label.toCharArray(), 0, label.length(), 3, itemY, 0);
                itemY += itemHeight + 2;
            }

            // Right rows come after the left and menu commands, so both counts are subtracted. For
            // example, counts 1, 3, 2 with selectedIndex 3 give position 4, which highlights
            // right[0].
            for (int index = rightStart; index < rightCommands.size(); index++) {
                String label = ((ButtonCommand) rightCommands.elementAt(index)).getLabel();
                if (index == ((selectedIndex + 1) - leftCount) - menuCount) {
                    if (highlightStyle != null) {
                        Rect highlight = new Rect(1, itemY - 1, popupWidth - 2, itemHeight + 2);
                        highlightStyle.paint(g, highlight);
                        g.setColor(ThemeColors.colorMenuText);
                        g.drawRect(highlight.x + 1, highlight.y + 1, highlight.width - 2, highlight.height - 2);
                    } else {
                        g.setColor(ThemeColors.colorMenuActive);
                        g.fillRect(1, itemY - 1, popupWidth - 1, itemHeight + 2);
                    }
                    g.setColor(ThemeColors.colorMenuText);
                }
                g.drawChars(label.toCharArray(), 0, label.length(), 3, itemY, 0);
                itemY += itemHeight + 2;
            }
        }
    }

    /**
     * Hooks run by openMenu and closeMenu. They are empty here and can be overridden by
     * subclasses.
     */
    protected void onHide() {
    }

    protected void onClose() {
    }

    /**
     * Measures the widest popup label using the same skip rule as paintMenu, so the center command
     * is never measured. Returns 0 when there are two or fewer commands.
     */
    private int maxLabelWidth(TextFont itemFont) {
        int labelWidth;
        int maxWidth = 0;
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
                for (int index = 1; index < leftCommands.size(); index++) {
                    String label = ((ButtonCommand) leftCommands.elementAt(index)).getLabel();
                    labelWidth = itemFont.charsWidth(label.toCharArray(), 0, label.length());
                    if (labelWidth > maxWidth) {
                        maxWidth = labelWidth;
                    }
                }

            }
            for (int index = menuStart; index < menuCommands.size(); index++) {
                String label = ((ButtonCommand) menuCommands.elementAt(index)).getLabel();
                labelWidth = itemFont.charsWidth(label.toCharArray(), 0, label.length());
                if (labelWidth > maxWidth) {
                    maxWidth = labelWidth;
                }
            }

            for (int index = rightStart; index < rightCommands.size(); index++) {
                String label = ((ButtonCommand) rightCommands.elementAt(index)).getLabel();
                labelWidth = itemFont.charsWidth(label.toCharArray(), 0, label.length());
                if (labelWidth > maxWidth) {
                    maxWidth = labelWidth;
                }
            }
            return maxWidth;
        }
        return maxWidth;
    }

    /**
     * One row of font height + 2 for each command except the center one, plus 2 px. For example,
     * five commands with a 12 px font give 4 * 14 + 2 = 58.
     */
    private int menuHeight(TextFont itemFont) {
        int popupCount = (menuCommands.size()
                + leftCommands.size()
                + rightCommands.size())
                - 1;
        return (popupCount * (itemFont.getHeight() + 2)) + 2;
    }

    /**
     * Resets selectedIndex to 0 if the lists have shrunk so that it lies past the last row (total
     * - 2), then runs the onHide hook.
     */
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

    /**
     * Counts are read on every key, so changes to the lists take effect immediately.
     */
    protected final boolean processKey(int keyCode) {
        boolean handled = false;
        int leftCount = leftCommands.size();
        int menuCount = menuCommands.size();
        int rightCount = rightCommands.size();
        int total = leftCount + menuCount + rightCount;
        // Up and down move only while the popup is open, and wrap between row 0 and row total - 2.
        // For example, with five commands, up from row 0 jumps to row 3.
        if (keyCode == KeyCodes.upKey) {
            if (expanded) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else if (selectedIndex == 0) {
                    selectedIndex = total - 2;
                }
                handled = true;
            }
        } else if (keyCode == KeyCodes.downKey) {
            if (expanded) {
                if (selectedIndex < total - 2) {
                    selectedIndex++;
                } else if (selectedIndex == total - 2) {
                    selectedIndex = 0;
                }
                handled = true;
            }
        } else if (keyCode == selectKey || keyCode == -20) {
            if (expanded) {
                if (total > 2) {
                    // The position picks the list: below leftCount it is a left command, below
                    // leftCount + menuCount a menu command, and otherwise a right command at the
                    // position minus both counts.
                    if (secondaryListener != null && leftCount > selectedIndex + 1) {
                        secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(selectedIndex + 1),  display);
                    } else if (primaryListener != null && leftCount + menuCount > selectedIndex + 1) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((selectedIndex + 1) - leftCount),  display);
                    } else if (secondaryListener != null) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((selectedIndex + 1) - leftCount - menuCount),  display);
                    }
                    closeMenu();
                }
            } else if (secondaryListener != null && leftCount > 0) {
                secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(0),  display);
            } else if (primaryListener != null && menuCount > 0) {
                primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
            } else if (secondaryListener != null && rightCount > 0) {
                secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
            }
            handled = true;
        } else {
            switch (keyCode) {
                // Codes -22 and -7 close an open popup. Otherwise they fire the back command, if
                // both it and primaryListener are set.
                case -22: // fall through
                case -7:
                    if (expanded) {
                        expanded = false;
                    } else if (backCommand!= null && primaryListener != null) {
                        primaryListener.onCommand(backCommand,  display);
                    }
                    handled = true;
                    break;

                // Codes -21 and -6 act as the left soft key. With exactly two commands they fire
                // the one paintMenu labels there, and with more they toggle the popup. With fewer
                // they fire nothing but still count as handled.
                case -21: // fall through
                case -6:
                    if (total == 2) {
                        // Each branch finds where sequence position 1 lives. No left or menu
                        // commands means right[1], one of them means right[0], two menu commands
                        // mean menu[1], one left plus one menu means menu[0], and two left
                        // commands mean left[1].
                        if (secondaryListener != null && leftCount + menuCount == 0) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(1),  display);
                        } else if (secondaryListener != null && leftCount + menuCount == 1) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                        } else if (primaryListener != null && leftCount == 0) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(1),  display);
                        } else if (primaryListener != null && leftCount == 1) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                        } else if (secondaryListener != null && leftCount == 2) {
                            secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(1),  display);
                        }
                    } else if (total > 2) {
                        if (expanded) {
                            closeMenu();
                        } else {
                            openMenu();
                        }
                    }
                    handled = true;
                    break;

                case Canvas.KEY_NUM1: // fall through
                case Canvas.KEY_NUM2: // fall through
                case Canvas.KEY_NUM3: // fall through
                case Canvas.KEY_NUM4: // fall through
                case Canvas.KEY_NUM5: // fall through
                case Canvas.KEY_NUM6: // fall through
                case Canvas.KEY_NUM7: // fall through
                case Canvas.KEY_NUM8: // fall through
                case Canvas.KEY_NUM9:
                    {
                        // Digits 1 to 9 pick popup rows directly, since row n counted from 1 is
                        // sequence position n. For example, digit 2 with counts 1, 3, 2 fires
                        // menu[1]. Digits equal to or above total are ignored.
                        int entry = 0;
                        if (expanded && total > 2) {
                            entry = keyCode - Canvas.KEY_NUM0;
                            if (entry > 0 && entry < total) {
                                if (secondaryListener != null && entry < leftCount) {
                                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(entry),  display);
                                } else if (primaryListener != null && entry < leftCount + menuCount) {
                                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(entry - leftCount),  display);
                                } else if (secondaryListener != null) {
                                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((entry - leftCount) - menuCount),  display);
                                }
                                closeMenu();
                                handled = true;
                            }
                        }

                    }
                    break;
            }
        }
        // While the popup is open, keys that were not otherwise used are still reported as
        // handled, so the popup swallows them.
        if (!handled) {
            handled = expanded;
        }
        return handled;
    }

    protected final boolean processPointer(int x, int y) {
        boolean handled = false;
        int leftCount = leftCommands.size();
        int menuCount = menuCommands.size();
        int rightCount = rightCommands.size();
        int total = leftCount + menuCount + rightCount;
        // Text line of the bar. Taps below it land in the bar's thirds, and taps above it may land
        // in the popup.
        int labelTop = (height - barHeight) + 2;
        // the soft-key bar is split into left, center and right thirds
        int centerStart = width / 3;
        int rightStart = (2 * width) / 3;
        // A 3 px margin at each edge and the exact boundary pixels belong to no zone, so taps
        // there do nothing.
        int rightEnd = width - 3;
        int popupWidth = maxLabelWidth(subMenuFont) + 6;
        // Measured from labelTop, so it lies 2 px below the popup edge drawn by paintMenu, and
        // labelTop - popupTop equals menuHeight.
        int popupTop = labelTop - menuHeight(subMenuFont);
        if (y > labelTop) {
            // The left third repeats the left soft key logic of processKey.
            if (x > 3 && x < centerStart) {
                if (total == 2) {
                    if (secondaryListener != null && leftCount + menuCount == 0) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(1),  display);
                    } else if (secondaryListener != null && leftCount + menuCount == 1) {
                        secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                    } else if (primaryListener != null && leftCount == 0) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(1),  display);
                    } else if (primaryListener != null && leftCount == 1) {
                        primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                    } else if (secondaryListener != null && leftCount == 2) {
                        secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(1),  display);
                    }
                } else if (total > 2) {
                    if (expanded) {
                        closeMenu();
                    } else {
                        openMenu();
                    }
                }
                handled = true;
            } else if (x > centerStart && x < rightStart) {
                if (expanded) {
                    if (total > 2) {
                        if (secondaryListener != null && leftCount > selectedIndex + 1) {
                            secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(selectedIndex + 1),  display);
                        } else if (primaryListener != null && leftCount + menuCount > selectedIndex + 1) {
                            primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((selectedIndex + 1) - leftCount),  display);
                        } else if (secondaryListener != null) {
                            secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((selectedIndex + 1) - leftCount - menuCount),  display);
                        }
                        closeMenu();
                    }
                } else if (secondaryListener != null && leftCount > 0) {
                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(0),  display);
                } else if (primaryListener != null && menuCount > 0) {
                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt(0),  display);
                } else if (secondaryListener != null && rightCount > 0) {
                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt(0),  display);
                }
                handled = true;
            } else if (x > rightStart && x < rightEnd) {
                if (expanded) {
                    expanded = false;
                } else if (backCommand != null && primaryListener != null) {
                    primaryListener.onCommand(backCommand,  display);
                }
                handled = true;
            }
        } else if (expanded && total > 2 && y > popupTop && x < popupWidth) {
            // Scales the tap height to a row by integer division. For example, five commands,
            // menuHeight 58 and a tap 30 px below popupTop give row 4 * 30 / 58 = 2, which fires
            // sequence position 3.
            int entry = (total - 1) * (y - popupTop) / (labelTop - popupTop);
            if (total > 2) {
                if (secondaryListener != null && leftCount > entry + 1) {
                    secondaryListener.onCommand((ButtonCommand) leftCommands.elementAt(entry + 1),  display);
                } else if (primaryListener != null && leftCount + menuCount > entry + 1) {
                    primaryListener.onCommand((ButtonCommand) menuCommands.elementAt((entry + 1) - leftCount),  display);
                } else if (secondaryListener != null) {
                    secondaryListener.onCommand((ButtonCommand) rightCommands.elementAt((entry + 1) - leftCount - menuCount),  display);
                }
                closeMenu();
            }
        }
        return handled;
    }

    public final void setFullScreen(boolean fullScreen) {
        display.setFullScreenMode(true);
    }

    public void paint(EmGraphics g) {
            paintMenu(g);
    }

    /**
     * Passes the key to processKey, and recomputes bounds and repaints only when the key was
     * handled.
     */
    public boolean keyPressed(int code) {
        boolean handled;
        if (handled = processKey(code)) {
            layoutSoftKeys ();
        }
        return handled;
    }

    /**
     * Passes the tap to processPointer, and recomputes bounds and repaints only when
     * processPointer reports it handled.
     */
    public boolean pointerPressed(int x, int y) {
        boolean handled;
        if (handled = processPointer(x, y)) {
            layoutSoftKeys();
        }
        return handled;
    }
}
