package com.belrorel.dwarflab.ui.fragment.home;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.NavController;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.ui.fragment.postprocess.PanoramaUploadTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The task bar for a signed-in user (a class of its own: the app's process-wide state of one task-bar run must not
 * carry into another): the user's panorama upload on the device opens the task centre on panoramas.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskBarSignedInTest {

    /**
     * The signed-in user has the device upload a panorama itself (the post-process page's upload, with the user's
     * id) and goes back to Home: the task bar opens the task centre on panoramas, since the upload is this user's.
     */
    @Test
    public void signedInUsersPanoramaUploadOpensThePanoramaTasks() throws Exception {
        try (PanoramaUploadTest.SignedIn app = new PanoramaUploadTest.SignedIn(new DeviceState(2, "scope", "SNTASK0002"))) {
            app.openUpload().requireView().findViewById(R.id.flUpload).performClick();
            ((BottomNavigationView) app.controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_device);
            shadowOf(Looper.getMainLooper()).idle();

            View taskBar = app.page().requireView().findViewById(R.id.ll_task);
            waitFor("the device's upload on the task bar", () -> taskBar.getVisibility() == View.VISIBLE);
            taskBar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NavController nav = app.nav();
            assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
            assertEquals(AlbumCreateType.Panorama.ordinal(), nav.getCurrentBackStackEntry().getArguments().getInt("createType"));
        }
    }
}
