/*
 * Shows a snack-bar style composition inside a CommonDialog, and rebuilds it from a Bundle that
 * uses the same keys. showSnackBar registers two lambdas under CompositionKey.SnackBar. One packs
 * every argument into a Bundle through buildBundle, and the other inflates and styles the view
 * through createSnackBarView. setupFromBundle reads those keys back and calls showSnackBar again,
 * with click handlers that only dismiss the dialog. Blank texts and a zero icon hide their
 * controls, and nonzero colours override the theme colours.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogSnakeBarBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public abstract class SnackBarDialogKt {

    /**
     * A missing string becomes empty, which createSnackBarView treats as blank, so the matching
     * button is hidden. A missing int becomes 0, which keeps the theme colour or hides the icon.
     */
    public static final void setupFromBundle(CommonDialog commonDialog, Bundle bundle) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String string = bundle.getString("KEY_CONTENT");
        if (string == null) {
            string = "";
        }
        String str = string;
        int i = bundle.getInt("KEY_CONTENT_COLOR", 0);
        String string1 = bundle.getString("KEY_ACTION_TEXT");
        if (string1 == null) {
            string1 = "";
        }
        String str2 = string1;
        int i2 = bundle.getInt("KEY_ACTION_TEXT_COLOR", 0);
        String string2 = bundle.getString("KEY_SUB_ACTION_TEXT");
        if (string2 == null) {
            string2 = "";
        }

        // All three handlers only dismiss the dialog, so callbacks given to an earlier
        // showSnackBar call are not restored here.
        showSnackBar(commonDialog, str, i, str2, i2, string2, bundle.getInt("KEY_SUB_ACTION_TEXT_COLOR", 0), bundle.getInt("KEY_ACTION_ICON", 0), bundle.getInt("KEY_ACTION_ICON_TINT_COLOR", 0), dialog -> dismissOnSubAction(dialog), dialog -> dismissOnIconClick(dialog), dialog -> dismissOnAction(dialog));

    }

    /**
     * Parameter roles follow buildBundle's keys: i is the content colour, str the action text, i2
     * the action colour, str2 the sub-action text, i3 the sub-action colour, i4 the icon resource
     * and i5 the icon tint. For every int, 0 means unset. Nothing is inflated here: both lambdas
     * only capture the arguments and are passed to addCustomComposition.
     */
    public static final void showSnackBar(final CommonDialog commonDialog, final CharSequence content, final int i, final String str, final int i2, final String str2, final int i3, final int i4, final int i5, final Function1<? super CommonDialog, Unit> subActionClick, final Function1<? super CommonDialog, Unit> actionIconClick, final Function1<? super CommonDialog, Unit> actionClick) {
        Intrinsics.checkNotNullParameter(commonDialog, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(subActionClick, "subActionClick");
        Intrinsics.checkNotNullParameter(actionIconClick, "actionIconClick");
        Intrinsics.checkNotNullParameter(actionClick, "actionClick");

        // The arguments are reordered: createSnackBarView takes (str, i, i2, i3, str2, …). Its
        // function1, function12 and function13 receive actionClick, subActionClick and
        // actionIconClick.
        Function3<CommonDialog, CommonDialog.Config, ViewGroup, View> viewBuilder = (snackDialog, config, contain) -> createSnackBarView(commonDialog, content, str, i, i2, i3, str2, i4, i5, actionClick, subActionClick, actionIconClick, snackDialog, config, contain);

        // The bundle lambda ignores its View argument, because the bundle depends only on the
        // captured arguments.
        CommonDialogExtKt.addCustomComposition(commonDialog, CompositionKey.SnackBar, view -> buildBundle(content, i, str, i2, str2, i3, i4, i5, view), viewBuilder);
    }

    // Applies the default arguments selected by the bitmask, then shows the snack bar.
    public static /* synthetic */void showSnackBarDefaults(CommonDialog commonDialog, CharSequence charSequence, int i, String str, int i2, String str2, int i3, int i4, int i5, Function1<? super CommonDialog, Unit> function1, Function1<? super CommonDialog, Unit> function12, Function1<? super CommonDialog, Unit> function13, int i6, Object obj) {
        // Bit 2 resets i, bit 8 resets i2, bit 16 sets str2 to null, and bits 32, 64 and 128 reset
        // i3, i4 and i5. Bits 256 and 512 swap in dismiss-only sub-action and icon handlers.
        // Content, str and actionClick have no default. Example: the mask 0x300 keeps every value
        // but replaces both handlers.
        showSnackBar(commonDialog, charSequence, (i6 & 2) != 0 ? 0 : i, str, (i6 & 8) != 0 ? 0 : i2, (i6 & 16) != 0 ? null : str2, (i6 & 32) != 0 ? 0 : i3, (i6 & 64) != 0 ? 0 : i4, (i6 & 128) != 0 ? 0 : i5, (i6 & 256) != 0 ? (CommonDialog d) -> dismissDefaultSubAction(d) : function1, (i6 & 512) != 0 ? (CommonDialog d) -> dismissDefaultIconClick(d) : function12, function13);
    }


    /**
     * setupFromBundle uses this as the sub-action handler. Like the four functions after it, it
     * dismisses the dialog and returns Unit so that it fits Function1.
     */
    public static final Unit dismissOnSubAction(CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }

    public static final Unit dismissOnIconClick(CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }

    public static final Unit dismissOnAction(CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }

    public static final Unit dismissDefaultSubAction(CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }

    public static final Unit dismissDefaultIconClick(CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Produces the eight key-value pairs that setupFromBundle reads back, with the colours and the
     * icon boxed as Integer.
     */
    public static final Bundle buildBundle(CharSequence content, int i, String str, int i2, String str2, int i3, int i4, int i5, View v) {
        return BundleKt.bundleOf(TuplesKt.to("KEY_CONTENT", content),
                TuplesKt.to("KEY_CONTENT_COLOR", Integer.valueOf(i)),
                TuplesKt.to("KEY_ACTION_TEXT", str),
                TuplesKt.to("KEY_ACTION_TEXT_COLOR", Integer.valueOf(i2)),
                TuplesKt.to("KEY_SUB_ACTION_TEXT", str2),
                TuplesKt.to("KEY_SUB_ACTION_TEXT_COLOR", Integer.valueOf(i3)),
                TuplesKt.to("KEY_ACTION_ICON", Integer.valueOf(i4)),
                TuplesKt.to("KEY_ACTION_ICON_TINT_COLOR", Integer.valueOf(i5)));
    }

    /**
     * commonDialog supplies the inflater and context and is dismissed after a button click.
     * commonDialog2 comes from the view builder and is passed to the action and sub-action
     * handlers, while the icon handler receives commonDialog instead. Styling runs in a fixed
     * order: theme colours chosen by config.isOnlyDark, then nonzero explicit colours on top, then
     * visibility.
     */
    public static final View createSnackBarView(final CommonDialog commonDialog, CharSequence charSequence, String str, int i, int i2, int i3, String str2, int i4, int i5, Function1 function1, Function1 function12, Function1 function13, final CommonDialog commonDialog2, CommonDialog.Config config, ViewGroup viewGroup) {

        Intrinsics.checkNotNullParameter(commonDialog2, "dialog");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(viewGroup, "contain");

        // The layout is inflated against viewGroup for its layout params but not attached to it.
        HolderCommonDialogSnakeBarBinding inflate = HolderCommonDialogSnakeBarBinding.inflate(commonDialog.getLayoutInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");

        inflate.tvContent.setText(charSequence);
        inflate.btnAction.setText(str);
        // Each button listener calls its handler and then always dismisses commonDialog itself.
        inflate.btnAction.setOnClickListener((View view) -> onActionClicked(function1, commonDialog2, commonDialog, view));
        inflate.btnSubAction.setOnClickListener((View view)-> onSubActionClicked(function12, commonDialog2, commonDialog, view));

        // Both branches set the same seven properties, so switching the config never leaves a
        // property with the other branch's value.
        if (config.isOnlyDark()) {
            inflate.tvContent.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface_variant_dark));
            inflate.btnAction.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface_dark));
            inflate.btnAction.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle_dark);
            inflate.btnSubAction.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface_dark));
            inflate.btnSubAction.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle_dark);
            inflate.line.setBackgroundResource(ResourceIds2.dl_color_border_variant_dark);
            inflate.ivIcon.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle_dark);
        } else {
            inflate.tvContent.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface_variant));
            inflate.btnAction.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface));
            inflate.btnAction.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle);
            inflate.btnSubAction.setTextColor(commonDialog.requireContext().getColor(ResourceIds2.dl_color_on_surface));
            inflate.btnSubAction.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle);
            inflate.line.setBackgroundResource(ResourceIds2.dl_color_border_variant);
            inflate.ivIcon.setBackgroundResource(DrawableIds2.ripple_btn_transparent_rectangle);
        }
        // These checks run after the theme branch so that a nonzero colour wins. Because 0 means
        // unset, the colour value 0 itself cannot be chosen.
        if (i != 0) {
            inflate.tvContent.setTextColor(i);
        }
        if (i2 != 0) {
            inflate.btnAction.setTextColor(i2);
        }
        if (i3 != 0) {
            inflate.btnSubAction.setTextColor(i3);
        }

        // An action text that is null or blank hides both the button and its divider line.
        if ((str == null || StringsKt.isBlank(str))) {
            View line = inflate.line;
            Intrinsics.checkNotNullExpressionValue(line, "line");
            line.setVisibility(View.GONE);
            View btnAction = inflate.btnAction;
            Intrinsics.checkNotNullExpressionValue(btnAction, "btnAction");
            btnAction.setVisibility(View.GONE);
        } else {
            View line2 = inflate.line;
            Intrinsics.checkNotNullExpressionValue(line2, "line");
            line2.setVisibility(View.VISIBLE);
            View btnAction2 = inflate.btnAction;
            Intrinsics.checkNotNullExpressionValue(btnAction2, "btnAction");
            btnAction2.setVisibility(View.VISIBLE);
        }
        // The sub-action button hides on null or blank text and, unlike the action button, has no
        // divider to toggle.
        View btnSubAction = inflate.btnSubAction;
        Intrinsics.checkNotNullExpressionValue(btnSubAction, "btnSubAction");
        btnSubAction.setVisibility((str2 == null || StringsKt.isBlank(str2)) ? View.GONE : View.VISIBLE);
        inflate.btnSubAction.setText(str2);
        // A zero icon resource hides the icon and leaves it without a click listener. When i5 is 0
        // the tint is cleared, so the drawable shows its own colours.
        if (i4 != 0) {
            View ivIcon = inflate.ivIcon;
            Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
            ivIcon.setVisibility(View.VISIBLE);
            inflate.ivIcon.setImageResource(i4);
            if (i5 != 0) {
                inflate.ivIcon.setImageTintList(ColorStateList.valueOf(i5));
            } else {
                inflate.ivIcon.setImageTintList(null);
            }
            inflate.ivIcon.setOnClickListener((v) -> onIconClicked(function13, commonDialog, v));
        } else {
            View ivIcon2 = inflate.ivIcon;
            Intrinsics.checkNotNullExpressionValue(ivIcon2, "ivIcon");
            ivIcon2.setVisibility(View.GONE);
        }

        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }


    /**
     * The handler runs before the dismiss, so a handler that throws stops the dialog from being
     * dismissed.
     */
    public static final void onActionClicked(Function1 function1, CommonDialog commonDialog, CommonDialog commonDialog2, View view) {
        function1.invoke(commonDialog);
        commonDialog2.dismiss();
    }

    public static final void onSubActionClicked(Function1 function1, CommonDialog commonDialog, CommonDialog commonDialog2, View view) {
        function1.invoke(commonDialog);
        commonDialog2.dismiss();
    }

    /**
     * Unlike the button clicks, an icon click does not dismiss anything itself; only the handler
     * can.
     */
    public static final void onIconClicked(Function1 function1, CommonDialog commonDialog, View view) {
        function1.invoke(commonDialog);
    }
}
