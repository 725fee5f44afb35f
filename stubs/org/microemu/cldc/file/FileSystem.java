// Stand-in for MicroEmulator 2.0.4's FileSystem: the same registration, but its file connections also carry out
// setFileConnection (a no-op in 2.0.4), which the app's recursive picture search (DirectoryHandler/FileSession) uses.
package org.microemu.cldc.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Map;
import javax.microedition.io.Connection;
import javax.microedition.io.file.FileConnection;
import org.microemu.app.util.MIDletSystemProperties;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;

public class FileSystem implements ImplementationInitialization {
	public static final String detectionProperty = "microedition.io.file.FileConnection.version";
	public static final String fsRootConfigProperty = "fsRoot";
	public static final String fsSingleConfigProperty = "fsSingle";
	private FileSystemConnectorImpl impl;

	public void registerImplementation(Map parameters) {
		String fsRoot = (String) parameters.get(fsRootConfigProperty);
		String fsSingle = (String) parameters.get(fsSingleConfigProperty);
		impl = new Movable(fsRoot);
		ImplFactory.registerGCF("file", impl);
		ImplFactory.register(FileSystemRegistryDelegate.class, new FileSystemRegistryImpl(fsRoot, fsSingle));
		MIDletSystemProperties.setProperty(detectionProperty, "1.0");
	}

	protected static void unregisterImplementation(FileSystemConnectorImpl impl) {
		MIDletSystemProperties.clearProperty(detectionProperty);
		ImplFactory.unregistedGCF("file", impl);
		ImplFactory.unregister(FileSystemRegistryDelegate.class, FileSystemRegistryImpl.class);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
		impl.notifyMIDletDestroyed();
	}

	static final class Movable extends FileSystemConnectorImpl {
		Movable(String fsRoot) {
			super(fsRoot);
		}

		public Connection open(String name, int mode, boolean timeouts) throws IOException {
			return new MovableConnection(this, (FileConnection) super.open(name, mode, timeouts), mode, timeouts);
		}

		Connection openInner(String name, int mode, boolean timeouts) throws IOException {
			return super.open(name, mode, timeouts);
		}
	}

	/** A file connection that can be moved to another file or directory (JSR-75 setFileConnection). */
	static final class MovableConnection implements FileConnection {
		private final Movable connector;
		private final int mode;
		private final boolean timeouts;
		private FileConnection c;

		MovableConnection(Movable connector, FileConnection c, int mode, boolean timeouts) {
			this.connector = connector;
			this.c = c;
			this.mode = mode;
			this.timeouts = timeouts;
		}

		public void setFileConnection(String fileName) throws IOException {
			if (!c.isOpen()) throw new javax.microedition.io.file.ConnectionClosedException();
			if (!c.isDirectory()) throw new IOException("not a directory: " + c.getURL());
			String url = c.getURL();
			if (!url.endsWith("/")) url = url + "/";
			String next;
			if (fileName.equals("..")) {
				if (c.getName().length() == 0)
					throw new IOException("no parent above " + url);
				next = url.substring(0, url.lastIndexOf('/', url.length() - 2) + 1);
			} else {
				next = url + fileName;
			}
			FileConnection moved = (FileConnection) connector.openInner(next, mode, timeouts);
			if (!moved.exists()) {
				moved.close();
				throw new IllegalArgumentException(fileName + " does not exist in " + url);
			}
			c.close();
			c = moved;
		}

		public boolean isOpen() { return c.isOpen(); }
		public InputStream openInputStream() throws IOException { return c.openInputStream(); }
		public DataInputStream openDataInputStream() throws IOException { return c.openDataInputStream(); }
		public OutputStream openOutputStream() throws IOException { return c.openOutputStream(); }
		public DataOutputStream openDataOutputStream() throws IOException { return c.openDataOutputStream(); }
		public OutputStream openOutputStream(long offset) throws IOException { return c.openOutputStream(offset); }
		public long totalSize() { return c.totalSize(); }
		public long availableSize() { return c.availableSize(); }
		public long usedSize() { return c.usedSize(); }
		public long directorySize(boolean includeSubDirs) throws IOException { return c.directorySize(includeSubDirs); }
		public long fileSize() throws IOException { return c.fileSize(); }
		public boolean canRead() { return c.canRead(); }
		public boolean canWrite() { return c.canWrite(); }
		public boolean isHidden() { return c.isHidden(); }
		public void setReadable(boolean readable) throws IOException { c.setReadable(readable); }
		public void setWritable(boolean writable) throws IOException { c.setWritable(writable); }
		public void setHidden(boolean hidden) throws IOException { c.setHidden(hidden); }
		public Enumeration list() throws IOException { return c.list(); }
		public Enumeration list(String filter, boolean includeHidden) throws IOException { return c.list(filter, includeHidden); }
		public void create() throws IOException { c.create(); }
		public void mkdir() throws IOException { c.mkdir(); }
		public boolean exists() { return c.exists(); }
		public boolean isDirectory() { return c.isDirectory(); }
		public void delete() throws IOException { c.delete(); }
		public void rename(String newName) throws IOException { c.rename(newName); }
		public void truncate(long byteOffset) throws IOException { c.truncate(byteOffset); }
		public String getName() { return c.getName(); }
		public String getPath() { return c.getPath(); }
		public String getURL() { return c.getURL(); }
		public long lastModified() { return c.lastModified(); }
		public void close() throws IOException { c.close(); }
	}
}
