/*
 * Adapts a ClickHandler to Android's View.OnClickListener by passing each clicked view straight to
 * handleClick.
 */
package unnamed;

import android.view.View;

public final class ClickListenerAdapter implements View.OnClickListener {

    public final ClickHandler target;

    public ClickListenerAdapter(ClickHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.target.handleClick(view);
    }
}
