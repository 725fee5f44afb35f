/*
 * Timer task that blinks a text area's caret. While the area is focused, attached to a form and in
 * mode 2, it flips caretOn and repaints; otherwise it cancels the timer.
 */
package unnamed;

import com.velvinor.porting.TimedTask;

final class PauseToggleTask extends TimedTask {
  
  private TextArea owner;

  PauseToggleTask(TextArea owner) {
    this.owner = owner;
  }

  public final void run() {
    if (owner.focused && owner.parentForm != null && owner.mode == 2) {
      owner.caretTimer = null;
      owner.caretOn = !owner.caretOn;
      owner.parentForm.repaint();
    } else if (owner.caretTimer != null) {
      owner.caretTimer.cancel();
      owner.caretTimer = null;
    }
  }
}
