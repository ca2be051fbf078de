package com.belrorel.dwarflab.ui.fragment.settings;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.fragment.user.BindPhoneFragment;
import com.qiyukf.unicorn.api.ConsultActivity;
import com.qiyukf.unicorn.api.Unicorn;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Customer-service chat: on the China region's server (the cloud stand-in served as "cn") a user signed up
 * through the account screens opens the consult from Settings → Support and gets the chat with their user.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportConsultTest {

    @Test
    public void chinaRegionUserReachesTheConsult() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        // The region is set before the app goes online, since it arrives with the server's
        // answers.
        cloud.state().serveRegion("cn");
        AccountScreens.startOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            AccountScreens.waitOnline();
            AccountScreens.register(main, cloud, "vega@mail.test", "Lyra2024x");
            waitFor("the bind-phone page", () -> AccountScreens.page(main) instanceof BindPhoneFragment);
            // The phone is not bound now; the region came with the server's answers, the chat SDK with the network check.
            waitFor("the region and the chat SDK", () -> Boolean.TRUE.equals(App.Companion.getAppViewModel().getChinaLiveData().getValue())
                    && Unicorn.isInit());
            SupportFragment support = (SupportFragment) SettingsRoute.open(main, SettingsType.Support);
            RecyclerView list = SettingsRoute.laidOut(support.getBinding().recyclerView);
            // Three rows for this region, the first being the consult entry that is clicked next.
            assertEquals("no consult entry for a China-region user", 3, list.getAdapter().getItemCount());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Idling the main looper runs the work the click posted, including the activity start.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // Returns null when nothing was started, which the next assertion reports.
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertNotNull("no chat opened", chat);
            ConsultActivity page = Robolectric.buildActivity(ConsultActivity.class, chat).setup().get();
            String user = App.Companion.getAppViewModel().getLoginInfoLive().getValue().getUserId();
            assertTrue(texts(page.getWindow().getDecorView()).contains("User: " + user));
        } finally {
            controller.pause().stop().destroy();
            cloud.stop();
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; any other
     * view adds nothing itself.
     */
    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }
}
