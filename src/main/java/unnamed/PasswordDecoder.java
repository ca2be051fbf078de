/*
 * Turns a password field from a device echo message into plain text, using the device MAC address
 * as key material. An encoded field is split on '$' into at least four parts, and the second part
 * selects a scheme. Scheme 0 returns the payload as it is. Scheme 1 applies a Caesar shift whose
 * amount is read from the MAC. Schemes 2 to 4 run AES-CBC with a key built by repeating the MAC
 * bytes and an IV read from hex text at a fixed position. The three decode entry points differ
 * only in which field of the echo they read, and malformed encoded input mostly yields null rather
 * than an exception.
 */
package unnamed;

import android.util.Base64;

import com.belrorel.dwarflab.proto.BleProto;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class PasswordDecoder {

    public static final Charset charset = Charsets.UTF_8;
    public static final PasswordDecoder instance = new PasswordDecoder();

    /**
     * Accepts a MAC written as 12 ASCII hex characters and packs each pair into one byte, high
     * digit first. Any other length, or any non-hex character, returns null. Example: the
     * characters 0a1b2c3d4e5f give bytes 0x0a, 0x1b, 0x2c, 0x3d, 0x4e and 0x5f.
     */
    public final byte[] parseHexMac(byte[] bArr) {
        if (bArr.length != 12) {
            return null;
        }
        byte[] bArr2 = new byte[6];
        for (int i = 0; i < 12; i += 2) {
            int iDigit = Character.digit((char) bArr[i], 16);
            int iDigit2 = Character.digit((char) bArr[i + 1], 16);
            if (iDigit == -1 || iDigit2 == -1) {
                return null;
            }
            bArr2[i / 2] = (byte) ((iDigit << 4) | iDigit2);
        }
        return bArr2;
    }

    /**
     * Returns the index of the i-th '$', counting from one, or -1 when there are fewer; for i of
     * zero or less it is always -1. Example: in a$b$c$d, i = 3 gives 5.
     */
    public final int indexOfNthDollar(String str, int i) {
        int count = 0;
        int i2 = 0;
        while (true) {
            if (i2 >= str.length()) {
                return -1;
            }
            // Because of the short-circuit &&, the count grows only when the character is '$'.
            if (str.charAt(i2) == '$' && (count = count + 1) == i) {
                return i2;
            }
            i2++;
        }
    }

    /**
     * Parses hex text into bytes, two digits per byte, and pads an odd-length string with a
     * leading zero. Any pair that is not valid hex returns null instead of throwing. Example: abc
     * becomes 0abc, giving 0x0a and 0xbc; an empty string gives an empty array.
     */
    public final byte[] hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            str = "0" + str;
        }
        byte[] bArr = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            try {
                String strSubstring = str.substring(i, i + 2);
                Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                // The cast keeps the low eight bits, so ff becomes byte -1.
                bArr[i / 2] = (byte) Integer.parseInt(strSubstring, CharsKt.checkRadix(16));
            } catch (Throwable unused) {
                return null;
            }
        }
        return bArr;
    }

    /**
     * Shifts ASCII letters by i places within their own case, wrapping around the alphabet, and
     * leaves every other character unchanged. i is first brought into 0..25, so a shift of -3
     * becomes 23; with that shift D maps to A and a maps to x.
     */
    public final String rotateCaesar(String str, int i) {
        int length = str.length();
        int i2 = i % 26;
        if (i2 < 0) {
            i2 += 26;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int length2 = str.length();
        for (int i3 = 0; i3 < length2; i3++) {
            char cCharAt = str.charAt(i3);
            // '[' and '{' are the characters right after Z and z, so these ranges are exactly A to
            // Z and a to z.
            if ('A' <= cCharAt && cCharAt < '[') {
                sb.append((char) (((cCharAt - 'A') + i2) % 26 + 65));
            } else {
                if (('a' <= cCharAt && cCharAt < '{') == true) {
                    sb.append((char) (((cCharAt - 'a') + i2) % 26 + 97));
                } else {
                    sb.append(cCharAt);
                }
            }
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static final CharSequence toHexByte(byte b) {
        // %02x prints a Byte as an unsigned value, so -1 prints as ff.
        String str = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    /**
     * Decodes standard Base64 with default flags; malformed input yields null instead of an
     * exception.
     */
    public final byte[] base64Decode(String str) {
        try {
            return Base64.decode(str, 0);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Decodes the password in the echo's ap section using the echo's MAC address bytes.
     */
    public final String decodeApPassword(BleProto.DwarfEcho echo) {
        Intrinsics.checkNotNullParameter(echo, "echo");
        byte[] byteArray = echo.getMacAddress().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        String psw = echo.getAp().getPsw();
        Intrinsics.checkNotNullExpressionValue(psw, "getPsw(...)");
        return decodePassword(byteArray, psw);
    }

    /**
     * Same steps as decodeApPassword, but reads the echo's top-level psw field.
     */
    public final String decodeEchoPassword(BleProto.DwarfEcho echo) {
        Intrinsics.checkNotNullParameter(echo, "echo");
        byte[] byteArray = echo.getMacAddress().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        String psw = echo.getPsw();
        Intrinsics.checkNotNullExpressionValue(psw, "getPsw(...)");
        return decodePassword(byteArray, psw);
    }

    public final String decodeStaPassword(BleProto.DwarfEcho echo) {
        Intrinsics.checkNotNullParameter(echo, "echo");
        // Unlike the other two entry points, this one returns null when the sta section or its
        // password field is absent.
        if (!echo.hasSta() || !echo.getSta().hasPsw()) {
            return null;
        }
        byte[] byteArray = echo.getMacAddress().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        String psw = echo.getSta().getPsw();
        Intrinsics.checkNotNullExpressionValue(psw, "getPsw(...)");
        return decodePassword(byteArray, psw);
    }

    /**
     * Builds an AES key of i bytes by repeating the MAC bytes; only 16, 24 or 32 are accepted, and
     * any other length returns null. The MAC goes through macToString and then hexToBytes, so a
     * 12-character text MAC and a 6-byte raw MAC give the same bytes. Example: for MAC bytes
     * m0..m5 and i = 16, the key is m0..m5, m0..m5, m0..m3.
     */
    public final byte[] deriveKey(byte[] bArr, int i) {
        if (!SetsKt.setOf(new Integer[]{16, 24, 32}).contains(i)) {
            return null;
        }
        byte[] bArrHexToBytes = hexToBytes(macToString(bArr));
        if (bArrHexToBytes == null) {
            return null;
        }
        // Six repetitions give 36 bytes for a 6-byte MAC, enough for the largest 32-byte key;
        // Arrays.copyOf then cuts the buffer to i.
        byte[] bArr2 = new byte[6 * bArrHexToBytes.length];
        for (int i2 = 0; i2 < 6 * bArrHexToBytes.length; i2++) {
            bArr2[i2] = bArrHexToBytes[i2 % bArrHexToBytes.length];
        }
        byte[] bArrCopyOf = Arrays.copyOf(bArr2, i);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf, "copyOf(...)");
        return bArrCopyOf;
    }

    /**
     * Decrypts with AES in CBC mode and PKCS5 padding, taking bArr as the ciphertext, bArr2 as the
     * key and bArr3 as the IV, and reads the result as UTF-8. Any failure returns null, for
     * example a key of the wrong size, an IV that is not 16 bytes, or bad padding.
     */
    public final String decryptAes(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec, new IvParameterSpec(bArr3));
            byte[] bArrDoFinal = cipher.doFinal(bArr);
            Intrinsics.checkNotNull(bArrDoFinal);
            return new String(bArrDoFinal, charset);
        } catch (Throwable th) {
            th.getMessage();
            return null;
        }
    }

    /**
     * Renders the MAC as lowercase hex with no separators. Six raw bytes are printed directly, and
     * twelve ASCII hex characters are first packed back into six bytes. Any other input, including
     * 12 non-hex bytes, is printed byte by byte as given. Example: bytes 0x0a, 0x1b, 0x2c, 0x3d,
     * 0x4e, 0x5f give 0a1b2c3d4e5f.
     */
    public final String macToString(byte[] macBytes) {
        byte[] bArrParseHexMac;
        if (macBytes.length == 6 || (bArrParseHexMac = parseHexMac(macBytes)) == null) {
            bArrParseHexMac = macBytes;
        }
        // A limit of -1 means no truncation, so the "..." marker is never appended.
        return ArraysKt.joinToString(bArrParseHexMac, "", "", "", -1, "...", b -> toHexByte((byte) b));
    }

    public final String decodePassword(byte[] macBytes, String psw) {
        Intrinsics.checkNotNullParameter(macBytes, "macBytes");
        Intrinsics.checkNotNullParameter(psw, "psw");
        // Blank input, and input with fewer than four '$'-separated parts, is treated as plain
        // text and returned unchanged.
        if (StringsKt.isBlank(psw)) {
            return psw;
        }
        // The split keeps empty parts, so a leading '$' yields an empty first part; the scheme is
        // part 1 and a parameter is part 2. Example: $1$3$Khoor gives the parts "", "1", "3" and
        // "Khoor".
        List listZ0 = StringsKt.split(psw, new char[]{'$'}, false, 0);
        if (listZ0.size() < 4) {
            return psw;
        }
        String string = StringsKt.trim((CharSequence) listZ0.get(1)).toString();
        String string2 = StringsKt.trim((CharSequence) listZ0.get(2)).toString();
        // The payload is everything after the third separator, joined again with '$', so a payload
        // that itself contains '$' stays intact.
        String strB0 = CollectionsKt.joinToString(listZ0.subList(3, listZ0.size()), "$", "", "", -1, "...", null);
        StringNumbersKt.toIntOrNull(string);
        string2.length();
        strB0.length();
        Integer intOrNull = StringNumbersKt.toIntOrNull(string);
        // A non-numeric scheme part skips every branch and reaches the final null.
        if (intOrNull != null) {
            int iIntValue = intOrNull;
            // Scheme 0: the payload is returned with no decoding.
            if (iIntValue == 0) {
                return strB0;
            }
            if (iIntValue != 1) {
                // Only numbers 0 to 4 are handled; any other number returns null.
                if (iIntValue != 2 && iIntValue != 3 && iIntValue != 4) {
                    return null;
                }
                // The IV is read as the 32 characters at positions 3 to 34 of the whole string
                // rather than from the split parts, so the string needs at least 35 characters.
                // For a layout of $2$, 32 hex characters, then $ and Base64 text, the separator
                // sits exactly at position 35.
                if (35 > psw.length()) {
                    return null;
                }
                String strSubstring = psw.substring(3, 35);
                Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                // The ciphertext starts after the first '$' at or after position 35; if there is
                // no such separator, or nothing follows it, the method falls through to null.
                int iU0 = StringsKt.indexOf(psw, '$', 35, false);
                if (iU0 >= 0) {
                    int i = iU0 + 1;
                    if (i < psw.length()) {
                        String strSubstring2 = psw.substring(i);
                        Intrinsics.checkNotNullExpressionValue(strSubstring2, "substring(...)");
                        // The key length is 8 times the scheme number: 2 gives 16 bytes, 3 gives
                        // 24 and 4 gives 32.
                        byte[] bArrDeriveKey = deriveKey(macBytes, 8 * iIntValue);
                        byte[] bArrHexToBytes;
                        byte[] bArrBase64Decode;
                        // The key, IV and ciphertext must all parse; a null from any of these
                        // steps returns null before decryption is tried.
                        if (bArrDeriveKey == null || (bArrHexToBytes = hexToBytes(strSubstring)) == null || (bArrBase64Decode = base64Decode(strSubstring2)) == null) {
                            return null;
                        }
                        return decryptAes(bArrBase64Decode, bArrDeriveKey, bArrHexToBytes);
                    }
                }
            } else {
                // Scheme 1: the first character of part 2, read as a hex digit, picks a position
                // in the MAC hex text; an empty part 2 picks position 0.
                Character chK1 = StringsKt.getOrNull(string2, 0);
                int iDigit = chK1 != null ? Character.digit(chK1.charValue(), 16) : 0;
                String strMacToString = macToString(macBytes);
                // A non-hex first character gives -1, so it fails this check, as do a position
                // above 11 and a MAC text shorter than 12 characters; all of these fall through to
                // null.
                if (iDigit >= 0 && iDigit < 12 && strMacToString.length() >= 12) {
                    // The hex digit at that MAC position is the shift, from 0 to 15. Example: with
                    // part 2 equal to 3 and MAC text 0a1b2c..., position 3 holds b, so the shift
                    // is 11.
                    int iDigit2 = Character.digit(strMacToString.charAt(iDigit), 16);
                    // The payload is read again from the raw string after the third '$'. Adding
                    // one turns a missing separator's -1 into 0, which is rejected below, as is a
                    // separator at the very end of the string.
                    int iIndexOfNthDollar = indexOfNthDollar(psw, 3) + 1;
                    if (iIndexOfNthDollar <= 0 || iIndexOfNthDollar >= psw.length()) {
                        return null;
                    }
                    String strSubstring3 = psw.substring(iIndexOfNthDollar);
                    Intrinsics.checkNotNullExpressionValue(strSubstring3, "substring(...)");
                    // The shift is negated before rotating; with a shift of 11, the letter L
                    // becomes A.
                    return rotateCaesar(strSubstring3, -iDigit2);
                }
            }
        }
        return null;
    }
}
