/*
 * Keeps recently used postcard addresses in an XmlArchive written to a record store. openArchive
 * creates and opens the archive once, and delete, load and store calls hand their callbacks
 * straight to it. When the archive is null or the call throws, each reports (false, 0, null) to
 * the callback itself. traverseAndSelectAddress keeps the caller's listener and routes the
 * archive's answer through a forwarder built in the constructor. Static accessors expose the
 * recipient list, the pending state and that listener, and a sort orders TextPair entries by their
 * second text.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

public final class RecentRecipientList {
    private String storeName = "recent-recipients";
    /**
     * Null until openArchive runs.
     */
    XmlArchive archive;
    private VectorList recipients;

    public RecentRecipientList() {
        archive = null;
        RecentLoadHandler handler = new RecentLoadHandler(this);
        // Created once and reused by every traverseAndSelectAddress call.
        forwarder = new ResultForwarder(this);
    }

    public final void openArchive() {
        // Repeated calls do nothing while an archive exists.
        if (archive == null) {
            RecordStoreSink sink = new RecordStoreSink(storeName);
            archive = new XmlArchive(sink);
            archive.open(new NullResultListener(this));
        }
    }

    /**
     * Calls archive without a null check, so openArchive must have run first.
     */
    public final void closeArchive() {
        archive.close(new HandleClearListener(this));
    }

    public final void deleteAddress(String key, ResponseCallback listener) {
        if (archive != null) {
            try {
                archive.delete(key, listener);
            } catch (Exception e) {
                Log.log(2, new StringBuffer().append("EmPostcardRecentList: Getting exception from deleteAddress: ").append(e.getMessage()).toString());
                listener.onResult(false, 0, null);
            }
        } else {
            listener.onResult(false, 0, null);
        }
    }

    public final void loadAddressById(String id, ResponseCallback callback) {
        AddressSerializer serializer = new AddressSerializer();
        Setting adapter = serializer.getAdapter();
        if (archive != null) {
            try {
                archive.beginLoad(adapter, id, callback);
            } catch (Exception e) {
                Log.log(2, new StringBuffer().append("EmPostcardRecentList: Getting exception from loadAddressById: ").append(e.getMessage()).toString());
                e.printStackTrace();
                callback.onResult(false, 0, null);
            }
        } else {
            Log.log(2, "EmPostcardRecentList: Archive is null");
            callback.onResult(false, 0, null);
        }
    }

    public final void storeAddress(Address address, ResponseCallback callback) {
        // Saves through the address's own adapter, while loads use a new AddressSerializer's
        // adapter.
        Setting adapter = address.getAdapter();
        if (archive != null) {
            try {
                archive.beginSave(adapter, callback);
            } catch (Exception e) {
                Log.log(2, new StringBuffer().append("EmPostcardRecentList: Getting exception from storeAddress: ").append(e.getMessage()).toString());
                callback.onResult(false, 0, null);
            }
        } else {
            callback.onResult(false, 0, null);
        }
    }

    private boolean pendingRefresh = false;
    private String pendingName = "";
    /**
     * Overwritten on every traverseAndSelectAddress call, so only the latest caller's listener is
     * kept.
     */
    private ResultListener2 selectCallback;

    private ResultListener2 forwarder;
    /**
     * Failures go to the caller directly as onNamedResult(false, "", null), while the archive's
     * result goes through the forwarder.
     */
    public final void traverseAndSelectAddress(String id, String category, ResultListener2 callback) {
        selectCallback = callback;
        AddressSerializer serializer = new AddressSerializer();
        Setting adapter = serializer.getAdapter();
        if (archive != null) {
            try {
                archive.beginLoadNamed(adapter, category, id, forwarder);
            } catch (Exception e) {
                Log.log(2, new StringBuffer().append("EmPostcardRecentList: Getting exception from traverseAndSelectAddress: ").append(e.getMessage()).toString());
                callback.onNamedResult(false, "", null);
            }
        } else {
            callback.onNamedResult(false, "", null);
        }
    }

    static void setRecipients(RecentRecipientList list, VectorList recipients) {
        list.recipients = recipients;
    }

    static VectorList getRecipients(RecentRecipientList list) {
        return list.recipients;
    }

    // Bubble sort of the entries by their sort key, in place.
    static VectorList sortRecipients(RecentRecipientList list, VectorList entries) {
        // Passes repeat until one makes no swap, and equal keys never swap, so their order is
        // kept; keys b, a, c need one swapping pass and one clean pass.
        boolean swapped = true;
        int size = entries.size();
        while (swapped) {
            swapped = false;
            for (int i = 0; i < size - 1; i++) {
                if (((TextPair) entries.elementAt(i)).getSecond().compareTo(((TextPair) entries.elementAt(i + 1)).getSecond()) > 0) {
                    TextPair first = (TextPair) entries.elementAt(i);
                    entries.setElementAt(entries.elementAt(i + 1), i);
                    entries.setElementAt(first, i + 1);
                    swapped = true;
                }
            }
        }
        return entries;
    }

    static boolean isPendingRefresh(RecentRecipientList list) {
        return list.pendingRefresh;
    }

    // Always clears the flag, whatever value is passed.
    static void resetPendingRefresh(RecentRecipientList list, boolean value) {
        list.pendingRefresh = false;
    }

    static String getPendingName(RecentRecipientList list) {
        return list.pendingName;
    }

    static ResultListener2 getSelectCallback(RecentRecipientList list) {
        return list.selectCallback;
    }
}
