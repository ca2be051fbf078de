package com.belrorel.voiceassistant.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.voiceassistant.ui.dialog.AsrDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.LoginSession;

/** The voice chat opens as the floating ball opens it: a signed-in user with the microphone granted gets AsrDialog. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantHostActivityTest {

    @Test
    public void signedInUserGetsVoiceChat() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoginInfo info = new LoginInfo("token", null, 0L, null, "user", "refresh", "u1", "u1@example.com", "Bearer", null);
        app.loginUser().setValue(new LoginSession("token", "u1", info));
        // The floating ball's path: without overlay permission the chat opens in the host activity.
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AsrDialog.Launcher.showWithAgreement(caller.get(), false, false, null);
        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        ActivityController<VoiceAssistantHostActivity> controller = Robolectric.buildActivity(VoiceAssistantHostActivity.class, started).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("AsrDialog");
            assertTrue(dialog instanceof AsrDialog && dialog.isAdded());
        } finally {
            controller.pause().stop().destroy();
            caller.pause().stop().destroy();
        }
    }
}
