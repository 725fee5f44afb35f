/*
 * Timer task that commits a pending multi-tap entry. It selects the list entry matching the first
 * pending character, closes the multi-tap input and repaints the list.
 */
package unnamed;

import com.velvinor.porting.TimedTask;

final class DelayedRefresh extends TimedTask {
    private PagedList owner;

    /////////////////////////////////////////////////////////////////////////////////////////////

    DelayedRefresh(PagedList owner) {
        this.owner = owner;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void run() {
        // Requires at least one pending character, since charAt(0) throws on empty text.
        char key = PagedList.getMultiTap(owner).pendingText().charAt(0);
        PagedList.selectByChar(owner, key);
        PagedList.getMultiTap(owner).dismiss();
        owner.repaint();
    }
}
