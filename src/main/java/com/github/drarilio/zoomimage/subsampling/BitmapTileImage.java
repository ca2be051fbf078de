/*
 * Wraps an Android bitmap as a tile image. It captures width, height and byte count once at
 * construction and delegates recycled checks and logging to bitmap utilities. Equality and hashing
 * follow the wrapped bitmap.
 */
package com.github.drarilio.zoomimage.subsampling;

import android.graphics.Bitmap;

import unnamed.BitmapUtils;
import kotlin.jvm.internal.Intrinsics;

public class BitmapTileImage implements TileImage {
    public final Bitmap bitmap;
    public final long byteCount;
    public final int height;
    public final int width;

    public BitmapTileImage(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        // Size and byte count are captured here, so later changes to the bitmap are not reflected
        // in these fields.
        this.width = BitmapUtils.getWidth(bitmap);
        this.height = BitmapUtils.getHeight(bitmap);
        this.byteCount = BitmapUtils.getByteCount(bitmap);
    }

    @Override
    public boolean isRecycled() {
        return BitmapUtils.isRecycled(this.bitmap);
    }

    @Override
    public void setCached(boolean cached) {
        // Uses the interface's default cached handling; this class keeps no cached flag of its
        // own.
        TileImage.DefaultImpls.setCached(this, cached);
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain BitmapTileImage, even
        // with the same bitmap.
        return other != null && getClass() == other.getClass() && Intrinsics.areEqual(this.bitmap, ((BitmapTileImage) other).bitmap);
    }

    @Override
    public int hashCode() {
        return this.bitmap.hashCode();
    }

    @Override
    public String toString() {
        String imageString = BitmapUtils.toLogString(this.bitmap);
        return "BitmapTileImage(bitmap=" + imageString + ")";
    }
}
