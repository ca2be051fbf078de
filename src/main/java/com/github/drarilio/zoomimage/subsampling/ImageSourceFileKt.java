/*
 * Adds a fromFile factory on the image source companion. It converts a Java File to an Okio path
 * and returns a path-backed image source.
 */
package com.github.drarilio.zoomimage.subsampling;

import java.io.File;

import okio.Path;

import unnamed.OkioPathImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceFileKt {
    public static final OkioPathImageSource fromFile(ImageSource.Companion companion, File file) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        return new OkioPathImageSource(Path.Companion.get$default(Path.Companion, file, false, 1, null));
    }
}
