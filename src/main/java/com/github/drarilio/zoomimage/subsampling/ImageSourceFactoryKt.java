/*
 * Wraps an existing image source in a wrapper factory, so a ready source can be passed where a
 * factory is expected.
 */
package com.github.drarilio.zoomimage.subsampling;

import kotlin.jvm.internal.Intrinsics;


public abstract class ImageSourceFactoryKt {
    public static final ImageSource.Factory asFactory(ImageSource source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new ImageSource.WrapperFactory(source);
    }
}
