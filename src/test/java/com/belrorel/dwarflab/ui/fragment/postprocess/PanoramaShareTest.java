package com.belrorel.dwarflab.ui.fragment.postprocess;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.task.TaskListFragment;
import com.belrorel.dwarflab.ui.fragment.task.TaskListFragmentTest;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Signed in: the user's stitched panorama, opened from the task centre's panorama tab, is exported from its
 * colour page; the share page that the export leads to fetches the export into the gallery and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaShareTest {
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void stitchedPanoramaIsExportedAndShared() throws Exception {
        cloud = CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a phone with 10 GB free (blocks of 4 KB)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 2_500_000, 2_500_000);
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AccountScreens.waitOnline();
        AccountScreens.register(main, cloud, "cygnus@mail.test", "Lyra2024x");
        cloud.state().panoramaSent("cygnus@mail.test", "PANO_0009.zip", DeviceMedia.jpeg(640, 320, 0x3A6E4C));

        Fragment album = AlbumScreen.open(main);
        NavController nav = NavHostFragment.findNavController(album);
        album.requireView().findViewById(R.id.item_tasks).performClick();
        idle();
        TaskListFragment centre = (TaskListFragment) page();
        centre.getBinding().f.getTabAt(2).view.performClick();
        waitFor("the panorama tab", () -> centre.getPanorMosicFragment().getView() != null);
        ViewGroup panoramas = centre.getPanorMosicFragment().getBinding().llytContent;
        waitFor("the panorama", () -> panoramas.getChildCount() == 1);
        panoramas.getChildAt(0).findViewById(R.id.clyt_item).performClick();
        RecyclerView steps = panoramas.getChildAt(0).findViewById(R.id.rv_task);
        // The stitching finishes in the cloud while the tab follows it; the finished panorama opens.
        TaskListFragmentTest.waitStitched(steps);
        steps.getChildAt(0).findViewById(R.id.clyt_item).performClick();
        idle();
        PanoProcessPreviewFrag preview = (PanoProcessPreviewFrag) page();
        View curves = preview.requireView().findViewById(R.id.iv_curves);
        waitFor("the colour page", () -> curves.getVisibility() == View.VISIBLE);
        // Out of colour mode the colour panel and the compare are hidden, and a finger reaches the curves on the screen.
        View panel = preview.requireView().findViewById(R.id.curve_container);
        assertFalse("the colour panel before colour mode", panel.isShown());
        assertFalse("the compare before colour mode", preview.requireView().findViewById(R.id.iv_show_origin_image).isShown());
        Finger.gotIt(main);
        Finger.tap(curves);
        assertTrue("the colour panel after a finger's tap on the curves", panel.isShown());
        // A finger put down a few levels right of the curve's black end and dragged up moves that end up: it stays at input 0.
        CurvesView curvesView = preview.requireView().findViewById(R.id.view_curves);
        drag(curvesView, 5, 250, 6, 200);
        assertEquals("the black end's input level after the drag", 0, curvesView.getPointsList()[0].get(0).x);
        // A middle point put in and dragged on against the white end is pushed back from it, so both stay.
        drag(curvesView, 128, 128, 130, 110);
        drag(curvesView, 128, 110, 246, 60);
        drag(curvesView, 246, 60, 249, 30);
        assertEquals("the points after a middle point is dragged against the white end", 3, curvesView.getPointsList()[0].size());
        // A tap without a move puts a point in, in its place by input level.
        drag(curvesView, 64, 100, 64, 100);
        assertEquals("the tapped point's place", 64, curvesView.getPointsList()[0].get(1).x);
        waitFor("the tapped curve saved", () -> String.valueOf(preview.getViewModel().getPanorProcess().getAdjustColorParam()).contains("\"x\":64"));
        preview.requireView().findViewById(R.id.btn_export).performClick();
        idle();
        BottomTipDialog[] tip = new BottomTipDialog[1];
        waitFor("the export's size", () -> {
            for (Fragment f : preview.getChildFragmentManager().getFragments()) {
                if (f instanceof BottomTipDialog && f.getView() != null) tip[0] = (BottomTipDialog) f;
            }
            return tip[0] != null;
        });
        String confirm = ((TextView) tip[0].requireView().findViewById(R.id.tv_content_dialog_tip)).getText().toString();
        assertTrue("the export's size: " + confirm, confirm.matches(".*\\d.*"));
        tip[0].requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
        waitFor("the share page", () -> nav.getCurrentDestination().getId() == R.id.navigation_pano_process_share);
        PanoProcessShareFrag share = (PanoProcessShareFrag) page();
        View shareButton = share.requireView().findViewById(R.id.llyt_share);
        for (int round = 0; round < 6 && shareButton.getVisibility() != View.VISIBLE; round++) {
            try {
                waitFor("the export fetched", () -> shareButton.getVisibility() == View.VISIBLE);
            } catch (AssertionError notYet) {
                // still exporting
            }
        }
        assertEquals("the export in the gallery", View.VISIBLE, shareButton.getVisibility());
        shareButton.performClick();
        AccountScreens.started(main, NavActivity.class);
    }

    private Fragment page() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A finger's drag on the curves from level (x, y) to (x1, y1) of their 0..255 square, y counted downward. */
    private static void drag(CurvesView view, int x, int y, int x1, int y1) {
        float w = (view.getWidth() - view.paddingX * 2) / 255f;
        float h = (view.getHeight() - view.paddingY * 2) / 255f;
        int[][] at = {{x, y}, {x1, y1}, {x1, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50L * i, actions[i],
                    view.paddingX + (at[i][0] + 0.5f) * w, view.paddingY + (at[i][1] + 0.5f) * h, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
