/*
 * Shows the calibration frames of one frame type and camera, both read from the fragment
 * arguments, as a grid: a single create card on top and the existing frames below. The view
 * model's LiveData drives the grid. Each list update rebuilds the frame items, refreshes the
 * progress card and the count, and may force edit mode off. Loading and error values open or close
 * dialogs. User actions call back into the view model to stop tracking, stop a capture or delete
 * frames. Two fields are shared across these paths: isEditMode, which is read by every click and
 * selection handler, and stopConfirmed, which updateProgressCard and the discard dialog use
 * together to decide whether an "ended" snackbar appears. Progress observation starts in
 * initViews, and onDestroyView removes the view model's observers.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.CreateImageCorrectionData
import com.belrorel.dwarflab.data.bean.setting.ImageCorrectionData
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionListItemBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.adapter.ImageCorrectionListAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledSingleButtonDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.AnalyticsTracker
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.LoginGuard
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.TemperatureUtils
import unnamed.setEnabledWithAlpha
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
/**
 * 某一校正帧类型的列表页。
 *
 * - 顶部为新建卡片（点击弹出 [ImageCorrectionAddDialog]），不参与编辑
 * - 下方为已有校正帧，可长按或点击「选择」进入编辑态进行删除
 */
class ImageCorrectionListItemFragment :
    BaseVMBFragment<ImageCorrectionListItemViewModel, FragmentImageCorrectionListItemBinding>(
        LayoutResourceIds.fragment_image_correction_list_item
    ) {

    /**
     * Loading dialog tracked by onShowLoadingDialog; it is set when loading starts and cleared
     * when loading ends.
     */
    private var dialogFragment: DialogFragment? = null
    /**
     * Message dialog tracked by showMessageDialog; onErrorCode dismisses it for any code other
     * than the three it handles.
     */
    private var commonDialog: CommonDialog? = null

    /** 当前温度单位是否为摄氏度。 */
    private val isCelsius: Boolean = TemperatureUtils.isCelsius()

    /**
     * Missing arguments or a missing key both fall back to index 0 before CaliFrameType.fromInt
     * maps it.
     */
    private fun getCaliFrameType(): CaliFrameType {
        val index = arguments?.getInt(KEY_CALI_FRAME_TYPE, 0) ?: 0
        return CaliFrameType.fromInt(index)
    }

    /**
     * Same fallback as getCaliFrameType: no arguments or no key gives raw value 0.
     */
    private fun getCameraType(): CameraType {
        val rawType = arguments?.getInt(KEY_CAMERA_ID, 0) ?: 0
        return CameraType.fromInt(rawType)
    }

    /**
     * Both adapters are the same type. addAdapter only ever holds the one create card submitted in
     * initData, and imageAdapter holds the frames. The click handlers tell the two apart by
     * comparing adapter identity.
     */
    private val addAdapter = ImageCorrectionListAdapter()
    private val imageAdapter = ImageCorrectionListAdapter()
    private val concatAdapter = ConcatAdapter(addAdapter, imageAdapter)

    /**
     * 拍摄停止状态：
     * - null：没有进行中的拍摄
     * - false：拍摄进行中，用户未确认停止
     * - true：用户已确认停止
     *
     * 进度卡片消失时为 false 则提示拍摄结束。
     */
    private var stopConfirmed: Boolean? = null

    /** 列表首次加载时只上报一次。 */
    private var hasLoggedListShown: Boolean = false

    /** 是否处于编辑（多选）状态。 */
    private var isEditMode: Boolean = false

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each emission builds new wrapper objects with the current isEditMode copied in, so
        // selection flags on the previous wrappers are not carried over to the new list.
        viewModel.correctionListData.observe(viewLifecycleOwner) { list ->
            val items = (list ?: emptyList()).map {
                ImageCorrectionData(false, it).apply { isEdit = isEditMode }
            }
            val progressItem = items.firstOrNull { it.isProgressing() }
            // A capture in progress forces edit mode off, matching setEditMode's refusal to enter
            // it while an item is progressing. setEditMode iterates the adapter's old items, so
            // the freshly built items are cleared here as well.
            if (isEditMode && progressItem != null) {
                setEditMode(false)
                items.forEach { it.isEdit = false }
            }
            // Runs before submitList so the progress card reacts to the same list that is about to
            // be shown.
            updateProgressCard(progressItem)
            imageAdapter.submitList(items)
            binding.llNumber.isVisible = items.isNotEmpty()
            val limit = captureLimit
            binding.tvNumber.text = getString(StringResourceIds.camera_astro_343, items.size.toString())
            // The badge stays hidden below the limit and appears once the count reaches it. For
            // example, with a limit of 20, 19 items keep it hidden and 20 items show it; tapping
            // it opens showSizeDialog.
            binding.ivNumber.isInvisible = items.size < limit
            // Logged only on the first emission for this fragment instance, not again on later
            // refreshes.
            if (!hasLoggedListShown) {
                hasLoggedListShown = true
                AnalyticsTracker.INSTANCE.logDarkFrameLibraryStatus()
            }
        }

        viewModel.loadingData.observe(viewLifecycleOwner) { isLoading ->
            onShowLoadingDialog(isLoading)
        }

        viewModel.resultCodeData.observe(viewLifecycleOwner) { code ->
            onErrorCode(code)
        }

        viewModel.selectedItemsData.observe(viewLifecycleOwner) {
            // Only a non-empty selection emission shows the snackbar; null or an empty list shows
            // nothing.
            if (!it.isNullOrEmpty()) {
                showAlbumToast()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Starts progress observation for this frame type and camera; it is paired with
        // viewModel.removeObservers in onDestroyView.
        viewModel.observeProgress(getCaliFrameType(), getCameraType())
    }

    override fun initData() {
        binding.recyclerView.adapter = concatAdapter
        // One span is only a starting value; updateSpanCount replaces it once the RecyclerView has
        // a width.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
        updateSpanCount()
        setEditMode(false)

        binding.tvSelect.setOnClickListener {
            if (isEditMode) {
                setEditMode(false)
            } else {
                setEditMode(true)
            }
        }

        // Uses the checkbox state after the click, so checking it selects every frame and
        // unchecking it clears them all.
        binding.checkBoxAll.setOnClickListener {
            setAllSelected(binding.checkBoxAll.isChecked)
        }

        binding.tvStop.setOnClickListener {
            showDiscardDialog(it)
        }

        binding.btnDelete.setOnClickListener {
            showDeleteDialog(it)
        }

        binding.ivNumber.setOnClickListener {
            showSizeDialog(it)
        }

        // Both adapters send clicks on the card view to the same two handlers, which branch on
        // which adapter fired.
        addAdapter.addOnItemChildClickListener(ResourceIds.cadView) { adapter, view, position ->
            onClickListItem(adapter, view, position)
        }
        imageAdapter.addOnItemChildClickListener(ResourceIds.cadView) { adapter, view, position ->
            onClickListItem(adapter, view, position)
        }
        addAdapter.addOnItemChildLongClickListener(ResourceIds.cadView) { adapter, view, position ->
            onLongClickListItem(adapter, view, position)
        }
        imageAdapter.addOnItemChildLongClickListener(ResourceIds.cadView) { adapter, view, position ->
            onLongClickListItem(adapter, view, position)
        }

        // The create card is the only item built with the first flag set to true.
        addAdapter.submitList(listOf(ImageCorrectionData(true)))
    }

    fun showSizeDialog(it: View){
        // Multiplies 160 by the frame count, divides by 1024 and rounds to two decimals half-up.
        // For example, 10 frames give 1600, then 1.5625, then the string "1.56" for the message.
        val byteSize = 160 * imageAdapter.items.size
        val kbDouble = byteSize / 1024.0f
        // Building the BigDecimal from the float's string keeps its short decimal form instead of
        // the float's exact binary expansion.
        val bd = BigDecimal(kbDouble.toString())
        val ml = bd.setScale(2, RoundingMode.HALF_UP)
        val strKb = ml.toString()
        val dialogTag = CommonDialog::class.java.canonicalName
        // The tag is shared with the discard, delete and message dialogs, so none of them opens
        // while another CommonDialog with that tag is attached.
        if (childFragmentManager.findFragmentByTag(dialogTag) is CommonDialog) {
            return
        }
        val title = getString(StringResourceIds.camera_astro_348)
        val message = getString(StringResourceIds.camera_astro_349, strKb)
        createTitledSingleButtonDialog(
            title,
            message,
            getString(StringResourceIds.action_29),
            null
        ).show(childFragmentManager, dialogTag)
    }

    fun onClickListItem(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            addAdapter -> {
                if (!isEditMode) {
                    // 星空跟踪中禁止新建校正帧
                    val motion = MotionMotorManager.instance.motionStateView.value
                    if (motion?.isAstroTracking() == true) {
                        showStopTrackingDialog()
                        return
                    }
                    // 当前不可拍摄时提示原因
                    LoginGuard.errorStringId()?.let {
                        SnackbarHelper.getInstance().showIndefiniteSnackbarWithOffset(
                            requireContext(),
                            view,
                            getString(it)
                        )
                        return
                    }
                    val dialogTag = ImageCorrectionAddDialog::class.java.canonicalName
                    // Guards against opening a second add dialog on a quick double tap.
                    if (childFragmentManager.findFragmentByTag(dialogTag) is ImageCorrectionAddDialog) {
                        return
                    }
                    ImageCorrectionAddDialog().show(childFragmentManager, dialogTag)
                }
            }
            imageAdapter -> {
                // Outside edit mode, taps on frames do nothing here. In edit mode, the tap flips
                // that item's selection, redraws only its row, then refreshes the select-all
                // checkbox and the delete button.
                if (isEditMode) {
                    imageAdapter.items[position].apply {
                        isSelect = !isSelect
                    }
                    adapter.notifyItemChanged(position)
                    updateSelectionState()
                }
            }
        }
    }

    fun onLongClickListItem(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // In edit mode the long press is not consumed. Otherwise it is consumed even if
        // setEditMode refuses, for example when there are no frames or a capture is running.
        return if (isEditMode) {
            false
        } else {
            setEditMode(true)
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model's observation when the view goes away; initViews starts it again
        // for a new view.
        viewModel.removeObservers()
    }

    // ==================== UI helpers ====================

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    fun updateSpanCount() {
        val recyclerView = binding.recyclerView
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is GridLayoutManager) {
            return
        }
        val totalWidth = recyclerView.width
        if (totalWidth == 0) {
            // The width is 0 before the first layout, so the calculation retries on the next frame
            // through post.
            recyclerView.post { updateSpanCount() }
            return
        }
        // Converts 112 dp to pixels with rounding. For example, at density 3 this gives 336 px,
        // and a width of 1080 px then gives 1080 / 336 = 3 spans.
        val singleSpanWidth = (112 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val spanCount = totalWidth / singleSpanWidth
        layoutManager.setSpanCount(spanCount)
    }

    fun setEditMode(isEdit: Boolean) {
        // Repeated calls with the current mode return early without touching the views.
        if (this.isEditMode == isEdit) return
        // 编辑模式不允许在没有校正帧时进入
        if (isEdit && imageAdapter.itemCount == 0) return
        // Entering edit mode is refused while any frame is still capturing, and the busy snackbar
        // is shown instead.
        if (isEdit && imageAdapter.items.any { it.isProgressing() }) {
            showBusyToast()
            return
        }
        this.isEditMode = isEdit
        binding.tvSelect.text = if (isEdit) getString(StringResourceIds.action_7) else getString(StringResourceIds.settings_log_3)
        binding.llEdit.isVisible = isEdit
        // 新建卡不参与多选，编辑态时禁用
        addAdapter.setItemsEnabled(!isEdit)
        // Entering edit mode marks every item as editable. Leaving it clears both the selection
        // and the edit flag. Only rows whose edit flag actually changed are redrawn.
        imageAdapter.items.forEachIndexed { index, item ->
            if (isEdit) {
                if (item.isEdit) return@forEachIndexed
                item.isEdit = true
                imageAdapter.notifyItemChanged(index)
            } else {
                if (item.isSelect) {
                    item.isSelect = false
                }
                if (item.isEdit) {
                    item.isEdit = false
                    imageAdapter.notifyItemChanged(index)
                }
            }
        }
        // Refreshes the checkbox and the delete button so they match the selection left after the
        // switch.
        updateSelectionState()
    }

    fun updateSelectionState() {
        val items = imageAdapter.items
        // Kotlin's all() is true on an empty list, so the isNotEmpty check keeps an empty grid
        // from showing as all selected.
        val allSelected = items.isNotEmpty() && items.all { it.isSelect }
        binding.checkBoxAll.isChecked = allSelected

        // 根据全选状态切换按钮文字
        if (allSelected) {
            binding.checkBoxAll.setText(StringResourceIds.album_14)
        } else {
            binding.checkBoxAll.setText(StringResourceIds.album_12)
        }

        val hasSelection = items.any { it.isSelect }
        // 有选中项时启用删除按钮
        binding.btnDelete.setEnabledWithAlpha(hasSelection)
    }

    fun getSelectedItems(): List<ImageCorrectionData> {
        return imageAdapter.items.filter { it.isSelect }
    }

    fun findProgressingItem(): ImageCorrectionData? {
        return imageAdapter.items.firstOrNull { it.isProgressing() }
    }

    fun showBusyToast() {
        SnackbarHelper.getInstance().showIndefiniteSnackbarWithOffset(
            requireContext(),
            requireView(),
            getString(StringResourceIds.camera_astro_324)
        )
    }

    fun showStopTrackingDialog() {
        // Uses its own tag, not the shared CommonDialog tag, so it can appear independently of the
        // discard, delete and message dialogs.
        val dialogTag = "showStopTrackingDialog"
        if (childFragmentManager.findFragmentByTag(dialogTag) is CommonDialog) return
        val content = getString(StringResourceIds.camera_astro_351)
        // Left button only closes the dialog. Right button closes it and asks the view model to
        // stop astro tracking; nothing else is changed here.
        createMessageTwoButtonDialog(
            message = content,
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = getString(StringResourceIds.action_10),
            rightStyle = ButtonStyle.SurfaceHighWithError,
            rightOnClick = {
                it.dismiss()
                viewModel.stopAstroTracking()
            }
        ).show(childFragmentManager, dialogTag)
    }

    fun showAlbumToast() {
        SnackbarHelper.getInstance().showIndefiniteSnackbarWithOffset(
            requireContext(),
            requireView(),
            getString(StringResourceIds.album_18)
        )
    }

    fun showDiscardDialog(anchor: View) {
        val dialogTag = CommonDialog::class.java.canonicalName
        if (childFragmentManager.findFragmentByTag(dialogTag) is CommonDialog) {
            return
        }
        val content = getString(StringResourceIds.camera_astro_322)
        createMessageTwoButtonDialog(
            message = content,
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = getString(StringResourceIds.action_2),
            rightStyle = ButtonStyle.SurfaceHighWithError,
            rightOnClick = {
                stopConfirmed = true
                viewModel.stopCapture(findProgressingItem(), getCaliFrameType(), getCameraType())
                it.dismiss()
            }
        ).show(childFragmentManager, dialogTag)
    }

    fun showDeleteDialog(anchor: View) {
        val dialogTag = CommonDialog::class.java.canonicalName
        if (childFragmentManager.findFragmentByTag(dialogTag) is CommonDialog) {
            return
        }
        val content = getString(StringResourceIds.album_66)
        createMessageTwoButtonDialog(
            message = content,
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = getString(StringResourceIds.action_2),
            rightStyle = ButtonStyle.SurfaceHighWithError,
            rightOnClick = {
                viewModel.deleteSelected(getSelectedItems(), getCaliFrameType(), getCameraType())
                it.dismiss()
            }
        ).show(childFragmentManager, dialogTag)
    }

    fun setAllSelected(select: Boolean) {
        // Selection changes are ignored unless edit mode is on.
        if (!isEditMode) {
            return
        }
        imageAdapter.items.forEachIndexed { index, item ->
            if (select) {
                if (!item.isSelect) {
                    item.isSelect = true
                    imageAdapter.notifyItemChanged(index)
                }
            } else {
                if (item.isSelect) {
                    item.isSelect = false
                    imageAdapter.notifyItemChanged(index)
                }
            }
        }
        updateSelectionState()
    }

    /** 更新拍摄进度卡片。 */
    fun updateProgressCard(item: ImageCorrectionData?) {
        // The list observer passes the first progressing item, or null when none is progressing.
        if (item == null) {
            // 进度卡片消失时根据 stopConfirmed 决定是否提示
            if (binding.progressCard.isVisible) {
                handleTrackingStopped()
            }
            // 拍摄结束，清空停止标志
            stopConfirmed = null
            binding.progressCard.isVisible = false
            return
        }
        if (item.isProgressing()) {
            // 开始拍摄时标记为用户未确认停止
            if (stopConfirmed == null) stopConfirmed = false
            binding.progressCard.isVisible = true
            binding.tvProgressName.text = getString(StringResourceIds.camera_astro_321, item.getProgress().toString())
            val exp = item.data.expName
            val gain = item.data.gain
            val resType = ResolutionType.fromInt(item.data.resolution)
            val resolution = getString(resType.nameResId)
            // Builds the parameter line as exposure + "s/" + gain + "/" + resolution name, then ",
            // " and the formatted temperature when needShowTemp is set. For example, exposure "30"
            // and gain 80 give "30s/80/" followed by the resolution name.
            val stringBuilder = StringBuilder()
            stringBuilder.append(exp)
            stringBuilder.append("s")
            stringBuilder.append("/")
            stringBuilder.append(gain)
            stringBuilder.append("/")
            stringBuilder.append(resolution)
            if (item.needShowTemp) {
                stringBuilder.append(", ")
                    .append(TemperatureUtils.format(item.data.tempValue, isCelsius))
            }
            binding.tvProgressParam.text = stringBuilder.toString()
        } else {
            if (binding.progressCard.isVisible) {
                handleTrackingStopped()
            }
            stopConfirmed = null
            binding.progressCard.isVisible = false
        }
    }

    /** 拍摄未经用户停止而结束时，关闭已显示的弹窗并提示。 */
    fun handleTrackingStopped() {
        // A false value means the capture ended without the user confirming a stop. In that case
        // every DialogFragment in the child manager is dismissed, including the add and loading
        // dialogs, and a snackbar is shown. The flag resets to null in every case.
        if (stopConfirmed == false) {
            childFragmentManager.fragments.forEach {
                if (it is DialogFragment) {
                    it.dismiss()
                }
            }
            SnackbarHelper.getInstance().showIndefiniteSnackbarWithOffset(
                requireContext(),
                requireView(),
                getString(StringResourceIds.camera_astro_323)
            )
        }
        stopConfirmed = null
    }

    /**
     * 错误码处理。
     *
     * - 存储卡已满 / 写入失败、参数无效时弹窗提示
     * - 其它情况关闭已显示的提示弹窗
     */
    fun onErrorCode(code: Int?) {
        AppLog.debug("ImageCorrectionListItemFragment", "onErrorCode:$code")
        // A null code, or any code other than SD card full, SD card write error and invalid
        // parameter, only closes the tracked message dialog.
        if (code != WsRespCode.WS_SDCARD_FULL_ERROR.code &&
            code != WsRespCode.WS_SDCARD_WRITE_ERROR.code &&
            code != WsRespCode.WS_INVAID_PARAM.code
        ) {
            if (commonDialog?.dialog?.isShowing == true) {
                commonDialog?.dismiss()
            }
        } else {
            // Invalid parameter gets its own message; both SD card errors share one message.
            if (code == WsRespCode.WS_INVAID_PARAM.code) {
                showMessageDialog(getString(StringResourceIds.errorcode_9))
            } else {
                showMessageDialog(getString(StringResourceIds.home_13))
            }
        }
    }

    /** 展示提示信息弹窗。 */
    fun showMessageDialog(text: String) {
        // Any tracked dialog is closed first. If a CommonDialog is still attached under the shared
        // tag, it is reused and the new text is not shown; the field then points to that dialog.
        if (commonDialog?.dialog?.isShowing == true) {
            commonDialog?.dismiss()
        }
        val dialogTag = CommonDialog::class.java.canonicalName
        val fragment = childFragmentManager.findFragmentByTag(dialogTag)
        val resultDialog: DialogFragment = if (fragment is CommonDialog) {
            fragment
        } else {
            createMessageButtonDialog(
                message = text,
                buttonText = getString(StringResourceIds.action_5),
                onButtonClick = { it.dismiss() }
            ).apply {
                dialog?.setOnDismissListener {
                    commonDialog = null
                }
                show(childFragmentManager, dialogTag)
            }
        }
        commonDialog = resultDialog as CommonDialog
    }

    /** 根据加载状态显示或关闭加载弹窗。 */
    fun onShowLoadingDialog(isServe: Boolean) {
        if (isServe) {
            // Returns early if the loading dialog is already showing. A DialogFragment already
            // attached under the tag is adopted instead of creating a second one.
            if (dialogFragment?.dialog?.isShowing == true) {
                return
            }
            val dialogTag = DialogFragment::class.java.canonicalName
            val fragment = childFragmentManager.findFragmentByTag(dialogTag)
            dialogFragment = if (fragment is DialogFragment) {
                fragment
            } else {
                createLoadingDialog().apply {
                    show(this@ImageCorrectionListItemFragment.childFragmentManager, dialogTag)
                }
            }
        } else {
            // When loading ends the dialog is dismissed if showing, and the reference is dropped
            // either way so the next load creates or adopts a fresh one.
            if (dialogFragment?.dialog?.isShowing == true) {
                dialogFragment?.dismiss()
            }
            dialogFragment = null
        }
    }

    companion object {
        private const val KEY_CAMERA_ID = "KEY_CAMERA_ID"
        private const val KEY_CALI_FRAME_TYPE = "KEY_CALI_FRAME_TYPE"
        private const val KEY_DATA_CONFIG = "KEY_DATA_CONFIG"

        /**
         * 校正帧数量上限：支持更多暗场拍摄时为 100 帧，否则为 20 帧。
         */
        val captureLimit: Int
            get() {
                // protocolVersion is read on every access. A null version, or one without extended
                // dark-frame support, gives 20.
                val pv = App.getAppViewModel().protocolVersion.value
                return if (pv?.isD3SupportMoreDarkFrameCapture() == true) 100 else 20
            }

        /**
         * Packs the camera id, frame type and optional config into the arguments bundle that
         * getCameraType and getCaliFrameType read back.
         */
        fun newInstance(caliFrameType: Int, cameraId: Int, config: CreateImageCorrectionData? = null): ImageCorrectionListItemFragment {
            val fragment = ImageCorrectionListItemFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_CAMERA_ID, cameraId)
            bundle.putInt(KEY_CALI_FRAME_TYPE, caliFrameType)
            bundle.putParcelable(KEY_DATA_CONFIG, config)
            fragment.arguments = bundle
            return fragment
        }
    }
}
