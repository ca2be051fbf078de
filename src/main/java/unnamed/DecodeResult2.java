/*
 * Immutable value holding a decoded coil3 Image and whether it was sampled. equals, hashCode and
 * toString compare by value, so two results with equal images and equal flags are equal.
 */
package unnamed;

import coil3.Image;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The result of decoding an image.
 *
 * @param image The decoded image.
 * @param isSampled Whether the image was sampled.
 */
public final class DecodeResult2 {
    public final Image image;
    public final boolean sampled;

    public DecodeResult2(@NotNull Image image, boolean isSampled) {
        this.image = image;
        this.sampled = isSampled;
    }

    @NotNull
    public final Image getImage() {
        return this.image;
    }

    public final boolean isSampled() {
        return this.sampled;
    }

    @NotNull
    @Override
    public String toString() {
        // The label reads DecodeResult, not the class name.
        return "DecodeResult(image=" + this.image + ", isSampled=" + this.sampled + ")";
    }

    @Override
    public int hashCode() {
        int result = this.image.hashCode();
        // Combines the image hash with Boolean.hashCode (1231 for true, 1237 for false) using the
        // usual multiplier 31.
        result = result * 31 + Boolean.hashCode(this.sampled);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DecodeResult2)) {
            return false;
        } else {
            DecodeResult2 that = (DecodeResult2)other;
            // Intrinsics.areEqual compares with equals and tolerates null.
            if (!Intrinsics.areEqual(this.image, that.image)) {
                return false;
            } else {
                return this.sampled == that.sampled;
            }
        }
    }
}
