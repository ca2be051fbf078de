package com.belrorel.dwarflab.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.belrorel.dwarflab.entity.user_info.UserInfo;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The app's processes keep shared state (the device id, the signed-in user) in step through package broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ProcessSyncTest {
    private static final String EVENT = DeviceIdSyncEvent.class.getName();

    private static void receive(Bundle bundle) {
        App app = (App) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ProcessBroadcastReceiver").setPackage(app.getPackageName()).putExtra(EVENT, bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another process asks for the device id: the main process answers with its current value. */
    @Test
    public void mainProcessAnswersRequestWithCurrentValue() {
        App app = (App) RuntimeEnvironment.getApplication();
        App.Companion.getAppViewModel().getDeviceIdLive().setValue(3);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle request = new Bundle();
        request.putBoolean("KEY_REQUEST_INFO", true);
        receive(request);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Bundle reply = sent.get(sent.size() - 1).getBundleExtra(EVENT);
        assertEquals(3, reply.get("KEY_VALUE"));
    }

    /**
     * The voice assistant runs in the process the manifest gives it. A user who signs in in the main process is sent
     * there: the main process's broadcast, received in the voice process, sets that process's user.
     */
    @Test
    public void signedInUserReachesTheVoiceProcess() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String voice = app.getPackageManager().getActivityInfo(
                new ComponentName(app, VoiceAssistantHostActivity.class), 0).processName;
        assertEquals(app.getPackageName() + ":voice", voice);
        UserInfo user = new UserInfo("", "", "CN", "", "vega@mail.test", 1, 7, "", "", null, "Vega", "", "", 0, "", "u7",
                null, 0, "vega");
        App.Companion.getAppViewModel().getUserInfoLive().setValue(user);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent signedIn = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName(), signedIn.getPackage());
        App.Companion.getAppViewModel().getUserInfoLive().setValue(null); // the voice process starts without it
        ShadowApplication.setProcessName(voice);
        try {
            app.sendBroadcast(signedIn);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(user, App.Companion.getAppViewModel().getUserInfoLive().getValue());
        } finally {
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }
}
