// Stands in for MicroEmulator's JSR-135 Manager, which offers no camera: here capture:// gives a camera that returns a picture file.
package javax.microedition.media;

import com.velvinor.stubs.CapturePlayer;

public final class Manager {

	public static String[] getSupportedProtocols(String contentType) {
		return new String[] { "capture" };
	}

	public static Player createPlayer(String locator) throws MediaException {
		if (locator == null || !locator.startsWith("capture://")) throw new MediaException("unsupported locator: " + locator);
		return new CapturePlayer();
	}
}
