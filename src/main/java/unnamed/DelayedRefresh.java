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
        char key = PagedList.getKeyInput(owner).nextChar();
        PagedList.handleKey(owner, key);
        PagedList.getKeyInput(owner).reset();
        owner.repaint();
    }
}
