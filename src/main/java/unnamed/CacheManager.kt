package unnamed

import android.content.Context
import coil3.SingletonImageLoader
import com.bumptech.glide.Glide

/** Drops the images held in memory once the cache folders have been emptied (main thread). */
class CacheManager private constructor() {
    fun onCacheCleared(context: Context) {
        Glide.get(context).clearMemory()
        SingletonImageLoader.get(context).memoryCache?.clear()
    }

    companion object {
        val instance: CacheManager by lazy { CacheManager() }
    }
}
