/*
 * Shows a running stacking job and its state, and handles cancelling it and losing the device
 * connection. initData reads the file path from the navigation arguments and starts polling
 * through the view model. Each polled item reaches onStackProgress, which updates the progress
 * bar, the remaining time and the preview image, and leaves for the album screen two seconds after
 * progress reaches 100. While the view is STARTED, the connection flow is collected: a disconnect
 * starts a 15-second snackbar countdown that ends in a dialog, and a reconnect cancels it.
 * onDestroyView stops polling and clears all pending work.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.os.Handler
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.databinding.FragmentMegaStackingBinding
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackingVM
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.IpConfigManager
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.dismissDialogSafely
import unnamed.loadImage
import unnamed.AppLog
class MegaStackingFragment :
    BaseVMBFragment<MegaStackingVM, FragmentMegaStackingBinding>(LayoutResourceIds.fragment_mega_stacking) {


    internal val TAG = "MegaStackingFragment"
    /**
     * Carries only the delayed jump to the album posted at 100 percent, so onDestroyView can drop
     * it with removeCallbacksAndMessages.
     */
    private val handler = Handler()
    /**
     * Polls repeat the same stacked URL, so the image is reloaded only when the full URL differs
     * from the one last loaded.
     */
    private var lastPreviewUrl: String? = null

    /**
     * Created on first use; the cancel confirmation shows it as a loading HUD and
     * onCancelStackResult dismisses it.
     */
    internal val statusDialog by lazy { StatusHUDDialog.createInstance() }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // A null item here makes onStackProgress pop back, so the view model ending or failing the
        // poll with null leaves this screen.
        viewModel.result.observe(viewLifecycleOwner) { onStackProgress(it) }

        viewModel.stopResult.observe(viewLifecycleOwner) { onCancelStackResult(it) }

        // The collection is bound to the view lifecycle: it stops when the view drops below
        // STARTED and restarts with a fresh collect when it starts again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                App.instance.isConnectedFlow.collect { isConnected ->
                    AppLog.log(TAG, "isConnectedFlow collect it:$isConnected,isAdded：$isAdded")
                    // Both branches may show UI that needs a context, so values arriving while the
                    // fragment is detached are dropped.
                    if (!isAdded) return@collect
                    try {
                        if (!isConnected) {
                            onDisconnected()
                        } else {
                            onConnected()
                        }
                    } catch (e: Exception) {
                        AppLog.log(TAG, "isConnectedFlow Exception:$e")
                    }
                }
            }
        }
    }

    var disconnectDialog: CommonDialog? = null
    private var snackbar: Snackbar? = null
    private var reconnectJob: Job? = null
    /**
     * This scope is not tied to any lifecycle, so the countdown job launched in it has to be
     * cancelled by hand in cancelReconnect and onDestroyView.
     */
    private val scope = CoroutineScope(AppDispatchers.mainDispatcher)
    fun onConnected() {
        cancelReconnect()
    }

    fun onDisconnected() {
        startReconnect()
    }

    /**
     * Clears all three pieces of disconnect UI together; startReconnect calls it first, so a
     * repeated disconnect restarts the countdown from 15 instead of running two.
     */
    fun cancelReconnect() {
        reconnectJob?.cancel()
        snackbar?.dismiss()
        dismissDialogSafely(disconnectDialog)
    }

    fun startReconnect() {
        AppLog.log(TAG, "WebSocket断开连接,开始倒计时")
        cancelReconnect()
        if (reconnectJob?.isActive == true) return
        try {
            reconnectJob = scope.launch {
                // Counts 15, 14, …, 1 with a one-second delay after each update, so the dialog
                // appears about 15 seconds after the disconnect unless a reconnect cancels the job
                // first.
                for (second in 15 downTo 1) {
                    // requireContext would throw once the fragment is detached, so the loop stops
                    // before building the next string.
                    if (!isAdded) {
                        reconnectJob?.cancel()
                        return@launch
                    }
                    // 更新 UI
                    val content = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.connect_host_node_3,
                        second.toString()
                    )
                    showOrUpdateSnackbar(content)
                    delay(1000)
                }
                // If a disconnect dialog from an earlier countdown is still showing, a second one
                // is not stacked on top.
                if (disconnectDialog != null && disconnectDialog!!.isAdded) {
                    // 已弹框直接退出
                    return@launch
                }

                if (!isAdded) {
                    return@launch
                }
                // 倒计时结束，显示断连弹框
                val content = ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.connect_host_node_4
                )
                // The button callback pops back to the device destination and keeps that
                // destination on the stack (inclusive is false).
                disconnectDialog =
                    this@MegaStackingFragment.showDialogInFragment(
                        content, "DisconnectDialog",
                        config = CommonDialog.Config()
                    ) {
                        //返回设备页面
                        findNavController().popBackStack(
                            ResourceIds.navigation_device,
                            false
                        )
                    }
            }
        } catch (e: java.lang.Exception) {
            AppLog.log(TAG, "startReconnect Exception:${e.message}")
        }
    }


    private fun showOrUpdateSnackbar(message: String) {
        try {
            if (!isAdded) {
                return
            }
            // A snackbar that was never created or is no longer shown is replaced by a new one; a
            // visible one only gets its text changed, so the countdown updates in place.
            if (snackbar == null || (snackbar != null && !snackbar!!.isShown)) {
                // Snackbar 未显示，创建并显示新的 Snackbar
                snackbar =
                    SnackbarHelper.show(requireContext(), requireView(), message, 0, 16)
                return
            }
            // Snackbar 已显示，修改文本内容
            snackbar!!.setText(message)
            snackbar?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /** 初始化数据 */
    override fun initData() {
        // filePath comes from the Safe Args bundle and is handed to the polling call together with
        // the flag.
        val args = MegaStackingFragmentArgs.fromBundle(requireArguments())
        val filePath = args.filePath

        viewModel.startPolling(true, filePath)
        // 设置点击事件
        binding.tvGuide.setOnClickListener { onGuideClick(it) }
        // Returning true consumes every touch, so the bar only displays progress and cannot be
        // dragged.
        binding.progressBar.setOnTouchListener { _, _ -> true } // 禁止拖动
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvStartStack.setOnClickListener { onStartStackClick(it) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
    }

    /**
     * 收到进度消息，刷新界面
     */
    private fun onStackProgress(it: MediaItemInfo?) {
        try {
            if (!isAdded) {
                return
            }
            if (it == null) {
                AppLog.log(TAG, "收到进度消息 为NUll")
                findNavController().popBackStack()
                return
            }
            it.astroMultiImageDetails?.let { astroMultiImageDetails ->
                val progressVal =
                    (((astroMultiImageDetails.shotsStacked + astroMultiImageDetails.shotsDepred).toDouble() / astroMultiImageDetails.shotsToStack) * 100).toInt()
                binding.tvProgress.text =
                    ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.album_95,
                        progressVal.toString()
                    )
                binding.progressBar.progress = progressVal
                binding.tvRemainingTime.text =
                    ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.album_97,
                        TimeUtils.formatDuration(
                            requireContext(),
                            astroMultiImageDetails.remainingTime
                        )
                    )
                if (astroMultiImageDetails.stackedUrl.isNotEmpty()) {
                    // The relative stackedUrl path is joined to the current device IP to form the
                    // full image address.
                    var url = "http://" + IpConfigManager.getInstance().ipAddress
                    url += astroMultiImageDetails.stackedUrl
                    if (lastPreviewUrl != url) {
                        lastPreviewUrl = url
                        binding.ivPre.loadImage(url)
                    }
                }
                AppLog.log(TAG, "收到进度消息 progress :$progressVal")
                // Only a value of exactly 100 triggers the completion message and the jump. Each
                // poll that reports 100 shows the snackbar and posts another delayed jump.
                if (progressVal == 100) {
                    SnackbarHelper.showIndefiniteSnackbarWithOffset(
                        requireContext(),
                        requireActivity().window.decorView,
                        ResourceHelper.getString(requireContext(), StringResourceIds.album_99)
                    )
                    // 完成后跳转到相册页面
                    handler.postDelayed({
                        AppLog.log(TAG, "叠图成功 跳转到相册页面! stackedUrl:" + astroMultiImageDetails.stackedUrl)
                        // Pops back to the album destination and keeps it (inclusive false). The
                        // handler delay lets the completion snackbar be seen first.
                        findNavController().popBackStack(ResourceIds.navigation_album, false)
                    }, 2000)

                }
            }

        } catch (e: Exception) {
            // The log records the received item, not the exception.
            AppLog.log(TAG, "收到进度消息，刷新界面 Exception:" + it)
        }
    }

    /**
     * 取消叠图中响应：关闭状态弹框，成功则返回上一页，失败则提示用户
     */
    private fun onCancelStackResult(it: Boolean?) {
        AppLog.log(TAG, "收到取消叠图中响应 it:$it")
        // A null result is ignored and leaves the loading HUD as it is.
        if (it == null) return
        // Both outcomes close the HUD that the cancel confirmation opened before stopStacking was
        // called.
        statusDialog.dismiss()
        if (it == true) {
            // 返回上一页
            findNavController().popBackStack()
        } else {
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(), requireView(),
                ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_122)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling is stopped and the pending album jump is removed, so neither acts on a view that
        // no longer exists.
        if (view != null) {
            viewModel.stopPolling()
            // 移除待执行的跳转回调
            handler.removeCallbacksAndMessages(null)
        }
        // The countdown job lives in a scope of its own, so it is cancelled here apart from the
        // view's lifecycle.
        reconnectJob?.cancel()
        AppLog.log(TAG, "退出叠图中页面")
    }

    // UI事件处理函数
    private fun onGuideClick(view: View) {
        findNavController().navigate(ResourceIds.action_stacking_to_stackGuideFragment)
    }

    private fun onCancelClick(v: View?) {
        try {
            if (!isAdded) {
                return
            }
            val currentHostSlaveBean: HostSlaveBean? =
                ConnectionWsRespHandle.getHostSlaveObservable().getValue()
            // Cancelling is allowed only when a host/slave state is known and it reports host
            // mode; otherwise the template_32 message is shown and nothing is sent.
            if (currentHostSlaveBean == null || !currentHostSlaveBean.isHostMode()) {
                SnackbarHelper.showIndefiniteSnackbar(
                    requireContext(),
                    binding.root,
                    ResourceHelper.getString(requireContext(), StringResourceIds.template_32)
                )
                return
            }
            //已经显示就不在显示
            if (childFragmentManager.findFragmentByTag(CommonDialog::class.java.canonicalName) is CommonDialog) {
                return
            }
            val message = ResourceHelper.getString(requireContext(), StringResourceIds.album_113)
            val negativeText =ResourceHelper.getString(
                requireContext(),
                StringResourceIds.action_7)
            val positiveText =  ResourceHelper.getString(
                requireContext(),
                StringResourceIds.action_6)
            // action_7 goes to the left button, action_6 to the right one. Only the right callback stops stacking.
            val dialog = createMessageTwoButtonDialog(
                message = message,
                leftContent = negativeText,
                rightContent = positiveText,
                leftOnClick = { it.dismiss() },
                rightOnClick = {
                    it.dismiss()
                    statusDialog.showLoading(childFragmentManager, null)
                    //停止叠图
                    viewModel.stopStacking()
                })

            dialog.show(
                childFragmentManager,
                CommonDialog::class.java.canonicalName
            )

        } catch (e: Exception) {
            AppLog.log(TAG, "tvCancel_onClick Exception:" + e)
        }
    }

    private fun onStartStackClick(view: View) {
        // 以 MegaStack 创建类型跳转
        val action =
            StackingDirections.actionStacking(
                AlbumCreateType.MegaStack.ordinal
            )
        findNavController().navigate(action)
    }

    private fun onBackClick(view: View) {
        // 返回上一页
        findNavController().popBackStack()
    }

}
