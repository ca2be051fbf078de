package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide ResourceDecoder that turns a GifDecoder into a resource. It takes the object returned by
 * gifDecoder.a() and wraps it together with the bitmap pool through BitmapResources.obtain. The
 * untyped a/b entry points cast their source to GifDecoder, so any other source type throws
 * ClassCastException.
 */
public final class GifResourceDecoder implements ResourceDecoder {

    /**
     * Pool passed to BitmapResources.obtain on every decode call.
     */
    public final BitmapPool bitmapPool;

    public GifResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    // Untyped entry points forward to the GifDecoder overloads.
    @Override
    public boolean a(Object source, OptionsKey optionsKey) {
        return isSupported((GifDecoder) source, optionsKey);
    }

    @Override
    public Resource b(Object source, int width, int height, OptionsKey optionsKey) {
        return decode((GifDecoder) source, width, height, optionsKey);
    }

    public Resource decode(GifDecoder gifDecoder, int width, int height, OptionsKey optionsKey) {
        // The result depends only on what gifDecoder.a() returns and on the pool.
        return BitmapResources.obtain(gifDecoder.a(), bitmapPool);
    }

    /**
     * Returns true for every GifDecoder and every set of options, so this decoder never declines a
     * GifDecoder source.
     */
    public boolean isSupported(GifDecoder gifDecoder, OptionsKey optionsKey) {
        return true;
    }
}
