package unnamed;

final class ListSink implements LineReceiver {
    private TextArea list;

    ListSink(TextArea list) {
        this.list = list;
    }

    public final void addLine(String entry) {
        list.lines.addElement(entry);
    }
}
