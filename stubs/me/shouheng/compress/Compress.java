/*
 * Stand-in for Compressor's Compress (me.shouheng.compress), not the library: takes a bitmap and
 * hands it to a compression strategy (Strategies).
 */
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import me.shouheng.compress.strategy.LubanStrategy;

public final class Compress {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final Bitmap bitmap;

    private Compress(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public LubanStrategy strategy(LubanStrategy strategy) {
        return strategy.source(context, bitmap);
    }

    public static final class Companion {
        private Companion() {
        }

        public Compress with(Context context, Bitmap bitmap) {
            return new Compress(context, bitmap);
        }
    }
}
