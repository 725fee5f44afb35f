/*
 * Receiver that appends each incoming line, unchanged, to the end of a text area's line list.
 */
package unnamed;

final class ListSink implements LineReceiver {
    private TextArea textArea;

    ListSink(TextArea textArea) {
        this.textArea = textArea;
    }

    public final void addLine(String entry) {
        textArea.lines.addElement(entry);
    }
}
