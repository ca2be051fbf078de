package com.belrorel.dwarflab.voice.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.AiChatResBean;
import com.belrorel.dwarflab.entity.AppNavigationData;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.widget.capture.TechniquePopup;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import unnamed.DeviceSettings;

/** Job 100, voice navigation: an assistant reply carrying an instruction opens its page, stepping through the screens as the navigation registry plans. */
@RunWith(RobolectricTestRunner.class)
public class NavExecutorTest {

    private final boolean[] result = new boolean[2]; // [0] reported, [1] reached
    private final NavExecutor.Callbacks callbacks = new NavExecutor.Callbacks() {
        @Override public void onFinished() { }
        @Override public void onResult(boolean success) { result[0] = true; result[1] = success; }
        @Override public String getRequestToken() { return null; }
    };
    private App app;
    private ActivityController<MainActivity> controller;
    private NavController nav;

    @Before
    public void openMain() {
        app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        nav = ((NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void instructionInTheActivityOpensItsPage() {
        NavExecutor.INSTANCE.execute(reply("settings_location"), controller.get(), callbacks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(R.id.navigation_location, nav.getCurrentDestination().getId());
        assertTrue("reported as reached", result[0] && result[1]);
    }

    @Test
    public void instructionFromTheServiceStartsMainWhichOpensThePage() {
        ShadowSettings.setCanDrawOverlays(true); // the voice service may bring the app forward
        NavExecutor.INSTANCE.executeWithContext(reply("settings_contact_support"), app, callbacks, true);
        Intent started = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) started = i;
        }
        assertEquals("联系客服", started.getStringExtra("voice_navigation_target"));
        controller.newIntent(started);
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(R.id.navigation_support, nav.getCurrentDestination().getId());
    }

    @Test
    public void starMapInstructionOpensTheAtlas() {
        NavExecutor.INSTANCE.execute(reply("star_atlas_page"), controller.get(), callbacks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AtlasActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Job 101: a spoken shooting mode opens the capture screen, whose voice controller takes it to its mode control. */
    @Test
    public void shootingModeInstructionSwitchesTheCaptureMode() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NavExecutor.INSTANCE.execute(reply("mode_general_photo"), controller.get(), callbacks);
        // The system starts the capture screen as soon as the home page's capture button asks for it.
        ShadowActivity.IntentForResult launched = null;
        for (int i = 0; i < 50 && launched == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            launched = shadowOf(controller.get()).getNextStartedActivityForResult();
        }
        Intent started = launched.intent;
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        controller.pause(); // the main screen goes to the back as capture comes up
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, started).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue("reported as reached", result[0] && result[1]);
            // The capture screen's voice controller took the mode instruction and opened its technique picker.
            PopupWindow picker = shadowOf(app).getLatestPopupWindow();
            assertTrue("the capture screen's technique picker did not open", picker instanceof TechniquePopup && picker.isShowing());
        } finally {
            capture.pause().stop().destroy();
        }
    }

    private static AiChatResBean.Data reply(String instruction) {
        AppNavigationData navigation = new AppNavigationData(instruction, "navigation", null);
        return new AiChatResBean.Data(null, null, "1", 1, 1, null, null, null, "u1", null, null, null, null,
                null, navigation, null, null, null, null);
    }
}
