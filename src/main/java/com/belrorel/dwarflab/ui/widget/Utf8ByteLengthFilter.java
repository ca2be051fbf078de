/*
 * An EditText InputFilter that caps the text's UTF-8 size at maxBytes. It counts the bytes of the
 * incoming chars and of the existing text outside the range being replaced. It then accepts the
 * input whole, rejects it, or truncates it at the last char that still fits. Returning null keeps
 * the input unchanged and returning "" drops it, as InputFilter defines.
 */
package com.belrorel.dwarflab.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.Keep;

public class Utf8ByteLengthFilter implements InputFilter {
    public final int maxBytes;

    @Keep
    public Utf8ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        // Quick estimate of the input: every char from 0x800 up, surrogate halves included, counts
        // as 3 bytes here.
        int totalSourceBytes = 0;
        for (int i = sourceStart; i < sourceEnd; i++) {
            int charCode = source.charAt(i);
            if (charCode < 0x80) {
                totalSourceBytes++;
            } else if (charCode < 0x800) {
                totalSourceBytes += 2;
            } else {
                totalSourceBytes += 3;
            }
        }

        // Only chars outside destStart..destEnd count, because the range being replaced is about
        // to disappear.
        int totalDestinationBytes = 0;
        int length = dest.length();
        for (int i = 0; i < length; i++) {
            if (i < destStart || i >= destEnd) {
                int charCode = dest.charAt(i);
                if (charCode < 0x80) {
                    totalDestinationBytes++;
                } else if (charCode < 0x800) {
                    totalDestinationBytes += 2;
                } else if (Character.isSurrogate((char) charCode)) {
                    // Each half of a surrogate pair counts 2, so the 4-byte character counts 4.
                    totalDestinationBytes += 2;
                } else if (charCode <= 0xffff) {
                    totalDestinationBytes += 3;
                } else {
                    totalDestinationBytes += 4;
                }
            }
        }

        int remaining = maxBytes - totalDestinationBytes;
        if (remaining <= 0) {
            return "";
        } else if (remaining >= totalSourceBytes) {
            return null;
        }

        // Exact pass, where a full surrogate pair counts 4. Example: maxBytes 5 with "ab" already
        // present leaves 3 bytes; for input "é中", é uses 2 and 中 would need 3, so keep points at 中
        // and only "é" is inserted.
        int keep = -1;
        for (int i = sourceStart; i < sourceEnd; i++) {
            int start = i;
            char charCode = source.charAt(i);
            if (charCode < 0x80) {
                remaining--;
            } else if (charCode < 0x800) {
                remaining -= 2;
            } else if (Character.isHighSurrogate(charCode) && i + 1 < sourceEnd
                    && Character.isLowSurrogate(source.charAt(i + 1))) {
                remaining -= 4;
                i++;
            } else if (charCode <= 0xffff) {
                remaining -= 3;
            } else {
                remaining -= 4;
            }

            if (remaining < 0) {
                keep = start;
                break;
            }
        }
        // The exact pass can fit when the estimate did not, because the estimate counts a
        // surrogate pair as 6 bytes.
        if (keep == -1) {
            return null;
        } else {
            return source.subSequence(sourceStart, keep);
        }
    }
}
