/*
 * Stateless singleton implementation of ArrowLayoutAccess. It finds the four arrow ImageViews
 * (left, right, down, up) inside a root view by fixed resource ids, and it reads a view's
 * ConstraintLayout parameters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorel.dwarflab.ui.guide.overlay.ArrowLayoutAccess;
import kotlin.jvm.internal.Intrinsics;

public final class ArrowPointerAccess implements ArrowLayoutAccess {
    public static final ArrowPointerAccess instance = new ArrowPointerAccess();

    @Override
    public ConstraintLayout.LayoutParams getArrowLayoutParams(View view) {
        // Yields null both when the view has no layout params and when they belong to another
        // layout type, since instanceof is false for null.
        return view.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) view.getLayoutParams() : null;
    }

    @Override
    public ImageView leftArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        // findViewById returns null when root holds no view with this id, and the other three
        // arrow getters behave the same way.
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_left);
    }

    @Override
    public ImageView rightArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_right);
    }

    @Override
    public ImageView bottomArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_down);
    }

    @Override
    public ImageView topArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_up);
    }

}
