/*
 * Keeps a stack of (category, id) pairs for moving through a slash-separated category path. Each
 * element is a String[2] holding the category and then the id. Every push also increments level,
 * so level always indexes the top entry. pushCategory adds a level with an empty id, setCurrentId
 * fills the top id, peekCategory reads the top category, and levelUp returns to the parent
 * selection.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

public final class CategoryNavigator {

	private VectorList selections = new VectorList();
	/**
	 * Index of the top selection; -1 means the stack is empty.
	 */
	private int level = -1;

   /**
    * Clears the stack, seeds it with (root, All), then adds each cumulative prefix paired with the
    * segment that follows it. Tracing music/rock/: the first pass only sets prefix to music/ and
    * id to rock/. The second pass adds (music/, rock/), after which prefix equals path and the
    * loop stops. The result is always the input path paired with All.
    */
   public final String[] buildPath(String path) {
	   selections.removeAllElements();
	   level = -1;
	   String[] result;
      (result = new String[2])[0] = path;
      result[1] = "All";
      Log.log(0, "RESET");
		this.addSelection("root", "All");
      if (!path.equals("root")) {
         String prefix = "";
         String rest = path;
         String id = "";

         while (!prefix.equals(path)) {
            if (!prefix.equals("")) {
               this.addSelection(prefix, "");
               this.setCurrentId(id);
            }

            prefix = prefix + rest.substring(0, rest.indexOf("/", 0) + 1);
            int slash;
            int nextSlash;
            if ((slash = rest.indexOf("/", 0)) < rest.length() - 1) {
               nextSlash = rest.indexOf("/", slash + 1);
            } else {
               nextSlash = rest.length() - 1;
            }
            id = rest.substring(slash + 1, nextSlash + 1);
            rest = rest.substring(rest.indexOf("/", 0) + 1, rest.length());
         }

         return result;
      }

      return result;
   }

	private void addSelection(String cat, String id) {
	   String[] sel;
	   (sel = new String[2])[0] = cat;
		sel[1] = id;
		Log.log(0, "SELECTION: cat:" + sel[0] + " id:" + sel[1]);
		level++;
		selections.addElement(sel);
		System.out.println("selection Add: " + sel[0] + "--" + sel[1] + " at index" + level);
	}

   public final void pushCategory(String category) {
	   String[] sel;
	   (sel = new String[2])[0] = category;
	   sel[1] = "";
      Log.log(0, "PUSHCAT: cat:" + category);
      selections.addElement(sel);
		level++;
		System.out.println("pushCategory Add: " + sel[0] + "--" + sel[1] + "at index" + level);
	}

	public final void setCurrentId(String id) {
	   String[] sel = (String[]) selections.elementAt(level);
	   sel[1] = id;
		Log.log(0, "PUSHID: id:" + id);
		selections.setElementAt(sel, level);
	}

   public final String peekCategory() {
	   String[] sel = (String[]) selections.elementAt(level);
      Log.log(0, "PEEKCATEGORY: cat:" + sel[0]);
      return sel[0];
	}

	/**
	 * Pops the top entry and, if another remains, the one below it too, then returns the new top,
	 * or null once the stack is empty. From level 2 it removes indexes 2 and 1 and returns entry
	 * 0.
	 */
	public final String[] levelUp() {
	   String[] sel = null;
		System.out.println("level up index: " + level);
		logSelections();
		if (level >= 0) {
			selections.removeElementAt(level);
			level--;
			if (level >= 0) {
				selections.removeElementAt(level);
				level--;
			}

			if (level >= 0) {
				sel = (String[]) selections.elementAt(level);
				Log.log(0, "LEVELUP: cat:" + sel[0] + " id:" + sel[1]);
			}

		}
		return sel;
	}

	private void logSelections() {
		for (int i = 0; i < selections.size(); ++i) {
			String[] sel = (String[]) selections.elementAt(i);
			Log.log(0, "Pos: " + i + " sel[0]: " + sel[0]
					+ " sel[1]: " + sel[1]);
		}
	}
}
