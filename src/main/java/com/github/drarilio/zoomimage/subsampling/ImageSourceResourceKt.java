/*
 * Adds two factories on the image source companion for resource-backed image sources. One takes a
 * context and the other a Resources instance, each with a resource id. The id is not checked here;
 * only the context or resources argument is null-checked.
 */
package com.github.drarilio.zoomimage.subsampling;

import android.content.Context;
import android.content.res.Resources;

import unnamed.ResourceImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceResourceKt {
    public static final ResourceImageSource fromResource(ImageSource.Companion companion, Context context, int resId) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return new ResourceImageSource(context, resId);
    }

    public static final ResourceImageSource fromResources(ImageSource.Companion companion, Resources resources, int resId) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(resources, "resources");
        return new ResourceImageSource(resources, resId);
    }
}
