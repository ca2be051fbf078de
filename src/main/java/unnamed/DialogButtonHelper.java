/*
 * Builds one- and two-button rows for CommonDialog. The create functions register a composition
 * under a key with two lambdas: one packs button texts and style names into a Bundle, and the
 * other inflates the button layout and wires it through bindButton. The restore functions read
 * that Bundle back and call the matching create function again. Click handlers are not stored, so
 * restored buttons only dismiss the dialog. The one-button row reuses the left-button keys, so
 * both layouts share the KEY_LEFT_* entries.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;

import com.belrorel.dwarflab.databinding.HolderCommonDialogOneButtonBinding;
import com.belrorel.dwarflab.databinding.HolderCommonDialogTwoButtonBinding;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.TuplesKt;

public abstract class DialogButtonHelper {
    /**
     * Registers under CompositionKey.Button. The lambdas capture content, style and onClick, so
     * the Bundle lambda ignores its View argument, and the inflate lambda passes the receiver
     * dialog on for its layout inflater and context.
     */
    public static final CommonDialog.Composition createOneButtonComposition(CommonDialog $this$createOneButtonComposition, String content, ButtonStyle buttonStyle, Function1 onClick) {
        Intrinsics.checkNotNullParameter($this$createOneButtonComposition, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(buttonStyle, "buttonStyle");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        return CommonDialogExtKt.addCustomComposition($this$createOneButtonComposition, CompositionKey.Button, (View it) -> oneButtonArgs(content, buttonStyle, it), (CommonDialog dialog, CommonDialog.Config config, ViewGroup contain) -> inflateOneButton($this$createOneButtonComposition, content, buttonStyle, onClick, dialog, config, contain));
    }

    public static final void restoreOneButton(CommonDialog $this$restoreOneButton, Bundle bundle) {
        Intrinsics.checkNotNullParameter($this$restoreOneButton, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The Bundle must hold a valid style name: a missing key becomes an empty string, which
        // ButtonStyle.valueOf rejects by throwing IllegalArgumentException.
        String string = bundle.getString("KEY_LEFT_BUTTON_STYLE");
        if (string == null) {
            string = "";
        }
        ButtonStyle style = ButtonStyle.valueOf(string);
        // Missing text falls back to an empty label rather than failing.
        String string2 = bundle.getString("KEY_LEFT_CONTENT");
        // The original onClick was never put in the Bundle, so the rebuilt button gets a handler
        // that only dismisses the dialog.
        createOneButtonComposition($this$restoreOneButton, string2 != null ? string2 : "", style, it -> dismissOneButtonDialog((CommonDialog) it));
    }

    /**
     * Function1 must return a value, so after dismissing, Unit.INSTANCE is returned.
     */
    public static final Unit dismissOneButtonDialog(CommonDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }

    public static final Bundle oneButtonArgs(String content, ButtonStyle buttonStyle, View it) {
        // Stores the style by enum name so restoreOneButton can turn it back with valueOf; the
        // keys match those twoButtonArgs uses for the left side.
        return BundleKt.bundleOf(TuplesKt.to("KEY_LEFT_CONTENT", content), TuplesKt.to("KEY_LEFT_BUTTON_STYLE", buttonStyle.name()));
    }

    public static final View inflateOneButton(CommonDialog $this_createOneButtonComposition, String content, ButtonStyle buttonStyle, Function1 onClick, CommonDialog dialog, CommonDialog.Config $noName_1, ViewGroup contain) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter($noName_1, "config");
        Intrinsics.checkNotNullParameter(contain, "contain");
        // Inflated with attachToRoot false: contain only supplies layout parameters, and the view
        // is returned here instead of being added.
        HolderCommonDialogOneButtonBinding binding = HolderCommonDialogOneButtonBinding.inflate($this_createOneButtonComposition.getLayoutInflater(), contain, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        AppCompatTextView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // The root view is itself the button, so it is bound directly and then returned.
        bindButton($this_createOneButtonComposition, root, $noName_1, content, buttonStyle, onClick);
        AppCompatTextView root2 = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
        return root2;
    }

    public static final CommonDialog.Composition createTwoButtonComposition(CommonDialog $this$createTwoButtonComposition, String leftContent, ButtonStyle leftButtonStyle, Function1 leftOnClick, String rightContent, ButtonStyle rightButtonStyle, Function1 rightOnClick) {
        Intrinsics.checkNotNullParameter($this$createTwoButtonComposition, "<this>");
        Intrinsics.checkNotNullParameter(leftContent, "leftContent");
        Intrinsics.checkNotNullParameter(leftButtonStyle, "leftButtonStyle");
        Intrinsics.checkNotNullParameter(leftOnClick, "leftOnClick");
        Intrinsics.checkNotNullParameter(rightContent, "rightContent");
        Intrinsics.checkNotNullParameter(rightButtonStyle, "rightButtonStyle");
        Intrinsics.checkNotNullParameter(rightOnClick, "rightOnClick");
        // Same pattern as the one-button case, under CompositionKey.TwoButton, with each side
        // keeping its own text, style and handler.
        return CommonDialogExtKt.addCustomComposition($this$createTwoButtonComposition, CompositionKey.TwoButton, (View it) -> twoButtonArgs(leftContent, leftButtonStyle, rightContent, rightButtonStyle, it), (CommonDialog dialog, CommonDialog.Config config, ViewGroup contain) -> inflateTwoButton($this$createTwoButtonComposition, leftContent, leftButtonStyle, leftOnClick, rightContent, rightButtonStyle, rightOnClick, dialog, config, contain));
    }

    public static final void restoreTwoButton(CommonDialog $this$restoreTwoButton, Bundle bundle) {
        Intrinsics.checkNotNullParameter($this$restoreTwoButton, "<this>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Both style keys must hold valid enum names; if either is missing, valueOf throws
        // IllegalArgumentException before any text is read.
        String string = bundle.getString("KEY_LEFT_BUTTON_STYLE");
        if (string == null) {
            string = "";
        }
        ButtonStyle leftButtonStyle = ButtonStyle.valueOf(string);
        String string2 = bundle.getString("KEY_RIGHT_BUTTON_STYLE");
        if (string2 == null) {
            string2 = "";
        }
        ButtonStyle rightButtonStyle = ButtonStyle.valueOf(string2);
        String string3 = bundle.getString("KEY_LEFT_CONTENT");
        if (string3 == null) {
            string3 = "";
        }
        String leftContent = string3;
        String string4 = bundle.getString("KEY_RIGHT_CONTENT");
        // Both sides get dismiss-only handlers because the Bundle carries only texts and style
        // names.
        createTwoButtonComposition($this$restoreTwoButton, leftContent, leftButtonStyle, it -> dismissLeftDialog((CommonDialog) it), string4 != null ? string4 : "", rightButtonStyle, it -> dismissRightDialog((CommonDialog) it));
    }

    /**
     * Kotlin default-argument bridge: bit 0x2 of mask replaces the left style with
     * SurfaceHighWithOnSurfaceVariant, and bit 0x10 replaces the right style with
     * SurfaceHighWithPrimary. For example, mask 0x12 swaps both styles, while mask 0 keeps the
     * passed ones; other bits change nothing here.
     */
    public static CommonDialog.Composition createTwoButtonComposition$default(CommonDialog $this$createTwoButtonComposition, String leftContent, ButtonStyle leftButtonStyle, Function1 leftOnClick, String rightContent, ButtonStyle rightButtonStyle, Function1 rightOnClick, int mask, Object handler) {
        return createTwoButtonComposition($this$createTwoButtonComposition, leftContent, (mask & 2) != 0 ? ButtonStyle.SurfaceHighWithOnSurfaceVariant : leftButtonStyle, leftOnClick, rightContent, (mask & 0x10) != 0 ? ButtonStyle.SurfaceHighWithPrimary : rightButtonStyle, rightOnClick);
    }

    /**
     * Same dismiss-and-return-Unit behaviour as dismissOneButtonDialog, kept as the left button's
     * restored handler.
     */
    public static final Unit dismissLeftDialog(CommonDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * The right button's counterpart of dismissLeftDialog.
     */
    public static final Unit dismissRightDialog(CommonDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }

    public static final Bundle twoButtonArgs(String leftContent, ButtonStyle leftButtonStyle, String rightContent, ButtonStyle rightButtonStyle, View it) {
        // Four entries in total; restoreTwoButton reads back exactly these four keys.
        return BundleKt.bundleOf(TuplesKt.to("KEY_LEFT_CONTENT", leftContent), TuplesKt.to("KEY_LEFT_BUTTON_STYLE", leftButtonStyle.name()), TuplesKt.to("KEY_RIGHT_CONTENT", rightContent), TuplesKt.to("KEY_RIGHT_BUTTON_STYLE", rightButtonStyle.name()));
    }

    public static final View inflateTwoButton(CommonDialog $this_createTwoButtonComposition, String leftContent, ButtonStyle leftButtonStyle, Function1 leftOnClick, String rightContent, ButtonStyle rightButtonStyle, Function1 rightOnClick, CommonDialog dialog, CommonDialog.Config $noName_1, ViewGroup contain) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter($noName_1, "config");
        Intrinsics.checkNotNullParameter(contain, "contain");
        // Not attached to contain here; the LinearLayout root holding both buttons is returned
        // instead.
        HolderCommonDialogTwoButtonBinding binding = HolderCommonDialogTwoButtonBinding.inflate($this_createTwoButtonComposition.getLayoutInflater(), contain, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        AppCompatTextView btnLeft = binding.btnLeft;
        Intrinsics.checkNotNullExpressionValue(btnLeft, "btnLeft");
        // Each side is bound on its own, so the left and right buttons can differ in text, style
        // and handler.
        bindButton($this_createTwoButtonComposition, btnLeft, $noName_1, leftContent, leftButtonStyle, leftOnClick);
        AppCompatTextView btnRight = binding.btnRight;
        Intrinsics.checkNotNullExpressionValue(btnRight, "btnRight");
        bindButton($this_createTwoButtonComposition, btnRight, $noName_1, rightContent, rightButtonStyle, rightOnClick);
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * Sets the text and click listener first, then the background and text color. When
     * config.isOnlyDark is true, the _dark drawable and color variants are used; otherwise the
     * light ones are. PrimaryWithOnSurface is the only style with the rounded primary background;
     * the other four share the surface-high ripple and differ only in text color. Every dark
     * branch returns, so the light switch below runs only when isOnlyDark is false.
     */
    public static final void bindButton(CommonDialog $this_createOneButtonComposition, TextView button, CommonDialog.Config config, String content, ButtonStyle buttonStyle, Function1 onClick) {
        button.setText(content);
        // The listener hands onClick the dialog rather than the clicked view, so a handler can
        // dismiss it.
        button.setOnClickListener((View it) -> invokeClick(onClick, $this_createOneButtonComposition, it));
        if (config.isOnlyDark()) {
            switch (buttonStyle) {
                case SurfaceHighWithOnSurface:
                    button.setBackgroundResource(Drawables.ripple_btn_surface_high_dark);
                    button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface_dark));
                    return;
                case SurfaceHighWithOnSurfaceVariant:
                    button.setBackgroundResource(Drawables.ripple_btn_surface_high_dark);
                    button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface_variant_dark));
                    return;
                case SurfaceHighWithPrimary:
                    button.setBackgroundResource(Drawables.ripple_btn_surface_high_dark);
                    button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_primary_dark));
                    return;
                case PrimaryWithOnSurface:
                    button.setBackgroundResource(Drawables.btn_bg_primary_round_dark);
                    button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface_dark));
                    return;
                case SurfaceHighWithError:
                    button.setBackgroundResource(Drawables.ripple_btn_surface_high_dark);
                    button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_error_dark));
                    return;
                // Reached only for a ButtonStyle constant that this switch does not list.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        switch (buttonStyle) {
            case SurfaceHighWithOnSurface:
                button.setBackgroundResource(Drawables.ripple_btn_surface_high);
                button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface));
                return;
            case SurfaceHighWithOnSurfaceVariant:
                button.setBackgroundResource(Drawables.ripple_btn_surface_high);
                button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface_variant));
                return;
            case SurfaceHighWithPrimary:
                button.setBackgroundResource(Drawables.ripple_btn_surface_high);
                button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_primary));
                return;
            case PrimaryWithOnSurface:
                button.setBackgroundResource(Drawables.btn_bg_primary_round);
                button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_on_surface));
                return;
            case SurfaceHighWithError:
                button.setBackgroundResource(Drawables.ripple_btn_surface_high);
                button.setTextColor($this_createOneButtonComposition.requireContext().getColor(Colors.dl_color_error));
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Passes the dialog as the handler's single argument and discards the handler's return value.
     */
    public static final void invokeClick(Function1 onClick, CommonDialog dialog, View it) {
        onClick.invoke(dialog);
    }
}
