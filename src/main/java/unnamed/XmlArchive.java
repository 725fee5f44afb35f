/*
 * Serializes Setting objects to a flat XML-like string and parses them back, leaving storage to a
 * Transport. Writing appends tag-wrapped values to buffer, while reading consumes the buffer from
 * the front, so values must be read in the order they were written or earlier ones are skipped.
 * beginSave and beginSaveAndRetrieve build the whole document before handing its bytes to the
 * transport; beginLoad and beginLoadNamed empty the buffer, set the element's id and start a
 * transport load with a listener built on this archive. The static accessors expose the element,
 * parent and stored callbacks within the package.
 */
package unnamed;

import com.velvinor.porting.Log;

public final class XmlArchive
{
    /**
     * Working text for both directions; each begin method resets it.
     */
    protected String buffer = "";
    private Transport transport = null;
    private ResponseCallback callback;
    private ResultListener2 loadCallback;
    private Setting element = null;
    private XmlArchive parent;

    public XmlArchive(Transport transport)
    {
        this.transport = transport;
    }

    public final void open(ResponseCallback cb)
    {
        transport.open(cb);
    }

    public final void close(ResponseCallback cb)
    {
        transport.close(cb);
    }

    // Returns the text of the first element with this tag and drops the buffer up to its closing tag;
    // an absent tag gives "" and leaves the buffer as it is.
    private String readTagValue(String tag)
    {
        String value = null;
        String opener = "<" + tag + ">";
        String closer = "</" + tag + ">";
        int open = buffer.indexOf(opener);
        int close = buffer.indexOf(closer);
        if (open < 0 || close < 0)
        {
            return "";
        }
        value = buffer.substring(open + opener.length(), close);
        buffer = buffer.substring(close + closer.length());
        return value;
    }

    /**
     * An absent or empty tag reads as 0, and text that is not a plain integer makes
     * Integer.parseInt throw NumberFormatException to the caller; <n>42</n> gives 42.
     */
    public final int readInt(String tag)
    {
        int result = 0;
        String value = readTagValue(tag);

        if (value != null && value.length() > 0)
        {
            result = Integer.parseInt(value);
        }

        return result;
    }

    public final String readString(String tag)
    {
        return readTagValue(tag);
    }

    /**
     * An absent tag returns null, as does a Base64 decoding error, which is logged rather than
     * thrown.
     */
    public final byte[] readBytes(String tag, boolean wide)
    {
        byte[] result = null;
        String encoded = readTagValue(tag);

        if (encoded != null && encoded.length() > 0)
        {
            try
            {
                result = Base64Codec.decode(encoded);
            }
            catch (Exception e)
            {
                Log.log(2, "EmXmlArchive: Base64decoding failed: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Drops everything up to and including the first '>', then lets root read its fields; for
     * <cfg><a>1</a></cfg> root.load sees <a>1</a></cfg>, and with no '>' the buffer is left whole.
     */
    public final void readElement(Setting root)
    {
        int close = buffer.indexOf(">") + 1;
        buffer = buffer.substring(close);
        root.load(this);
    }

    public final void writeInt(String tag, int value)
    {
        String serialized = "<" + tag + ">" + value + "</" + tag + ">";
        buffer = buffer + serialized;
    }

    public final void writeString(String tag, String value)
    {
        String serialized = "<" + tag + ">" + value + "</" + tag + ">";
        buffer = buffer + serialized;
    }

    /**
     * data must not be null; its Base64 form goes between the tags.
     */
    public final void writeBytes(String tag, byte[] data, boolean wide)
    {
        String serialized = "<" + tag + ">" + Base64Codec.encode(data, 0, data.length) + "</" + tag + ">";
        buffer = buffer + serialized;
    }

    /**
     * Nests a child element by wrapping whatever its save writes in tags named by getKind.
     */
    public final void writeElement(Setting element)
    {
        buffer = buffer + "<" + element.getKind() + ">";
        element.save(this);
        buffer = buffer + "</" + element.getKind() + ">";
    }

    /**
     * Starts the buffer with an XML declaration; if element is null nothing is written or stored,
     * and cb is kept but not called here.
     */
    public final void beginSave(Setting element, ResponseCallback cb)
    {
        this.element = element;
        callback = cb;
        parent = this;
        buffer = "<?xml version=\"1.0\"?>";

        if (element != null)
        {
            buffer = buffer + "<" + element.getKind() + ">";
            element.save(this);
            buffer = buffer + "</" + element.getKind() + ">";
            // For kind cfg saving one int a = 1, the bytes sent are <?xml
            // version="1.0"?><cfg><a>1</a></cfg>, encoded by getBytes with the platform default
            // charset.
            transport.store(element, buffer.getBytes(), new ArchiveWriteCallback(this));
        }
    }

    public final void beginSaveAndRetrieve(Setting element, ResponseCallback cb)
    {
        this.element = element;
        callback = cb;
        parent = this;
        buffer = "<?xml version=\"1.0\"?>";

        if (element != null)
        {
            buffer = buffer + "<" + element.getKind() + ">";
            element.save(this);
            buffer = buffer + "</" + element.getKind() + ">";
            // Same document as beginSave, but handed to storeAndRetrieve with an
            // ArchiveForwardCallback instead of store with an ArchiveWriteCallback.
            transport.storeAndRetrieve(element, buffer.getBytes(), new ArchiveForwardCallback(this));
        }
    }

    public final void delete(String id, ResponseCallback cb)
    {
        transport.delete(id, cb);
    }

    public final void beginLoad(Setting element, String identifier, ResponseCallback cb)
    {
        this.element = element;
        callback = cb;
        parent = this;
        buffer = "";

        if (this.element != null)
        {
            // The id goes on the element before the transport sees it, and loadElement later
            // returns that element's id.
            this.element.setId(identifier);
            transport.load(this.element, new ResponseStringListener(this));
        }
    }

    public final void beginLoadNamed(Setting element, String category, String identifier, ResultListener2 cb)
    {
        this.element = element;
        // Kept apart from callback because the named load reports through a ResultListener2; the
        // category is passed on to traverseAndSelect.
        loadCallback = cb;
        parent = this;
        buffer = "";

        if (this.element != null)
        {
            this.element.setId(identifier);
            transport.traverseAndSelect(this.element, category, new DelegatingStringListener(this));
        }
    }

    public final void size(ResponseCallback cb)
    {
        transport.size(cb);
    }

    // Parses the buffer into the element and returns the record id kept by beginLoad/beginLoadNamed.
    static String loadElement(XmlArchive archive)
    {
        archive.element.load(archive);
        return archive.element.getId();
    }

    static Setting getElement(XmlArchive archive)
    {
        return archive.element;
    }

    static XmlArchive getParent(XmlArchive archive)
    {
        return archive.parent;
    }

    static ResponseCallback getCallback(XmlArchive archive)
    {
        return archive.callback;
    }

    // Always clears the parent link; the second argument is not used.
    static void clearParent(XmlArchive archive, XmlArchive parent)
    {
        archive.parent = null;
    }

    static ResultListener2 getLoadCallback(XmlArchive archive)
    {
        return archive.loadCallback;
    }
}
