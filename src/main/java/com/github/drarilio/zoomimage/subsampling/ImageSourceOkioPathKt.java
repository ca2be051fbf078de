/*
 * Adds a fromOkioPath factory on the image source companion. It wraps an Okio path directly in a
 * path-backed image source, with no conversion.
 */
package com.github.drarilio.zoomimage.subsampling;

import okio.Path;

import unnamed.OkioPathImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceOkioPathKt {
    public static final OkioPathImageSource fromOkioPath(ImageSource.Companion companion, Path path) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return new OkioPathImageSource(path);
    }
}
