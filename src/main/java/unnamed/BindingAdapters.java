package unnamed;

import android.view.View;

/** Data-binding adapters shared by the layouts. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** true shows the view, false removes it from the layout (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
