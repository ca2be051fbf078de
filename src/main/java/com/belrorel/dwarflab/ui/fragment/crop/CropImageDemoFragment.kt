/*
 * Sets up a demo screen for ConfigurableCropImageView by giving it a fixed default config and a
 * generated sample bitmap, then wires a rotation seek bar, ratio buttons, text fields and action
 * buttons to the view's setters. Images come from the system picker through imagePickerLauncher or
 * from a typed path or URI. After a successful load, refreshCropView resets the crop and leaves
 * preview mode. Changes in the view flow back through its crop state listener into
 * syncControlsWithState, and the shared updatingUi flag keeps the seek bar listener from sending
 * those programmatic updates back to the view. Export takes the cropped bitmap at once and saves
 * it to the gallery in lifecycleScope.
 */
package com.belrorel.dwarflab.ui.fragment.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.belrorel.dwarflab.ui.widget.crop.ConfigurableCropImageView

import kotlinx.coroutines.launch

import unnamed.AspectRatio
import unnamed.CropGestureConfig
import unnamed.CropScaleConfig
import unnamed.CropSessionState
import unnamed.CropUiConfig
import unnamed.CropViewConfig
import unnamed.FloatSize
import unnamed.ImageExporter
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.RotationConfig
import unnamed.WindowConfig

/**
 * 裁剪库示例页。
 *
 * 这里统一演示：
 * - 默认 config 注入；
 * - 预览模式、自由比例和旋转的运行时切换；
 * - 从相册或 path 加载指定图片；
 * - 导出裁剪结果并保存到相册。
 */
class CropImageDemoFragment : Fragment(LayoutResourceIds.fragment_crop_image_demo) {

    /**
     * 运行时同步控件值时，需要屏蔽 SeekBar 的监听。
     */
    private var updatingUi = false

    /**
     * 通过系统图片选择器加载真实相册图片。
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri == null) return@registerForActivityResult
            // The result can arrive after the fragment's view has been destroyed; in that case
            // view is null and the picked image is dropped.
            val rootView = view ?: return@registerForActivityResult
            // The launcher is a property initialised when the fragment is constructed, before any
            // view exists, so it cannot keep widget references and has to look them up on each
            // result.
            val cropView = rootView.findViewById<ConfigurableCropImageView>(ResourceIds.crop_demo_view)
            val seekRotation = rootView.findViewById<SeekBar>(ResourceIds.seek_rotation)
            val tvRotationValue = rootView.findViewById<TextView>(ResourceIds.tv_rotation_value)
            val tvActualRotationValue = rootView.findViewById<TextView>(ResourceIds.tv_actual_rotation_value)
            val etImagePath = rootView.findViewById<EditText>(ResourceIds.et_image_path)
            val etRotationPreset = rootView.findViewById<EditText>(ResourceIds.et_rotation_preset)
            val btnTogglePreview = rootView.findViewById<Button>(ResourceIds.btn_toggle_preview)
            // URI 出自系统 Picker；加载失败时提示重新选择。
            val interceptLoad = cropView.loadImageUri(uri)
            // A false return means the view did not load the URI; only a toast is shown and the
            // refresh and path update below are skipped.
            if (!interceptLoad) {
                Toast.makeText(requireContext(), "图片加载失败，请重新选择", Toast.LENGTH_SHORT).show()
                return@registerForActivityResult
            }
            // resetImage is false here so the newly loaded image is kept and only the crop and
            // preview mode are reset.
            refreshCropView(
                cropView = cropView,
                seekRotation = seekRotation,
                tvRotationValue = tvRotationValue,
                tvActualRotationValue = tvActualRotationValue,
                etImagePath = etImagePath,
                etRotationPreset = etRotationPreset,
                btnPreview = btnTogglePreview,
                resetImage = false,
            )
            // Putting the URI string in the path field lets the same image be loaded again with
            // the path button.
            etImagePath.setText(uri.toString())
            Toast.makeText(requireContext(), "已加载相册图片", Toast.LENGTH_SHORT).show()
        }

    /**
     * 将预设旋转角格式化为更适合输入框展示的文本。
     */
    private fun formatDegrees(value: Float): String {
        // Whole values drop the fraction and fractional values keep it, so 30f gives "30", -45f
        // gives "-45" and 12.5f gives "12.5".
        return if (value % 1f == 0f) value.toInt().toString() else value.toString()
    }

    /**
     * 重置裁剪视图：resetImage 时换回示例图并清空路径输入，否则只重置裁剪；两种情况都退出预览模式。
     */
    private fun refreshCropView(
        cropView: ConfigurableCropImageView,
        seekRotation: SeekBar,
        tvRotationValue: TextView,
        tvActualRotationValue: TextView,
        etImagePath: EditText,
        etRotationPreset: EditText,
        btnPreview: Button,
        resetImage: Boolean,
    ) {
        // Reset replaces the image with a newly generated sample bitmap and clears the path field;
        // after a successful load, only the crop is reset so the loaded image stays.
        if (resetImage) {
            cropView.setImageBitmap(createSampleBitmap())
            etImagePath.setText("")
        } else {
            cropView.resetCrop()
        }
        // Preview mode is turned off in both branches, so after any refresh the crop frame can be
        // edited.
        cropView.setPreviewMode(false)
    }

    /**
     * 裁剪状态变化后，把外部示例页需要展示的控件值统一同步回来。
     */
    private fun syncControlsWithState(
        cropState: CropSessionState?,
        cropView: ConfigurableCropImageView,
        seekRotation: SeekBar,
        tvRotationValue: TextView,
        tvActualRotationValue: TextView,
        etRotationPreset: EditText,
        btnPreview: Button,
        btnRatioFree: Button,
        btnRatio11: Button,
        btnRatio169: Button,
        btnRatio45: Button,
    ) {
        // The flag stays true while the widgets below are written, so onProgressChanged ignores
        // the progress change made here; it is cleared again at the end of this method.
        updatingUi = true
        // When the listener passes a null state or a state without transformState, the values are
        // read straight from the view's getters.
        val displayRotation = cropState?.transformState?.rotationDegrees ?: cropView.getCurrentRotationDegrees()
        val presetRotation = cropState?.transformState?.presetRotationDegrees ?: cropView.getRotationPresetDegrees()
        // 范围是 -45~45，所以需要先把真实角度平移到 0~90，再写入 SeekBar 进度。
        seekRotation.progress = (displayRotation + 45f).toInt().coerceIn(0, seekRotation.max)
        tvRotationValue.text = formatRotation(displayRotation)
        // The second label shows the view's actual rotation, which is read separately from the
        // displayed rotation above.
        tvActualRotationValue.text = formatRotation(cropView.getActualRotationDegrees())
        val displayPresetRotation = formatDegrees(presetRotation)
        // 只在真正和当前预设值不同的时候再回写输入框，避免打断用户正在编辑的输入。
        if (etRotationPreset.text?.toString() != displayPresetRotation) {
            etRotationPreset.setText(displayPresetRotation)
            // After the text is replaced, the caret is moved to the end so further typing appends.
            etRotationPreset.setSelection(displayPresetRotation.length)
        }
        // The label follows the view's real preview state instead of being toggled locally.
        btnPreview.text = if (cropView.isPreviewMode()) "退出预览" else "进入预览"
        updateRatioButtons(
            cropView = cropView,
            cropState = cropState,
            btnRatioFree = btnRatioFree,
            btnRatio11 = btnRatio11,
            btnRatio169 = btnRatio169,
            btnRatio45 = btnRatio45,
        )

        updatingUi = false
    }

    /**
     * 统一比例按钮的选中样式。
     */
    private fun setRatioButtonSelected(button: Button, selected: Boolean) {
        button.isSelected = selected
        // Unselected ratio buttons are dimmed to 0.72 alpha, and the selected one is fully opaque.
        button.alpha = if (selected) 1f else 0.72f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cropView = view.findViewById<ConfigurableCropImageView>(ResourceIds.crop_demo_view)
        val tvRotationValue = view.findViewById<TextView>(ResourceIds.tv_rotation_value)
        val tvActualRotationValue = view.findViewById<TextView>(ResourceIds.tv_actual_rotation_value)
        val etImagePath = view.findViewById<EditText>(ResourceIds.et_image_path)
        val etRotationPreset = view.findViewById<EditText>(ResourceIds.et_rotation_preset)
        val seekRotation = view.findViewById<SeekBar>(ResourceIds.seek_rotation)
        val btnTogglePreview = view.findViewById<Button>(ResourceIds.btn_toggle_preview)
        val btnResetCrop = view.findViewById<Button>(ResourceIds.btn_reset_crop)
        val btnExportCrop = view.findViewById<Button>(ResourceIds.btn_export_crop)
        val btnPickPhoto = view.findViewById<Button>(ResourceIds.btn_pick_photo)
        val btnLoadPath = view.findViewById<Button>(ResourceIds.btn_load_path)
        val btnApplyRotationPreset = view.findViewById<Button>(ResourceIds.btn_apply_rotation_preset)
        val btnRatioFree = view.findViewById<Button>(ResourceIds.btn_ratio_free)
        val btnRatio11 = view.findViewById<Button>(ResourceIds.btn_ratio_1_1)
        val btnRatio169 = view.findViewById<Button>(ResourceIds.btn_ratio_16_9)
        val btnRatio45 = view.findViewById<Button>(ResourceIds.btn_ratio_4_5)

        // 1. 注入默认 config 和示例图。
        cropView.setConfig(createDefaultConfig())
        // A new sample bitmap is generated on every call, so reset and first display use separate
        // but identical images.
        cropView.setImageBitmap(createSampleBitmap())
        // Progress 45 corresponds to 0° under the +45 offset, which matches initialDegrees in the
        // default config.
        seekRotation.progress = 45
        tvRotationValue.text = "0°"

        // 2. 旋转滑块只需要把偏移后的原始 progress 还原成真实角度，再转交给 crop View 即可。
        seekRotation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress changes arrive with fromUser false and are ignored;
                // updatingUi also blocks them while the controls are being synced.
                if (!fromUser || updatingUi) return
                // The offset is undone here, so for example progress 60 becomes 15° and progress 0
                // becomes -45°.
                val trueRotation = progress - 45f
                cropView.setRotationDegrees(trueRotation)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        // 3. 比例按钮：自由裁剪走单独的配置入口，其余按钮复用同一个预设比例切换口。
        btnRatioFree.setOnClickListener {
            // The free button only enables freeform cropping; its highlight is updated later by
            // the crop state listener and not here.
            cropView.setFreeformCropEnabled(true)
        }
        btnRatio11.setOnClickListener {
            cropView.setAspectRatio(1, 1)
        }
        btnRatio169.setOnClickListener {
            cropView.setAspectRatio(16, 9)
        }
        btnRatio45.setOnClickListener {
            cropView.setAspectRatio(4, 5)
        }

        // 4. 把输入框中的预设角应用到 cropView。
        btnApplyRotationPreset.setOnClickListener {
            // Surrounding spaces are trimmed, so " 30 " gives 30f; an empty field or text such as
            // "abc" gives null and is rejected below.
            val presetRotation = etRotationPreset.text?.toString()?.trim()?.toFloatOrNull()
            if (presetRotation == null) {
                Toast.makeText(requireContext(), "请输入有效的预设角", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            cropView.applyRotationPreset(presetRotation)
        }

        // 5. 预览按钮只切 preview mode，不碰 freeform 和比例。
        btnTogglePreview.setOnClickListener {
            // The label is set directly here right after toggling; syncControlsWithState also
            // derives it from isPreviewMode when the state changes.
            cropView.setPreviewMode(!cropView.isPreviewMode())
            btnTogglePreview.text = if (cropView.isPreviewMode()) "退出预览" else "进入预览"
        }

        // 6. reset 把图片换回示例图，并清空路径输入。
        btnResetCrop.setOnClickListener {
            refreshCropView(
                cropView = cropView,
                seekRotation = seekRotation,
                tvRotationValue = tvRotationValue,
                tvActualRotationValue = tvActualRotationValue,
                etImagePath = etImagePath,
                etRotationPreset = etRotationPreset,
                btnPreview = btnTogglePreview,
                resetImage = true,
            )
        }

        // 7. 相册按钮通过系统图片选择器选图。
        btnPickPhoto.setOnClickListener {
            // Only image MIME types are offered, and the chosen URI is handled by
            // imagePickerLauncher.
            imagePickerLauncher.launch("image/*")
        }

        // 8. 按输入框中的 path 或 uri 加载图片。
        btnLoadPath.setOnClickListener {
            val pathOrUri = etImagePath.text?.toString()?.trim()
            // Input made only of spaces is empty after trimming and is rejected here as well.
            if (pathOrUri.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "请输入有效的图片 path 或 uri", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // loadImagePath 同时接受文件 path 和 uri 字符串。
            val interceptLoad = cropView.loadImagePath(pathOrUri)
            // A failed load leaves the field text untouched so the user can correct it.
            if (!interceptLoad) {
                Toast.makeText(requireContext(), "path 加载失败，请检查路径是否存在", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            refreshCropView(
                cropView = cropView,
                seekRotation = seekRotation,
                tvRotationValue = tvRotationValue,
                tvActualRotationValue = tvActualRotationValue,
                etImagePath = etImagePath,
                etRotationPreset = etRotationPreset,
                btnPreview = btnTogglePreview,
                resetImage = false,
            )
            // The field is rewritten with the trimmed text and the caret is placed at its end.
            etImagePath.setText(pathOrUri)
            etImagePath.setSelection(pathOrUri.length)
            Toast.makeText(requireContext(), "已按 path 加载图片", Toast.LENGTH_SHORT).show()
        }

        // 9. 导出当前裁剪结果并保存到相册。
        btnExportCrop.setOnClickListener {
            // Export runs on the main thread before any coroutine starts; a null result means the
            // view has nothing to export.
            val croppedBitmap = cropView.exportCroppedBitmap()
            if (croppedBitmap == null) {
                Toast.makeText(requireContext(), "当前没有可导出的裁剪结果", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The save runs in a coroutine tied to the fragment's lifecycle, so it is cancelled if
            // that lifecycle is destroyed first.
            lifecycleScope.launch {
                val savedUri = ImageExporter.saveToGallery(requireContext(), croppedBitmap)
                // A null Uri from saveToGallery is treated as a failed save.
                val message = if (savedUri != null) {
                    "已保存到相册：$savedUri"
                } else {
                    "保存失败，请检查相册权限或存储状态"
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }

        // 10. 裁剪状态变化时，同步旋转、预设角、预览和比例按钮。
        cropView.setOnCropStateChangeListener { cropState ->
            syncControlsWithState(
                cropState = cropState,
                cropView = cropView,
                seekRotation = seekRotation,
                tvRotationValue = tvRotationValue,
                tvActualRotationValue = tvActualRotationValue,
                etRotationPreset = etRotationPreset,
                btnPreview = btnTogglePreview,
                btnRatioFree = btnRatioFree,
                btnRatio11 = btnRatio11,
                btnRatio169 = btnRatio169,
                btnRatio45 = btnRatio45,
            )
        }
    }

    /**
     * 比例按钮高亮同时参考运行时会话态里的窗口比例与 freeform 开关。
     */
    private fun updateRatioButtons(
        cropView: ConfigurableCropImageView,
        cropState: CropSessionState?,
        btnRatioFree: Button,
        btnRatio11: Button,
        btnRatio169: Button,
        btnRatio45: Button,
    ) {
        val isFreeformEnabled = cropView.isFreeformCropEnabled()
        val currentRatio = cropState?.aspectRatio
        setRatioButtonSelected(btnRatioFree, isFreeformEnabled)
        // A fixed ratio button is highlighted only when freeform is off and the session ratio
        // equals its AspectRatio; a null state highlights none of them. Because the check uses ==,
        // AspectRatio's equals decides the match.
        setRatioButtonSelected(btnRatio11, !isFreeformEnabled && currentRatio == AspectRatio(1, 1))
        setRatioButtonSelected(btnRatio169, !isFreeformEnabled && currentRatio == AspectRatio(16, 9))
        setRatioButtonSelected(btnRatio45, !isFreeformEnabled && currentRatio == AspectRatio(4, 5))
    }

    /**
     * demo 默认图不用业务资源，而是现场算一张稳定的测试图。
     */
    private fun createSampleBitmap(): Bitmap {
        // At 1440×1080 the image has a 4:3 shape, which is none of the preset ratios, so every
        // preset has to crop it.
        val width = 1440
        val height = 1080
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The gradient runs diagonally from the top-left to the bottom-right corner; with null
            // positions the three colours are spread evenly, and CLAMP repeats the edge colours
            // beyond that line.
            shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                intArrayOf(
                    Color.parseColor("#0B132B"),
                    Color.parseColor("#1C2541"),
                    Color.parseColor("#3A506B"),
                ),
                null,
                Shader.TileMode.CLAMP,
            )
        }
        val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#5BC0BE")
        }
        val warmPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#F4D35E")
        }
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            strokeWidth = 6f
            style = Paint.Style.STROKE
        }

        // The background is drawn first and every shape after it lands on top, so changing this
        // order would hide the shapes.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        // Positions are fractions of the image size, so this circle is centred at (374.4, 345.6)
        // with a radius of 180 px.
        canvas.drawCircle(width * 0.26f, height * 0.32f, 180f, accentPaint)
        canvas.drawCircle(width * 0.72f, height * 0.64f, 220f, warmPaint)
        // linePaint uses STROKE style, so the rounded rectangle and the two lines are drawn as 6
        // px white outlines.
        canvas.drawRoundRect(width * 0.18f, height * 0.58f, width * 0.82f, height * 0.82f, 48f, 48f, linePaint)
        canvas.drawLine(width * 0.12f, height * 0.18f, width * 0.88f, height * 0.88f, linePaint)
        canvas.drawLine(width * 0.18f, height * 0.16f, width * 0.9f, height * 0.44f, linePaint)
        return bitmap
    }

    /**
     * 示例页的默认 config 在 Fragment 内创建并注入。
     */
    private fun createDefaultConfig(): CropViewConfig {
        // The rotation range of -45° to 45° matches the seek bar's offset of 45, and initialRatio
        // 16:9 is one of the three presets the ratio buttons set.
        return CropViewConfig(
            rotation = RotationConfig(
                minDegrees = -45f,
                maxDegrees = 45f,
                stepDegrees = 1f,
                initialDegrees = 0f,
            ),
            scale = CropScaleConfig(
                minScale = 1f,
                maxScale = 8f,
                initialScale = 1f,
            ),
            window = WindowConfig(
                initialRatio = AspectRatio(16, 9),
                presetRatios = listOf(
                    AspectRatio(1, 1),
                    AspectRatio(16, 9),
                    AspectRatio(4, 5),
                ),
                minSize = FloatSize(width = 120f, height = 120f),
                supportRotation = false,
                enableDoubleTapIdleContentPanel = true,
                enableCnfToggle = true,
                freeformCropEnabled = false,
            ),
            gesture = CropGestureConfig(
                enableScale = true,
                enableRotate = true,
                enableFling = true,
            ),
            ui = CropUiConfig(
                useFitXBitmapRenderer = true,
                drawWatermarkAboveFilm = true,
                maskColor = Color.WHITE,
                watermarkColor = 0x80FFFFFF.toInt(),
                debugOverlayTextColor = 0x99000000.toInt(),
                debugOverlayPadding = 40f,
                debugOverlayTextSize = 18f,
                coverLineWidth = 4f,
            ),
        )
    }

    /**
     * 取整后的角度文本，正角度带 "+" 号。
     */
    private fun formatRotation(degrees: Float): String {
        // toInt truncates toward zero, so 12.9 gives "+12°", -3.7 gives "-3°" and -0.6 gives "0°".
        val rounded = degrees.toInt()
        // Zero and negative values get no added sign; negative numbers already carry their own
        // minus.
        val sign = if (rounded > 0) "+" else ""
        return "$sign$rounded°"
    }
}
