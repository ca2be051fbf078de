/*
 * Wraps a stream and counts delivered bytes in position. The first two bytes come from the source,
 * the next EXIF_HEADER_LENGTH come from EXIF_HEADER, then one orientation byte, and everything
 * after that from the source again. Both read methods and skip advance the same counter, and
 * because it only moves forward, mark and reset throw.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Inserts an EXIF segment carrying the given orientation right after the first two bytes of the stream.
public final class ExifOrientationStream extends FilterInputStream
{

    public ExifOrientationStream(InputStream inputstream, int i)
    {
        super(inputstream);
        // Accepted orientations run from -1 to 8; any other value fails at construction.
        if(i < -1 || i > 8)
        {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + i);
        } else
        {
            orientation = (byte)i;
            return;
        }
    }

    public void mark(int i)
    {
        throw new UnsupportedOperationException();
    }

    public boolean markSupported()
    {
        return false;
    }

    public int read()
        throws IOException
    {
        int i;
        // With the 29-byte header, positions 2 to 30 return header bytes and position 31 returns
        // the orientation.
        if(position < 2 || position > ORIENTATION_END)
            i = super.read();
        else
        if(position == ORIENTATION_END)
            i = orientation;
        else
            i = EXIF_HEADER[position - 2] & 0xff;
        if(i != -1)
            position = position + 1;
        return i;
    }

    public int read(byte abyte0[], int i, int j)
        throws IOException
    {
        int k;
        int l = position;
        if(l > ORIENTATION_END)
        {
            k = super.read(abyte0, i, j);
        } else
        if(l == ORIENTATION_END)
        {
            abyte0[i] = orientation;
            k = 1;
        } else
        if(l < 2)
        {
            // Before the insert point, only the bytes left up to position 2 are read, so header
            // bytes never share a call with source bytes.
            k = super.read(abyte0, i, 2 - l);
        } else
        {
            // Copies no further than the orientation slot: from position 2 with j of 100, k is 29
            // and the next call returns the orientation byte alone. Each call may return fewer
            // bytes than asked, so callers must loop.
            k = Math.min(ORIENTATION_END - l, j);
            System.arraycopy(EXIF_HEADER, position - 2, abyte0, i, k);
        }
        if(k > 0)
            position = position + k;
        return k;
    }

    public void reset()
    {
        throw new UnsupportedOperationException();
    }

    public long skip(long l)
        throws IOException
    {
        l = super.skip(l);
        if(l > 0L)
            position = position + (int)l;
        return l;
    }

    public static final byte EXIF_HEADER[] = {
        -1, -31, 0, 28, 69, 120, 105, 102, 
        0, 0, 77, 77, 0, 0, 0, 0, 
        0, 8, 0, 1, 1, 18, 0, 2, 
        0, 0, 0, 1, 0
    };
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    public static final int ORIENTATION_END = EXIF_HEADER_LENGTH + 2;
    public int position;
    public final byte orientation;
}
