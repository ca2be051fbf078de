/*
 * Adapts CaptureViewModel.onRecycleBitmap to a raw Consumer. Each accepted object is cast to
 * Bitmap and passed on; any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel;


import java.util.function.Consumer;

public final class BitmapCallback implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CaptureViewModel.onRecycleBitmap((Bitmap) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
