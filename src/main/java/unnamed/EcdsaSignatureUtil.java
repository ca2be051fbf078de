/*
 * Signs a message with EcdsaSigner and turns the DER-encoded signature into a flat form: r then s,
 * each left-padded to 32 bytes. signRaw runs the signer and then derToRawSignature, which reads
 * the lengths straight from fixed DER offsets.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public abstract class EcdsaSignatureUtil {
    public static final byte[] signRaw(byte[] key, byte[] message) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(message, "message");
        return derToRawSignature(EcdsaSigner.INSTANCE.sign(key, message));
    }

    public static final byte[] derToRawSignature(byte[] encoded) {
        // DER layout: length of r at index 3, r from index 4, then length of s followed by s
        int rLen = encoded[3] & 0xFF;
        byte[] r = ArraysKt.sliceArray(encoded, RangesKt.until(4, 4 + rLen));

        // The length of s sits at rLen + 5 because index rLen + 4 holds the INTEGER tag for s;
        // e.g. with rLen 33, the length of s is read at 38 and s starts at 39.
        int sLen = encoded[rLen + 5] & 0xFF;
        byte[] s = ArraysKt.sliceArray(encoded, RangesKt.until(rLen + 6, rLen + 6 + sLen));

        // Drop leading zero bytes of r and s
        ArrayList<Byte> rBytes = new ArrayList<>();
        // Skipping leading zeros removes the 0x00 pad DER adds when the top bit is set, so a
        // 33-byte r starting with 0x00 shrinks to 32 bytes.
        boolean rStarted = false;
        for (byte value : r) {
            if (rStarted) {
                rBytes.add(value);
            } else if (value != 0) {
                rBytes.add(value);
                rStarted = true;
            }
        }
        byte[] rSigned = CollectionsKt.toByteArray(rBytes);

        ArrayList<Byte> sBytes = new ArrayList<>();
        boolean sStarted = false;
        for (byte value : s) {
            if (sStarted) {
                sBytes.add(value);
            } else if (value != 0) {
                sBytes.add(value);
                sStarted = true;
            }
        }
        byte[] sSigned = CollectionsKt.toByteArray(sBytes);

        // Left-pad r and s with zeros to 32 bytes each
        int expectedLen = 64 / 2;
        // Padding puts back zeros removed above, so each part is at least 32 bytes; e.g. a 31-byte
        // r gets one zero byte in front.
        if(rSigned.length < expectedLen) {
            rSigned = ByteArrays.plus(new byte[expectedLen - rSigned.length], rSigned);
        }
        if(sSigned.length < expectedLen) {
            sSigned = ByteArrays.plus(new byte[expectedLen - sSigned.length], sSigned);
        }

        return ByteArrays.plus(rSigned, sSigned);
    }
}
