/*
 * Turns a password into a tagged string by encrypting it with a 32-byte key built from a MAC
 * address. The MAC is normalized to twelve lowercase hex digits, parsed into six bytes and
 * repeated to fill the key. The key and password then go to AesCrypto's random-IV encryption,
 * whose first 16 output bytes are written as Base64 and the rest as hex. A bad or absent MAC, or
 * an exception inside the try block, yields a placeholder string instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class EchoPasswordFormatter {

    public static final EchoPasswordFormatter INSTANCE = new EchoPasswordFormatter();

    public final String format(String plainPassword, String macAddressRaw) {
        Intrinsics.checkNotNullParameter(plainPassword, "password");
        // Stays null when no MAC is given, which the check below turns into the missing-mac
        // result.
        String normalizedMac = null;
        if (macAddressRaw != null) {
            String macAddressNoColons = StringsKt.replace(macAddressRaw, ":", "", false);
            if (macAddressNoColons != null) {
                macAddressNoColons = StringsKt.replace(macAddressNoColons, "-", "", false);
                Locale ROOT = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
                if (macAddressNoColons != null) {
                    macAddressNoColons = macAddressNoColons.toLowerCase(ROOT);
                    Intrinsics.checkNotNullExpressionValue(macAddressNoColons, "toLowerCase(...)");
                }
            }
            normalizedMac = macAddressNoColons;
        }
        // Example: "AA:BB-cc:00:11:22" becomes "aabbcc001122" and passes; a wrong length or any
        // non-hex character gives the missing-mac placeholder.
        if (normalizedMac == null || !new Regex("[0-9a-f]{12}").matches(normalizedMac)) {
            return "<redacted:missing-mac>";
        }
        try {
            Iterable byteHex = StringsKt.chunked(normalizedMac, 2);
            Collection macBytesIntArray = new ArrayList(CollectionsKt.collectionSizeOrDefault(byteHex, 10));
            Iterator itCopy = byteHex.iterator();
            while (itCopy.hasNext()) {
                // Each two-digit chunk is parsed base 16; values above 127 wrap when cast, so "ff"
                // becomes -1.
                macBytesIntArray.add((byte) Integer.parseInt((String) itCopy.next(), CharsKt.checkRadix(16)));
            }
            byte[] byteValue = CollectionsKt.toByteArray(macBytesIntArray);
            byte[] augmentedKey = new byte[32];
            for (int i = 0; i < 32; i++) {
                // Key byte i is MAC byte i mod 6, so 32 bytes hold five full copies plus MAC bytes
                // 0 and 1 at positions 30 and 31.
                augmentedKey[i] = byteValue[i % byteValue.length];
            }
            byte[] passkeyBytes = AesCrypto.instance.encryptWithRandomIv(augmentedKey, plainPassword);
            // If the ciphertext is shorter than 16 bytes, copyOfRange throws and the catch below
            // returns the encoding-error placeholder.
            return "echo-psw:v1:" + normalizedMac + ":$4$" + (ByteString.of(ArraysKt.copyOfRange(passkeyBytes, 0, 16)).base64() + '$' + ByteString.of(ArraysKt.copyOfRange(passkeyBytes, 16, passkeyBytes.length)).hex());
        } catch (Exception e) {
            // Only the exception's simple class name goes into the result, not its message.
            return "<redacted:encoding-error:" + e.getClass().getSimpleName() + '>';
        }
    }
}
