package com.belrorel.dwarflab.ui.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.dialog.HostRefusedDialogs;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.TaggedLiveDataRegistry;

/** Job 54, album as a standalone activity: AlbumActivity.launch opens it with the album page, and a device refusal shows its tip there. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void launchOpensTheAlbumAndShowsTheHostRefusedTip() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AlbumActivity> controller = null;
        try {
            MainActivity main = mainController.get();
            idle(100);
            AlbumActivity.Companion.launch(main);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());

            controller = Robolectric.buildActivity(AlbumActivity.class, started).setup();
            AlbumActivity album = controller.get();
            idle(100);
            NavHostFragment host = (NavHostFragment) album.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_album);
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(page), page instanceof AlbumFragment && page.isResumed());

            // The device closed the link as refused: the link's listener posts event 136.
            TaggedLiveDataRegistry.dispatch(136, true, false);
            idle(100);
            Fragment tip = album.getSupportFragmentManager().findFragmentByTag(HostRefusedDialogs.HOST_REFUSED_TAG);
            assertTrue(String.valueOf(tip), tip instanceof DialogFragment && ((DialogFragment) tip).getDialog().isShowing());
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            mainController.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
