/*
 * Shows the calibration-frame screen: a row of camera tabs above a ViewPager2 with one page per
 * camera type, titled by the frame type taken from the navigation arguments. initData builds the
 * pager before the tabs, because each tab reads the pager's current item to pick its initial
 * selection. The toolbar navigation button and the system back button both go through
 * onCloseClick. It reads the task state that SystemIOTaskResponseHandle exposes. While a
 * calibration-frame capture is running, it asks for confirmation first; confirming sends a stop
 * request over the websocket and then leaves the screen.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureCaliFrameReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionListBinding
import com.belrorel.dwarflab.databinding.ItemTabImageCorrectionBinding
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.ui.adapter.ImageCorrectionListPagerAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.launch
import unnamed.ScreenUtils
import unnamed.AnalyticsTracker

class ImageCorrectionListFragment : BaseVMBFragment<ImageCorrectionListViewModel, FragmentImageCorrectionListBinding>(R.layout.fragment_image_correction_list) {

    /**
     * Matches the Int argument against each enum entry's value; absent arguments or a value no
     * entry carries fall back to DARK.
     */
    private val caliFrameType: CaliFrameType by lazy {
        val args = arguments ?: return@lazy CaliFrameType.DARK
        val value = ImageCorrectionListFragmentArgs.fromBundle(args).caliFrameType
        CaliFrameType.values().find { it.value == value } ?: CaliFrameType.DARK
    }

    /**
     * Without arguments this is Tele; otherwise the Int from the arguments, which is 0 when the
     * key was absent, goes through CameraType.fromInt.
     */
    private val cameraType: CameraType by lazy {
        val args = arguments ?: return@lazy CameraType.Tele
        CameraType.fromInt(ImageCorrectionListFragmentArgs.fromBundle(args).cameraType)
    }

    private val isCompact = ScreenUtils.isCompact()

    /**
     * 值为 1 时只有长焦镜头，否则长焦和广角镜头都有
     */
    private val cameraTypes by lazy {
        // Evaluated once on first access, so a later change to cameraMode does not rebuild the
        // page or tab list.
        val appInfo = App.appInfo
        val cameraSahry = appInfo.cameraMode.value
        return@lazy if (cameraSahry == 1) {
            listOf(CameraType.Tele)
        } else {
            listOf(CameraType.Tele, CameraType.Wide)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
    }

    override fun initData() {
        binding.topAppBar.setTitle(caliFrameType.getTitleRes())
        binding.topAppBar.menu.add(R.string.camera_general_160).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.topAppBar.setOnMenuItemClickListener { onHelpClick(binding.topAppBar); true }
        binding.tvSelect.setOnClickListener(::onEmptyClick)

        binding.viewPager2.apply {
            // 禁用ViewPager2的滑动功能
            isUserInputEnabled = false
            // 动态设置 offscreenPageLimit
            offscreenPageLimit = cameraTypes.size
            adapter = ImageCorrectionListPagerAdapter(this@ImageCorrectionListFragment, caliFrameType, cameraTypes)
            // indexOf returns -1 when the argument's camera is not offered, for example Wide when
            // only Tele is listed; ViewPager2 clamps that to the first page.
            val index = cameraTypes.indexOf(cameraType)
            setCurrentItem(index, false)
        }

        // 添加Tab
        cameraTypes.forEachIndexed { index, cameraType ->
            addCameraTab(cameraType, index)
        }
        // 添加头部返回按钮监听
        binding.topAppBar.setNavigationOnClickListener(::onCloseClick)

        // 添加返回事件监听
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            handleBackPressed(this)
        }
    }

    private fun handleBackPressed(callback: OnBackPressedCallback) {
        onCloseClick(binding.topAppBar)
    }

    private fun onCloseClick(v: View) {
        // 正在拍摄校正帧时先弹窗确认是否停止
        val state = SystemIOTaskResponseHandle.readOnlyState.value
        // The dialog is shown only when all three hold: a task state exists, its id is the
        // calibration-frame capture, and it carries that capture's parameters.
        if (state != null && state.taskId == TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME && state.param.hasCaptureCaliFrameTaskParam()) {
            val childFragmentManager = childFragmentManager
            // Repeated back presses while the dialog is up find it by tag and do nothing, so no
            // second dialog stacks on top.
            val byTag = childFragmentManager.findFragmentByTag("onClickBack")
            if (byTag != null && byTag is CommonDialog) {
                return
            }
            // The left button only dismisses and leaves capture running; the right one stops
            // capture using the state read when the dialog was built.
            createMessageTwoButtonDialog(
                message = getString(R.string.camera_astro_20),
                leftContent = getString(R.string.action_7),
                leftOnClick = ::dismissDialog,
                rightContent = getString(R.string.action_8),
                rightStyle = ButtonStyle.SurfaceHighWithError,
                rightOnClick = { confirmStopCapture(state, it) }
            ).show(childFragmentManager, "onClickBack")
        } else {
            popBackOrFinish()
        }
    }

    private fun onHelpClick(v: View) {
        AnalyticsTracker.INSTANCE.logDarkFrameTutorialClicked()
        findNavController().navigate(R.id.action_imageCorrection_to_Helper)
    }

    private fun onEmptyClick(v: View) {

    }

    private fun addCameraTab(cameraType: CameraType, position: Int) {
        val container = binding.llTable
        // 解压同时添加到父容器的效果
        val tabBinding = ItemTabImageCorrectionBinding.inflate(
            layoutInflater,
            container,
            true
        )
        // 设置内容
        tabBinding.tvTitle.setText(cameraType.titleRes)
        // 根据当前页设置选中状态
        tabBinding.root.isSelected = (binding.viewPager2.currentItem == position)
        // 添加点击事件
        tabBinding.root.setOnClickListener { onTabClick(tabBinding, it) }
    }

    /**
     * Marks the clicked tab selected and the rest unselected, then uses the clicked child's index
     * as the page index. This holds only while llTable contains nothing but the tabs, in
     * cameraTypes order.
     */
    private fun onTabClick(tab: ItemTabImageCorrectionBinding, v: View) {
        val container = binding.llTable
        val childCount = container.childCount

        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            val isSelected = (child == tab.root)
            child.isSelected = isSelected
            if (isSelected) {
                // 设置ViewPager2的当前item
                binding.viewPager2.setCurrentItem(i, false)
            }
        }
    }

    private fun dismissDialog(dialog: CommonDialog) {
        dialog.dismiss()
    }

    private fun confirmStopCapture(state: TaskCenterProto.ResNotifyTaskState, dialog: CommonDialog) {
        // Uses the state captured when the dialog was created, not a fresh read, so the stop
        // request targets the capture that prompted the dialog.
        val param = state.param.captureCaliFrameTaskParam
        stopCaliFrameCapture(param)
        dialog.dismiss()
    }

    private fun popBackOrFinish() {
        val backStackEntryCount = parentFragmentManager.backStackEntryCount
        // An empty back stack in the parent manager leaves nothing to pop, so the host activity is
        // finished instead.
        if (backStackEntryCount == 0) {
            activity?.finish()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun stopCaliFrameCapture(param: AstroProto.CaptureCaliFrameTaskParam) {
        // 1:停止校正帧 拍摄
        val childFragmentManager = childFragmentManager
        val find = childFragmentManager.findFragmentByTag("loadingDialog")
        // Reuses an existing loading dialog found under the tag rather than showing a second one.
        if (null == find || find !is CommonDialog) {
            createLoadingDialog().show(childFragmentManager, "loadingDialog")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The camera to stop comes from the running task's parameters, not from this screen's
            // own cameraType argument.
            val cameraType = CameraType.fromInt(param.cameraType)
            val request = WsStopCaptureCaliFrameReq(cameraType)
            WsRequestHandle.send<BaseProto.ComResponse>(request)
            // 返回上一个页面
            popBackOrFinish()
        }
    }

}
