/*
 * A parameterized Robolectric test that opens each listed destination of MainActivity's navigation
 * graph in a separate run. Each row gives a destination's id name, the fully qualified class of
 * the fragment expected to resume, and a flat list of argument names and values. The test records
 * every fragment resumed under the navigation host, turns the pairs into a Bundle, and navigates
 * to the id looked up from the name. It then drains the main looper and checks that the expected
 * class is among those recorded. Each run builds its own MainActivity and destroys it afterwards.
 */
package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/**
 * Each screen of MainActivity's navigation graph opens from the running app: MainActivity navigates to
 * the destination with the arguments its callers pass, and the destination's fragment is resumed.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NavScreensTest {

    /**
     * A resource entry name, turned into an id with getIdentifier at run time.
     */
    private final String destination;
    /**
     * Compared with the class names recorded as fragments resume.
     */
    private final String fragment;
    /**
     * Keys alternate with values, for example {"totalSize", 64, "availableSize", 32}; an empty
     * array navigates with an empty Bundle.
     */
    private final Object[] arguments;

    /**
     * The parameterized runner calls this once for each row of screens(), in the order the rows
     * are listed.
     */
    public NavScreensTest(String destination, String fragment, Object[] arguments) {
        this.destination = destination;
        this.fragment = fragment;
        this.arguments = arguments;
    }

    /**
     * Packs the varargs into a single Object[], so each row has exactly three constructor
     * parameters; with no trailing arguments the array is empty, not null.
     */
    private static Object[] screen(String destination, String fragment, Object... arguments) {
        return new Object[] {destination, fragment, arguments};
    }

    /**
     * name = "{0}" labels each run with its destination name, so a failure names the screen.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Package prefixes for the settings and user fragments, joined to the simple class names
        // below.
        String s = "com.belrorel.dwarflab.ui.fragment.settings.";
        String u = "com.belrorel.dwarflab.ui.fragment.user.";
        // To cover a new destination, add a row here with its id name, its fragment class and the
        // arguments its callers pass. Values must be Integer, Boolean, Long, String or null, the
        // types open() can put into the Bundle. Row order only sets the run order.
        return Arrays.asList(
                screen("navigation_album", "com.belrorel.dwarflab.ui.fragment.album.AlbumFragment"),
                screen("navigation_settings", s + "SettingsFragment"),
                screen("navigation_general", s + "GeneralFragment"),
                screen("navigation_about_app", s + "AboutFragment"),
                screen("navigation_support", s + "SupportFragment"),
                screen("navigation_advanced", s + "AdvancedFragment"),
                screen("navigation_language_settings", s + "LanguageSettingsFragment"),
                screen("navigation_region_settings", s + "RegionSettingsFragment"),
                screen("navigation_dark_mode", s + "AppearanceFragment"),
                screen("navigation_temp_settings", s + "TemperatureUnitFragment"),
                screen("navigation_joystick_control_settings", s + "JoystickControlFragment"),
                screen("navigation_voice_assistant", s + "VoiceAssistantFragment"),
                screen("navigation_voice_navigation_mode", s + "VoiceNavigationModeFragment"),
                screen("navigation_voice_type", s + "VoiceTypeFragment"),
                screen("navigation_emotion", s + "EmotionFragment"),
                screen("navigation_emotion_scale", s + "EmotionScaleFragment"),
                screen("navigation_floating_window", s + "FloatingWindowFragment"),
                screen("navigation_speech_rate", s + "SpeechRateFragment"),
                screen("navigation_log_type", s + "LogTypeFragment"),
                screen("navigation_calendar", s + "CalendarFragment"),
                screen("navigation_battery", s + "BatteryFragment"),
                screen("navigation_storage", s + "StorageFragment", "totalSize", 64, "availableSize", 32),
                screen("navigation_my_device", s + "MyDeviceFragment"),
                screen("navigation_activate", s + "ActivateInfoFragment"),
                screen("navigation_connection_settings", s + "ConnectionSettingsFragment"),
                screen("navigation_connection_type", s + "ConnectionTypeFragment"),
                screen("navigation_device_name", s + "DeviceNameFragment",
                        "deviceName", "scope", "devicePassword", "12345678", "nameLength", 16),
                screen("navigation_device_password", s + "DevicePasswordFragment",
                        "deviceName", "scope", "devicePassword", "12345678", "isDefaultPwd", true),
                screen("navigation_device_reset", s + "DeviceResetFragment"),
                screen("navigation_edit_email", s + "EditEmailFragment", "key_extra_log_email", "a@b.c"),
                screen("navigation_light_settings", s + "LightSettingsFragment"),
                screen("navigation_location", s + "LocationFragment"),
                screen("navigation_log_analysis_list", s + "LogAnalysisListFragment"),
                screen("navigation_log_analysis_detail", s + "LogAnalysisDetailFragment", "taskId", "1"),
                screen("imageCorrectionFragment", s + "ImageCorrectionFragment"),
                screen("navigation_login_register", u + "LoginRegisterFragment"),
                screen("navigation_inputPsd", u + "InputPsdFragment"),
                screen("navigation_input_vercode", u + "InputVercodeFragment"),
                screen("navigation_bind_phone", u + "BindPhoneFragment"),
                screen("navigation_phone_code", u + "RegionFragment"),
                screen("navigation_schedule", "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleFragment"),
                screen("navigation_device_search",
                        "com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment"),
                screen("navigation_ota_upgrade", "com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeFragment"),
                screen("navigation_mega_stacking",
                        "com.belrorel.dwarflab.ui.fragment.megastack.MegaStackingFragment", "filePath", "/sdcard/none"),
                screen("navigation_water_mask", "com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskFragment",
                        "filePath", "/sdcard/none.jpg", "mediaItem", null, "waterParam", null),
                screen("navigation_stellar_download_result",
                        "com.belrorel.dwarflab.ui.fragment.task.CreationDownloadResultFragment",
                        "fileUri", "file:///sdcard/none.jpg", "isFits", false, "shareInfo", null),
                screen("navigation_helper", "com.belrorel.dwarflab.ui.fragment.helper.HelperFragment"),
                screen("navigation_web", "com.belrorel.dwarflab.ui.activity.web.WebFragment"),
                screen("navigation_widget_test", "com.belrorel.dwarflab.ui.fragment.widgettest.WidgetTestFragment"),
                screen("navigation_multi_ota_upgrade",
                        "com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiOTAUpgradeFragment"),
                screen("navigation_wifi_connect", "com.belrorel.dwarflab.ui.fragment.upgrade.WiFiConnectFragment",
                        "ssid", "scope", "psd", "12345678", "isStaMode", false),
                screen("navigation_schedule_error_reason",
                        "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleErrorReasonFragment", "scheduleId", "1"),
                screen("navigation_post_process_picker",
                        "com.belrorel.dwarflab.ui.fragment.postprocess.PostProcessPickerFrag", "mediaType", 1),
                screen("navigation_mega_stack_picker",
                        "com.belrorel.dwarflab.ui.fragment.postprocess.MegaStackPickerFrag"),
                screen("navigation_astro_fits", "com.belrorel.dwarflab.ui.fragment.preview.AstroFitsFrag",
                        "filePath", "/sdcard/none.fits"),
                screen("navigation_water_mask_share",
                        "com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskShareFragment",
                        "fileUri", "file:///sdcard/none.jpg", "watermarkParam", null),
                screen("navigation_water_mask_edit",
                        "com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskEditFragment",
                        "fileUri", "file:///sdcard/none.jpg", "mediaItem", null, "waterParam", null,
                        "waterMaskInfo", null),
                screen("navigation_water_mask_v2",
                        "com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskFragmentV2",
                        "filePath", "/sdcard/none.jpg", "mediaItem", null, "waterParam", null),
                screen("navigation_manual_ip_connect",
                        "com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpConnectDialog"),
                screen("navigation_astro_process_preview",
                        "com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewFrag",
                        "waterParam", null, "mediaItem", null, "photoId", 1L, "taskId", 1L),
                screen("navigation_task_list", "com.belrorel.dwarflab.ui.fragment.task.TaskListFragment",
                        "createType", 1),
                screen("navigation_upload_log", "com.belrorel.dwarflab.ui.fragment.settings.UploadLogFragment"));
    }

    @Test
    public void screenOpens() {
        // A later start: consent was given, so the app's services run before MainActivity opens.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // setup runs create, start, postCreate, resume and visible, so the navigation host exists
        // before open is called.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            open(controller.get());
        } finally {
            // The app's view models outlive the activity, as in the app: this one's observers go with it.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Navigates to this run's destination and asserts that its fragment resumed; the callback is
     * registered before navigating, so the resume is not missed.
     */
    private void open(MainActivity main) {
        // Runs the work that setup queued, including the start destination's transactions, before
        // the callback is registered and navigation begins.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        List<String> resumed = new ArrayList<>();
        // With recursive set to true, fragments nested under the host's children are also
        // recorded, such as the detail editor checked below.
        host.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                resumed.add(f.getClass().getName());
            }
        }, true);
        Bundle args = new Bundle();
        // Walks the array two entries at a time, so an odd length throws
        // ArrayIndexOutOfBoundsException. Integer, Boolean and Long values use their own typed
        // put. Everything else, including null, goes in as a String, so any other object type
        // would throw ClassCastException. For example, {"photoId", 1L} stores a long, and
        // {"mediaItem", null} stores a null string.
        for (int i = 0; i < arguments.length; i += 2) {
            Object value = arguments[i + 1];
            if (value instanceof Integer) args.putInt((String) arguments[i], (Integer) value);
            else if (value instanceof Boolean) args.putBoolean((String) arguments[i], (Boolean) value);
            else if (value instanceof Long) args.putLong((String) arguments[i], (Long) value);
            else args.putString((String) arguments[i], (String) value);
        }
        NavController nav = host.getNavController();
        // getIdentifier returns 0 when no id has that name in the app's package.
        nav.navigate(main.getResources().getIdentifier(destination, "id", main.getPackageName()), args);
        // Runs the navigation's fragment transactions so the destination has reached resumed
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The message lists everything that resumed, which shows where navigation went instead
        // when the check fails.
        assertTrue(fragment + " resumed; resumed: " + resumed, resumed.contains(fragment));
        if (destination.equals("navigation_water_mask_edit")) {
            // The edit screen's bottom sheet holds the detail editor as its child.
            String detail = "com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskEditDetailFragment";
            assertTrue(detail + " resumed; resumed: " + resumed, resumed.contains(detail));
        }
    }
}
