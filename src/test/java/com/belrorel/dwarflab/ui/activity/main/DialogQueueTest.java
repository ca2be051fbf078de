/*
 * Connects the main screen to a local telescope server whose state describes a device that is
 * short of storage and not activated. It checks that the "DeviceActive" prompt waits while the
 * "DeviceStorage" tip is showing. The test first waits for the tip to show and for the activation
 * status to read IDLE. It then asks for the prompt through the current screen's tv_enter_capture
 * view and checks that the prompt stays hidden across a pause and resume. Closing the tip must
 * then bring the prompt up. The activity, the websocket link and the server are all shut down in
 * finally.
 */
package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ActivateStatusType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The main screen's queued dialogs show one at a time, also when the screen comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    /**
     * A dialog counts only when its fragment exists, is added and is not being removed, so one
     * that is mid-dismissal is not counted; the cast fails if the tag belongs to a fragment that
     * is not a DialogFragment.
     */
    private static boolean showing(FragmentManager fm, String tag) {
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isRemoving();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A device short of storage and not activated: the storage tip shows; the activation prompt asked for meanwhile
     * waits, also through a pause and resume, and shows once the tip is closed.
     */
    @Test
    public void secondDialogWaitsUntilTheFirstIsClosed() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        DeviceState state = new DeviceState(2, "scope", "SN31");
        // These two fields set up the conditions the test describes: a device that is not
        // activated and is short of storage.
        state.activateStatus = 0;
        state.storageAvailable = 2;
        state.fwMinor = 4; // current firmware: no forced update joins the queue
        state.fwPatch = 11;
        state.fwBuild = 9;
        // The server is started on the fixed ports before the activity, so the manual connection
        // below has something to reach.
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The websocket manager is one process-wide instance, so the test disconnects it in
        // finally rather than leaving it connected.
        MyWsManager link = MyWsManager.Companion.getInstance();
        try {
            MainActivity main = controller.get();
            FragmentManager fm = main.getSupportFragmentManager();
            // Points the app at the loopback address where the server listens, then connects to it
            // by manual IP.
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.reconnectManualIp("127.0.0.1");
            // Polls for up to 60 seconds, advancing the looper's clock 100 ms at a time and
            // sleeping 20 ms per pass for other threads. It stops once the tip is showing and the
            // activation status reads IDLE.
            for (long end = System.currentTimeMillis() + 60_000; !(showing(fm, "DeviceStorage")
                    && App.Companion.getAppViewModel().activateStatus().getValue() == ActivateStatusType.IDLE) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue("no storage tip", showing(fm, "DeviceStorage"));

            NavHostFragment host = (NavHostFragment) fm.findFragmentById(R.id.nav_host_fragment_activity_main);
            // The primary navigation fragment is the screen currently shown; clicking its
            // tv_enter_capture view asks for the activation prompt while the tip is still open.
            host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                    .findViewById(R.id.tv_enter_capture).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the activation prompt did not wait", !showing(fm, "DeviceActive"));
            // A pause and resume must not bring the waiting prompt up over the tip that is still
            // open.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("a resume showed the waiting prompt over the tip", !showing(fm, "DeviceActive"));

            DialogFragment tip = (DialogFragment) fm.findFragmentByTag("DeviceStorage");
            // The tip's button is found by its text, string action_5, not by an id.
            View ok = withText(tip.requireView(), main.getString(R.string.action_5));
            assertNotNull("no button on the storage tip", ok);
            ok.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(fm.findFragmentByTag("DeviceStorage"));
            assertTrue("the waiting prompt did not follow", showing(fm, "DeviceActive"));
        } finally {
            // Each step runs even after a failed assertion: first the activity, then the link,
            // then the server.
            controller.pause().stop().destroy();
            link.disconnect(true);
            device.stop();
        }
    }
}
