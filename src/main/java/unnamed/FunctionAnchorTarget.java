/*
 * AnchorTarget backed by a function from an activity to a view: resolveView applies the function
 * directly, while the suspending awaitAnchorView path returns Unit.INSTANCE at once without
 * calling it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FunctionAnchorTarget implements AnchorTarget {
    /**
     * Called with the activity on every resolveView; its result is cast to View, so it must return
     * a View or null.
     */
    public final Function1 function;

    public FunctionAnchorTarget(Function1 function1) {
        this.function = function1;
    }

    @Override // com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget
    public Object awaitAnchorView(Object obj, Continuation continuation) {
        // Casts the argument to AppCompatActivity before delegating, so other types throw
        // ClassCastException.
        return findViewSuspend((AppCompatActivity) obj, continuation);
    }

    public Object findViewSuspend(AppCompatActivity appCompatActivity, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override // com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget
    public View resolveView(Object obj) {
        return findView((AppCompatActivity) obj);
    }

    public View findView(AppCompatActivity appCompatActivity) {
        // A null activity throws here before the function runs.
        Intrinsics.checkNotNullParameter(appCompatActivity, "owner");
        return (View) this.function.invoke(appCompatActivity);
    }
}
