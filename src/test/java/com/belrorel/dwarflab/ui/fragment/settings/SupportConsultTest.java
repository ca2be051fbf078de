package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.base.LaterStartApp;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.activity.splash.SplashActivity;
import com.qiyukf.unicorn.api.ConsultActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import unnamed.DeviceSettings;

/** Customer-service chat (job 88) and later starts (job 1): a signed-in user in the China region, on a later start, opens the consult from Settings → Support and gets the chat with their user; unread counts badge the Support rows. */
@RunWith(RobolectricTestRunner.class)
public class SupportConsultTest {

    /**
     * A later start: consent was given and a user signed in on an earlier run. The start runs the steps that wait for
     * consent again, so the chat SDK takes the cached user when the network check starts it, and the consult opens.
     */
    @Test
    @Config(application = LaterStartApp.class)
    public void laterStartOfASignedInUserReachesTheConsult() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("a later start shows no consent and goes on", MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        try {
            MainActivity main = controller.get();
            for (int i = 0; i < 100 && app.getUserInfoLiveData().getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("the cached user was not restored", app.getUserInfoLiveData().getValue());
            // What the app does once the server info says "cn" (the cloud's host is fixed in RetrofitManager
            // and out of reach here).
            app.getAppViewModel().getChinaLiveData().setValue(true);
            // The phone has mobile data and no Wi-Fi: the main screen's network check starts the chat SDK.
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(cm).clearAllNetworks();
            app.getAppViewModel().getQiyuStateLive().setValue(null);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(7));
            }
            for (int i = 0; i < 100 && app.getAppViewModel().getQiyuStateLive().getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("the chat SDK was not started", Integer.valueOf(0), app.getAppViewModel().getQiyuStateLive().getValue());
            SupportFragment support = (SupportFragment) SettingsRoute.open(main, SettingsType.Support);
            RecyclerView list = support.getBinding().recyclerView;
            assertEquals("no consult entry for a China-region user", 3, list.getAdapter().getItemCount());

            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent chat = shadowOf(main).getNextStartedActivity();
            assertNotNull("no chat opened", chat);
            ConsultActivity page = Robolectric.buildActivity(ConsultActivity.class, chat).setup().get();
            assertEquals("客服咨询", page.getTitle().toString());
            assertTrue(texts(page.getWindow().getDecorView()).contains("User: u7"));
        } finally {
            app.getAppViewModel().getChinaLiveData().setValue(false);
            controller.pause().stop().destroy();
        }
    }
    /** The counts land where the app posts them (the chat SDK's unread messages, the log service's unread analyses); each badges its own Support row. */
    @Test
    public void unreadMessagesAndAnalysesBadgeTheirSupportRows() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        App app = (App) RuntimeEnvironment.getApplication();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            app.getAppViewModel().getChinaLiveData().setValue(true);
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_support);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = ((SupportFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getBinding().recyclerView;

            app.getAppViewModel().getUnreadCountLive().setValue(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("consult", View.VISIBLE, badge(list, 0));
            assertEquals("log analysis", View.GONE, badge(list, 2));

            app.getAppViewModel().getUnreadCountData().setValue(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("log analysis", View.VISIBLE, badge(list, 2));
        } finally {
            app.getAppViewModel().getUnreadCountLive().setValue(0);
            app.getAppViewModel().getUnreadCountData().setValue(0);
            app.getAppViewModel().getChinaLiveData().setValue(false);
            controller.pause().stop().destroy();
        }
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }

    private static int badge(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.badge).getVisibility();
    }
}
