/*
 * Checks, under Robolectric, that a notice published to the cloud server before the class runs
 * appears on the main screen as the "AppNotice" dialog with its body text. It then checks that
 * ticking the dialog's check box and pressing its action_29 button closes the dialog, after which
 * the view model declines to show that same notice again. The server is started once for the whole
 * class and stopped after it, so every test here sees the same published notice. The test polls
 * the main looper until the dialog appears, then works only through the dialog's view tree.
 */
package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.R;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.system.AppNotice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/**
 * A notice published on the cloud (its stand-in) shows on the main screen, and "don't show again" keeps
 * it from showing later.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNoticeTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
        // The notice is published before any activity is built, so it is already on the server
        // when MainActivity first runs; the test later searches for exactly this body text.
        cloud.state().publishNotice("Notice", "Maintenance tonight");
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    /**
     * Depth-first search, in child order, for the first view that is an instance of type and whose
     * text equals text; a null text matches on type alone. Returns null when nothing matches. The
     * cast means a non-null text only works with TextView types (CompoundButton is one).
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void noticeShowsAndCanBeSuppressed() throws InterruptedException {
        // Consent is marked as given and the app's services are started, as on a launch after
        // consent, before MainActivity is created.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            Fragment dialog = null;
            // Polls for up to 60 seconds. Each pass runs the pending main-looper work and looks
            // for the tagged fragment, then sleeps 50 ms on a miss so work on other threads can
            // post its results to the looper.
            for (long end = System.currentTimeMillis() + 60_000; dialog == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = main.getSupportFragmentManager().findFragmentByTag("AppNotice");
                if (dialog == null) Thread.sleep(50);
            }
            assertNotNull("no notice dialog", dialog);
            // Read while the dialog is still open, so the same notice object can be passed to
            // shouldShowAppNotice after dismissal.
            AppNotice notice = main.getViewModel().getNoticeInfoLive().getValue();
            View root = dialog.requireView();
            assertNotNull("notice text not shown", find(root, TextView.class, "Maintenance tonight"));
            // The first CompoundButton in the dialog is clicked with no text filter, and the box
            // is ticked before the closing click, so its state is already set when the dialog is
            // dismissed.
            find(root, CompoundButton.class, null).performClick();
            find(root, TextView.class, main.getString(R.string.action_29)).performClick();
            // Runs the work queued by the dismissal so the fragment is removed before the lookup
            // below.
            shadowOf(Looper.getMainLooper()).idle();

            assertNull("the notice stays open", main.getSupportFragmentManager().findFragmentByTag("AppNotice"));
            assertFalse("a suppressed notice would show again", main.getViewModel().shouldShowAppNotice(notice));
        } finally {
            // Pause, stop and destroy run even when an assertion fails, so the activity does not
            // outlive the test.
            controller.pause().stop().destroy();
        }
    }
}
