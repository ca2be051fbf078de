/*
 * Applies a CurveLookupTable to a bitmap and returns a new bitmap, leaving the source untouched.
 * An opaque ARGB_8888 source that is sRGB (or any opaque ARGB_8888 source below API 26) goes
 * through applyLutByRows, which writes 32-row strips into a fresh bitmap. Any other source is
 * copied to a mutable ARGB_8888 bitmap, and its whole pixel buffer is transformed. Both paths poll
 * for thread interruption between stages and recycle their output bitmap if anything throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;

import java.nio.IntBuffer;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

public final class LutBitmapAdjuster {

    public static final LutBitmapAdjuster instance = new LutBitmapAdjuster();

    public final Bitmap applyLut(Bitmap source, CurveLookupTable lut) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(lut, "lut");

        // Checked first because reading pixels from a recycled bitmap fails.
        if (source.isRecycled()) throw new IllegalStateException("Cannot adjust a recycled bitmap");
        checkCancelled();
        if (source.getConfig() == Bitmap.Config.ARGB_8888 && !source.hasAlpha()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return applyLutByRows(source, lut);
            }
            ColorSpace colorSpace = source.getColorSpace();
            if (colorSpace != null && colorSpace.isSrgb()) {
                return applyLutByRows(source, lut);
            }
        }

        // Covers other configs, sources with alpha, and non-sRGB sources. The copy converts to
        // ARGB_8888 and is mutable so the pixels can be written back.
        Bitmap working = source.copy(Bitmap.Config.ARGB_8888, true);
        if (working == null) throw new IllegalStateException("Cannot copy curve input bitmap");
        try {
            checkCancelled();
            // One int per 4 bytes covers every pixel plus any row padding, which is why the stride
            // passed on is rowBytes/4 rather than the width.
            int[] pixels = new int[working.getByteCount() / 4];
            IntBuffer buffer = IntBuffer.wrap(pixels);
            working.copyPixelsToBuffer(buffer);
            int rowPixels = working.getRowBytes() / 4;
            lut.applyToPixels(pixels, working.getWidth(), working.getHeight(), rowPixels);
            checkCancelled();
            // The buffer position was advanced by copyPixelsToBuffer, so without the rewind the
            // write-back would start at the end.
            buffer.rewind();
            working.copyPixelsFromBuffer(buffer);
            return working;
        } catch (Throwable e) {
            working.recycle();
            throw e;
        }
    }

    public final Bitmap applyLutByRows(Bitmap source, CurveLookupTable lut) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        try {
            result.setDensity(source.getDensity());
            result.setHasAlpha(false);
            // Strips of at most 32 rows bound the temporary array. For example, a 1000x70 bitmap
            // uses a 32000-int array for strips starting at rows 0, 32 and 64, and the last strip
            // is only 6 rows tall.
            int chunkHeight = Math.min(32, source.getHeight());
            int[] row = new int[source.getWidth() * chunkHeight];
            for (int y = 0; y < source.getHeight(); y += chunkHeight) {
                checkCancelled();
                int height = Math.min(chunkHeight, source.getHeight() - y);
                source.getPixels(row, 0, source.getWidth(), 0, y, source.getWidth(), height);
                // Only width*height entries are transformed, so a short final strip does not
                // process leftover data from the previous strip.
                lut.applyToArray(row, source.getWidth() * height);
                result.setPixels(row, 0, source.getWidth(), 0, y, source.getWidth(), height);
            }
            checkCancelled();
            return result;
        } catch (Throwable e) {
            result.recycle();
            throw e;
        }
    }

    /**
     * Reads the interrupt flag without clearing it and turns it into a CancellationException,
     * which the callers' catch blocks handle by recycling their partial bitmap.
     */
    public final void checkCancelled() {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException("Curve task cancelled");
        }
    }
}
