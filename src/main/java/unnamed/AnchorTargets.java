package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorTargets {
    public static final AnchorTargets INSTANCE = new AnchorTargets();

    /**
     * findViewById runs on every lookup, not once, and returns null while the view is absent.
     */
    public static final View anchorToView$lambda$0(int i, AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "act");
        return appCompatActivity.findViewById(i);
    }

    /**
     * Wraps any lookup function. The function must not be null.
     */
    public final AnchorTarget anchorTo(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "find");
        return new FunctionAnchorTarget(function1);
    }

    /**
     * Binds the id now, but the view is looked up later against whichever activity is passed in.
     */
    public final AnchorTarget anchorToView(int i) {
        return anchorTo(activity -> anchorToView$lambda$0(i, (AppCompatActivity) activity));
    }
}
