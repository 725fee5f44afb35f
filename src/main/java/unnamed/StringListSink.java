package unnamed;

final class StringListSink implements StringListener {
    
    private TimedMessageBox list;
    
    
    StringListSink(TimedMessageBox list) {
        this.list = list;
    }
    
    
    public final void add(String text) {
        TimedMessageBox.getLines(this.list).addElement(text);
    }
    
}
