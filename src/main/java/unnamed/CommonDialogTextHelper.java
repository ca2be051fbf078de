/*
 * Adds a text block to a CommonDialog as a custom composition, and rebuilds that block from saved
 * arguments. createTextComposition registers two callbacks under CompositionKey.Text: one packs
 * content and hasTitle into a Bundle, and the other inflates and styles the text view.
 * applyTextArguments reads the same Bundle back and registers the composition again, so the keys
 * KEY_CONTENT and KEY_HAS_TITLE must stay identical in buildTextArguments and applyTextArguments.
 * The styling depends on whether a title is present and on whether the config forces dark colours.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogTextBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import kotlin.TuplesKt;
import com.belrorel.lib_base.BaseApp;

public abstract class CommonDialogTextHelper {
    public static final CommonDialog.Composition createTextComposition(CommonDialog dialog, String content, boolean hasTitle) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");

        // Both lambdas capture content and hasTitle at registration. The inflating lambda also
        // captures the host dialog, and it takes its layout inflater and context from that dialog
        // rather than from the dialog passed in at inflation time.
        return CommonDialogExtKt.addCustomComposition(dialog, CompositionKey.Text, view -> CommonDialogTextHelper.buildTextArguments(content, hasTitle, view), (commonDialog, config, viewGroup) ->
                        CommonDialogTextHelper.inflateTextView(dialog, content, hasTitle, commonDialog, config, viewGroup));
    }

    public static final void applyTextArguments(CommonDialog dialog, Bundle bundle) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");

        // A missing content key falls back to an empty string and a missing KEY_HAS_TITLE to
        // false, so an empty bundle gives an untitled, empty text block.
        String content = bundle.getString("KEY_CONTENT", "");
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
        boolean hasTitle = bundle.getBoolean("KEY_HAS_TITLE");

        createTextComposition(dialog, content, hasTitle);
    }

    /**
     * Entry point with defaults: bit 2 of mask means hasTitle was omitted, and it then becomes
     * true. For example, mask 2 with hasTitle false still registers titled text. The marker is
     * ignored.
     */
    public static CommonDialog.Composition createTextCompositionDefaults(
            CommonDialog dialog,
            String content,
            boolean hasTitle,
            int mask,
            Object marker
    ) {
        if ((mask & 2) != 0) {
            hasTitle = true;
        }
        return createTextComposition(dialog, content, hasTitle);
    }

    /**
     * The view argument is unused; the Bundle depends only on content and the flag.
     */
    public static final Bundle buildTextArguments(
            String content,
            boolean hasTitle,
            View view
    ) {
        return BundleKt.bundleOf(
                TuplesKt.to("KEY_CONTENT", content),
                TuplesKt.to("KEY_HAS_TITLE", hasTitle)
        );
    }

    public static final View inflateTextView(
            CommonDialog hostDialog,
            String content,
            boolean hasTitle,
            CommonDialog composedDialog,
            CommonDialog.Config config,
            ViewGroup container
    ) {
        Intrinsics.checkNotNullParameter(composedDialog, "dialog");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(container, "contain");

        // attachToRoot is false, so container only supplies layout parameters, and whoever
        // receives the returned root must add it.
        HolderCommonDialogTextBinding binding = HolderCommonDialogTextBinding.inflate(
                hostDialog.getLayoutInflater(),
                container,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        AppCompatTextView textView = binding.textView;
        Intrinsics.checkNotNullExpressionValue(textView, "tv");

        textView.setText(content);

        // With a title, the text has no padding and uses the variant colour; without one, it gets
        // a small top gap and the main on-surface colour. In both cases isOnlyDark picks the
        // dark-palette resource whatever the current theme is.
        if (hasTitle) {
            textView.setPadding(0, 0, 0, 0);
            if (config.isOnlyDark()) {
                textView.setTextColor(
                        hostDialog.requireContext().getColor(ColorRes.dl_color_on_surface_variant_dark)
                );
            } else {
                textView.setTextColor(
                        hostDialog.requireContext().getColor(ColorRes.dl_color_on_surface_variant)
                );
            }
        } else {
            // 4dp converted to pixels
            int padding = (int) (
                    4 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density +
                            0.5f
            );
            textView.setPadding(0, padding, 0, 0);
            if (config.isOnlyDark()) {
                textView.setTextColor(
                        hostDialog.requireContext().getColor(ColorRes.dl_color_on_surface_dark)
                );
            } else {
                textView.setTextColor(
                        hostDialog.requireContext().getColor(ColorRes.dl_color_on_surface)
                );
            }
        }

        // The binding's root is the text view itself, so the styled view is what gets returned.
        AppCompatTextView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
