/*
 * Adds a fromByteArray factory on the image source companion. It wraps a byte array in a
 * byte-array image source; the companion is only the extension receiver.
 */
package com.github.drarilio.zoomimage.subsampling;

import unnamed.ByteArrayImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceByteArrayKt {
    public static final ByteArrayImageSource fromByteArray(ImageSource.Companion companion, byte[] byteArray) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");
        return new ByteArrayImageSource(byteArray);
    }
}
