/*
 * Stand-in for Compressor's Luban-style strategy (me.shouheng.compress), not the library: scales
 * the bitmap down so its longer side is at most 1600 px and writes it as a JPEG (quality 75) to a
 * new file in the app's cache. With the ignore size set, a bitmap whose JPEG at full quality is
 * no bigger than that many KB is written unscaled at full quality.
 */
package me.shouheng.compress.strategy;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LubanStrategy {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 75;

    private Context context;
    private Bitmap bitmap;
    private int ignoreSizeKb;
    private boolean ignore;

    public LubanStrategy source(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        return this;
    }

    public LubanStrategy setIgnoreSize(int sizeKb, boolean ignore) {
        this.ignoreSizeKb = sizeKb;
        this.ignore = ignore;
        return this;
    }

    /** The compressed file. */
    public File get() throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to compress");
        }
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, full);
        File out = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        try (OutputStream stream = new FileOutputStream(out)) {
            if (ignore && full.size() <= ignoreSizeKb * 1024L) {
                full.writeTo(stream);
            } else {
                Bitmap scaled = scale(bitmap);
                scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
                if (scaled != bitmap) {
                    scaled.recycle();
                }
            }
        }
        return out;
    }

    private static Bitmap scale(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIDE) {
            return source;
        }
        float factor = MAX_SIDE / (float) longer;
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * factor)),
                Math.max(1, Math.round(source.getHeight() * factor)), true);
    }
}
