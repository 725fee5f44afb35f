/*
 * Passes parse results on to the archive's load callback. Named results go through unchanged.
 * onResult stores a string result in sink.buffer; on success with a non-empty buffer it trims the
 * buffer, loads the element, sets the element's id, reports its owner with code 3 and clears the
 * parent. Otherwise it logs any string result and reports failure with code 3.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class DelegatingStringListener implements ResultListener2 {

    private XmlArchive sink;

    DelegatingStringListener(XmlArchive sink) {
        this.sink = sink;
    }

    public final void onNamedResult(boolean success, String name, VectorList attrs) {
        XmlArchive.getLoadCallback(sink).onNamedResult(success, name, attrs);
    }

    public final void onResult(boolean success, int code, Object result) {
        Object owner;
        // A null result leaves the previous buffer in place, and that buffer is what gets checked
        // and parsed.
        if (result != null) {
            sink.buffer = (String) result;
        }
        if (success && sink.buffer.length() > 0) {
            // drop everything up to and including the first '>'
            int i = sink.buffer.indexOf(">");
            // If there is no '>', indexOf returns -1 and substring(0) keeps the whole buffer.
            sink.buffer = sink.buffer.substring(i + 1);
            XmlArchive.getElement(sink).setId(
                    XmlArchive.loadElement(sink));
            owner = XmlArchive.getElement(sink).getOwner();
            XmlArchive.getLoadCallback(sink).onResult(true,
                                                     3, owner);
            XmlArchive.clearParent(sink, null);
            return;
        }
        if (result != null && result instanceof String) {
            Log.log(2, "Sink error: " + (String) result);
        }
        XmlArchive.getLoadCallback(sink).onResult(false, 3,
                                                 result);
    }
}
