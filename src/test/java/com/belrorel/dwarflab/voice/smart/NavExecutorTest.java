package com.belrorel.dwarflab.voice.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.AiChatResBean;
import com.belrorel.dwarflab.entity.AppNavigationData;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    private static AiChatResBean.Data reply(String instruction) {
        AppNavigationData navigation = new AppNavigationData(instruction, "navigation", null);
        return new AiChatResBean.Data(null, null, "1", 1, 1, null, null, null, "u1", null, null, null, null,
                null, navigation, null, null, null, null);
    }
}
