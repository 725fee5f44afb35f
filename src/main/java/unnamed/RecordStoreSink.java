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
    private RecordStore store = null;
    private String storeName = "";
    private ResultListener2 pendingCallback;

    public RecordStoreSink(String storeName) {
        this.storeName = storeName;
        try {
            this.store = null;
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
        store = null;
        callback.onResult(true, 0, null);
    }

    public final void store(Setting setting, byte[] b, ResponseCallback callback) {
        boolean saved = false;
        if(store != null) {
            String DEFAULT_VALUE = setting.getDefaultValue();
            String key = setting.getKey();
            String str = new StringBuffer(String.valueOf(key)).append("#").
                append(new String(b)).toString();
            int recordNumber = 0;

            try {
                // a setting without a record id gets a new record
                if(DEFAULT_VALUE == Setting.DEFAULT_VALUE) {
                    recordNumber = store.addRecord(str.getBytes(), 0,
                        str.getBytes().length);
                    setting.setDefaultValue(Integer.toString(recordNumber));
                }
                else {
                    recordNumber = Integer.parseInt(DEFAULT_VALUE);
                    store.setRecord(recordNumber, str.getBytes(), 0,
                        str.getBytes().length);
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
        callback.onResult(saved, 0, null);
    }

    public final void storeAndRetrieve(Setting setting, byte[] data, ResponseCallback callback) {
        throw new IllegalArgumentException(
            "Record Sink storeRetrieveObject not supported.");
    }

    public final void load(Setting setting, ResponseCallback callback) {
        String result = null;
        boolean read = false;
        boolean first = false;
        int a = 0;
        if(setting.getDefaultValue() == Setting.DEFAULT_VALUE) {
            first = true;
        } else {
            a = Integer.parseInt(setting.getDefaultValue());
        }
        if(store != null) {
            try {
                if(first) {
                    // no record id yet: take the first record
                    RecordEnumeration e =
                        store.enumerateRecords(null, null, false);
                    if(e.hasNextElement()) {
                        a = e.nextRecordId();
                        result = new String(store.getRecord(a));
                        setting.setDefaultValue(Integer.toString(a));
                    }
                    e.destroy();
                }
                else {
                    result = new String(store.getRecord(a));
                }
                if(result != null) {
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

    public final void traverseAndSelect(Setting setting, String identifier,
        ResultListener2 listener) {
        // "root" lists all records as (record id, key) pairs
        if(identifier.equals("root")) {
            String xrecords = "items";
            VectorList v = new VectorList();
            if(store != null) {
                try {
                    RecordEnumeration e =
                        store.enumerateRecords(null, null, false);
                    String s;
                    int i;
                    while(e.hasNextElement()) {
                        try {
                            i = e.nextRecordId();
                            s = new String(store.getRecord(i));
                            if(s.length() > 0) {
                                s = s.substring(0, s.indexOf("#"));
                                v.addElement(new TextPair(Integer.toString(i),
                                    s));
                            }
                        } catch(InvalidRecordIDException irie) {
                            Log.log(1, irie.toString());
                        } catch(RecordStoreException rse) {
                            Log.log(1, rse.toString());
                            rse.printStackTrace();
                        }
                    }
                    e.destroy();
                } catch(RecordStoreNotOpenException rsnoe) {
                    Log.log(1, "RecordStoreNotOpenException: " +
                        "couldnt enumerateRecords: " + rsnoe.getMessage());
                    rsnoe.printStackTrace();
                }
            }
            listener.onNamedResult(true, xrecords, v);
        }
        else {
            this.pendingCallback = listener;
            this.load(setting, new PendingReadCallback(this));
        }
    }

    public final void size(ResponseCallback callback) {
        // return the record count
        int vSize = 0;
        if(store != null) {
            try {
                vSize = store.getNumRecords();
            } catch(RecordStoreNotOpenException rsnoe) {
                Log.log(1, "RecordStoreNotOpenException: couldnt " +
                    "getNumRecords: " + rsnoe.getMessage());
                rsnoe.printStackTrace();
            }
        }
        callback.onResult(true, 0, Integer.toString(vSize));
    }

    public final void delete(String id, ResponseCallback callback) {
        int a = Integer.parseInt(id);
        boolean deleted = false;
        if(store != null) {
            try {
                store.deleteRecord(a);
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
