package unnamed;

import android.view.View;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FindViewAnchorTarget implements AnchorTarget {
    public final Function1 find;

    public FindViewAnchorTarget(Function1 find) {
        this.find = find;
    }

    @Override
    public View a(Object lifecycle) {
        // Casts whatever find returns to View.
        return (View)this.find.invoke(lifecycle);
    }

    @Override
    public Object b(Object lifecycle, Continuation continuation) {
        // Returns Unit at once and never suspends, so there is nothing to wait for.
        return Unit.INSTANCE;
    }
}
