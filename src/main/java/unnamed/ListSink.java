package unnamed;

final class ListSink implements TextCallback {
    private TextArea list;

    ListSink(TextArea list) {
        this.list = list;
    }

    public final void add(String entry) {
        list.lines.addElement(entry);
    }
}
