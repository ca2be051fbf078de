package com.belrorel.dwarflab.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 13: the app's processes keep shared state (here the device id) in step through package broadcasts. */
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

    /** In another process, the main process's value broadcast sets that process's device id. */
    @Test
    public void otherProcessTakesBroadcastValue() {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":voice");
        try {
            Bundle value = new Bundle();
            value.putInt("KEY_VALUE", 7);
            receive(value);
            assertEquals(Integer.valueOf(7), App.Companion.getAppViewModel().getDeviceIdLive().getValue());
        } finally {
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }
}
