// Stands in for a phone camera (a JSR-135 capture:// Player with its VideoControl): a snapshot is the bytes of a picture file.
package com.velvinor.stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public final class CapturePlayer implements Player, VideoControl {

	/** System property naming the picture file the camera "takes"; default: snapshot.jpg next to this class. */
	public static final String IMAGE_PROPERTY = "camera.image";

	/** Every snapshot taken, in order. */
	public static final List<byte[]> SNAPSHOTS = Collections.synchronizedList(new ArrayList<byte[]>());

	private int state = UNREALIZED;
	private Object display;
	private boolean visible;

	public void realize() throws MediaException {
		if (state == UNREALIZED) state = REALIZED;
	}

	public void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) state = PREFETCHED;
	}

	public void start() throws MediaException {
		prefetch();
		state = STARTED;
	}

	public void stop() throws MediaException {
		if (state == STARTED) state = PREFETCHED;
	}

	public void deallocate() {
		if (state == PREFETCHED || state == STARTED) state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long now) throws MediaException {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/jpeg";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener l) {
	}

	public void removePlayerListener(PlayerListener l) {
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		display = arg;
		return null;
	}

	public void setDisplaySize(int width, int height) throws MediaException {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public byte[] getSnapshot(String imageType) throws MediaException {
		String file = System.getProperty(IMAGE_PROPERTY);
		try {
			InputStream in = file != null ? new FileInputStream(file) : CapturePlayer.class.getResourceAsStream("snapshot.jpg");
			if (in == null) throw new MediaException("no picture for the camera");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			in.close();
			byte[] bytes = out.toByteArray();
			SNAPSHOTS.add(bytes);
			return bytes;
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
	}
}
