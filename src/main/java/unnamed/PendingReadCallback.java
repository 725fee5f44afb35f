/*
 * Relays every result unchanged to the sink's pending callback, which is looked up anew on each
 * call.
 */
package unnamed;

final class PendingReadCallback implements ResponseCallback {

    private RecordStoreSink sink;

    PendingReadCallback(RecordStoreSink sink) {
        this.sink = sink;
    }

    public final void onResult(boolean success, int code, Object result) {
        RecordStoreSink.getPendingCallback(sink).onResult(success, code, result);
    }
}
