/*
 * Callbacks of a file browser: going back, and a chosen file.
 */
package unnamed;

public interface BrowserListener {
	void onBack();

	void onFileSelected(FileItem item);
}
