package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** FITS files: from the album's astronomy session, whose details give its target's RA, lists its FITS files from the device, has the device make their previews, and deletes the picked one there. */
@RunWith(RobolectricTestRunner.class)
public class AstroFitsTest {

    @Test
    public void listsTheSessionFitsAndDeletesThePickedOne() throws Exception {
        // The device stand-in's astronomy session: three FITS frames, without previews yet.
        DeviceState state = new DeviceState(2, "DWARF3_FITS", "SN57");
        state.activateStatus = 1;
        state.fwMajor = 9;
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        String srcDir = state.album.list(DeviceAlbum.ASTRO).get(0).srcDir;
        List<String> frames = state.album.fits(srcDir);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        for (long end = System.currentTimeMillis() + 60_000; !Boolean.TRUE.equals(((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue()) && System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(20);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            idle(100);
            // The album tab: the session's tile opens its preview, whose frames button lists its FITS.
            AlbumFragment album = AlbumScreen.open(main);
            Finger.gotIt(main);
            AlbumScreen.tile(album, medium -> medium.getType() == MediaType.Astronomy).performClick();
            idle(200);
            PreviewFragment preview = (PreviewFragment) album.getParentFragmentManager().getPrimaryNavigationFragment();
            // Its details name the session's target with the device's RA and Dec of it (M42, 5.588 h).
            String target = preview.getBinding().b.getText().toString();
            assertTrue(target, target.contains("05h 35m"));
            // Info shows each of the session's details after its label: the filter, the shots' gain and the picture's size as the
            // device gives them, the target and the stacked frames; the rows the code hides for a session leave no label.
            Finger.tap(preview.getBinding().f);
            List<String> details = new ArrayList<>();
            shown(preview.getBinding().a, details);
            assertEquals(details.toString(), "80", after(details, preview.getString(R.string.camera_parameter_6)));
            assertEquals(details.toString(), preview.getBinding().A.getText().toString(), after(details, preview.getString(R.string.camera_parameter_25)));
            assertEquals(details.toString(), "640 × 480", after(details, preview.getString(R.string.camera_general_185)));
            assertEquals(details.toString(), target, after(details, preview.getString(R.string.camera_astro_38)));
            assertEquals(details.toString(), preview.getBinding().J.getText().toString(), after(details, preview.getString(R.string.camera_astro_216)));
            for (int hidden : new int[] {R.string.album_160, R.string.album_161, R.string.album_158}) {
                assertFalse(details.toString(), details.contains(preview.getString(hidden)));
            }
            preview.getBinding().j.performClick();
            idle(100);
            AstroFitsFrag page = (AstroFitsFrag) album.getParentFragmentManager().getPrimaryNavigationFragment();
            RecyclerView list = waitForRows(page, 3);
            // Its top bar: the title beside Cancel, the way back, on one row.
            int[] cancel = new int[2], title = new int[2];
            page.getBinding().cancelButton.getLocationInWindow(cancel);
            page.getBinding().titleText.getLocationInWindow(title);
            assertTrue("the title sits beside Cancel", title[0] > cancel[0] + page.getBinding().cancelButton.getWidth()
                    && title[1] < cancel[1] + page.getBinding().cancelButton.getHeight());
            // The page asked the device for the frames' previews (the thumbnail task), and it made them.
            for (long end = System.currentTimeMillis() + 60_000; state.album.fitsPreview(frames.get(2)) == null && System.currentTimeMillis() < end; ) {
                idle(20);
                Thread.sleep(10);
            }
            for (String frame : frames) assertTrue(frame, state.album.fitsPreview(frame) != null);

            list.getChildAt(0).performClick();
            idle(100);
            assertTrue(page.getBinding().deleteButton.isEnabled());
            page.getBinding().deleteButton.performClick();
            idle(100);
            BottomTipDialog confirm = null;
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof BottomTipDialog) confirm = (BottomTipDialog) f;
            }
            assertTrue("no delete confirmation", confirm != null);
            confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
            list = waitForRows(page, 2);

            assertEquals(frames.subList(1, 3), state.album.fits(srcDir));
            assertEquals(2, page.getViewModel().getItems().getValue().size());
            assertEquals(frames.get(1), page.getViewModel().getItems().getValue().get(0).getInfo().getFilePath());
        } finally {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    /** The texts of the shown text views under the view, in order. */
    private static void shown(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The text shown after the label, or null when the label is not shown. */
    private static String after(List<String> texts, String label) {
        int at = texts.indexOf(label);
        return at < 0 || at + 1 >= texts.size() ? null : texts.get(at + 1);
    }

    private static RecyclerView waitForRows(AstroFitsFrag page, int rows) throws InterruptedException {
        RecyclerView list = page.getBinding().albumRecyclerView;
        for (long end = System.currentTimeMillis() + 60_000; list.getChildCount() != rows && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(rows, list.getChildCount());
        return list;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
