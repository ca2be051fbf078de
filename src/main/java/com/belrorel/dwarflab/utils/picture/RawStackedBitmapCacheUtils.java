package com.belrorel.dwarflab.utils.picture;

import android.content.Context;

/**
 * Memory, file and network caches for the stacked pictures of remote raw sets, wired as
 * VideoBitmapCacheUtils wires them for video frames.
 */
public class RawStackedBitmapCacheUtils {
    private final BitmapMemoryCacheUtils memoryCacheUtils = new BitmapMemoryCacheUtils();
    private final BitmapLocalCacheUtils localCacheUtils;
    private final RawStackedBitmapNetCacheUtils netCacheUtils;

    public RawStackedBitmapCacheUtils(Context context) {
        localCacheUtils = new BitmapLocalCacheUtils(context, memoryCacheUtils);
        netCacheUtils = new RawStackedBitmapNetCacheUtils(localCacheUtils, memoryCacheUtils);
    }
}
