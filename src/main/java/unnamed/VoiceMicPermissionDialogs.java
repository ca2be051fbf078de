/*
 * Shows a two-button dialog about the voice assistant's microphone permission: one button only
 * dismisses it, the other also opens this app's system details settings screen.
 * showVoiceMicPermissionDialog builds it from string resources and shows it under a fixed fragment
 * tag, passing the two static callbacks as Kotlin functions that return Unit.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class VoiceMicPermissionDialogs {
    public static final Unit dismissDialog(CommonDialog it) {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once the
        // activity's state has been saved.
        it.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }

    public static final Unit openAppSettings(FragmentActivity fragmentActivity, CommonDialog it) {
        it.dismissAllowingStateLoss();
        try {
            // The package URI built from the activity's package name makes the settings screen
            // open on this app's own details.
            fragmentActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", fragmentActivity.getPackageName(), null)));
        } catch (ActivityNotFoundException ignored) {
            // No settings screen to open; the dialog is already dismissed.
        }
        return Unit.INSTANCE;
    }

    public static final void showVoiceMicPermissionDialog(FragmentActivity fragmentActivity) {
        // Skips showing when the activity is finishing or destroyed, when its fragment state is
        // already saved and a commit would throw, or when a fragment under the same tag is already
        // present.
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed() || fragmentActivity.getSupportFragmentManager().isStateSaved() || fragmentActivity.getSupportFragmentManager().findFragmentByTag("VoiceMicPermissionDialog") != null) {
            return;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        String string = fragmentActivity.getString(StringResourceIds.voice_assistant_46);
        String string2 = fragmentActivity.getString(StringResourceIds.action_7);
        String string3 = fragmentActivity.getString(StringResourceIds.home_34);
        // Each button label is followed by its style and click handler: string2 pairs with the
        // dismiss handler, string3 with the settings handler.
        CommonDialogExtKt.createMessageTwoButtonDialog(string, string2, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithOnSurfaceVariant, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return VoiceMicPermissionDialogs.dismissDialog((CommonDialog) obj);
            }
        }, string3, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithPrimary, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return VoiceMicPermissionDialogs.openAppSettings(fragmentActivity, (CommonDialog) obj);
            }
        }).show(supportFragmentManager, "VoiceMicPermissionDialog");
    }
}
