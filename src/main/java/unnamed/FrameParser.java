/*
 * Checks one framed byte message and unpacks it into a Packet, returning null on any mismatch. A
 * frame is a 0xAA marker, four single-byte fields, two bytes that are read but unused, a
 * big-endian payload length n, n payload bytes, a two-byte checksum over everything before it, and
 * a final byte 13.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FrameParser
{

    /**
     * Copies j bytes starting at offset i and returns the CRC-16 (ChecksumUtil.crc16) of that copy.
     */
    public final short checksum(byte abyte0[], int i, int j)
    {
        byte abyte1[] = new byte[j];
        System.arraycopy(abyte0, i, abyte1, 0, j);
        return ChecksumUtil.crc16(abyte1);
    }

    public Packet parseFrame(byte abyte0[])
    {
        if(abyte0 != null && abyte0.length >= 12)
        {
            if(abyte0[0] != -86)
                return null;
            byte byte0 = abyte0[1];
            byte byte1 = abyte0[2];
            byte byte2 = abyte0[3];
            byte byte3 = abyte0[4];
            ByteBuffer.wrap(new byte[] {
                abyte0[5], abyte0[6]
            }).getShort();
            short word0 = ByteBuffer.wrap(new byte[] {
                abyte0[7], abyte0[8]
            }).getShort();
            int i = word0 + 2;
            // The frame length must be exactly n + 12: with n = 3 the frame is 15 bytes, the
            // checksum sits at indexes 12 and 13, and the terminator sits at 14.
            int j = abyte0.length - (word0 + 11);
            if(j != 1)
                return null;
            byte abyte1[] = new byte[i];
            System.arraycopy(abyte0, 9, abyte1, 0, i);
            short word1 = ByteBuffer.wrap(new byte[] {
                abyte1[word0], abyte1[word0 + 1]
            }).getShort();
            if(word1 != checksum(abyte0, 0, word0 + 9))
                return null;
            if(abyte0[word0 + 11] != 13)
                return null;
            byte abyte2[] = new byte[word0];
            System.arraycopy(abyte1, 0, abyte2, 0, word0);
            return new Packet(byte0, byte1, byte2, byte3, word0, abyte2, word1);
        }
        return null;
    }
}
