package unnamed;

import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel;


import java.util.function.Consumer;

public final class CaptureErrorConsumer implements Consumer {
    public final CaptureViewModel viewModel;

    public CaptureErrorConsumer(CaptureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        CaptureViewModel.handleError(this.viewModel, (Throwable) obj);
    }

    public Consumer andThen(Consumer consumer) {
        // Uses the library's default chaining.
        return Consumer.super.andThen(consumer);
    }
}
