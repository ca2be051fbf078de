package com.belrorel.dwarflab

import ando.widget.wheelview.WheelView
import android.graphics.Typeface
import android.os.Looper
import android.view.animation.AnimationUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.belrorel.dwarflab.adjust.model.IGFrameFilter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.camera.view.control.StarPickerLayout
import com.belrorel.dwarflab.camera.view.control.TimeLapseSettingLayout
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.models.camera.AdjustSetting
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.utils.ResReadUtils
import com.belrorel.lib_base.data.db.AstronomyDataDB
import com.google.gson.Gson
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedInputStream
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AnimationResourceIds
import unnamed.AstronomyDbCopier
import unnamed.CaptureParamRanges
import unnamed.DeviceSettings
import unnamed.DrawableResIds
import unnamed.JoystickDrawableIds
import unnamed.RawRes
import unnamed.RawResourceIds
import unnamed.VoiceTypeRepository

/**
 * The files the app opens (assets, raw files, value arrays, animations) load through the app's own readers
 * with the app started: each reader gives the file's content, not its empty fallback.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceReadersTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        DeviceSettings.isServiceAgreementAgreed = true
        (RuntimeEnvironment.getApplication() as App).initServices()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /** Assets: photo frames, capture parameter ranges, voice list per region, tutorial font, sky-target database. */
    @Test
    fun assetsLoadThroughTheirReaders() {
        val frames = IGFrameFilter.loadIGFrameFilterList(main)
        assertEquals("#FFFFFF", frames[0].background)
        assertEquals(5, frames[0].border_size)

        runBlocking { CaptureParamRanges.preload(main) }
        assertEquals(53, CaptureParamRanges.getExposureRange(2, 0).valueList.size)
        assertEquals(13, CaptureParamRanges.getDarkFrameExposureRange(2, 0).valueList.size)
        assertEquals(25, CaptureParamRanges.getGainRange(2, 0, true).valueList.size)
        assertEquals(3, CaptureParamRanges.getFilterTypeRange(2, 0).valueList.size)
        assertEquals(listOf(1, 2), CaptureParamRanges.getResolutionValueRange(2, 1).valueList)

        assertEquals("zh", VoiceTypeRepository.INSTANCE.getVoiceGroups(main, true)[0].languageCode)
        assertEquals("en", VoiceTypeRepository.INSTANCE.getVoiceGroups(main, false)[0].languageCode)

        Typeface.createFromAsset(main.assets, "iconfont/iconfont.ttf")

        AstronomyDbCopier.INSTANCE.copyDatabaseFromAssets(main)
        AstronomyDataDB.database.query("SELECT star_name FROM astronomy_data", null).use { rows ->
            assertTrue(rows.count > 0)
        }
    }

    /** Raw files: the screens' Lottie animations, the star catalogue, the panorama shaders, the camera sounds. */
    @Test
    fun rawFilesLoadThroughTheirReaders() {
        val animations = DeviceType.entries.flatMap {
            listOf(it.activeLottieResId, it.unconnectedLottieResId, it.getEqHemisphereInstruction(true), it.getEqHemisphereInstruction(false))
        } + listOf(
            RawRes.install_sun_glass_hint_d3, RawRes.install_sun_glass_hint_mini,
            DrawableResIds.take_dark_frame_d2, DrawableResIds.take_dark_frame_d3,
            DrawableResIds.take_dark_frame_draco, DrawableResIds.take_dark_frame_mini,
            JoystickDrawableIds.joystick_usage_drag_fast, JoystickDrawableIds.joystick_usage_drag_slow,
            JoystickDrawableIds.joystick_usage_gear_speed, R.raw.searching, R.raw.set_ble_wifi)
        for (id in animations.distinct()) {
            val result = LottieCompositionFactory.fromRawResSync(main, id)
            assertNull(main.resources.getResourceEntryName(id), result.exception)
            assertTrue(result.value!!.layers.isNotEmpty())
        }
        for (name in listOf("voice_idle", "voice_sleep_transition", "voice_sleep")) {
            assertNull(name, LottieCompositionFactory.fromAssetSync(main, "voice_assistant/$name.json").exception)
        }

        // The picker reads the catalogue on the io scheduler and fills its wheel on the main thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val picker = try { StarPickerLayout(main) } finally { RxJavaPlugins.setIoSchedulerHandler(null) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, picker.findViewById<WheelView>(R.id.wv_option1).adapter.itemsCount)

        val vertex = ResReadUtils.readResourceLn(R.raw.vertex_panoviewer_shader)
        for (matrix in listOf("g_world", "g_view", "g_proj")) assertTrue(matrix, vertex.contains("uniform mat4 $matrix;"))
        assertTrue(ResReadUtils.readResourceLn(R.raw.fragment_panoviewer_shader).contains("void main()"))

        for (id in listOf(R.raw.sound_take_photo, R.raw.sound_start_record, R.raw.sound_stop_record)) {
            AudioSystem.getAudioInputStream(BufferedInputStream(main.resources.openRawResource(id))).use {
                assertTrue(it.frameLength > 0)
            }
        }
    }

    /** Value arrays and animations: the exposure tables, the time-lapse wheels, the loading spins. */
    @Test
    fun arraysAndAnimationsLoadThroughTheirReaders() {
        val adjust = AdjustSetting()
        assertEquals("1", adjust.teleExposures[adjust.getTeleExposureIndex(1.0)])
        assertEquals("1", adjust.waExposures[adjust.getWideAngleExposureIndex(1.0)])

        val request = Gson().toJson(TimeLapseSettingLayout(main).timeLapseParam)
        assertTrue(request, request.contains("\"interval\":1,\"duration\":300"))

        for (id in listOf(AnimationResourceIds.anim_loading, RawResourceIds.loading_loop_1000)) {
            assertEquals(1000L, AnimationUtils.loadAnimation(main, id).duration)
        }
    }
}
