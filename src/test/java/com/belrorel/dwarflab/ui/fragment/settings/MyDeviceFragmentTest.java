package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.nfc.NfcWriteActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.DeviceResetTutorialDialog;
import com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeFragment;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** My device, opened from the Settings tab, shows the connected device, runs its device commands and writes it to an NFC tag. */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceFragmentTest {
    /**
     * Filled by open and released by tearDown. rebootWithoutTheDeviceSaysItIsDisconnected stops
     * the device itself and sets this field to null, so it is not stopped twice.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /**
     * Returns the page that SettingsRoute opens for SettingsType.MyDevice. The caller keeps the
     * same DeviceState the device uses, so later checks read the device's side from it.
     */
    private MyDeviceFragment open(DeviceState state) throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // Both the IP manager and the websocket point at the loopback address where
        // TelescopeStandIn listens, before initConnection is called.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // The app holds this device's type and info (an earlier test's device leaves its own behind).
        assertTrue("device info unknown", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())
                        && App.Companion.appViewModel().deviceInfo().getValue() != null
                        && state.macAddress.equals(App.Companion.appViewModel().deviceInfo().getValue().getMacAddress())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (MyDeviceFragment) SettingsRoute.open(controller.get(), SettingsType.MyDevice);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        if (device != null) device.stop();
    }

    /**
     * Depth-first: a view's own text is added before its children's, and since a TextView is not a
     * ViewGroup, each view adds at most one text.
     */
    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static List<String> shown(MyDeviceFragment page) {
        List<String> texts = new ArrayList<>();
        // Only the recycler's rows are searched, not the rest of the page.
        collect(SettingsRoute.laidOut(page.getBinding().recyclerView), texts);
        return texts;
    }

    /**
     * Returns the first SwitchButton found depth-first under the view, or null if there is none. A
     * row holding two switches gives the first one.
     */
    private static SwitchButton switchIn(View view) {
        if (view instanceof SwitchButton) return (SwitchButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the button of the message dialog the page shows. */
    private static void confirmMessage(Fragment page) {
        // A missing dialog makes findFragmentByTag return null and fails here. The first view with
        // a click listener, searched from the dialog's root, is taken as its button.
        View dialog = page.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog").requireView();
        clickable(dialog).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A view is checked before its children, so a container with a listener is returned instead of
     * any button inside it. Returns null when no view in the tree has a listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheDeviceAndARenameShowsTheNewName() throws Exception {
        DeviceState state = new DeviceState(2, "Backyard scope", "SN72A");
        state.fwMajor = 2;
        state.fwMinor = 3;
        state.fwPatch = 4;
        MyDeviceFragment page = open(state);
        // The model name comes from DeviceType for product 2, so the check follows the app's own
        // string rather than a fixed text.
        String model = page.getString(DeviceType.Companion.getType(2).getNameResId());
        // The firmware 2.3.4 only has to appear inside a text, while every other value must be the
        // whole text of some TextView.
        assertTrue("shown: " + shown(page), DeviceNameFragmentTest.waitFor(() -> {
            List<String> texts = shown(page);
            return texts.contains(model) && texts.contains("Backyard scope") && texts.contains(state.macAddress)
                    && texts.contains("SN72A") && texts.contains("127.0.0.1")
                    && texts.stream().anyMatch(t -> t.contains("2.3.4"));
        }));

        SettingsRoute.row(page, MyDeviceSettingType.DeviceName).performClick();
        ShadowLooper.idleMainLooper();
        DeviceNameFragment rename = (DeviceNameFragment) SettingsRoute.current(controller.get());
        rename.getBinding().deviceNameEdit.setText("Meadow scope");
        rename.getBinding().confirmButton.performClick();
        // The rename first shows a message dialog. Confirming it returns to My device, which must
        // then list the new name.
        assertTrue("no rename message", DeviceNameFragmentTest.waitFor(() -> !DeviceNameFragmentTest.dialogTexts(rename).isEmpty()));
        confirmMessage(rename);

        MyDeviceFragment back = (MyDeviceFragment) SettingsRoute.current(controller.get());
        assertTrue("shown: " + shown(back), DeviceNameFragmentTest.waitFor(() -> shown(back).contains("Meadow scope")));
    }

    @Test
    public void autoShutdownSwitchSetsItOnTheDevice() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72B");
        MyDeviceFragment page = open(state);
        // The switch is looked up only once the row exists, since switchIn on a null row returns
        // null and the click would throw.
        assertTrue("no auto-shutdown switch", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.row(page, MyDeviceSettingType.AutoShutdown) != null));

        switchIn(SettingsRoute.row(page, MyDeviceSettingType.AutoShutdown)).performClick();

        // Success is read from the device's state, not from the switch on screen.
        assertTrue("auto shutdown not on", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.autoShutdown == 1; } }));
    }

    /** The reset is sent, the page shows how to press the device's reset button, then that it is done. */
    @Test
    public void credentialResetShowsTheResetButtonThenDone() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72C");
        state.deviceName = "Backyard scope";
        MyDeviceFragment page = open(state);

        SettingsRoute.row(page, MyDeviceSettingType.ResetDeviceNameAndPwd).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation dialog is tagged MyDeviceConfirm; its btnRight is what leads to
        // resetPending on the device.
        Fragment ask = page.getChildFragmentManager().findFragmentByTag("MyDeviceConfirm");
        ((CommonDialog) ask).requireView().findViewById(R.id.btnRight).performClick();
        assertTrue("the device got no reset", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.resetPending; } }));
        assertTrue("no reset-button tutorial", DeviceNameFragmentTest.waitFor(
                () -> page.getChildFragmentManager().findFragmentByTag("MyDeviceReset") instanceof DeviceResetTutorialDialog));
        // The device's reset button is pressed only after the tutorial dialog is up, so the done
        // message can only follow that press.
        state.pressResetButton();

        String done = page.getString(R.string.settings_change_device_30);
        assertTrue("no reset-done message", DeviceNameFragmentTest.waitFor(
                () -> DeviceNameFragmentTest.dialogTexts(page).contains(done)));
    }

    /** The firmware row takes the device's Wi-Fi and firmware to the upgrade page for its product. */
    @Test
    public void firmwareRowOpensTheUpgradeWithTheDeviceFirmware() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72D");
        MyDeviceFragment page = open(state);
        // getBinding is also checked, so that the row lookup below does not run before the page
        // has its views.
        assertTrue("no firmware version", DeviceNameFragmentTest.waitFor(
                () -> App.Companion.appViewModel().fwVersion().getValue() != null && page.getBinding() != null));

        SettingsRoute.row(page, MyDeviceSettingType.FirmwareUpgrade).performClick();
        ShadowLooper.idleMainLooper();

        Fragment upgrade = SettingsRoute.current(controller.get());
        assertTrue("opened " + upgrade, upgrade instanceof OTAUpgradeFragment);
        // The upgrade page gets the device's firmware as the fwVersion parcelable and its name as
        // ssid, here "scope" from the DeviceState.
        assertEquals(App.Companion.appViewModel().fwVersion().getValue(), upgrade.requireArguments().getParcelable("fwVersion"));
        assertEquals("scope", upgrade.requireArguments().getString("ssid"));
    }

    /** The phone's link to a tag held to it (Robolectric has no NFC service). */
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class TagLinkShadow {
        /**
         * The class is named by a string because BasicTagTechnology is not public. Its connect
         * does nothing here, so Ndef writes go ahead without an NFC service.
         */
        @Implementation
        protected void connect() {
        }
    }

    /** A tag's NDEF writes, kept. */
    @Implements(Ndef.class)
    public static class NdefTagShadow extends TagLinkShadow {
        /**
         * Static and shared by every Ndef shadow, so the test reads the messages through the class
         * after the write.
         */
        static final List<NdefMessage> written = new ArrayList<>();

        @Implementation
        protected void writeNdefMessage(NdefMessage message) {
            written.add(message);
        }
    }

    /** The NFC row opens the tag writer, and a tag held to the phone gets the device's name and connect link. */
    @Test
    @Config(shadows = {NdefTagShadow.class, TagLinkShadow.class})
    public void nfcRowWritesTheDeviceToATag() throws Exception {
        // The package manager is made to report NFC before the page opens, and the test then waits
        // for the NFC row to appear.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        DeviceState state = new DeviceState(2, "Backyard scope", "SN81");
        MyDeviceFragment page = open(state);
        assertTrue("no NFC row", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.row(page, MyDeviceSettingType.NFCSetting) != null
                        && App.Companion.appViewModel().deviceInfo().getValue() != null
                        && "Backyard scope".equals(App.Companion.appViewModel().deviceInfo().getValue().getDeviceName())));

        SettingsRoute.row(page, MyDeviceSettingType.NFCSetting).performClick();
        // The Intent that MainActivity started for NfcWriteActivity is reused to build the writer,
        // so the writer gets the same extras.
        Intent opened = AccountScreens.started(controller.get(), NfcWriteActivity.class);
        ActivityController<NfcWriteActivity> writer = Robolectric.buildActivity(NfcWriteActivity.class, opened).setup();
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        // A mock tag that offers only NDEF, is writable and has a 512-byte limit. newIntent then
        // hands it to the writer as ACTION_TAG_DISCOVERED.
        Tag tag = Tag.createMockTag(new byte[] {4, 1, 2, 3}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0L);
        writer.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        ShadowLooper.idleMainLooper();

        assertEquals(1, NdefTagShadow.written.size());
        NdefRecord[] records = NdefTagShadow.written.get(0).getRecords();
        // Record 0 holds the name as UTF-8. Record 2 is the connect link, where the prefix is
        // followed by the form-encoded name, so "Backyard scope" becomes "Backyard+scope".
        assertEquals("Backyard scope", new String(records[0].getPayload(), "UTF-8"));
        assertEquals(App.Companion.appViewModel().getConnectUrlPrefix() + "Backyard+scope", records[2].toUri().toString());
        // The writer is a separate activity, which this test releases itself, since tearDown only
        // handles MainActivity.
        writer.pause().stop().destroy();
    }

    /** The activation row shows the cloud's (its stand-in's) record of this device, which was never activated. */
    @Test
    public void activationRowShowsTheCloudsRecordOfTheDevice() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        try {
            MyDeviceFragment page = open(new DeviceState(2, "scope", "SN77A"));
            assertTrue("no device info", DeviceNameFragmentTest.waitFor(() -> shown(page).contains("SN77A")));
            SettingsRoute.row(page, MyDeviceSettingType.Activate).performClick();
            ShadowLooper.idleMainLooper();

            ActivateInfoFragment info = (ActivateInfoFragment) SettingsRoute.current(controller.get());
            // The status LiveData is awaited first. Its serial, SN77A, shows the record belongs to
            // this device, and "-" fills both the activation and the warranty fields.
            assertTrue("no record", DeviceNameFragmentTest.waitFor(() -> info.getViewModel().getStatusLiveData().getValue() != null));
            assertEquals("SN77A", info.getViewModel().getStatusLiveData().getValue().getSn());
            assertEquals("-", info.getBinding().activationImeText.getText().toString());
            assertEquals("-", info.getBinding().warrantyStatusText.getText().toString());
        } finally {
            cloud.stop();
        }
    }

    /** Without the device, a device command is not sent: the page says the device is disconnected. */
    @Test
    public void rebootWithoutTheDeviceSaysItIsDisconnected() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72E");
        MyDeviceFragment page = open(state);
        // The link is dropped and the device stopped after the page has opened, so the page is
        // still on screen while the app is disconnected.
        MyWsManager.Companion.getInstance().disconnect(true);
        device.stop();
        device = null;
        assertTrue("still connected", DeviceNameFragmentTest.waitFor(
                () -> !App.Companion.appViewModel().connectionState().getValue()));

        SettingsRoute.row(page, MyDeviceSettingType.Reboot).performClick();
        ShadowLooper.idleMainLooper();
        ((CommonDialog) page.getChildFragmentManager().findFragmentByTag("MyDeviceConfirm"))
                .requireView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();

        // connect_host_node_4 is the disconnected message, found among the texts of the dialogs
        // the page shows.
        assertTrue(DeviceNameFragmentTest.dialogTexts(page).contains(page.getString(R.string.connect_host_node_4)));
    }
}
