package com.belrorel.dwarflab.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppInfo;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;

/**
 * A newer app version released on the cloud (its stand-in) is offered on the main screen, and updating (or
 * About's update row, which marks it) opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdatePromptTest {
    private static CloudStandIn cloud;
    private App app;

    /** Before the app starts: its start asks the cloud for the latest version. */
    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
        // The dialog is later expected to show this version as V99.0.0.
        cloud.state().releaseApp("99.0.0", "1.0.0", "Faster focus");
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app = (App) RuntimeEnvironment.getApplication();
        app.startAfterConsent();
        // Reset before each test because newVersionPromptOpensStore ends with this flag set to
        // true, so each test starts from false whatever the one before left.
        ConfigStore.INSTANCE.putBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, false);
        // The key is the prefix followed by the running app's version name, so only the entry for
        // the installed version is removed.
        ConfigStore.INSTANCE.remove(ConfigStore.KEY_APP_UPDATE_TYPE_PREFIX + AppInfo.INSTANCE.getVersionName(app));
    }

    private String storePage() {
        // A market: URI built from this package name; both tests compare the started intent's data
        // string with it.
        return "market://details?id=" + app.getPackageName();
    }

    /** The start's version check: the prompt shows once the startup notice is done; update opens the store. */
    @Test
    public void newVersionPromptOpensStore() throws InterruptedException {
        // The start's check answers while the splash screen shows, before the main screen opens.
        for (long end = System.currentTimeMillis() + 60_000; app.getAppUpgradeLiveData().getValue() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            Fragment prompt = null;
            for (long end = System.currentTimeMillis() + 60_000; prompt == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                // Looked up by tag on every round until it appears or 60 s of real time pass.
                prompt = main.getSupportFragmentManager().findFragmentByTag("AppUpdate");
                if (prompt == null) Thread.sleep(50);
            }
            assertNotNull("no update prompt", prompt);
            View view = prompt.requireView();
            assertEquals("V99.0.0", ((TextView) view.findViewById(R.id.tv_version)).getText().toString());
            view.findViewById(R.id.tv_update).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The update click is expected both to start the store activity and to set the ignored
            // flag to true.
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(storePage(), store.getDataString());
            assertTrue(ConfigStore.INSTANCE.getBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, false));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search for the first RecyclerView under a view, the view itself included;
     * returns null when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * About's last row, the app update, is marked while a newer version is out; with the start's prompt dismissed
     * before, it asks the cloud again and shows the update dialog, whose update opens the store page.
     */
    @Test
    public void aboutUpdateRowOpensStore() throws InterruptedException {
        // Set before the main screen starts, so the start's prompt counts as already dismissed and
        // only the About row can bring the dialog up.
        ConfigStore.INSTANCE.putBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            for (long end = System.currentTimeMillis() + 60_000; app.getAppUpgradeLiveData().getValue() == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_about_app);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started intent queued so far, so the final getNextStartedActivity
            // returns the one from the update click.
            while (shadowOf(main).getNextStartedActivity() != null) { }
            RecyclerView rows = list(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView());
            // Measured and laid out at a fixed 1080x1920 so the adapter's rows get bound;
            // findViewHolderForAdapterPosition only returns holders that have been laid out.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            // Position 3 is the fourth row; its badge must already be visible before the click.
            assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.badge).getVisibility());
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            Fragment prompt = null;
            for (long end = System.currentTimeMillis() + 60_000; prompt == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                prompt = main.getSupportFragmentManager().findFragmentByTag("AppUpdate");
                if (prompt == null) Thread.sleep(50);
            }
            assertNotNull("no update dialog", prompt);
            prompt.requireView().findViewById(R.id.tv_update).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(storePage(), shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
