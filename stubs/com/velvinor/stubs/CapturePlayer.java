// Stands in for a phone camera (a JSR-135 capture:// Player with its VideoControl): a snapshot is the bytes of a picture file.
package com.velvinor.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEMutableImage;

public final class CapturePlayer implements Player, VideoControl {

	private int state = UNREALIZED;
	private Object display;
	private boolean visible;
	private int width, height;
	private java.awt.Image frame;

	/** The viewfinder: while started and visible, the camera picture covers the display area given (the video layer of a phone). */
	private final DisplayRepaintListener viewfinder = new DisplayRepaintListener() {
		public void repaintInvoked(MutableImage surface) {
			if (state != STARTED || !visible || frame == null) return;
			int w = frame.getWidth(null), h = frame.getHeight(null), dw = width, dh = h * width / w;
			if (dh > height) { dh = height; dw = w * height / h; }
			java.awt.Graphics g = ((J2SEMutableImage) surface).getImage().getGraphics();
			g.setColor(java.awt.Color.BLACK);
			g.fillRect(0, 0, width, height);
			g.drawImage(frame, (width - dw) / 2, (height - dh) / 2, dw, dh, null);
		}
	};

	private void showViewfinder() {
		try {
			if (state == STARTED && visible && frame == null) frame = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture()));
			if (state == STARTED && visible) DeviceImpl.getEmulatorContext().getDisplayComponent().addDisplayRepaintListener(viewfinder);
			else DeviceImpl.getEmulatorContext().getDisplayComponent().removeDisplayRepaintListener(viewfinder);
			if (display instanceof javax.microedition.lcdui.Canvas) ((javax.microedition.lcdui.Canvas) display).repaint();
		} catch (Exception e) { // no viewfinder then; the camera still takes pictures
		}
	}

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
		showViewfinder();
	}

	public void stop() throws MediaException {
		if (state == STARTED) state = PREFETCHED;
		showViewfinder();
	}

	public void deallocate() {
		if (state == PREFETCHED || state == STARTED) state = REALIZED;
	}

	public void close() {
		state = CLOSED;
		showViewfinder();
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

	/**
	 * Listeners are dropped in this stub, so no events such as started or closed are ever
	 * delivered, unlike a JSR-135 Player.
	 */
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
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		showViewfinder();
	}

	/**
	 * imageType is ignored in this stub: every snapshot is the same bytes of the bundled
	 * snapshot.jpg, whereas a JSR-135 camera captures a new picture in the requested format.
	 */
	public byte[] getSnapshot(String imageType) throws MediaException {
		try {
			return picture();
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
	}

	private byte[] picture() throws IOException {
		InputStream in = CapturePlayer.class.getResourceAsStream("snapshot.jpg");
		if (in == null) throw new IOException("no picture for the camera");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
