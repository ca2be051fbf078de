/*
 * Builds list display names that may carry a bracketed mosaic label in front, and returns the text
 * together with the prefix length. Callers can use that length to treat the prefix separately from
 * the name. It also has a small helper that picks one of two ints by a flag.
 */
package com.belrorel.dwarflab.ui.fragment.schedule;

import kotlin.jvm.internal.Intrinsics;


public final class DisplayNameFormatter {
    public static final DisplayNameFormatter INSTANCE = new DisplayNameFormatter();

    /**
     * For mosaicLabel "M" and formattedName "X", this returns text "[M] X" with prefix length 3.
     * The count covers the brackets but not the following space. Non-mosaic names come back
     * unchanged with length 0.
     */
    public final DisplayName format(String formattedName, boolean isMosaic, String mosaicLabel) {
        Intrinsics.checkNotNullParameter(formattedName, "formattedName");
        Intrinsics.checkNotNullParameter(mosaicLabel, "mosaicLabel");
        if (!isMosaic) {
            return new DisplayName(formattedName, 0);
        }
        // Even an empty label yields "[]", a prefix of length 2, so hasMosaicPrefix is true
        // whenever isMosaic is.
        String str = "[" + mosaicLabel + "]";
        return new DisplayName(str + " " + formattedName, str.length());
    }

    /**
     * Returns flagValue when flag is true, and value otherwise.
     */
    public final int selectByFlag(boolean flag, int value, int flagValue) {
        return flag ? flagValue : value;
    }

    public static final class DisplayName {
        public final String text;
        public final int mosaicPrefixLength;
        /**
         * Derived from mosaicPrefixLength in the constructor, so equals and hashCode can leave it
         * out and still stay consistent.
         */
        public final boolean hasMosaicPrefix;

        public DisplayName(String text, int mosaicPrefixLength) {
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
            this.mosaicPrefixLength = mosaicPrefixLength;
            this.hasMosaicPrefix = mosaicPrefixLength > 0;
        }

        public final String getText() {
            return this.text;
        }

        public final int getMosaicPrefixLength() {
            return this.mosaicPrefixLength;
        }

        public final boolean getHasMosaicPrefix() {
            return this.hasMosaicPrefix;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DisplayName)) {
                return false;
            }
            DisplayName displayName = (DisplayName) other;
            return Intrinsics.areEqual(this.text, displayName.text) && this.mosaicPrefixLength == displayName.mosaicPrefixLength;
        }

        @Override
        public int hashCode() {
            return (this.text.hashCode() * 31) + Integer.hashCode(this.mosaicPrefixLength);
        }

        @Override
        public String toString() {
            return "DisplayName(text=" + this.text + ", mosaicPrefixLength=" + this.mosaicPrefixLength + ")";
        }
    }
}
