package unnamed;

import java.util.TimerTask;

/**
 * TimerTask that triggers the panel while it is running.
 **/
final class RefreshTask extends TimerTask {
	private ScrollingPanel owner;

	RefreshTask(ScrollingPanel owner) {
		this.owner = owner;
	}

	public void run() {
		// The timer keeps firing while the panel is hidden; only the frame is skipped.
		if (owner.visible)
			owner.paintNextFrame();
	}
}
