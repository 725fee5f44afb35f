/*
 * Appends each line it receives to the given message box's line vector, in arrival order.
 */
package unnamed;

final class StringListSink implements LineReceiver {
    
    private TimedMessageBox box;
    
    
    StringListSink(TimedMessageBox box) {
        this.box = box;
    }
    
    
    public final void addLine(String text) {
        TimedMessageBox.getLines(this.box).addElement(text);
    }
    
}
