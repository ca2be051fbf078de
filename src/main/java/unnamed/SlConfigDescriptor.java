/*
 * Descriptor carrying a single integer. parseBody reads it as an unsigned byte, and serialize
 * writes it after two fixed bytes. Equality, hashing and toString depend on that value alone.
 */
package unnamed;

import java.nio.ByteBuffer;

public class SlConfigDescriptor extends ObjectDescriptorBase {
    public int predefined;

    @Override
    public void parseBody(ByteBuffer byteBuffer) {
        this.predefined = ByteBufferReader.readUInt8(byteBuffer);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance of any subclass never equals a plain
        // SlConfigDescriptor, and the reverse holds too.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SlConfigDescriptor slConfigDescriptor = (SlConfigDescriptor) obj;
        return this.predefined == slConfigDescriptor.predefined;
    }

    public ByteBuffer serialize() {
        // Capacity 3 matches getContentSize, with one byte each for the 6, the 1 and the
        // predefined value.
        ByteBuffer buffer = ByteBuffer.allocate(3);
        // tag, length, then the predefined value
        ByteBufferWriter.writeUInt8(buffer, 6);
        ByteBufferWriter.writeUInt8(buffer, 1);
        ByteBufferWriter.writeUInt8(buffer, this.predefined);
        return buffer;
    }

    public int getContentSize() {
        return 3;
    }

    public void setPredefined(int predefined) {
        this.predefined = predefined;
    }

    @Override
    public int hashCode() {
        // Returning the value itself stays consistent with equals, which compares only this field.
        return this.predefined;
    }

    @Override
    public String toString() {
        return "SLConfigDescriptor{predefined=" + this.predefined + '}';
    }
}
