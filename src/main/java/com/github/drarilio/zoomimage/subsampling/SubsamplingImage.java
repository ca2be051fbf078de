/*
 * Pairs an image source factory with optional image info and derives a cache key from both. The
 * key is built lazily on the first getKey call and then reused. Equality and hashing use the same
 * two fields.
 */
package com.github.drarilio.zoomimage.subsampling;

import kotlin.Lazy;

import unnamed.ImageInfo;
import kotlin.jvm.internal.Intrinsics;

public final class SubsamplingImage {
    public final ImageInfo imageInfo;
    public final ImageSource.Factory imageSource;
    public final Lazy lazyKey;

    public SubsamplingImage(ImageSource.Factory imageSource, ImageInfo imageInfo) {
        Intrinsics.checkNotNullParameter(imageSource, "imageSource");
        this.imageSource = imageSource;
        this.imageInfo = imageInfo;
        // Deferred so the source key is computed only when first requested; later calls return the
        // stored string.
        this.lazyKey = kotlin.LazyKt.lazy(() -> computeKey(this));
    }

    public static final String computeKey(SubsamplingImage image) {
        // Appends a null image info as the text null, since it is a plain string concatenation.
        return image.imageSource.getKey() + "&imageInfo=" + image.imageInfo;
    }

    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    public final ImageSource.Factory getImageSource() {
        return this.imageSource;
    }

    public final String getKey() {
        return (String) this.lazyKey.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof SubsamplingImage) && Intrinsics.areEqual(this.imageSource, ((SubsamplingImage) other).imageSource) && Intrinsics.areEqual(this.imageInfo, ((SubsamplingImage) other).imageInfo);
    }

    @Override
    public int hashCode() {
        int result = this.imageSource.hashCode() * 31;
        ImageInfo imageInfo = this.imageInfo;
        // A null image info contributes zero, consistent with equals treating two null infos as
        // equal.
        return result + (imageInfo == null ? 0 : imageInfo.hashCode());
    }

    @Override
    public String toString() {
        return "SubsamplingImage(imageSource=" + this.imageSource + ", imageInfo=" + this.imageInfo + ")";
    }
}
