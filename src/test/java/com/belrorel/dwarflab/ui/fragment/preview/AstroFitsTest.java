package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsModuleId;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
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
import unnamed.TaggedLiveDataRegistry;
import unnamed.WsResponseCenter;

/** Job 57, FITS files: lists the session's FITS files from the device, deletes the picked one there, and shows a refused thumbnail task's tip. */
@RunWith(RobolectricTestRunner.class)
public class AstroFitsTest {

    @Test
    public void listsTheSessionFitsAndDeletesThePickedOne() throws Exception {
        // The device stand-in's astronomy session: three FITS frames, whose previews the device has made.
        DeviceState state = new DeviceState(2, "DWARF3_FITS", "SN57");
        TelescopeStandIn device = null;
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
            } catch (java.io.IOException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        String srcDir = state.album.list(DeviceAlbum.ASTRO).get(0).srcDir;
        state.album.makeFitsPreviews(srcDir);
        List<String> frames = state.album.fits(srcDir);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            idle(100);
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putString("filePath", srcDir);
            host.getNavController().navigate(R.id.navigation_astro_fits, args);
            idle(100);
            AstroFitsFrag page = (AstroFitsFrag) host.getChildFragmentManager().getPrimaryNavigationFragment();
            RecyclerView list = waitForRows(page, 3);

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
            device.stop();
        }
    }

    @Test
    public void deviceRefusingTheThumbnailTaskShowsTheTipThatLeaves() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            idle(100);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_album);
            Bundle args = new Bundle();
            args.putString("filePath", "/DWARF/M42");
            host.getNavController().navigate(R.id.navigation_astro_fits, args);
            idle(100);
            AstroFitsFrag page = (AstroFitsFrag) host.getChildFragmentManager().getPrimaryNavigationFragment();

            // The device's answer to the thumbnail task: the session's data is invalid. Handed on as the link's listener does.
            BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2).setDeviceId(1)
                    .setModuleId(WsModuleId.MODULE_ASTRO.ordinal()).setType(2).setCmd(WsCmd.CMD_ASTRO_START_MAKE_FITS_THUMB.getCmd())
                    .setData(AstroProto.ResMakeFitsThumb.newBuilder()
                            .setCode(WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.getCode()).build().toByteString())
                    .build();
            TaggedLiveDataRegistry.dispatch(153,
                    WsResponseCenter.INSTANCE.dealWithResponseByteString(okio.ByteString.of(packet.toByteArray())), true);
            idle(100);
            Fragment hud = page.getChildFragmentManager().findFragmentByTag("statusHUDFragment");
            assertTrue("no tip shown", hud != null && hud.getView() != null);
            List<String> shown = new ArrayList<>();
            texts(hud.requireView(), shown);
            assertTrue(shown.toString(), shown.contains(page.getString(R.string.album_128)));

            hud.requireView().findViewById(R.id.item_confirm_dialog_status).performClick();
            idle(100);
            assertEquals(R.id.navigation_album, host.getNavController().getCurrentDestination().getId());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void texts(android.view.View view, List<String> into) {
        if (view instanceof android.widget.TextView) into.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static RecyclerView waitForRows(AstroFitsFrag page, int rows) throws InterruptedException {
        RecyclerView list = page.getBinding().albumRecyclerView;
        for (int i = 0; i < 200 && list.getChildCount() != rows; i++) {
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
