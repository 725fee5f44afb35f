/*
 * Timed task that appends the pending suggestion suffix to a TextArea's text, rewraps its lines,
 * dismisses the suggestion and repaints the parent screen when one is set.
 */
package unnamed;

import com.velvinor.porting.TimedTask;

final class TextAppendTask extends TimedTask {

   private TextArea owner;

   TextAppendTask(TextArea area) {
      this.owner = area;
   }

   public final void run() {
      this.owner.text = this.owner.text + TextArea.getSuggestions(this.owner).getSuffix();
      this.owner.wrapLines();
      TextArea.getSuggestions(this.owner).dismiss();
      if(this.owner.parentScreen != null) {
         this.owner.parentScreen.repaint();
      }

   }
}
