/*
 * Adds a fromAsset factory on the image source companion. It builds an asset-backed image source
 * from a context and an asset file name; the companion serves only as the extension receiver.
 */
package com.github.drarilio.zoomimage.subsampling;

import android.content.Context;

import unnamed.AssetImageSource;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageSourceAssetKt {
    public static final AssetImageSource fromAsset(ImageSource.Companion companion, Context context, String assetFileName) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(assetFileName, "assetFileName");
        return new AssetImageSource(context, assetFileName);
    }
}
