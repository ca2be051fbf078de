/*
 * Shows a picture with a watermark preview and lets the user pick a watermark style or open a
 * bottom sheet to edit it, then returns the result to the previous screen. The view model's
 * textInfoLiveData holds the current mask info; its observer keeps the style list selection and
 * the preview in step with it. Before the first change, saveSnapshot copies that info so the close
 * button can tell whether anything changed and ask before discarding. The sheet's slide offset
 * drives the preview padding and the fading of the other controls, and the sheet's height is
 * recomputed from the root height once layout has happened.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.view.MotionEvent
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentWaterMaskEditBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.WindowInsetsHelper
import unnamed.verticalPadding
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp

class WaterMaskEditFragment : BaseVMBFragment<WaterMaskVM, FragmentWaterMaskEditBinding>(LayoutResourceIds.fragment_water_mask_edit) {

    /**
     * Copy of the mask info taken before the first edit; the close button compares the current
     * info against it.
     */
    private var snapshot: WaterMaskTextInfo? = null
    /**
     * Set on the first saveSnapshot call so later edits never overwrite the baseline.
     */
    private var snapshotTaken = false
    private val styleAdapter = MaskStyleAdapter().apply {
        // Picking a style records the baseline first, so the exit check can see the change.
        setOnItemClickListener { adapter, _, position ->
            saveSnapshot()
            (adapter.getItem(position) as MaskStyleAdapter.Info?)?.style?.let {
                viewModel.applyStyle(it)
            }
        }

        // The edit icon on a row opens the sheet instead of applying a style.
        addOnItemChildClickListener(ResourceIds.ivEdit) { _, _, _ ->
            saveSnapshot()
            expandSheet()
        }
    }

    private val mediaItemArg: MediaItemInfo?
        get() = WaterMaskEditFragmentArgs.fromBundle(requireArguments()).mediaItem

    private val fileUrlArg: String
        get() = WaterMaskEditFragmentArgs.fromBundle(requireArguments()).fileUri

    private val waterParamArg: ImageExtensionInfo?
        get() = WaterMaskEditFragmentArgs.fromBundle(requireArguments()).waterParam

    private val waterMaskInfoArg: WaterMaskTextInfo?
        get() = WaterMaskEditFragmentArgs.fromBundle(requireArguments()).waterMaskInfo

    /**
     * Clears the style name on the live value in place, then has the view model republish it; the
     * toast shows only when there was a value to clear.
     */
    private fun resetStyle() {
        saveSnapshot()
        val value = viewModel.textInfoLiveData.value
        value?.styleName = ""
        viewModel.setTextInfo()
        if (value != null) {
            requireActivity().showToast(StringResourceIds.album_255)
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    // Keeps a copy of the mask info as it was before the first edit
    private fun saveSnapshot() {
        if (snapshotTaken) return
        snapshotTaken = true
        val current = viewModel.textInfoLiveData.value
        // A copy, nested info included, is needed because resetStyle mutates the live object in
        // place and would otherwise change the baseline too.
        snapshot = current?.copy(
            waterMaskInfo = current.waterMaskInfo.copy()
        )
    }

    private val bottomSheetBehavior: BottomSheetBehavior<View>
        get() = BottomSheetBehavior.from(binding.sheet)

    /**
     * Sheet height minus its top and bottom padding.
     */
    fun sheetContentHeight(): Int =
        binding.sheet.height - binding.sheet.verticalPadding()


    private fun isSheetVisible(): Boolean =
        bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN


    override fun onViewModelReady() {
        super.onViewModelReady()

        val waterParam = waterParamArg
        val mediaItem = mediaItemArg
        // Runs on every change of the mask info: reselects the matching style row, scrolls to it
        // and redraws the preview.
        viewModel.textInfoLiveData.observe(viewLifecycleOwner) { maskInfo ->
            val info = maskInfo

            val style = WaterMaskStyle.fromName((info)?.styleName)
            // If the name maps to no entry, indexOf gives -1, so every row is deselected and no
            // scroll happens.
            val resolvedIndex = WaterMaskStyle.entries.indexOf(style)

            styleAdapter.items.forEachIndexed { index, item ->
                val listItem = item as MaskStyleAdapter.Info
                val isSelected = listItem.isSelected
                // Only rows whose selection flips are notified, which keeps unchanged rows from
                // rebinding.
                when {
                    resolvedIndex == index -> {
                        if (!isSelected) {
                            listItem.isSelected = true
                            styleAdapter.notifyItemChanged(index)
                        }
                    }
                    isSelected -> {
                        listItem.isSelected = false
                        styleAdapter.notifyItemChanged(index)
                    }
                }
            }

            if (resolvedIndex >= 0) {
                binding.rcvStyle.scrollToPosition(resolvedIndex)
            }

            binding.preview.bindWatermark(info, waterParam, mediaItem)
        }
    }

    private fun expandSheet() {
        updateSheetHeight()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The offset runs from 0 with the sheet hidden to 1 with it fully up; it does nothing until
     * the root has a height. Top padding goes from ivClose.bottom to 0, e.g. with ivClose.bottom
     * 120 and offset 0.5 it is 60, while bottom padding grows to the sheet height minus the action
     * bar area.
     */
    private fun updatePreviewLayout(offset: Float) {
        if (!updateSheetHeight()) return
        val sheetHeight = binding.sheet.height
        val actionBarHeight = binding.contentLayout.bottom - binding.preview.bottom
        val navHeight = sheetHeight - actionBarHeight

        val stopTop = 0
        val stopBottom = 0

        val currentTop = binding.ivClose.bottom
        val nextBottom = stopBottom + navHeight * offset
        val nextTop = currentTop + (stopTop - currentTop) * offset

        binding.preview.setPadding(
            binding.preview.paddingLeft,
            nextTop.roundToInt(),
            binding.preview.paddingRight,
            nextBottom.roundToInt()
        )

        binding.saveButton.alpha = 1 - offset
        binding.ivClose.alpha = 1 - offset
        binding.rcvStyle.alpha = 1 - offset
        // At a fully open sheet the buttons and style list stop taking touches, and the
        // touch-catching overlay shows whenever the sheet is partly open.
        binding.buttons.isInvisible = offset == 1f
        binding.rcvStyle.isInvisible = offset == 1f
        binding.interceptTouchFrameLayout.isVisible = offset > 0
    }

    override fun initData() {
        val fileUrl = fileUrlArg
        val waterParam = waterParamArg
        val mediaItem = mediaItemArg

        // Without a passed mask info the stored default style is used.
        val maskInfo = waterMaskInfoArg ?: MaskInfoManager.getMaskStyle()


        AppLog.log("WaterMaskEditFragment", "initView fileUrl:$fileUrl")
        AppLog.log("WaterMaskEditFragment", "initView waterParam:$waterParam")
        AppLog.log("WaterMaskEditFragment", "initView mediaItem:$mediaItem")
        viewModel.setTextInfo(maskInfo)

        binding.rcvStyle.adapter = styleAdapter
        binding.preview.loadPicture(fileUrl)

        // Back press takes the same path as the close button, so it also closes the sheet or asks
        // before discarding.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            binding.ivClose.callOnClick()
        }

        bottomSheetBehavior.apply {
            isFitToContents = true
            isHideable = true
            skipCollapsed = true
            // The sheet starts hidden; since its height is set to the peek height, the only moves
            // are between hidden and that height.
            state = BottomSheetBehavior.STATE_HIDDEN

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset is -1 when hidden, so adding 1 maps the hidden-to-peek range
                    // onto 0 to 1 for updatePreviewLayout.
                    updatePreviewLayout(slideOffset + 1)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    val window = requireActivity().window
                    // Any sheet state change hides the soft keyboard if it is showing.
                    val insets = WindowInsetsHelper.getRootInsets(window)
                    insets?.let {
                        if (WindowInsetsHelper.isImeVisible(it)) {
                            WindowInsetsHelper.getInsetsController(requireActivity().window)
                                .hide(WindowInsetsCompat.Type.ime())
                        }
                    }
                }
            })
        }


        binding.ivClose.apply {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener makes it run once, after ivClose first has a position,
                    // so the hidden-state padding can be set.
                    v.removeOnLayoutChangeListener(this)

                    updatePreviewLayout(0f)
                }
            })
        }

        binding.ivClose.setOnClickListener {
            // Records the baseline now if no edit has, so an untouched screen compares equal and
            // closes straight away.
            saveSnapshot()
            if (isSheetVisible()) {
                hideSheet()
                return@setOnClickListener
            }
            // A blank or missing style name counts as no style on both sides, so those cases
            // compare equal.
            val current = viewModel.textInfoLiveData.value?.takeIf { !it.styleName.isNullOrBlank() }
            val baseline = snapshot?.takeIf { !it.styleName.isNullOrBlank() }
            if (current != baseline) {
                showExitDialog()
            } else {
                navigateBack()
            }
        }
        binding.clearButton.setOnClickListener { resetStyle() }
        binding.saveButton.setOnClickListener {
            // Hands the current mask info back to the previous screen under this key before
            // leaving.
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("KEY_MASK_DETAIL_INFO", viewModel.textInfoLiveData.value)
            navigateBack()
        }

        // Lifting a finger on the overlay hides the sheet; returning false leaves the event for
        // other handlers.
        binding.interceptTouchFrameLayout.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                hideSheet()
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Returns false while the root is not yet laid out; otherwise it sets both the peek height and
     * the sheet's layout height so the two match.
     */
    private fun updateSheetHeight(): Boolean {
        val rootHeight = binding.rootLayout.height
        if (rootHeight == 0) return false
        val peekHeight = computePeekHeight(rootHeight)

        if (binding.sheet.height != peekHeight) {
            bottomSheetBehavior.peekHeight = peekHeight
            with(binding.sheet) {
                val params = layoutParams
                params.height = peekHeight
                layoutParams = params
            }
        }
        return true
    }


    /**
     * The height is the smallest of 550dp, 65% of the total and the total minus 160dp, never below
     * 0. At density 2 with a total of 1000px: 1100, 650 and 1000 - 320 = 680, so 650.
     */
    private fun computePeekHeight(totalHeight: Int): Int {
        val baseHeight = (550 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val maxRatioHeight = (totalHeight * 0.65f).toInt()
        val minTopSpace = (160 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val maxHeight = totalHeight - minTopSpace
        val peek = min(baseHeight, maxRatioHeight)
        return min(peek, maxHeight).coerceAtLeast(0)
    }

    private fun showExitDialog() {
        val fm: FragmentManager = childFragmentManager
        // The tag check stops a second dialog when the close button is hit again while one is
        // showing.
        if (fm.findFragmentByTag("showExitDialog") is CommonDialog) {
            return
        }
        createMessageTwoButtonDialog(
            message = getString(StringResourceIds.camera_general_50),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = {
                it.dismiss()
            },
            rightContent = getString(StringResourceIds.action_35),
            rightStyle = ButtonStyle.SurfaceHighWithError,
            rightOnClick = {
                it.dismiss()
                navigateBack()
            },
        ).show(fm, "showExitDialog")
    }

    private fun hideSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object
}
