/*
 * Coil ViewSizeResolver bound to one view and a boolean flag. getView returns the view, a returns
 * the flag, and b hands this resolver and the continuation to coil3.size.d.a and returns its
 * result.
 */
package unnamed;

import android.view.View;

import coil3.size.ViewSizeResolver;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ViewBoundSizeResolver implements ViewSizeResolver {

    public final boolean subtractPadding;
    public final View view;

    public ViewBoundSizeResolver(View view2, boolean z) {
        this.view = view2;
        this.subtractPadding = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewBoundSizeResolver)) {
            return false;
        }
        ViewBoundSizeResolver viewBoundSizeResolver = (ViewBoundSizeResolver) obj;
        // Equality uses the view's equals and the flag, and hashCode combines the same two, so
        // resolvers for the same view with different flags are distinct.
        return Intrinsics.areEqual(this.view, viewBoundSizeResolver.view) && this.subtractPadding == viewBoundSizeResolver.subtractPadding;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public int hashCode() {
        return (this.view.hashCode() * 31) + Boolean.hashCode(this.subtractPadding);
    }

    @Override
    public boolean a() {
        return this.subtractPadding;
    }

    @Override
    public String toString() {
        // Prints the name RealViewSizeResolver rather than this class name.
        return "RealViewSizeResolver(view=" + this.view + ", subtractPadding=" + this.subtractPadding + ")";
    }

    @Override
    public Object b(Continuation continuation) {
        return coil3.size.d.a(this, continuation);
    }
}
