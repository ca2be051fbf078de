/*
 * Starts MainActivity under Robolectric before each test and tears it down after, then loads each
 * kind of bundled file through the reader the app uses for it and checks a known property of the
 * content: a count, a first entry, a declared symbol, a duration or a non-empty result. The
 * parameter ranges are filled by MainActivity's own start, so the first test polls for them; the
 * star picker needs its io work run inline, so the second test swaps the io scheduler for one
 * constructor call.
 */
package com.belrorel.dwarflab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import ando.widget.wheelview.WheelView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.belrorel.dwarflab.adjust.model.IGFrameFilter;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.camera.view.control.StarPickerLayout;
import com.belrorel.dwarflab.camera.view.control.TimeLapseSettingLayout;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.models.camera.AdjustSetting;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.utils.ResReadUtils;
import com.belrorel.lib_base.data.db.AstronomyDataDB;
import com.google.gson.Gson;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnimationResourceIds;
import unnamed.AstronomyDbCopier;
import unnamed.CaptureParamRanges;
import unnamed.DeviceSettings;
import unnamed.DrawableResIds;
import unnamed.JoystickDrawableIds;
import unnamed.RawRes;
import unnamed.RawResourceIds;
import unnamed.VoiceTypeRepository;

/**
 * The files the app opens (assets, raw files, value arrays, animations) load through the app's own readers
 * with the app started: each reader gives the file's content, not its empty fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceReadersTest {

    /**
     * Kept so close can take the same activity back through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        // Recorded before initServices and before the activity is built, so both run as for a user
        // who has already agreed.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // setup drives the activity through create, start and resume, so the range loading polled
        // below has begun.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Assets: photo frames, capture parameter ranges, voice list per region, tutorial font, sky-target database. */
    @Test
    public void assetsLoadThroughTheirReaders() throws Exception {
        IGFrameFilter[] frames = IGFrameFilter.loadIGFrameFilterList(main);
        assertEquals("#FFFFFF", frames[0].getBackground());
        assertEquals(5, frames[0].getBorder_size());

        // MainActivity loads the parameter ranges in the background as it starts.
        long end = SystemClock.uptimeMillis() + 10_000;
        // Polls for up to 10 s: each round sleeps 20 ms and drains the main looper so results
        // posted back to it land; it stops as soon as the exposure list is non-empty, and on
        // timeout the size check below fails.
        while (CaptureParamRanges.INSTANCE.getExposureRange(2, 0).getValueList().isEmpty() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fixed entry counts of the bundled tables for the arguments used here; an empty fallback
        // would give 0.
        assertEquals(53, CaptureParamRanges.INSTANCE.getExposureRange(2, 0).getValueList().size());
        assertEquals(13, CaptureParamRanges.INSTANCE.getDarkFrameExposureRange(2, 0).getValueList().size());
        assertEquals(25, CaptureParamRanges.INSTANCE.getGainRange(2, 0, true).getValueList().size());
        assertEquals(3, CaptureParamRanges.INSTANCE.getFilterTypeRange(2, 0, 0).getValueList().size());

        // The flag picks which region's voice list is read; the first groups differ, so both lists
        // are shown to load.
        assertEquals("zh", VoiceTypeRepository.INSTANCE.getVoiceGroups(main, true).get(0).languageCode);
        assertEquals("en", VoiceTypeRepository.INSTANCE.getVoiceGroups(main, false).get(0).languageCode);

        // No assertion: the test fails only if the font asset cannot be loaded and the call
        // throws.
        Typeface.createFromAsset(main.getAssets(), "iconfont/iconfont.ttf");

        // Copies the database out of the assets first; the query then reads it, and the try closes
        // the cursor.
        AstronomyDbCopier.INSTANCE.copyDatabaseFromAssets(main);
        try (Cursor rows = AstronomyDataDB.Companion.getDatabase().query("SELECT star_name FROM astronomy_data", null)) {
            assertTrue(rows.getCount() > 0);
        }
    }

    /** Raw files: the screens' Lottie animations, the star catalogue, the panorama shaders, the camera sounds. */
    @Test
    public void rawFilesLoadThroughTheirReaders() throws Exception {
        // A LinkedHashSet, so an animation shared by several device types is loaded once, in
        // first-seen order.
        Set<Integer> animations = new LinkedHashSet<>();
        for (DeviceType type : DeviceType.values()) {
            animations.addAll(Arrays.asList(type.getActiveLottieResId(), type.getUnconnectedLottieResId(),
                    type.getEqHemisphereInstruction(true), type.getEqHemisphereInstruction(false)));
        }
        animations.addAll(Arrays.asList(
                RawRes.install_sun_glass_hint_d3, RawRes.install_sun_glass_hint_mini,
                DrawableResIds.take_dark_frame_d2, DrawableResIds.take_dark_frame_d3,
                DrawableResIds.take_dark_frame_draco, DrawableResIds.take_dark_frame_mini,
                JoystickDrawableIds.joystick_usage_drag_fast, JoystickDrawableIds.joystick_usage_drag_slow,
                JoystickDrawableIds.joystick_usage_gear_speed, R.raw.searching, R.raw.set_ble_wifi));
        for (int id : animations) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(main, id);
            // The message is the resource's entry name, so a failing file is named in the report.
            assertNull(main.getResources().getResourceEntryName(id), result.getException());
            assertTrue(!result.getValue().getLayers().isEmpty());
        }
        for (String name : Arrays.asList("voice_idle", "voice_sleep_transition", "voice_sleep")) {
            assertNull(name, LottieCompositionFactory.fromAssetSync(main, "voice_assistant/" + name + ".json").getException());
        }

        // The picker reads the catalogue on the io scheduler and fills its wheel on the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StarPickerLayout picker;
        try {
            picker = new StarPickerLayout(main);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Runs the wheel fill that was posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((WheelView) picker.findViewById(R.id.wv_option1)).getAdapter().getItemsCount());

        String vertex = ResReadUtils.readResourceLn(R.raw.vertex_panoviewer_shader);
        for (String matrix : Arrays.asList("g_world", "g_view", "g_proj")) {
            assertTrue(matrix, vertex.contains("uniform mat4 " + matrix + ";"));
        }
        assertTrue(ResReadUtils.readResourceLn(R.raw.fragment_panoviewer_shader).contains("void main()"));

        for (int id : new int[] {R.raw.sound_take_photo, R.raw.sound_start_record, R.raw.sound_stop_record}) {
            // AudioSystem needs a stream that supports mark and reset to detect the format, hence
            // the BufferedInputStream around the raw resource.
            try (AudioInputStream sound = AudioSystem.getAudioInputStream(new BufferedInputStream(main.getResources().openRawResource(id)))) {
                assertTrue(sound.getFrameLength() > 0);
            }
        }
    }

    /** Value arrays and animations: the exposure tables, the time-lapse wheels, the loading spins. */
    @Test
    public void arraysAndAnimationsLoadThroughTheirReaders() {
        AdjustSetting adjust = new AdjustSetting();
        // The index found for 1.0 must lead back to the entry "1", in both the tele and the
        // wide-angle table.
        assertEquals("1", adjust.getTeleExposures().get(adjust.getTeleExposureIndex(1.0)));
        assertEquals("1", adjust.getWaExposures().get(adjust.getWideAngleExposureIndex(1.0)));

        String request = new Gson().toJson(new TimeLapseSettingLayout(main).getTimeLapseParam());
        // The default time-lapse parameters serialise with interval 1 followed by duration 300;
        // the request text is the failure message.
        assertTrue(request, request.contains("\"interval\":1,\"duration\":300"));

        for (int id : new int[] {AnimationResourceIds.anim_loading, RawResourceIds.loading_loop_1000}) {
            assertEquals(1000L, AnimationUtils.loadAnimation(main, id).getDuration());
        }
    }
}
