/*
 * Persists settings as records in one MIDP record store, which the constructor opens and creates
 * if it is absent. Each record's bytes are the setting key, a "#" and the value text. store either
 * adds a record and writes the new record id back into the Setting, or overwrites the record whose
 * id the Setting already holds; load strips everything through the first "#" to return the value.
 * Except for storeAndRetrieve, every operation reports to its callback or listener before
 * returning, and record store exceptions are logged rather than thrown. traverseAndSelect lists
 * (record id, key) pairs for "root"; for any other category it parks its listener and delegates to
 * load.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

// Transport backed by an RMS record store; each record holds "key#value".
public final class RecordStoreSink implements Transport {
    /**
     * Stays null if opening failed, and is set to null by close; every operation checks it first
     * and then skips the store access.
     */
    private RecordStore store = null;
    private String storeName = "";
    /**
     * Set by traverseAndSelect for a non-root category just before it calls load; read back
     * through getPendingCallback.
     */
    private ResultListener2 pendingCallback;

    public RecordStoreSink(String storeName) {
        this.storeName = storeName;
        try {
            this.store = null;
            // Passing true creates the store when it does not exist; if any RecordStoreException
            // is thrown, store stays null and later calls report failure, no data or a count of
            // zero.
            store = RecordStore.openRecordStore(this.storeName, true);

        } catch(RecordStoreFullException rsfe) {
            Log.log(1, "RecordStoreFullException: couldnt " +
                 "openRecordStore: " + rsfe.getMessage());
            rsfe.printStackTrace();
        } catch(RecordStoreNotFoundException rsnfe) {
            Log.log(1, "RecordStoreNotFoundException: couldnt " +
                "openRecordStore: " + rsnfe.getMessage());
            rsnfe.printStackTrace();
        } catch(RecordStoreException rse) {
            Log.log(1, "RecordStoreException: couldnt " +
                "openRecordStore: " + rse.getMessage());
            rse.printStackTrace();
        }
    }

    /**
     * The store was already opened by the constructor, so this only reports success with no data.
     */
    public final void open(ResponseCallback callback) {
        callback.onResult(true, 0, null);
    }

    public final void close(ResponseCallback callback) {
        if(store != null) {
            try {
                store.closeRecordStore();
            } catch(RecordStoreFullException rsfe) {
                Log.log(1, "RecordStoreFullException: couldnt " +
                    "closeRecordStore: " + rsfe.getMessage());
                rsfe.printStackTrace();
            } catch(RecordStoreNotFoundException rsnfe) {
                Log.log(1, "RecordStoreNotFoundException: couldnt " +
                    "closeRecordStore: " + rsnfe.getMessage());
                rsnfe.printStackTrace();
            } catch(RecordStoreException rse) {
                Log.log(1, "RecordStoreException: couldnt " +
                    "closeRecordStore: " + rse.getMessage());
                rse.printStackTrace();
            }
        }
        // Cleared even when closing threw, so later calls behave as if the open had failed; open()
        // does not reopen the store.
        store = null;
        callback.onResult(true, 0, null);
    }

    /**
     * Example: key "vol" and data "5" give the record "vol#5"; if the Setting has no id yet and
     * the store assigns record 3, the Setting's id becomes "3", so the next store of that Setting
     * overwrites record 3.
     */
    public final void store(Setting setting, byte[] data, ResponseCallback callback) {
        boolean saved = false;
        if(store != null) {
            String recordId = setting.getId();
            String key = setting.getKey();
            // String.valueOf turns a null key into the text "null" instead of failing.
            String record = new StringBuffer(String.valueOf(key)).append("#").
                append(new String(data)).toString();
            int recordNumber = 0;

            try {
                // a setting without a record id gets a new record
                if(recordId == Setting.DEFAULT_VALUE) {
                    recordNumber = store.addRecord(record.getBytes(), 0,
                        record.getBytes().length);
                    setting.setId(Integer.toString(recordNumber));
                }
                else {
                    // A Setting id other than DEFAULT_VALUE must be a decimal record id; otherwise
                    // parseInt throws NumberFormatException, which is not among the caught
                    // exceptions and reaches the caller.
                    recordNumber = Integer.parseInt(recordId);
                    store.setRecord(recordNumber, record.getBytes(), 0,
                        record.getBytes().length);
                }
                saved = true;
            } catch(RecordStoreNotOpenException rsnoe) {
                Log.log(1, "RecordStoreNotOpenException: couldnt " +
                    "setRecord: " + rsnoe.getMessage());
                rsnoe.printStackTrace();
            } catch(InvalidRecordIDException irie) {
                Log.log(1, "InvalidRecordIDException: couldnt " +
                    "setRecord: " + irie.getMessage());
                irie.printStackTrace();
            } catch(RecordStoreFullException rsfe) {
                Log.log(1, "RecordStoreFullException: couldnt " +
                    "setRecord: " + rsfe.getMessage());
                rsfe.printStackTrace();
            } catch(RecordStoreException rse) {
                Log.log(1, "RecordStoreException: couldnt " +
                    "setRecord: " + rse.getMessage());
                rse.printStackTrace();
            }
        }
        // saved is false when the store is not open or any record store exception was caught; no
        // data is ever returned.
        callback.onResult(saved, 0, null);
    }

    /**
     * Callers must not use this on a record-store sink: it throws at once and the callback is
     * never invoked.
     */
    public final void storeAndRetrieve(Setting setting, byte[] data, ResponseCallback callback) {
        throw new IllegalArgumentException(
            "Record Sink storeRetrieveObject not supported.");
    }

    /**
     * Without a record id, the first record in enumeration order is adopted and its id is written
     * into the Setting, so later loads and stores address that same record.
     */
    public final void load(Setting setting, ResponseCallback callback) {
        String result = null;
        boolean read = false;
        boolean takeFirst = false;
        int recordId = 0;
        if(setting.getId() == Setting.DEFAULT_VALUE) {
            takeFirst = true;
        } else {
            recordId = Integer.parseInt(setting.getId());
        }
        if(store != null) {
            try {
                if(takeFirst) {
                    // no record id yet: take the first record
                    RecordEnumeration records =
                        store.enumerateRecords(null, null, false);
                    // On an empty store, result stays null but read still ends up true, so the
                    // callback sees success with null data.
                    if(records.hasNextElement()) {
                        recordId = records.nextRecordId();
                        result = new String(store.getRecord(recordId));
                        setting.setId(Integer.toString(recordId));
                    }
                    records.destroy();
                }
                else {
                    result = new String(store.getRecord(recordId));
                }
                if(result != null) {
                    // Only text up to the first "#" is removed, so "k#a#b" yields "a#b"; with no
                    // "#", indexOf gives -1 and the whole record is kept.
                    result = result.substring(result.indexOf("#") + 1);
                }
                read = true;

            } catch(RecordStoreNotOpenException rsnoe) {
                Log.log(1, "RecordStoreNotOpenException: couldnt " +
                    "readRecord: " + rsnoe.getMessage());
                rsnoe.printStackTrace();
            } catch(InvalidRecordIDException irie) {
                Log.log(1, "InvalidRecordIDException: couldnt " +
                    "readRecord: " + irie.getMessage());
                irie.printStackTrace();
            } catch(RecordStoreException rse) {
                Log.log(1, "RecordStoreException: couldnt " +
                    "readRecord: " + rse.getMessage());
                rse.printStackTrace();
            }
        }
        callback.onResult(read, 0, result);
    }

    /**
     * For "root", errors on single records are logged and that record is skipped, so one bad
     * record does not stop the listing; the listener always gets success with the name "items",
     * and an empty list when the store is not open.
     */
    public final void traverseAndSelect(Setting setting, String category,
        ResultListener2 listener) {
        // "root" lists all records as (record id, key) pairs
        if(category.equals("root")) {
            String listName = "items";
            VectorList entries = new VectorList();
            if(store != null) {
                try {
                    RecordEnumeration records =
                        store.enumerateRecords(null, null, false);
                    String record;
                    int recordId;
                    while(records.hasNextElement()) {
                        try {
                            recordId = records.nextRecordId();
                            record = new String(store.getRecord(recordId));
                            if(record.length() > 0) {
                                // The key is the text before the first "#": record 3 holding
                                // "vol#5" becomes the pair ("3", "vol").
                                record = record.substring(0, record.indexOf("#"));
                                entries.addElement(new TextPair(Integer.toString(recordId),
                                    record));
                            }
                        } catch(InvalidRecordIDException irie) {
                            Log.log(1, irie.toString());
                        } catch(RecordStoreException rse) {
                            Log.log(1, rse.toString());
                            rse.printStackTrace();
                        }
                    }
                    records.destroy();
                } catch(RecordStoreNotOpenException rsnoe) {
                    Log.log(1, "RecordStoreNotOpenException: " +
                        "couldnt enumerateRecords: " + rsnoe.getMessage());
                    rsnoe.printStackTrace();
                }
            }
            listener.onNamedResult(true, listName, entries);
        }
        else {
            // Must be assigned before load runs, because load invokes its callback before it
            // returns.
            this.pendingCallback = listener;
            this.load(setting, new PendingReadCallback(this));
        }
    }

    /**
     * The count comes back as a decimal string and the flag is always true, so a closed store
     * reports "0" rather than failure.
     */
    public final void size(ResponseCallback callback) {
        // return the record count
        int count = 0;
        if(store != null) {
            try {
                count = store.getNumRecords();
            } catch(RecordStoreNotOpenException rsnoe) {
                Log.log(1, "RecordStoreNotOpenException: couldnt " +
                    "getNumRecords: " + rsnoe.getMessage());
                rsnoe.printStackTrace();
            }
        }
        callback.onResult(true, 0, Integer.toString(count));
    }

    public final void delete(String id, ResponseCallback callback) {
        // id must be a decimal record id; a non-numeric id makes parseInt throw before the store
        // is touched.
        int recordId = Integer.parseInt(id);
        boolean deleted = false;
        if(store != null) {
            try {
                store.deleteRecord(recordId);
                deleted = true;
            } catch(RecordStoreNotOpenException rsnoe) {
                Log.log(1, "RecordStoreNotOpenException: couldnt " +
                    "deleteRecord: " + rsnoe.getMessage());
                rsnoe.printStackTrace();
            } catch(InvalidRecordIDException irie) {
                Log.log(1, "InvalidRecordIDException: couldnt " +
                    "deleteRecord: " + irie.getMessage());
                irie.printStackTrace();
            } catch(RecordStoreException rse) {
                Log.log(1, "RecordStoreException: couldnt " +
                    "deleteRecord: " + rse.getMessage());
                rse.printStackTrace();
            }
        }
        callback.onResult(deleted, 0, null);
    }

    // gives the read callback access to the listener waiting for the result
    static ResultListener2 getPendingCallback(RecordStoreSink sink) {
        return sink.pendingCallback;
    }
}
