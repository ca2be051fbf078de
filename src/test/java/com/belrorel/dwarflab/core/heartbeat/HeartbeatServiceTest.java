/*
 * Drives the heartbeat foreground service through the app's link-ready flag under Robolectric.
 * Robolectric only records service starts, so the test takes each recorded start from
 * App.setWsReady and runs it by hand with a service controller. The first start must bring a
 * foreground notification, and the second start must post the disconnected notice. The second test
 * checks that HeartbeatEntryActivity relaunches the app through the splash screen.
 */
package com.belrorel.dwarflab.core.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;

/** The heartbeat service runs while the device link is ready and tells of its loss. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatServiceTest {

    /**
     * The link becomes ready: the coordinator starts the service in the foreground. The link is
     * lost: the coordinator asks it for the disconnected notice, which the service posts.
     */
    @Test
    public void linkReadyStartsServiceAndLossPostsNotice() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Notifications can only be posted with this permission granted, and the loss notice is
        // read back from the notification manager.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The agreement flag is set before initServices, as the app's startup expects it.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<HeartbeatService> service = null;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedService removes each start it returns, so this loop empties the queue
            // of starts made during setup. The next start found can then only come from the link
            // change.
            while (shadowOf(app).getNextStartedService() != null) { }

            // As MyWsManager reports a ready link.
            app.setWsReady(true);
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            assertNotNull("the service was not started", start);
            assertEquals(HeartbeatService.class.getName(), start.getComponent().getClassName());
            // The first command gets start id 1. The loss notice later arrives as a second
            // command, start id 2, on the same service instance.
            service = Robolectric.buildService(HeartbeatService.class, start).create().startCommand(0, 1);
            assertNotNull("no foreground notification", shadowOf(service.get()).getLastForegroundNotification());

            app.setWsReady(false);
            shadowOf(Looper.getMainLooper()).idle();
            Intent lost = shadowOf(app).getNextStartedService();
            assertNotNull("no disconnected notice asked for", lost);
            service.withIntent(lost).startCommand(0, 2);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The disconnected notice is read back under notification id 2, and its title must be
            // the app's connect_host_node_5 string.
            Notification notice = shadowOf(manager).getNotification(2);
            assertNotNull("no disconnected notice", notice);
            assertEquals(app.getString(StringResourceIds.connect_host_node_5),
                    String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TITLE)));
        } finally {
            // Runs even when an assertion fails, so neither the service nor the activity outlives
            // the test.
            if (service != null) service.destroy();
            controller.pause().stop().destroy();
        }
    }

    /** Tapping the notice while no screen of the app is open relaunches the app's launcher entry. */
    @Test
    public void noticeTapWithAppClosedRelaunchesApp() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        HeartbeatEntryActivity entry = Robolectric.buildActivity(HeartbeatEntryActivity.class).create().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull("the app was not relaunched", next);
        // The relaunch starts the splash screen rather than MainActivity.
        assertEquals("com.belrorel.dwarflab.ui.activity.splash.SplashActivity", next.getComponent().getClassName());
    }
}
