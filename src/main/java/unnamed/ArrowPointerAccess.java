package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorel.dwarflab.ui.guide.overlay.ArrowLayoutAccess;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless, so one shared instance finds the four pointer arrows by fixed ids under a given root.
 */
public final class ArrowPointerAccess implements ArrowLayoutAccess {
    public static final ArrowPointerAccess instance = new ArrowPointerAccess();

    @Override
    public ConstraintLayout.LayoutParams getArrowLayoutParams(View view) {
        return ArrowLayoutHelper.getArrowLayoutParams(this, view);
    }

    @Override
    public ImageView findLeftArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        // Null when root holds no view with this id. The cast fails if that view is not an
        // ImageView.
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_left);
    }

    @Override
    public ImageView findRightArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_right);
    }

    @Override
    public ImageView findDownArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_down);
    }

    @Override
    public ImageView findUpArrow(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return (ImageView) root.findViewById(ResourceIds.iv_pointer_up);
    }

}
