/*
 * A panel for choosing between Overlay and Puzzle stacking. In Puzzle mode it also offers a column
 * and a row count, each set on its own ruler. Choices are stored per device-and-camera pair
 * through AtlasSettingsStore and reloaded by applyDevice; isApplyingSettings keeps that reload
 * from writing back to the store or re-entering the ruler listener. Each type or ruler change
 * recomputes a MosaicFovInfo and publishes it on the main thread through an observable LiveData.
 * The Next button reads the column and row counts and opens TogetherPublicFragment.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.atlas.AtlasTogetherSettings
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.atlas.MosaicTypeAnn
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.databinding.ViewAstronomicalTogetherPanelBinding
import com.belrorel.dwarflab.ui.activity.atlas.TogetherPublicFragment
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import unnamed.AtlasSettingsStore
import unnamed.ColorResourceIds
import unnamed.DrawableIds
import unnamed.StringResourceIds
import unnamed.ThemeColorIds
import kotlin.math.roundToInt

/**
 * 天文功能区-拼接面板
 *
 */
class AstronomicalTogetherPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Ruler indices run 0..15, and the count, label and scaled size for an index are all derived
     * from columnsFor.
     */
    companion object ScaleHelper {
        fun easeScale(x: Float): Float {
            // Compresses growth so each step above 1 adds only 0.8: a count of 3 becomes 1 + 2 ×
            // 0.8 = 2.6, and 5 becomes 4.2.
            return 1f + (x - 1f) * 0.8f
        }

        // 刻度 0..15 对应 2..5 倍
        private fun columnsFor(index: Int): Int {
            // roundToInt snaps to the nearest multiple of 5, so index 7 (1.4) gives 3 and index 8
            // (1.6) gives 4.
            return 2 + (index / 5f).roundToInt()
        }

        private fun pixelsFor(index: Int): Int {
            val times = easeScale(columnsFor(index) * 1f)
            // Scales PreviewFrameScaleGear.SCALED_TIMES by the eased count and rounds the product;
            // for example, index 5 gives 3 columns, which eases to 2.6.
            return (PreviewFrameScaleGear.SCALED_TIMES * times).roundToInt()
        }

        private fun labelFor(index: Int): String {
            // Always shows a whole count with ".0x", so index 12 gives "4.0x".
            return "${columnsFor(index)}.0x"
        }
    }

    /**
     * 当前的设备与相机
     */
    private var deviceCameraKey: Pair<DeviceType, Int>? = null

    /**
     * 记录正在应用设置值的状态，防止重复发送设置信息
     */
    private var isApplyingSettings: Boolean = false

    /**
     * Must stay above horizontalScale and verticalScale, whose initializers read its views; the
     * layout is inflated and attached to this FrameLayout at construction.
     */
    private val binding = ViewAstronomicalTogetherPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Invoked at the start of the Next click, before the fragment is shown.
     */
    private var onShowTogetherPublicFragment: (() -> Unit)? = null

    /**
     * Index 0 means 2 columns until applyDevice loads saved values.
     */
    private val horizontalScale = ScaleInfo(0, binding.tvHorizontal)

    private val verticalScale = ScaleInfo(0, binding.tvVertical)

    /**
     * Starts with the empty info, which is what the initial Overlay type produces.
     */
    private val fovInfoData = MutableLiveData(MosaicFovInfo())

    var currentTogetherType: TogetherType = TogetherType.Overlay
        /**
         * Runs on every assignment, even when the type is unchanged, so tapping the already
         * selected button still persists and refreshes the FOV and styling.
         */
        private set(value) {
            field = value
            sendSettings()
            // Computed from the ruler indices at this moment, which is why applyDevice sets the
            // indices before the type.
            val info = fovInfoFor(value)
            // LiveData.setValue must run on the main thread, so callers on other threads post the
            // update; the equality check keeps observers from being notified with an unchanged
            // value.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (fovInfoData.value != info) {
                    fovInfoData.value = info
                }
            } else {
                getMainHandler().post {
                    if (fovInfoData.value != info) {
                        fovInfoData.value = info
                    }
                }
            }
            when (value) {
                TogetherType.Overlay -> applyOverlayStyle()
                TogetherType.Puzzle -> applyPuzzleStyle()
            }
        }

    /**
     * Overlay is a single 1 × 1 frame, while Puzzle converts both ruler indices; for example,
     * indices 5 and 10 give 3 × 4.
     */
    val currentColumnRow: Pair<Int, Int>
        get() {
            val value = when (currentTogetherType) {
                TogetherType.Overlay -> 1 to 1
                TogetherType.Puzzle -> ScaleHelper.columnsFor(horizontalScale.currentIndex) to ScaleHelper.columnsFor(verticalScale.currentIndex)
            }
            // Reading this property also refreshes tvTotal through post, so 3 × 4 shows 12; within
            // this class it is read only on the Next click.
            post {
                val total = value.first * value.second
                binding.tvTotal.text = "$total"
            }
            return value
        }

    val currentFovInfo: MosaicFovInfo
        get() = fovInfoData.value ?: fovInfoFor(currentTogetherType)

    init {
        setupRuler(binding.mosaicScalePickerH, horizontalScale)
        setupRuler(binding.mosaicScalePickerV, verticalScale)
        binding.btnOverlay.setOnClickListener { currentTogetherType = TogetherType.Overlay }
        binding.btnPuzzle.setOnClickListener { currentTogetherType = TogetherType.Puzzle }
        binding.flHorizontal.setOnClickListener { updateScaleHighlight(horizontalScale) }
        binding.flVertical.setOnClickListener { updateScaleHighlight(verticalScale) }
        binding.btnNext.setOnClickListener {
            onShowTogetherPublicFragment?.invoke()
            val (column, row) = currentColumnRow
            // The cast requires the panel's context to be an AppCompatActivity; the fragment
            // receives the enum name plus the column and row counts.
            TogetherPublicFragment.showTogetherPublic(
                context as AppCompatActivity,
                TogetherPublicFragment.Info(currentTogetherType.name, column, row),
            )
        }
        binding.tvVertical.text = ScaleHelper.labelFor(verticalScale.currentIndex)
        binding.tvHorizontal.text = ScaleHelper.labelFor(horizontalScale.currentIndex)
        // Styles Overlay directly instead of assigning currentTogetherType, so no settings are
        // sent and fovInfoData keeps its initial value.
        applyOverlayStyle()
        // Starts with the horizontal ruler shown and the vertical one hidden.
        updateScaleHighlight(horizontalScale)
    }

    fun getCurrentFovInfoData() = fovInfoData

    fun getIvBackIcon(): AppCompatImageView {
        return binding.ivClose
    }

    fun getOnShowTogetherPublicFragment(): (() -> Unit)? {
        return onShowTogetherPublicFragment
    }

    fun setOnShowTogetherPublicFragment(introduce: (() -> Unit)?) {
        onShowTogetherPublicFragment = introduce
    }

    /**
     * Consumes every touch so gestures on the panel do not fall through to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    private fun applyOverlayStyle() {
        binding.btnOverlay.setBackgroundResource(DrawableIds.btn_bg_primary_round_dark)
        binding.btnOverlay.setTextColor(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_primary_dark))
        binding.btnPuzzle.background = null
        binding.btnPuzzle.setTextColor(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_surface_dark))
        binding.tvHint.setText(StringResourceIds.camera_astro_510)
        // Overlay has no column or row choice, so the puzzle controls are hidden.
        binding.llPuzzle.visibility = View.GONE
    }

    private fun applyPuzzleStyle() {
        binding.btnPuzzle.setBackgroundResource(DrawableIds.btn_bg_primary_round_dark)
        binding.btnPuzzle.setTextColor(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_primary_dark))
        binding.btnOverlay.background = null
        binding.btnOverlay.setTextColor(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_surface_dark))
        binding.tvHint.setText(StringResourceIds.camera_astro_511)
        binding.llPuzzle.visibility = View.VISIBLE
    }

    /**
     * 应用设备型号
     */
    fun applyDevice(device: DeviceType?, camera: Int) {
        // A null device is ignored, which leaves the panel and the subtitle unchanged.
        if (device == null) return
        val current = device to camera
        // Settings are reloaded only when the device/camera pair changes, while the subtitle below
        // is refreshed on every call.
        if (current != deviceCameraKey) {
            val settings = AtlasSettingsStore.INSTANCE.getTogetherSettings(device, camera)
            // Set before the rulers are touched, so neither the selectIndex callbacks nor the type
            // setter's sendSettings writes the values being loaded back to the store; finally
            // clears it even if loading throws.
            isApplyingSettings = true
            try {
                deviceCameraKey = current
                horizontalScale.currentIndex = settings.horizontal
                verticalScale.currentIndex = settings.vertical
                binding.mosaicScalePickerH.selectIndex(settings.horizontal)
                binding.mosaicScalePickerV.selectIndex(settings.vertical)
                binding.tvHorizontal.text = ScaleHelper.labelFor(settings.horizontal)
                binding.tvVertical.text = ScaleHelper.labelFor(settings.vertical)
                // Assigned last so the setter computes the FOV from the indices just loaded; a
                // null or unknown stored type falls back to Overlay.
                currentTogetherType = TogetherType.findByType(settings.type)
            } finally {
                isApplyingSettings = false
            }
        }
        val resId = MosaicTypeAnn.getTitleRes(camera)
        binding.tvSubTitle.text = "${context.getString(device.nameResId)} · ${context.getString(resId)}"
    }

    private fun updateScaleHighlight(pickedScale: ScaleInfo) {
        // ScaleInfo is a data class, so == compares both index and view; the distinct label views
        // keep the two scales unequal even when their indices match.
        if (pickedScale == horizontalScale) {
            binding.tvHorizontal.setTextColor(ContextCompat.getColor(context, ColorResourceIds.dl_color_primary_dark))
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvHorizontal,
                ColorStateList.valueOf(ContextCompat.getColor(context, ColorResourceIds.dl_color_primary_dark))
            )

        } else {
            binding.tvHorizontal.setTextColor(
                ContextCompat.getColor(
                    context,
                    ThemeColorIds.dl_color_on_surface_variant_dark
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvHorizontal,
                ColorStateList.valueOf(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_surface_dark))
            )
        }

        if (pickedScale == verticalScale) {
            binding.tvVertical.setTextColor(ContextCompat.getColor(context, ColorResourceIds.dl_color_primary_dark))
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvVertical,
                ColorStateList.valueOf(ContextCompat.getColor(context, ColorResourceIds.dl_color_primary_dark))
            )
        } else {
            binding.tvVertical.setTextColor(
                ContextCompat.getColor(
                    context,
                    ThemeColorIds.dl_color_on_surface_variant_dark
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvVertical,
                ColorStateList.valueOf(ContextCompat.getColor(context, ThemeColorIds.dl_color_on_surface_dark))
            )
        }

        // Only the highlighted axis's ruler is visible, so one axis is edited at a time.
        binding.mosaicScalePickerV.isVisible = pickedScale == verticalScale
        binding.mosaicScalePickerH.isVisible = pickedScale == horizontalScale
    }

    private fun setupRuler(picker: RulerView, scale: ScaleInfo) {
        picker.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            override fun onChooseResult(item: RulerView.RulerTickItem?, index: Int) {
                // Ignored while applyDevice selects the saved indices.
                if (isApplyingSettings) return
                // Drops repeats, so drag updates forwarded from onChooseChanged persist and
                // republish only when the index actually moves.
                if (scale.currentIndex == index) return
                scale.currentIndex = index
                // Runs after the index update so the stored settings include the new index.
                sendSettings()
                scale.view.text = ScaleHelper.labelFor(index)
                val info = fovInfoFor(currentTogetherType)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (fovInfoData.value != info) {
                        fovInfoData.value = info
                    }
                } else {
                    getMainHandler().post {
                        if (fovInfoData.value != info) {
                            fovInfoData.value = info
                        }
                    }
                }
            }

            override fun onChooseChanged(item: RulerView.RulerTickItem?, index: Int) {
                // Live changes during a drag take the same path as the final result.
                onChooseResult(item, index)
            }
        })
        // Sixteen ticks for indices 0..15, each titled through labelFor.
        picker.setTickValues((0..15).map { ShootTickItem(it) })
        // An interval of 5 matches columnsFor, which yields exactly 2, 3, 4 and 5 at indices 0, 5,
        // 10 and 15.
        picker.setLargeScaleInterval(5)
    }

    private fun sendSettings() {
        // Does nothing while settings are loading or before applyDevice has set a device/camera
        // pair; ruler indices, not column counts, are stored.
        if (isApplyingSettings) return
        val (device, camera) = deviceCameraKey ?: return
        AtlasSettingsStore.INSTANCE.setTogetherSettings(
            device, camera, AtlasTogetherSettings(
                type = currentTogetherType.type,
                horizontal = horizontalScale.currentIndex,
                vertical = verticalScale.currentIndex,
            )
        )
    }

    private fun fovInfoFor(currentTogetherType: TogetherType): MosaicFovInfo {
        // The parameter shadows the property, so callers choose which type to compute for, while
        // the ruler indices are always read from the current state.
        return when (currentTogetherType) {
            // 叠加模式没有视场信息
            TogetherType.Overlay -> MosaicFovInfo()
            TogetherType.Puzzle -> MosaicFovInfo(
                ScaleHelper.pixelsFor(horizontalScale.currentIndex),
                ScaleHelper.pixelsFor(verticalScale.currentIndex),
            )
        }
    }

    /**
     * Value-based equals and hashCode let the ruler compare ticks by index.
     */
    private class ShootTickItem(val value: Int) : RulerView.RulerTickItem {
        override fun getTitle(): String = ScaleHelper.labelFor(value)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShootTickItem) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value
        }

        override fun toString(): String {
            return "TogetherShootTickItem(index=$value)"
        }
    }

    /**
     * A mutable ruler index paired with the label view that displays it.
     */
    private data class ScaleInfo(var currentIndex: Int, val view: TextView)

    /**
     * The numeric codes from type are what sendSettings stores and findByType reads back.
     */
    enum class TogetherType {
        Overlay, Puzzle;

        /**
         * 获取拼接类型对应的数值
         *
         * 1: 叠加图（对齐）
         * 2: 拼接图（镶嵌图）
         */
        val type: Int
            get() = when (this) {
                Overlay -> 1
                Puzzle -> 2
            }

        companion object {

            fun findByType(type: Int?): TogetherType {
                // Null or unrecognized codes map to Overlay.
                return entries.find { type != null && it.type == type } ?: Overlay
            }
        }
    }

}
