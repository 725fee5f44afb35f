/*
 * Follows the same flow as DelegatingStringListener but reports through the archive's plain
 * callback. A string result replaces sink.buffer. A successful, non-empty buffer is trimmed and
 * loaded into the archive's element as its id, and the element's owner is reported with code 3
 * before the parent is cleared. Otherwise string results are logged and failure is reported with
 * the raw result.
 */
package unnamed;

import com.velvinor.porting.Log;

final class ResponseStringListener implements ResponseCallback {

    private XmlArchive sink;

    ResponseStringListener(XmlArchive sink) {
        this.sink = sink;
    }

    public final void onResult(boolean success, int code, Object result) {
        Object owner;
        if (result != null) {
            sink.buffer = (String) result;
        }
        if (success && sink.buffer.length() > 0) {
            // drop everything up to and including the first '>'
            int i = sink.buffer.indexOf(">");
            // With no '>' present, indexOf gives -1 and substring(0) keeps the whole buffer.
            sink.buffer = sink.buffer.substring(i + 1);
            XmlArchive.getElement(sink).setId(
                    XmlArchive.loadElement(sink));
            owner = XmlArchive.getElement(sink).getOwner();
            XmlArchive.getCallback(sink).onResult(true,
                                                 3,
                                                 owner);
            XmlArchive.clearParent(sink, null);
            return;
        }
        if (result != null && result instanceof String) {
            Log.log(2, "Sink error: " + (String) result);
        }
        XmlArchive.getCallback(sink).onResult(false, 3,
                                             result);
    }
}
