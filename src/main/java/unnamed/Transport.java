/*
 * Asynchronous storage operations keyed by Setting objects or ids, each reporting its outcome
 * through a callback rather than a return value.
 */
package unnamed;

public interface Transport {

   void delete(String id, ResponseCallback callback);

   void open(ResponseCallback callback);

   void store(Setting setting, byte[] data, ResponseCallback callback);

   void load(Setting setting, ResponseCallback callback);

   void traverseAndSelect(Setting setting, String category, ResultListener2 callback);

   void storeAndRetrieve(Setting setting, byte[] data, ResponseCallback callback);

   void close(ResponseCallback callback);

   void size(ResponseCallback callback);
}
