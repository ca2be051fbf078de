/*
 * Shows a short text toast as a composition inside a CommonDialog. showToast registers the Toast
 * composition with two callbacks. One saves content and duration into a bundle under KEY_CONTENT
 * and KEY_DURATION. The other inflates the text view, colors it and schedules the dialog's
 * dismissal. showToastFromBundle reads those same keys back, so a saved toast can be rebuilt
 * through showToast.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogToastBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import kotlin.TuplesKt;

public abstract class CommonDialogToastKt {
    public static final Bundle createToastArguments(String content, long durationMillis, View view) {
        return BundleKt.bundleOf(TuplesKt.to("KEY_CONTENT", content), TuplesKt.to("KEY_DURATION", Long.valueOf(durationMillis)));
    }

    /**
     * The owner dialog supplies the inflater and the context, while the dialog passed in by the
     * composition is the one dismissed. The view is inflated without attaching it to contain, so
     * attaching it is left to the caller.
     */
    public static final View createToastView(final CommonDialog ownerDialog, final String content, final long durationMillis, CommonDialog dialog, CommonDialog.Config config, ViewGroup contain) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(contain, "contain");
        HolderCommonDialogToastBinding binding = HolderCommonDialogToastBinding.inflate(ownerDialog.getLayoutInflater(), contain, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        binding.getRoot().setText(content);
        // Dark-only configs take the dark on-surface color, and every other config uses the
        // default on-surface color.
        if (config.isOnlyDark()) {
            binding.getRoot().setTextColor(ownerDialog.requireContext().getColor(ColorRes.dl_color_on_surface_dark));
        } else {
            binding.getRoot().setTextColor(ownerDialog.requireContext().getColor(ColorRes.dl_color_on_surface));
        }
        // The toast closes itself once its duration has passed.
        contain.postDelayed(() -> dismissDialog(dialog), durationMillis);
        AppCompatTextView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final void dismissDialog(CommonDialog commonDialog) {
        commonDialog.dismissAllowingStateLoss();
    }

    /**
     * Registers a Toast composition on this dialog; durationMillis is the display time in milliseconds that
     * postDelayed waits.
     */
    public static final void showToast(CommonDialog commonDialog, String content, long durationMillis) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        CommonDialogExtKt.addCustomComposition(commonDialog, CompositionKey.Toast, view -> createToastArguments(content, durationMillis, view), (dialog, config, contain) -> createToastView(commonDialog, content, durationMillis, dialog, config, contain));
    }

    public static final void showToastFromBundle(CommonDialog commonDialog, Bundle bundle) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String content = bundle.getString("KEY_CONTENT");
        // A missing content key becomes an empty string, and a missing duration falls back to 2000
        // ms. So a bundle with neither key shows an empty toast for two seconds.
        if (content == null) {
            content = "";
        }
        showToast(commonDialog, content, bundle.getLong("KEY_DURATION", 2000L));
    }
}
