package com.belrorel.dwarflab.ui.fragment.watermask

import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentWaterMaskCropBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.fragment.watermask.CropRatioAdapter.CropRatioData
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.base.EmptyViewModel
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CropGestureConfig
import unnamed.CropSessionState
import unnamed.CropUiConfig
import unnamed.CropViewConfig
import unnamed.ImageExporter
import unnamed.WindowConfig
import unnamed.setVisible
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
/**
 * Fragment for cropping a picture before it is used for the watermark. Offers a
 * [RulerView] for fine-grained rotation and a list of aspect-ratio presets.
 *
 * On confirmation the cropped bitmap is saved to a sibling `crop/` directory, the other
 * files in that directory are deleted, and the result path is written back to the
 * previous back-stack entry under `KEY_RESULT_PATH`.
 */
class WaterMaskCropFragment : BaseVMBFragment<EmptyViewModel, FragmentWaterMaskCropBinding>(
    R.layout.fragment_water_mask_crop
) {

    companion object {
        private const val KEY_RESULT_PATH = "KEY_RESULT_PATH"
        private const val DIALOG_SHOW_EXIT = "showExitDialog"
        private const val RULER_SCALE_GAP_DP = 7
    }

    /** Fine-rotation range offered by the [RulerView], in degrees. */
    private val rotationRange = -45..45

    /** Quarter-turn preset angles; the first one is applied initially. */
    private val rotationPresets = listOf(0, 90, 180, 270)

    private val filePath: String
        get() = WaterMaskCropFragmentArgs.fromBundle(requireArguments()).fileUri

    val fileCropPath: String?
        get() = WaterMaskCropFragmentArgs.fromBundle(requireArguments()).fileCropUri

    private val ratioAdapter = CropRatioAdapter()

    /**
     * Guards against feedback loops while the crop state is being written back to the
     * [RulerView] and the ratio list from within a listener callback.
     */
    private var cropStateUpdating = false

    /** Prevents showing the "rotation blocked" toast more than once per drag gesture. */
    private var outOfRangeNotified = false

    override fun initData() {
        AppLog.log("WaterMaskCropFragment", "initView filePath:$filePath fileCropPath:$fileCropPath")

        // Set once the crop state has changed; leaving then asks for confirmation.
        var ignoreCropStateChange = false

        binding.cropView.post {
            binding.cropView.resetAfterLayout()
            // The reset happens after layout, and the flag is cleared after it, so state changes
            // fired by the initial layout do not count as edits.
            ignoreCropStateChange = false
        }

        binding.cropView.setOnCropStateChangeListener { state ->
            state?.cropRect?.recycle()
            state?.cropRect?.normalize()

            // Any state change marks the crop as edited, so leaving then asks for confirmation.
            ignoreCropStateChange = true
            // Keeps the ruler callbacks from re-applying a rotation that came from the crop view
            // itself. It is cleared only after the ruler and ratio list are updated.
            cropStateUpdating = true

            val rotation =
                state?.transformState?.rotationDegrees ?: binding.cropView.currentRotationDegrees
            // Maps the crop view's angle to a ruler index, where index 0 is -45°. For example,
            // 12.6° rounds to 13, and 13 - (-45) gives index 58.
            val rotationIndex = rotation.roundToInt() - rotationRange.start
            if (rotationIndex != binding.rulerView.currentScaleIndex) {
                binding.rulerView.currentScaleIndex = rotationIndex
            }

            val preset =
                state?.transformState?.presetRotationDegrees ?: binding.cropView.rotationPresetDegrees
            binding.rotateButton.text = "${preset.roundToInt()}°"

            syncRatioSelection(state)
            cropStateUpdating = false
        }

        binding.cropView.setOnOutputMinSideLimitListener {
            requireActivity().showToast(
                R.string.album_262
            )
        }

        // A previous crop path takes priority over the source image.
        binding.cropView.setImagePath(fileCropPath ?: filePath)

        binding.confirmButton.setOnClickListener { saveCropAndReturn() }

        binding.cropView.setConfig(
            CropViewConfig(
                window = WindowConfig(minOutputSide = 144),
                gesture = CropGestureConfig(),
                ui = CropUiConfig(
                    showGridByDefault = false,
                    showBorderShadow = false,
                    maskColorArgb = requireContext().getColor(
                        if (resources.getBoolean(R.bool.isDarkModel)) {
                            R.color.dl_color_mask_weak
                        } else {
                            R.color.dl_color_white_50
                        }
                    ),
                ),
            )
        )
        binding.cropView.setOnTouchListener { _, event ->
            val action = event.action
            binding.cropView.setGridVisible(
                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
            )
            // Returning false leaves the touch to the crop view; the listener only toggles the
            // grid.
            false
        }

        binding.cropView.setFreeformCropEnabled(true)

        binding.resetButton.setOnClickListener {
            selectRatio(0)
            binding.cropView.resetCrop()
            // Cleared after resetCrop so the changes fired by the reset itself are not treated as
            // edits.
            ignoreCropStateChange = false
        }

        binding.backButton.setOnClickListener {
            if (ignoreCropStateChange) {
                showExitDialog()
            } else {
                findNavController().popBackStack()
            }
        }

        // Bound to the view lifecycle, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = {
                // The system back gesture behaves like the back button.
                binding.backButton.callOnClick()
            }
        )

        // Applies 0°, the first preset, before any user rotation.
        binding.cropView.setRotationPreset(rotationPresets.first().toFloat())
        binding.rotateButton.setOnClickListener {
            binding.cropView.rotateNext()
        }

        setupRatioList()
        setupRuler()
    }

    /**
     * Populates the ratio list with preset aspect-ratio options and wires the
     * click listener to apply the selected ratio to the crop view.
     */
    private fun setupRatioList() {
        binding.ratioList.adapter = ratioAdapter
        ratioAdapter.submitList(
            listOf(
                CropRatioData(0, 0, getString(R.string.album_237)),
                CropRatioData(1, 1),
                CropRatioData(16, 9),
                CropRatioData(9, 16),
                CropRatioData(4, 3),
                CropRatioData(3, 4),
            )
        )
        ratioAdapter.setOnItemClickListener { _, _, position ->
            selectRatio(position)
        }
    }

    /**
     * Configures the [RulerView] that controls fine-grained rotation, and wires up
     * the interceptor / listener callbacks that apply it to the crop view.
     */
    private fun setupRuler() {
        binding.rulerView.setVisible(false)
        // Converts dp to px, rounding by adding 0.5. At density 2.75 this gives 7 × 2.75 + 0.5 =
        // 19.75, which truncates to 19.
        binding.rulerView.scaleGap = (RULER_SCALE_GAP_DP *
            BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        binding.rulerView.largeScaleColor = requireContext().getColor(R.color.dl_color_primary)
        binding.rulerView.resultNumColor = requireContext().getColor(R.color.dl_color_primary)

        val tickValues = ArrayList<RulerView.RulerTickItem>()
        // One tick per whole degree: 45 - (-45) + 1 = 91 ticks.
        val tickCount = rotationRange.endInclusive - rotationRange.start + 1
        for (index in 0 until tickCount) {
            tickValues.add(RulerView.RulerTickItem {
                val degrees = index + rotationRange.start
                // Only positive angles get a "+" sign; zero shows as "0°" and negatives keep their
                // own minus.
                if (degrees > 0) "+$degrees°" else "$degrees°"
            })
        }
        binding.rulerView.centerScaleColor = requireActivity().getColor(R.color.dl_color_primary)
        binding.rulerView.tickValues = tickValues
        binding.rulerView.setOnScaleScrollInterceptor { targetIndex, currentIndex ->
            if (cropStateUpdating || targetIndex == currentIndex) return@setOnScaleScrollInterceptor true
            // Inverse of the mapping in the state listener: index 58 gives -45 + 58 = 13°.
            val angle = rotationRange.start + targetIndex
            val allowed = binding.cropView.isRotationAllowed(angle)
            if (allowed) {
                outOfRangeNotified = false
            } else if (!outOfRangeNotified) {
                outOfRangeNotified = true
                requireActivity().showToast(
                    R.string.album_262
                )
            }
            allowed
        }

        binding.rulerView.setOnChooseResultListener(object :
            RulerView.OnChooseResultListener {
            override fun onChooseResult(item: RulerView.RulerTickItem?, scaleIndex: Int) {
                // Re-arms the toast so the next drag can report a blocked angle again.
                outOfRangeNotified = false
                binding.cropView.finishRotation()
                binding.cropView.setGridVisible(false)
            }

            override fun onChooseChanged(
                item: RulerView.RulerTickItem?,
                scaleIndex: Int,
            ) {
                // The grid is shown only when the crop view accepts the angle.
                if (!cropStateUpdating && checkRotationAllowed(scaleIndex)) {
                    binding.cropView.setGridVisible(true)
                }
            }

        })
    }

    /** Persists the current crop result to a `crop/` directory next to the source and returns. */
    private fun saveCropAndReturn() {
        val output = binding.cropView.getCroppedBitmap()
        // With no bitmap, the fragment leaves without writing any result.
        if (output == null) {
            findNavController().popBackStack()
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val sourceFile = File(filePath)
                val cropDir = File(sourceFile.parentFile, "crop").apply { if (!exists()) mkdirs() }
                // The timestamp prefix gives each save a new name, so the cleanup below keeps only
                // this file.
                val targetFile = cropDir.resolve("${System.currentTimeMillis()}_${sourceFile.name}")
                val savedFile = ImageExporter.saveToPath(output, targetFile.absolutePath)

                // Once the crop is saved, delete every other file in the crop directory.
                cropDir.listFiles()?.forEach { f ->
                    if (savedFile != null && f.absolutePath != savedFile.absolutePath) f.delete()
                }
                if (savedFile != null) {
                    // The result is written on the main thread before popBackStack below, so the
                    // previous entry sees it when it resumes.
                    withContext(Dispatchers.Main.immediate) {
                        setResultPath(savedFile.absolutePath)
                    }
                }
                AppLog.log("WaterMaskCropFragment", "saveCrop result:$savedFile")
            }
            // This runs after the IO block completes. It pops whether or not a file was saved.
            findNavController().popBackStack()
        }
    }

    /**
     * Writes [path] into the previous back-stack entry's saved state handle under
     * [KEY_RESULT_PATH].
     */
    private fun setResultPath(path: String) {
        val backStackEntry = findNavController().previousBackStackEntry
        // Without a previous entry, no result is written.
        backStackEntry?.savedStateHandle?.set(KEY_RESULT_PATH, path)
    }

    /**
     * Applies the rotation corresponding to the ruler scale [scaleIndex] to the crop view
     * and returns `true` if it was accepted.
     */
    private fun checkRotationAllowed(scaleIndex: Int): Boolean {
        val realDegrees = rotationRange.start + scaleIndex
        return binding.cropView.applyRotation(realDegrees)
    }

    /**
     * Activates the ratio at [position] in [ratioAdapter].
     */
    private fun selectRatio(position: Int) {
        // A null result from selectItem leaves the crop view unchanged.
        val data = ratioAdapter.selectItem(position) ?: return
        if (data.isFree) {
            binding.cropView.setFreeformCropEnabled(true)
        } else {
            binding.cropView.setAspectRatio(data.width, data.height)
        }
    }

    /**
     * Mirrors the crop view's current aspect-ratio state back into [ratioAdapter] so that
     * the correct ratio item is highlighted even when the ratio was changed programmatically.
     */
    private fun syncRatioSelection(state: CropSessionState?) {
        if (state == null) return
        if (state.isFreeformCropEnabled) {
            ratioAdapter.selectItem(0)
            return
        }
        val targetWidth = state.aspectRatio.width
        val targetHeight = state.aspectRatio.height
        // Iterates a copy so selectItem cannot change the collection being walked.
        ratioAdapter.items.toList().forEachIndexed { index, data ->
            if (data.width == targetWidth && data.height == targetHeight) {
                ratioAdapter.selectItem(index)
                // Scroll the list so the selected item is visible.
                binding.ratioList.smoothScrollToPosition(index)
            }
        }
    }

    private fun showExitDialog() {
        // Repeated back presses do not stack a second dialog while one is shown.
        if (childFragmentManager.findFragmentByTag(DIALOG_SHOW_EXIT) is CommonDialog) return
        createMessageTwoButtonDialog(
            message = getString(R.string.camera_general_50),
            leftContent = getString(R.string.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = getString(R.string.action_35),
            rightStyle = ButtonStyle.SurfaceHighWithError,
            rightOnClick = {
                it.dismiss()
                findNavController().popBackStack()
            }
        ).show(childFragmentManager, DIALOG_SHOW_EXIT)
    }
}
