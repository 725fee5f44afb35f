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
        char key = PagedList.getAnimator(owner).pendingText().charAt(0);
        PagedList.selectByChar(owner, key);
        PagedList.getAnimator(owner).dismiss();
        owner.repaint2();
    }
}
