/*
 * Adds a fromUri factory on the image source companion. It builds a URI-backed image source from a
 * context and a URI, and both arguments must be non-null.
 */
package com.github.drarilio.zoomimage.subsampling;

import android.content.Context;
import android.net.Uri;

import unnamed.UriImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceUriKt {
    public static final UriImageSource fromUri(ImageSource.Companion companion, Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        return new UriImageSource(context, uri);
    }
}
