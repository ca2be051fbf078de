/*
 * Adds a full-width divider view to a CommonDialog as a custom composition under
 * CompositionKey.Line. createDividerComposition registers two callbacks: one saves the drawable
 * resource and height into a Bundle, and the other builds the View. bindDividerFromBundle reads
 * those two keys back and registers the same composition again, so the key strings must match in
 * both places.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import kotlin.TuplesKt;

public abstract class LineCompositionHelper {
    public static final CommonDialog.Composition createDividerComposition(CommonDialog dialog, int resId, int size) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        // The args lambda ignores its view argument, and the view lambda passes size first, ahead
        // of resId, to createDividerView.
        return CommonDialogExtKt.addCustomComposition(dialog, CompositionKey.Line, view -> createDividerArgs(resId, size, view), (dialog1, config, parent) -> createDividerView(size, resId, dialog1, config, parent));
    }

    public static final void bindDividerFromBundle(CommonDialog dialog, Bundle bundle) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Bundle.getInt returns 0 for a missing key, which would register a zero-height divider
        // with resource 0.
        createDividerComposition(dialog, bundle.getInt("KEY_DRAWABLE_RES"), bundle.getInt("KEY_SIZE"));
    }

    public static final Bundle createDividerArgs(int drawableRes, int size, View it) {
        return BundleKt.bundleOf(TuplesKt.to("KEY_DRAWABLE_RES", Integer.valueOf(drawableRes)),
                TuplesKt.to("KEY_SIZE", Integer.valueOf(size)));
    }

    public static final View createDividerView(int size, int drawableRes, CommonDialog dialog, CommonDialog.Config config, ViewGroup layout) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(layout, "layout");
        // size is the height in pixels.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);

        View view = new View(dialog.requireContext());
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(drawableRes);
        return view;
    }
}
