/*
 * Builds the title row of a CommonDialog. titleComposition registers a custom composition under
 * CompositionKey.Title with two lambdas: one packs the title and icon into a Bundle, the other
 * inflates and binds the title view. applyTitleFromBundle reads such a Bundle back and registers
 * the title again. The close action is not stored in the Bundle, so a title rebuilt from it always
 * gets the default action that dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogTitleBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.TuplesKt;

public abstract class CommonDialogTitles {
    /**
     * The close action receives the dialog that built the view, not the composed dialog passed to
     * bindTitleView.
     */
    public static final void invokeCloseAction(Function1 onClose, CommonDialog hostDialog, View it) {
        onClose.invoke(hostDialog);
    }

    // Bits in mask mark the arguments that fall back to their defaults.
    public static CommonDialog.Composition titleCompositionWithDefaults(CommonDialog commonDialog, String title, Integer icon, Function1 onClose, int mask, Object marker) {
        // Bit 2 resets the icon to null, which hides the close button; bit 4 swaps onClose for an
        // action that dismisses whichever dialog it is given.
        if ((mask & 2) != 0) {
            icon = null;
        }
        if ((mask & 4) != 0) {
            onClose = new Function1() {
                @Override // kotlin.jvm.functions.Function1
                public Object invoke(Object o) {
                    CommonDialog dialog = (CommonDialog) o;
                    Intrinsics.checkNotNullParameter(dialog, "dialog");
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
            };
        }
        return titleComposition(commonDialog, title, icon, onClose);
    }

    /**
     * The form without a close action: the icon, when given, dismisses the dialog.
     */
    public static final CommonDialog.Composition titleComposition(CommonDialog commonDialog, String title, Integer icon) {
        return titleCompositionWithDefaults(commonDialog, title, icon, null, 4, null);
    }

    public static final CommonDialog.Composition titleComposition(CommonDialog commonDialog, String title, Integer icon, Function1 onClose) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        // Both lambdas capture the arguments; the Bundle lambda ignores its view, and the view
        // lambda inflates and colours through commonDialog rather than the dialog it receives.
        return CommonDialogExtKt.addCustomComposition(commonDialog, CompositionKey.Title, view -> titleBundle(title, icon, view), (dialog, config, container) -> bindTitleView(commonDialog, title, icon, onClose, dialog, config, container));
    }

    public static final Bundle titleBundle(String title, Integer icon, View it) {
        // A missing icon is stored as 0, which applyTitleFromBundle maps back to null, so resource
        // id 0 cannot stand for a real icon here.
        return BundleKt.bundleOf(TuplesKt.to("KEY_TITLE", title), TuplesKt.to("KEY_RIGHT_ICON", Integer.valueOf(icon != null ? icon.intValue() : 0)));
    }

    public static final View bindTitleView(CommonDialog hostDialog, String title, Integer icon, Function1 onClose, CommonDialog composedDialog, CommonDialog.Config config, ViewGroup holderParent) {
        Intrinsics.checkNotNullParameter(composedDialog, "dialog");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(holderParent, "contain");
        // attachToRoot is false, so holderParent only supplies layout parameters and the returned
        // root is not added to it here.
        HolderCommonDialogTitleBinding binding = HolderCommonDialogTitleBinding.inflate(hostDialog.getLayoutInflater(), holderParent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        binding.tvTitle.setText(title);
        // Dark-only dialogs get the dark on-surface text colour and the dark ripple; all others
        // get the regular pair.
        if (config.isOnlyDark()) {
            binding.tvTitle.setTextColor(hostDialog.requireActivity().getColor(R.color.dl_color_on_surface_dark));
            binding.ivClose.setBackgroundResource(R.drawable.ripple_btn_transparent_round_dark);
        } else {
            binding.tvTitle.setTextColor(hostDialog.requireActivity().getColor(R.color.dl_color_on_surface));
            binding.ivClose.setBackgroundResource(R.drawable.ripple_btn_transparent_round);
        }
        // The close button is shown only when an icon is given.
        if (icon != null) {
            binding.ivClose.setImageResource(icon.intValue());
            ImageView imageView = binding.ivClose;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivClose");
            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView2 = binding.ivClose;
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivClose");
            imageView2.setVisibility(View.GONE);
        }
        // The listener does not depend on the icon: a hidden button may still hold a click action,
        // and a null onClose leaves the button with none.
        if (onClose != null) {
            binding.ivClose.setOnClickListener(view -> invokeCloseAction(onClose, hostDialog, view));
        } else {
            binding.ivClose.setOnClickListener(null);
        }
        FrameLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final void applyTitleFromBundle(CommonDialog commonDialog, Bundle bundle) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing title becomes an empty string and an icon of 0 or absent becomes null,
        // reversing titleBundle; e.g. KEY_TITLE "Stars" with KEY_RIGHT_ICON 0 gives title "Stars"
        // with the close button hidden.
        String title = bundle.getString("KEY_TITLE");
        if (title == null) {
            title = "";
        }
        int icon = bundle.getInt("KEY_RIGHT_ICON", 0);
        titleCompositionWithDefaults(commonDialog, title, icon == 0 ? null : Integer.valueOf(icon), null, 4, null);
    }
}
