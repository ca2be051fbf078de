/*
 * Builds snack-bar style CommonDialog instances and colored message text for the dialog layer.
 * buildHighlightedText puts a one-character prefix before a formatted resource string, then colors
 * that prefix and the first occurrence of the inserted text. The two create methods make a dialog
 * from a Config, fill it through SnackBarDialogKt.showSnackBarDefaults and return it without
 * showing it, so the caller must call show with a FragmentManager. Each Defaults method takes a
 * defaultMask in which a set bit replaces the matching argument with a default before delegating
 * to its plain method; the trailing obj is never read.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import unnamed.DrawableIds2;
import unnamed.ResourceIds2;
import unnamed.SnackBarDialogKt;
import com.belrorel.lib_base.BaseApp;

/**
 * 通用弹窗创建封装集合。
 */
public abstract class CommonDialogFactory {
    /**
     * format is a string resource with one placeholder that receives the string of resource text.
     * colorFull colors only the prefix character, and colorText colors the inserted string. The
     * result is a SpannableStringBuilder, so spans survive when it is set on a TextView.
     */
    public static CharSequence buildHighlightedText(Context context, int format, int text, int colorFull, int colorText) {
        String highlightStr = context.getString(text);
        // The prefix comes before the formatted message, so offsets 0 to 1 always cover exactly
        // that prefix, whatever the format contains.
        String fullStr = "\uff01" + context.getString(format, highlightStr);
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullStr);

        spannable.setSpan(new ForegroundColorSpan(colorFull), 0, 1, 33);
        // The search is case-sensitive and starts at 0, so only the first match is colored, and it
        // may be a copy that already sits in the format text. Example: with format "Takes %s" and
        // text "5 min", the full string is the prefix plus "Takes 5 min", so the highlight starts
        // at 7 and ends at 7 + 5 = 12.
        int startIndex = kotlin.text.StringsKt.indexOf(fullStr, highlightStr, 0, false);
        // If the text is not found, only the prefix is colored and the string is still returned.
        if (startIndex >= 0) {
            spannable.setSpan(
                    new ForegroundColorSpan(colorText),
                    startIndex,
                    startIndex + highlightStr.length(),
                    33
            );
        }
        return spannable;
    }

    /**
     * Bits follow parameter order: context 1, format 2, text 4, colorFull 8, colorText 16. Only
     * the two colors can be defaulted. They are resolved from theme color resources through
     * ContextCompat at call time, using the given context.
     */
    public static CharSequence buildHighlightedTextDefaults(Context context, int format, int text, int colorFull, int colorText, int defaultMask, Object obj) {
        if ((defaultMask & 8) != 0) {
            colorFull = ContextCompat.getColor(context, ResourceIds2.dl_color_error_container_dark);
        }
        if ((defaultMask & 16) != 0) {
            colorText = ContextCompat.getColor(context, ResourceIds2.dl_color_on_surface_variant_dark);
        }
        return buildHighlightedText(context, format, text, colorFull, colorText);
    }

    /*
     * 通用弹窗经过SnackBar封装
     *
     * */
    public static CommonDialog createCommonDialog(String content, String button, boolean isDark, boolean hasActionButton2, boolean hasSubAction, int icon, int iconBg, int iconTint, boolean isCancelable, CommonDialog.Config config, int buttonTextColor, String subActionText, int subActionTextColor, int subActionIcon, int subActionIconColor, Function1<? super CommonDialog, kotlin.Unit> actionIconClick, Function1<? super CommonDialog, kotlin.Unit> subActionClick, Function1<? super CommonDialog, kotlin.Unit> actionClick) {
        // The appearance comes from config. Content, button text, colors, sub-action data and the
        // three callbacks are then handed to showSnackBarDefaults, and the dialog comes back
        // unshown.
        CommonDialog dialogSnack = CommonDialog.Companion.newInstance(config, null);
        SnackBarDialogKt.showSnackBarDefaults(dialogSnack, content, 0, button, buttonTextColor, subActionText, subActionTextColor, subActionIcon, subActionIconColor, subActionClick, actionIconClick, actionClick, 2, null);
        return dialogSnack;
    }

    public static CommonDialog createCommonDialogDefaults(String content, String button, boolean isDark, boolean hasActionButton2, boolean hasSubAction, int icon, int iconBg, int iconTint, boolean isCancelable, CommonDialog.Config config, int buttonTextColor, String subActionText, int subActionTextColor, int subActionIcon, int subActionIconColor, Function1<? super CommonDialog, kotlin.Unit> actionIconClick, Function1<? super CommonDialog, kotlin.Unit> subActionClick, Function1<? super CommonDialog, kotlin.Unit> actionClick, int defaultMask, Object obj) {
        // Bit order is content 1, button 2, isDark 4, hasActionButton2 8, and so on up to
        // subActionClick 0x10000. No bit exists for actionClick, so the caller's actionClick is
        // always used.
        boolean darkMode = (defaultMask & 4) != 0 ? false : isDark;
        boolean autoDismiss = (defaultMask & 8) != 0 ? false : hasActionButton2;
        // The default is the already resolved autoDismiss value, so setting bits 8 and 16 together
        // yields false for both.
        boolean showSubAction = (defaultMask & 16) != 0 ? autoDismiss : hasSubAction;
        // The default converts 24 dp to pixels, rounding to nearest with + 0.5f. At density 1.5
        // this gives 24 × 1.5 + 0.5 = 36.5, truncated to 36.
        int iconSizePx = (defaultMask & 32) != 0 ? (int) (24 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f) : icon;
        // The default background depends on the resolved darkMode, so a defaulted isDark (false)
        // always picks the auto background.
        int iconBgRes = (defaultMask & 64) != 0 ? darkMode ? DrawableIds2.bg_toast_dark : DrawableIds2.bg_toast_auto : iconBg;
        int iconTintColor = (defaultMask & 128) != 0 ? 0 : iconTint;
        boolean subActionIconResCancelable = (defaultMask & 256) != 0 ? true : isCancelable;
        // The default Config is built from the values resolved above: darkMode, background, icon
        // size as the bottom of the second Rect, tint, showSubAction, autoDismiss and cancelable.
        // When a config is supplied (bit 512 clear), those resolved values do not reach the
        // Config.
        CommonDialog.Config subActionIconResConfig = (defaultMask & 512) != 0 ? new CommonDialog.Config(80, darkMode, iconBgRes, -2, 0, 0.8f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, new Rect(0, 0, 0, 0), new Rect(0, 0, 0, iconSizePx), 0, iconTintColor, false, false, 0, showSubAction, 0.0f, autoDismiss, subActionIconResCancelable, 3055504, null) : config;
        int actionButtonClickConfig = (defaultMask & 1024) != 0 ? 0 : buttonTextColor;
        String showActionButtonConfig = (defaultMask & 2048) != 0 ? null : subActionText;
        int icBackActionButtonConfig = (defaultMask & 4096) != 0 ? 0 : subActionTextColor;
        int subActionButtonConfig = (defaultMask & 8192) != 0 ? 0 : subActionIcon;
        int iconColor = (defaultMask & 0x4000) != 0 ? 0 : subActionIconColor;
        // Bit 0x8000 swaps actionIconClick for a callback that only dismisses the dialog.
        Function1<? super CommonDialog, kotlin.Unit> subActionClickConfig = (defaultMask & 0x8000) != 0
                ? (commonDialog -> {
                    commonDialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                })
                : actionIconClick;
        // Bit 0x10000 does the same for subActionClick, so with both bits set every button except
        // the main action just closes the dialog.
        Function1<? super CommonDialog, kotlin.Unit> actionButtonClickConfig2 = (defaultMask & 0x10000) != 0
                ? (commonDialog -> {
                    commonDialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                })
                : subActionClick;
        // The resolved values are passed back in the same order as the parameters, so adding or
        // moving a parameter needs matching changes in both methods.
        return createCommonDialog(content, button, darkMode, autoDismiss, showSubAction, iconSizePx, iconBgRes, iconTintColor, subActionIconResCancelable, subActionIconResConfig, actionButtonClickConfig, showActionButtonConfig, icBackActionButtonConfig, subActionButtonConfig, iconColor, subActionClickConfig, actionButtonClickConfig2, actionClick);
    }

    /*
     * 通用弹窗经过SnackBar封装
     *
     * */
    public static CommonDialog createTextDialog(CharSequence content, int button, String actionText, int actionButtonText, boolean subActionTextColor, boolean subActionIcon, boolean subActionIconColor, CommonDialog.Config config, int subActionClick, int actionButtonClick, int icon, Function1<? super CommonDialog, kotlin.Unit> actionIconClick, Function1<? super CommonDialog, kotlin.Unit> actionClick) {
        // Same flow as createCommonDialog: create from config, fill through showSnackBarDefaults
        // with its own mask 304, and return unshown.
        CommonDialog dialogSnack = CommonDialog.Companion.newInstance(config, null);
        SnackBarDialogKt.showSnackBarDefaults(dialogSnack, content, button, actionText, subActionClick, null, 0, actionButtonClick, icon, null, actionIconClick, actionClick, 304, null);
        return dialogSnack;
    }

    public static CommonDialog createTextDialogDefaults(CharSequence content, int button,
                                                        String actionText, int actionButtonText,
                                                        boolean subActionTextColor, boolean subActionIcon,
                                                        boolean subActionIconColor, CommonDialog.Config config,
                                                        int subActionClick, int actionButtonClick, int icon,
                                                        Function1<? super CommonDialog, kotlin.Unit> actionIconClick,
                                                        Function1<? super CommonDialog, kotlin.Unit> actionClick,
                                                        int defaultMask, Object obj) {
        // Bit order is content 1, button 2, actionText 4, actionButtonText 8, and so on up to
        // actionIconClick 2048. There is no bit for content, actionText or actionClick, so those
        // always come from the caller.
        int buttonResolved = (defaultMask & 2) != 0 ? 0 : button;
        // The default is 364 dp in pixels. It feeds the fifth Config argument, which the other
        // dialogs in this package label dialogWidth. At density 2 it gives 728.
        int actionButtonTextResolved = (defaultMask & 8) != 0
                ? (int) (364 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f)
                : actionButtonText;
        boolean defaultDark = (defaultMask & 16) != 0 ? false : subActionTextColor;
        boolean showSubActionResolved = (defaultMask & 32) != 0 ? false : subActionIcon;
        // The default follows the resolved showSubActionResolved, so setting bits 32 and 64 makes
        // both false.
        boolean subActionIconColorResolved = (defaultMask & 64) != 0 ? showSubActionResolved : subActionIconColor;
        // The default Config uses the resolved dark flag, width and the two show flags, and puts a
        // 20 dp top margin in the second Rect.
        CommonDialog.Config resolvedConfig = (defaultMask & 128) != 0
                ? new CommonDialog.Config(48, defaultDark, 0, -2, actionButtonTextResolved, 0.0f, 0, 0.0f, -2, 0, 0.0f, 0, 0.0f, new Rect(0, 0, 0, 0), new Rect(0, (int) (20 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f), 0, 0), 0, 0, false, false, 0, subActionIconColorResolved, 0.0f, showSubActionResolved, false, 11509476, null)
                : config;
        int actionButtonClickResolved = (defaultMask & 256) != 0 ? 0 : subActionClick;
        int iconResolved = (defaultMask & 512) != 0 ? 0 : actionButtonClick;
        int contentResolved = (defaultMask & 1024) != 0 ? 0 : icon;
        // Bit 2048 swaps actionIconClick for a dismiss-only callback. actionClick has no default
        // and is passed through unchanged.
        Function1<? super CommonDialog, kotlin.Unit> actionIconClickResolved = (defaultMask & 2048) != 0
                ? (commonDialog -> {
                    commonDialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                })
                : actionIconClick;
        return createTextDialog(content, buttonResolved, actionText, actionButtonTextResolved, defaultDark,
                showSubActionResolved, subActionIconColorResolved, resolvedConfig, actionButtonClickResolved,
                iconResolved, contentResolved, actionIconClickResolved, actionClick);
    }
}
