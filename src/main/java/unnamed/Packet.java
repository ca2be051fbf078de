/*
 * Builds a framed byte packet: a 9-byte header, then dataLength payload bytes, a 2-byte checksum
 * and a 1-byte tail. One constructor computes the checksum as crc16 over header plus payload, and
 * the other stores a given checksum as it is. Packets compare by priority, and sequence is kept
 * next to the frame but never written into it.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * 数据包类
 */
public class Packet implements Comparable<Packet> {
    public byte getDeviceId() {
        return this.deviceId;
    }

    public short getReserved() {
        return this.reserved;
    }

    public byte deviceId;
    public byte command;
    public byte priority;
    public byte flags;
    /**
     * Field initializers run before the constructor body, so the header built during construction
     * carries reserved as 0.
     */
    public short reserved = 0;
    public short dataLength;
    public byte[] data;

    public short checksum;
    public boolean valid;
    public int sequence;

    public byte getPriority() {
        return this.priority;
    }

    public int getSequence() {
        return this.sequence;
    }

    public byte getFlags() {
        return this.flags;
    }

    public Packet(byte deviceId, byte command, byte priority, byte flags, short dataLength, byte[] data) {
        this.deviceId = deviceId;
        this.command = command;
        this.priority = priority;
        this.flags = flags;
        this.dataLength = dataLength;
        this.data = data;
        // The fields have to be assigned first because buildHeader and copyData read them. The
        // checksum is fixed here and is not recomputed if the public fields change later.
        byte[] header = buildHeader();
        byte[] payload = copyData();
        this.checksum = computeChecksum(header, payload, dataLength);
    }


    public Packet(byte deviceId, byte command, byte priority, byte flags,
                  short dataLength, byte[] data, short checksum) {
        this.deviceId = deviceId;
        this.command = command;
        this.priority = priority;
        this.flags = flags;
        this.dataLength = dataLength;
        this.data = data;
        // The given checksum is stored without being checked against the fields.
        this.checksum = checksum;
    }


    public byte getCommand() {
        return this.command;
    }


    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isValid() {
        return this.valid;
    }
    /**
     * Header needs at least 9 bytes and data at least length bytes, or arraycopy throws.
     */
    public final short computeChecksum(byte[] header, byte[] data, short length) {
        // 构造一个包含头和有效数据的字节数组
        byte[] checksumData = new byte[9 + length];
        System.arraycopy(header, 0, checksumData, 0, 9);
        System.arraycopy(data, 0, checksumData, 9, length);

        return ChecksumUtil.crc16(checksumData);

    }
    @Override
    public int compareTo(Packet o) {
        return compareByPriority(o);
    }
    /**
     * Priority is a signed byte, so 0x80 is -128 and sorts below 0, and an ascending sort puts
     * lower priorities first.
     */
    public int compareByPriority(Packet other) {
        if (this.priority == other.getPriority()) {
            return 0; // 相等
        } else if (this.priority > other.getPriority()) {
            return 1; // 当前优先级高
        } else {
            return -1; // 当前优先级低
        }
    }

    /**
     * 复制数据部分到新的字节数组中
     *
     * @return 新的字节数组，包含有效数据
     */

    public final byte[] copyData() {
        // dataLength must be between 0 and data.length: a negative value throws on allocation, and
        // a larger one throws in arraycopy.
        byte[] copy = new byte[dataLength];
        System.arraycopy(data, 0, copy, 0, dataLength);
        return copy;
    }
    public short getChecksum() {
        return this.checksum;
    }
    public byte[] getData(){
        return this.data;
    }
    public short getDataLength() {
        return this.dataLength;
    }
    /**
     * 构建数据包头部
     * @return 包含头部信息的字节数组
     */

    public byte[] buildHeader() {
        byte[] header = new byte[9];
        header[0] = (byte) 0xAA; // 帧头标识符 (1字节)
        header[1] = deviceId; // 设备ID (1字节)

        header[2] = command; // 命令码 (1字节)
        header[3] = priority; // 优先级 (1字节)
        header[4] = flags; // 标志位 (1字节)
        // ByteBuffer writes big-endian by default, so the high byte comes first. For example,
        // dataLength 300 becomes 0x01 0x2C at offsets 7 and 8.
        System.arraycopy(ByteBuffer.allocate(2).putShort(reserved).array(), 0, header, 5, 2);
        // 数据长度 (2字节，短整型)
        System.arraycopy(ByteBuffer.allocate(2).putShort(dataLength).array(), 0, header, 7, 2);
        return header;
    }



    /**
     * 获取尾部数据
     *
     * @return 包含尾部信息的字节数组
     */
    public final byte[] getTailBytes() {
        byte[] tail = new byte[1];
        tail[0] = (byte) 0x0D; // 帧尾标识符 (1字节)
        return tail;
    }

    @Override
    public String toString() {
        return LogRedactor.formatBluetoothPacket(this);
    }


    /**
     * 将完整数据包转换为字节数组
     * @return 包含完整数据包的字节数组
     */
    public byte[] toBytes() {
        byte[] header = buildHeader();
        byte[] data = copyData();
        byte[] checksums = ByteBuffer.allocate(2).putShort(checksum).array(); // 校验码 (2字节)
        byte[] tail = getTailBytes(); // 尾部数据 (1字节)
        // Total size is 9 + dataLength + 2 + 1. With dataLength 3 that is 15 bytes, with the
        // checksum at offsets 12-13 and the tail at 14.
        byte[] packet = new byte[9 + dataLength + 2 + tail.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(data, 0, packet, header.length, data.length);
        System.arraycopy(checksums, 0, packet, header.length + data.length, checksums.length);
        System.arraycopy(tail, 0, packet, header.length + data.length + checksums.length, tail.length);
        return packet;
    }



}
