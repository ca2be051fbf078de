/*
 * Holds bitmaps in memory keyed by url and evicts the least recently used ones once their total
 * size passes one eighth of the maximum heap.
 */
package com.belrorel.dwarflab.utils.picture;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCacheUtils{

    private LruCache< String,Bitmap> mMemoryCache;
    public BitmapMemoryCacheUtils(){long maxMemory = Runtime.getRuntime().maxMemory();
        mMemoryCache = new LruCache<String, Bitmap>( (int)(maxMemory/8)){
            @Override
            protected int sizeOf( String key, Bitmap value) {
                // Entries are weighed in bytes, so the limit is a byte count; for example, a 256
                // MB heap allows 32 MB.
                return value.getByteCount();
            }
        };
    }
    public Bitmap getBitmap( String url){
        return mMemoryCache.get(url);
    }
    public void saveBitmap( String url,  Bitmap bitmap){
        mMemoryCache.put(url,bitmap);
    }

}
