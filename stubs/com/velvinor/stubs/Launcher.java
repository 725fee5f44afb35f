// Stands in for the phone's surroundings at start: the postcard service, the phone's picture folder, then MicroEmulator with the MIDlet.
package com.velvinor.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Launcher {

	/** Pictures shipped next to this class (phone/…), copied to the phone's e/Images. */
	static final String[] PICTURES = { "harbour.jpg", "meadow.jpg" };

	/** Starts the service replacement on a free loopback port and sends the JVM's HTTP requests to it. */
	public static PostcardService startService() throws IOException {
		PostcardService service = PostcardService.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(service.getPort()));
		return service;
	}

	/**
	 * Makes home the phone's home (user.home: record stores and file roots c/ and e/ under home/.microemulator)
	 * and puts the pictures into e/Images. Returns the folder of the file roots.
	 */
	public static File preparePhone(File home) throws IOException {
		System.setProperty("user.home", home.getAbsolutePath());
		File roots = new File(home, ".microemulator/filesystem");
		File images = new File(roots, "e/Images");
		new File(roots, "c").mkdirs();
		images.mkdirs();
		for (String name : PICTURES) {
			InputStream in = Launcher.class.getResourceAsStream("phone/" + name);
			OutputStream out = new FileOutputStream(new File(images, name));
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			out.close();
			in.close();
		}
		return roots;
	}

	/** Arguments are MicroEmulator's (org.microemu.app.Main). */
	public static void main(String[] args) throws Exception {
		File home = new File("target/phone");
		preparePhone(home);
		System.setProperty(org.microemu.cldc.sms.Connection.LOG_PROPERTY, new File(home, "sms.log").getAbsolutePath());
		PostcardService service = startService();
		System.out.println("Postcard service on 127.0.0.1:" + service.getPort() + "; phone in " + home.getAbsolutePath()
				+ "; SMS log " + System.getProperty(org.microemu.cldc.sms.Connection.LOG_PROPERTY));
		org.microemu.app.Main.main(args);
	}
}
