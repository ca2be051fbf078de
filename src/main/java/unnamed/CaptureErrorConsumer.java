/*
 * Adapts a capture view model into a Throwable consumer. Each accepted error goes to the view
 * model's static task-error handler, and chaining with andThen keeps the standard Consumer
 * behaviour.
 */
package unnamed;

import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel;


import java.util.function.Consumer;

public final class CaptureErrorConsumer implements Consumer<Throwable> {
    public final CaptureViewModel viewModel;

    public CaptureErrorConsumer(CaptureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Throwable obj) {
        CaptureViewModel.onTaskError(this.viewModel, obj);
    }

    public Consumer<Throwable> andThen(Consumer<? super Throwable> consumer) {
        return Consumer.super.andThen(consumer);
    }
}
