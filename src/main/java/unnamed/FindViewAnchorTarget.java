/*
 * AnchorTarget whose view comes from calling the supplied find function with the lifecycle
 * argument; awaiting gives the same result immediately.
 */
package unnamed;

import android.view.View;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FindViewAnchorTarget implements AnchorTarget {
    public final Function1 find;

    public FindViewAnchorTarget(Function1 find) {
        this.find = find;
    }

    @Override
    public View resolveView(Object lifecycle) {
        // A null result passes through. A non-View result throws ClassCastException at this cast.
        return (View)this.find.invoke(lifecycle);
    }

    @Override
    public Object awaitAnchorView(Object lifecycle, Continuation continuation) {
        // Never suspends: the view that find gives now, or null.
        return resolveView(lifecycle);
    }
}
