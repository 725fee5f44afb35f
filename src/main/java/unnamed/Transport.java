package unnamed;

public interface Transport {

   void fetch(String url, ResponseCallback callback);

   void onCancel(ResponseCallback callback);

   void send(Setting s, byte[] data, ResponseCallback callback);

   void request(Setting s, ResponseCallback callback);

   void requestWithText(Setting s, String text, ResultListener2 callback2);

   void sendRaw(Setting s, byte[] data, ResponseCallback callback);

   void onClose(ResponseCallback callback);

   void start2(ResponseCallback callback);
}
