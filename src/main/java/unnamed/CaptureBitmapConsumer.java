package unnamed;

import android.graphics.Bitmap;

import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel;


import java.util.function.Consumer;

/**
 * Adapts a Bitmap callback to CaptureViewModel.onCapturedBitmap, passing the tele flag and view model
 * fixed at construction.
 */
public final class CaptureBitmapConsumer implements Consumer<Bitmap> {
    public final boolean tele;
    public final CaptureViewModel viewModel;

    public CaptureBitmapConsumer(boolean tele, CaptureViewModel viewModel) {
        this.tele = tele;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        CaptureViewModel.onCapturedBitmap(tele, viewModel, bitmap);
    }

    /**
     * Uses the interface's default implementation, which runs this consumer first and then the given one.
     */
    public Consumer<Bitmap> andThen(Consumer<? super Bitmap> consumer) {
        return Consumer.super.andThen(consumer);
    }
}
