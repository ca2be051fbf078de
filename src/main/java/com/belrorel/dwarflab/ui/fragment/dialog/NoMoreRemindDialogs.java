/*
 * Builds a two-button list dialog that asks whether to stop reminding, where each button dismisses
 * the dialog, sets one global flag and reports the choice through onNoMoreRemind. The first button
 * passes true and persists the no-more-remind setting in AppConfig. The second passes false and
 * instead marks storage as low on DeviceWsResponseHandle. The cancelable argument decides whether
 * the dialog can be dismissed without choosing a button.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import android.app.Activity;

import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;

import kotlin.jvm.functions.Function1;

import unnamed.AppConfig;
import unnamed.StringResourceIds;
import kotlin.jvm.internal.Intrinsics;

public abstract class NoMoreRemindDialogs {
    public static final CommonDialog createNoMoreRemindDialog(Activity activity, boolean cancelable, Function1 onNoMoreRemind) {
        // The "<this>" label marks activity as the receiver of a Kotlin extension function, so a
        // null receiver fails here before any string lookup.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(onNoMoreRemind, "onNoMoreRemind");
        // Unlike string2, this lookup is not null-checked before being passed on.
        String string = activity.getString(StringResourceIds.home_13);
        String string2 = activity.getString(StringResourceIds.home_15);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // Each Triple is (label, style, click handler), and list order gives button order: the
        // primary-styled "no more remind" action comes first, the neutral one second. All Config
        // values except cancelable are left to the mask-selected defaults.
        return CommonDialogExtKt.createButtonListDialog(string2, (java.util.List) kotlin.collections.CollectionsKt.listOf(new kotlin.Triple[]{new kotlin.Triple(activity.getString(StringResourceIds.action_17), ButtonStyle.SurfaceHighWithPrimary, (Function1<CommonDialog, kotlin.Unit>) dialog -> createNoMoreRemindDialog$lambda$0(onNoMoreRemind, dialog)), new kotlin.Triple(activity.getString(StringResourceIds.action_5), ButtonStyle.SurfaceHighWithOnSurface, (Function1<CommonDialog, kotlin.Unit>) dialog -> createNoMoreRemindDialog$lambda$1(onNoMoreRemind, dialog))}), string, new CommonDialog.Config(0, cancelable, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, false, false, 0, false, 0.0f, false, false, 16777213, null));
    }

    /**
     * Dismisses first, then saves the preference, then calls back with true, so the callback runs
     * with the dialog already gone and the setting already stored.
     */
    public static final kotlin.Unit createNoMoreRemindDialog$lambda$0(Function1 onNoMoreRemind, CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        AppConfig.INSTANCE.setNoMoreRemind(true);
        onNoMoreRemind.invoke(true);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * This path leaves the no-more-remind setting untouched, so the reminder can appear again; it
     * only raises the storage-low flag and reports false.
     */
    public static final kotlin.Unit createNoMoreRemindDialog$lambda$1(Function1 onNoMoreRemind, CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        commonDialog.dismiss();
        DeviceWsResponseHandle.INSTANCE.setStorageLow(true);
        onNoMoreRemind.invoke(false);
        return kotlin.Unit.INSTANCE;
    }
}
