/*
 * Immutable value that pairs a pixel rectangle (x, y, width, height) with a NormalizedImageRect.
 * It has value equality, a hash and a readable form over all five fields.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.NormalizedImageRect;
import kotlin.jvm.internal.Intrinsics;

public final class ImageRectMapping {
    public final int pixelHeight;
    public final int pixelWidth;
    public final int pixelX;
    public final int pixelY;
    public final NormalizedImageRect normalized;

    /**
     * Only normalized is checked for null. Pixel values of any sign, including zero or negative
     * sizes, are accepted unchanged.
     */
    public ImageRectMapping(int pixelX, int pixelY, int pixelWidth, int pixelHeight, NormalizedImageRect normalizedImageRect) {
        Intrinsics.checkNotNullParameter(normalizedImageRect, "normalized");
        this.pixelX = pixelX;
        this.pixelY = pixelY;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.normalized = normalizedImageRect;
    }

    public final NormalizedImageRect getNormalized() {
        return this.normalized;
    }

    public final int getPixelHeight() {
        return this.pixelHeight;
    }

    public final int getPixelWidth() {
        return this.pixelWidth;
    }

    public final int getPixelX() {
        return this.pixelX;
    }

    public final int getPixelY() {
        return this.pixelY;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImageRectMapping)) {
            return false;
        }
        ImageRectMapping imageRectMapping = (ImageRectMapping)object;
        // The four int fields are compared first, and the normalized rectangle's own equals is
        // called only if all of them match.
        if (this.pixelX != imageRectMapping.pixelX) {
            return false;
        }
        if (this.pixelY != imageRectMapping.pixelY) {
            return false;
        }
        if (this.pixelWidth != imageRectMapping.pixelWidth) {
            return false;
        }
        if (this.pixelHeight != imageRectMapping.pixelHeight) {
            return false;
        }
        if (!Intrinsics.areEqual(this.normalized, imageRectMapping.normalized)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-based polynomial with ints that wrap on overflow. For x=1, y=2, w=3, h=4:
        // ((1*31+2)*31+3)*31+4 = 31810, and the hash is 31810*31 + normalized.hashCode() = 986110
        // + that hash.
        return (((this.pixelX * 31 + this.pixelY) * 31 + this.pixelWidth) * 31 + this.pixelHeight) * 31 + this.normalized.hashCode();
    }

    @Override
    public String toString() {
        // The normalized part is printed through its own toString.
        return "ImageRectMapping(pixelX=" + this.pixelX + ", pixelY=" + this.pixelY + ", pixelWidth=" + this.pixelWidth + ", pixelHeight=" + this.pixelHeight + ", normalized=" + this.normalized + ')';
    }
}
