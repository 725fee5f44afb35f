package unnamed;

public interface ResultListener {
    void onText(byte[] data);

    void onBytes(String cached);
}
