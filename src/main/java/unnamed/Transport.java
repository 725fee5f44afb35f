package unnamed;

public interface Transport {

   void delete(String id, ResponseCallback callback);

   void open(ResponseCallback callback);

   void store(Setting s, byte[] data, ResponseCallback callback);

   void load(Setting s, ResponseCallback callback);

   void traverseAndSelect(Setting s, String category, ResultListener2 callback2);

   void storeAndRetrieve(Setting s, byte[] data, ResponseCallback callback);

   void close(ResponseCallback callback);

   void size(ResponseCallback callback);
}
