package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.starmap.AtlasSortType;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 48, GOTO from the atlas: the GOTO button sends the target to the device, and once the device tracks it the capture screen opens on it. */
@RunWith(RobolectricTestRunner.class)
public class AtlasGotoTest {

    @Test
    public void gotoSendsTheTargetAndOpensCaptureWhenTracked() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        DeviceState state = new DeviceState(2, "dwarf", "SN2");
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, 0);
        MyWsManager link = MyWsManager.Companion.getInstance();
        ActivityController<AtlasActivity> controller = null;
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.updateUrl("127.0.0.1");
            link.initConnection();
            assertTrue("no connection", waitFor(() -> link.getConnectedFlow().getValue()));
            controller = Robolectric.buildActivity(AtlasActivity.class).setup();
            AtlasActivity atlas = controller.get();
            // The search screen answers with the target picked there.
            atlas.findViewById(R.id.iv_search).performClick();
            Intent search = shadowOf(atlas).getNextStartedActivityForResult().intent;
            AtlasGotoTodoBean m42 = AtlasGotoTodoBean.Companion.create(5.588, -5.39, 2.35, 48.85, "M42", "M42",
                    AtlasSortType.Other, null, false, null, null);
            shadowOf(atlas).receiveResult(search, BundleKeys.gotoResultCode, new Intent().putExtra(BundleKeys.gotoBeanKey, m42));
            ShadowLooper.idleMainLooper();

            atlas.getBinding().appCompatImageViewShare.performClick();

            assertTrue("the device got the goto", waitFor(() -> "M42".equals(state.gotoTarget)));
            assertEquals(5.588, state.gotoRa, 1e-9);
            assertEquals(-5.39, state.gotoDec, 1e-9);
            Intent[] capture = new Intent[1];
            assertTrue("capture opened", waitFor(() -> {
                Intent next = shadowOf(atlas).getNextStartedActivity();
                if (next != null && CaptureActivity.class.getName().equals(next.getComponent().getClassName())) capture[0] = next;
                return capture[0] != null;
            }));
            assertTrue(capture[0].getBooleanExtra(BundleKeys.INSTANCE.fromAtlasKey(), false));
            assertEquals("M42", ((AtlasGotoTodoBean) capture[0].getSerializableExtra(BundleKeys.INSTANCE.atlasGotoBeanKey())).getTargetName());
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            link.disconnect(true);
            device.stop();
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
