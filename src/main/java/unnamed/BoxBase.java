/*
 * Serializes a box as a header followed by its child boxes to a byte channel. getSize adds a
 * header length to getTotalSize from BoxIterator: 8 bytes normally, or 16 when largeSize is set or
 * the total would reach 2^32. getHeader uses the same rule to pick between the two layouts, so the
 * size it writes always counts the header it builds.
 */
package unnamed;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public abstract class BoxBase extends BoxIterator implements Box {
    public Container parent;
    public String type;
    public boolean largeSize;

    @Override
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        // The header goes out before writeBoxes, so the size and type come before the child data.
        writableByteChannel.write(getHeader());
        writeBoxes(writableByteChannel);
    }

    public BoxBase(String type) {
        this.type = type;
    }

    @Override
    public void setParent(Container container) {
        this.parent = container;
    }

    @Override
    public long getSize() {
        long totalSize = getTotalSize();
        // Example: totalSize 100 gives 108. totalSize 2^32 - 8 makes totalSize + 8 reach 2^32, so
        // the 16-byte header is used and the result is 2^32 + 8.
        return totalSize + ((this.largeSize || totalSize + 8 >= 4294967296L) ? 16 : 8);
    }

    public ByteBuffer getHeader() {
        ByteBuffer buffer;
        // This agrees with getSize: whenever totalSize + 8 reaches 2^32, getSize already includes
        // 16 and is at least 2^32.
        if (this.largeSize || getSize() >= 4294967296L) {
            byte[] header = new byte[16];
            // Setting byte 3 makes the 32-bit size field read 1, which marks that a 64-bit size
            // follows at offset 8.
            header[3] = 1;
            // The type must encode to at least four bytes, or these index reads throw
            // ArrayIndexOutOfBoundsException.
            header[4] = this.type.getBytes()[0];
            header[5] = this.type.getBytes()[1];
            header[6] = this.type.getBytes()[2];
            header[7] = this.type.getBytes()[3];
            buffer = ByteBuffer.wrap(header);
            ((Buffer) buffer).position(8);
            BufferWriter.writeUInt64(buffer, getSize());
        } else {
            byte[] header = new byte[8];
            header[4] = this.type.getBytes()[0];
            header[5] = this.type.getBytes()[1];
            header[6] = this.type.getBytes()[2];
            header[7] = this.type.getBytes()[3];
            buffer = ByteBuffer.wrap(header);
            BufferWriter.writeUInt32(buffer, getSize());
        }
        ((Buffer) buffer).rewind();
        return buffer;
    }
}
