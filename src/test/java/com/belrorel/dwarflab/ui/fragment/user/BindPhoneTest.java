package com.belrorel.dwarflab.ui.fragment.user;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.page;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.entity.RegionEntity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Bind a phone: an e-mail sign-up on the China region's server (the cloud stand-in served as "cn") goes on to bind a phone number, checked with the code the cloud sends it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void chinaSignUpBindsAPhone() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        // Served as "cn" from the start, which sends registration on to the bind-phone page.
        cloud.state().serveRegion("cn");
        AccountScreens.startOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            AccountScreens.waitOnline();
            AccountScreens.register(main, cloud, "altair@mail.test", "Aquila2024x");
            waitFor("the bind-phone page", () -> page(main) instanceof BindPhoneFragment);
            BindPhoneFragment bind = (BindPhoneFragment) page(main);

            // The area code picked on the region page: China's.
            bind.getBinding().tvPhoneRegion.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView regions = ((RegionFragment) page(main)).getBinding().lvData;
            List<?> items = ((com.belrorel.dwarflab.ui.adapter.RegionAdapter) regions.getAdapter()).getItems();
            // Walks the region list to the entry whose code is CN; that position is then used to
            // find the row.
            int china = 0;
            while (!"CN".equals(((RegionEntity) items.get(china)).getRegionCode())) china++;
            regions.scrollToPosition(china);
            // The row's holder exists only after the list is scrolled and laid out, so the click
            // reaches China's row.
            SettingsRoute.laidOut(regions).findViewHolderForAdapterPosition(china).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Picking China's row fills in +86 as the area code.
            waitFor("the area code", () -> "+86".contentEquals(bind.getBinding().tvPhoneRegion.getText()));

            bind.getBinding().etSearch.setText("13800138000");
            bind.getBinding().tvBindAccount.performClick();
            AccountScreens.passCaptcha(main);
            // The cloud's inbox for a phone is keyed by area code and number with no plus sign,
            // here 86 followed by 13800138000.
            AccountScreens.enterCode(main, cloud, "8613800138000");
            waitFor("the phone bound to the account", () -> cloud.state().hasAccount("8613800138000"));
        } finally {
            controller.pause().stop().destroy();
            cloud.stop();
        }
    }
}
