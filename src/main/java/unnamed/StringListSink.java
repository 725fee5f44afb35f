package unnamed;

final class StringListSink implements LineReceiver {
    
    private TimedMessageBox list;
    
    
    StringListSink(TimedMessageBox list) {
        this.list = list;
    }
    
    
    public final void addLine(String text) {
        TimedMessageBox.getLines(this.list).addElement(text);
    }
    
}
