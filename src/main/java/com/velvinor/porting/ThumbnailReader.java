/*
 * Walks the JPEG marker segments of a file until it reaches the Exif APP1 segment, then cuts the
 * embedded JPEG out of it, from the first start marker to the last end marker. Every other
 * outcome, read errors included, gives null, and the stream and connection are closed on every
 * path.
 */
package com.velvinor.porting;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public
final
class ThumbnailReader
{

    private
    ThumbnailReader ()
    {

    }


    /**
     * Returns the JPEG thumbnail embedded in the Exif APP1 segment of the
     * file, or null when there is none or the file cannot be read.
     */
    public static
    byte[] extractThumbnail ( final String theFileUrl )
    {

        FileConnection fc = null;
        DataInputStream in = null;
        try
        {
            fc = (FileConnection) Connector.open ( theFileUrl, Connector.READ );
            final InputStream is = fc.openInputStream ();
            in = new DataInputStream ( is );
            // A JPEG must open with FF D8, the start-of-image marker.
            if ( in.readUnsignedByte () != 0xFF || in.readUnsignedByte () != 0xD8 )
            {
                return null;
            }
            while ( true )
            {
                int marker = in.readUnsignedByte ();
                if ( marker != 0xFF )
                {
                    return null;
                }
                // Repeated FF bytes are fill before the marker code, so they are skipped.
                while ( marker == 0xFF )
                {
                    marker = in.readUnsignedByte ();
                }
                // Start of scan or end of image ends the header segments, so no thumbnail lies
                // ahead.
                if ( marker == 0xDA || marker == 0xD9 )
                {
                    return null;
                }
                // TEM and RST0 to RST7 stand alone with no length field.
                if ( marker == 0x01 || ( marker >= 0xD0 && marker <= 0xD7 ) )
                {
                    continue;
                }
                // The stored length counts its own two bytes; for example, 0x0010 leaves 14 bytes
                // of payload.
                final int length = in.readUnsignedShort () - 2;
                if ( length < 0 )
                {
                    return null;
                }
                if ( marker == 0xE1 )
                {
                    final byte[] segment = new byte[ length ];
                    in.readFully ( segment );
                    // The Exif identifier takes six bytes, only the first four of which are
                    // checked here, so the search starts at offset 6; any other APP1 segment just
                    // lets the loop go on.
                    if ( length > 6 && segment[ 0 ] == 'E' && segment[ 1 ] == 'x'
                              && segment[ 2 ] == 'i' && segment[ 3 ] == 'f' )
                    {
                        return findJpeg ( segment, 6 );
                    }
                }
                else
                {
                    in.skipBytes ( length );
                }
            }
        }
        catch ( final Throwable e )
        {
            // Running out of data, as an EOFException, also lands here and gives null.
            Log.log ( 1, "ThumbnailReader: " + e.toString () );
            return null;
        }
        finally
        {
            try
            {
                if ( in != null )
                {
                    in.close ();
                }
                if ( fc != null )
                {
                    fc.close ();
                }
            }
            catch ( final Throwable e )
            {
                Log.log ( 1, "ThumbnailReader close: " + e.toString () );
            }
        }
    }


    /**
     * Start is the first FF D8 FF at or after from; end is the last FF D9 after it.
     */
    private static
    byte[] findJpeg ( final byte[] data, final int from )
    {

        int start = -1;
        for ( int i = from; i + 2 < data.length; i++ )
        {
            if ( ( data[ i ] & 0xFF ) == 0xFF && ( data[ i + 1 ] & 0xFF ) == 0xD8
                      && ( data[ i + 2 ] & 0xFF ) == 0xFF )
            {
                start = i;
                break;
            }
        }
        if ( start < 0 )
        {
            return null;
        }
        for ( int i = data.length - 2; i > start; i-- )
        {
            if ( ( data[ i ] & 0xFF ) == 0xFF && ( data[ i + 1 ] & 0xFF ) == 0xD9 )
            {
                // For example, start 10 and FF D9 at 500 copy 492 bytes, indexes 10 through 501.
                final byte[] rv = new byte[ i + 2 - start ];
                System.arraycopy ( data, start, rv, 0, rv.length );
                return rv;
            }
        }
        return null;
    }

}
