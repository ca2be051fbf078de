/*
 * Shows panorama stitching tasks as a vertical list of inflated group rows, each holding a
 * RecyclerView of processing steps. The view model polls and publishes each list to
 * taskListLiveData; onTaskListLoaded refreshes rows matched by their id tag, inflates rows for new
 * ids and drops rows whose ids are gone. Select mode and select-all live in fields, so rows
 * inflated by later polls adopt them. A host drives select mode, reads the selection and deletes
 * through the public methods, and hears back through eventCallback. Deletes, exports and shares
 * pass through confirm dialogs and a shared loading HUD, with hotspot and MAC checks for device
 * uploads.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.task.PanoramaShareBean
import com.belrorel.dwarflab.data.bean.task.PanoramaShareType
import com.belrorel.dwarflab.databinding.FragmentPanorMosicBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.adapter.PanorListAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.DialogPanoramaShare
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.fragment.task.vm.PanorMosicVM
import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.FileUtil
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.ConnectivityUtils
import unnamed.NetworkCompatHelper
import unnamed.PermissionDescriptions
import unnamed.SnackbarHelper
import unnamed.SkyMathUtils
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.getStoragePermissions
import unnamed.loadImage
import unnamed.requestPermissions
import unnamed.openPermissionSettings
import unnamed.rotateForever
import unnamed.showDialogOnce
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
/**
 * 全景任务列表
 */
class PanorMosicFragment : BaseVMBFragment<PanorMosicVM, FragmentPanorMosicBinding>(R.layout.fragment_panor_mosic) {

    private val logTag = "PanorMosicFragment"

    /**
     * Loading HUD shared by every delete and export flow; it is shown before the view model call
     * and dismissed in onCompleteWithError or exportResultTask.
     */
    val statusDialog by lazy { StatusHUDDialog.createInstance() }

    /**
     * Host listener; it is nullable and every notification uses ?. so it is skipped when no host
     * has called setEventCallback.
     */
    private var eventCallback: OnTaskEventCallback? = null

    /**
     * Select-all flag kept outside the views so group rows inflated by later polls start fully
     * selected (see onTaskListLoaded).
     */
    private var allSelected = false

    /**
     * Select-mode flag written by setSwipeMode even when no view exists; read when new rows are
     * inflated and copied into each process's isSlide in bindTaskView.
     */
    private var inSelectMode = false

    /**
     * Starts with the loading spinner turning; onTaskListLoaded clears that animation and hides
     * the spinner once any list result arrives.
     */
    override fun initData() {
        // Keeps the screen awake while this view is shown.
        binding.root.keepScreenOn = true

        // 播放旋转动画
        binding.ivLoading.rotateForever(1000L)

        // 开启任务轮询，拿列表结果
        setTaskListDisposed(true)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Every ping result restarts polling when the fusion network is reachable; otherwise
        // showEmptyState clears the rows and stops polling.
        NetworkCompatHelper.pingResultLiveData.observe(viewLifecycleOwner) { result ->
            if (NetworkCompatHelper.isFusionNetAvailable(pingServerRes = result)) {
                setTaskListDisposed(true)
            } else {
                showEmptyState()
            }
        }
        // Errors carry a string resource id or -1; onCompleteWithError also dismisses the loading
        // HUD.
        viewModel.errorStateLiveData.observe(viewLifecycleOwner) { result -> onCompleteWithError(result) }
        // Each poll result goes through onTaskListLoaded, which reconciles the row views with the
        // list instead of rebuilding them.
        viewModel.taskListLiveData.observe(viewLifecycleOwner) { list -> onTaskListLoaded(list) }
        // Codes are string resource ids, resolved here before they reach the snackbar.
        viewModel.codeLiveData.observe(viewLifecycleOwner) { stringId ->
            //提示显示 snackbar
            SnackbarHelper.instance.showIndefiniteSnackbarWithOffset(
                requireContext(), requireView(), ResourceHelper.getString(requireContext(), stringId)
            )
        }
    }

    /**
     * Stops the view model's polling so no further list updates arrive for this view; the stop is
     * skipped when getView() already returns null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.d(logTag, "--onDestroyView-- view:$view")
        //销毁轮询
        if (view != null) {
            //取消轮询
            viewModel.stopPolling()
        }
    }

    fun setEventCallback(callback: OnTaskEventCallback) {
        this.eventCallback = callback
    }

    /**
     * Stores the flag first so rows inflated later inherit it, then pushes it into every existing
     * row's group checkbox and adapter.
     */
    fun setAllSelected(isAllSelect: Boolean) {
        this.allSelected = isAllSelect
        if (view != null) {
            (0..binding.llytContent.childCount).forEach {
                // The range includes childCount, for which getChildAt returns null; the null check
                // below skips that index. Every loop over llytContent in this class follows the
                // same pattern.
                val itemView = binding.llytContent.getChildAt(it)
                if (itemView != null) {
                    val cbSelect = itemView.findViewById<ImageView>(R.id.cb_select)
                    val rvTask = itemView.findViewById<RecyclerView>(R.id.rv_task)
                    // Every row gets a PanorListAdapter in onTaskListLoaded, so this cast holds
                    // for inflated rows.
                    val adapter = rvTask.adapter as PanorListAdapter
                    cbSelect.isSelected = isAllSelect
                    adapter.selectAll(isAllSelect)
                }
            }
        }
    }

    /**
     * 是否所有图像都被选中
     * @return 如果所有图像都被选中，则返回 true；否则返回 false
     */
    fun isAllItemsSelected(): Boolean {
        // Result is true when no row exists or no view is attached; it reads the group checkboxes
        // only, not the individual items.
        var isAllSelect = true
        if (view != null) {
            (0..binding.llytContent.childCount).forEach {
                val view = binding.llytContent.getChildAt(it)
                if (view != null) {
                    val cbSelect = view.findViewById<ImageView>(R.id.cb_select)
                    if (!cbSelect.isSelected) {
                        isAllSelect = false
                        // return@forEach only moves on to the next child; once false, isAllSelect
                        // is never set back, so the result holds.
                        return@forEach
                    }
                }
            }
        }
        return isAllSelect
    }

    /**
     * 是否有任何图像被选中
     * @return 如果有任何图像被选中，则返回 true；否则返回 false
     */
    fun hasAnySelected(): Boolean {
        // Reads group checkboxes only; since onCheckListener sets a group checkbox only when all
        // its items are selected, a partly selected row does not count here.
        if (view != null) {
            (0..binding.llytContent.childCount).forEach {
                val view = binding.llytContent.getChildAt(it)
                if (view != null) {
                    val cbSelect = view.findViewById<ImageView>(R.id.cb_select)
                    if (cbSelect.isSelected) {
                        // This return leaves the whole function, because forEach is inline.
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 获取选中的任务列表
     */
    fun getSelectedTasks(): List<PanorListAdapter.SelectTaskInfo> {
        // Unlike hasAnySelected, this asks each row's adapter, so items picked individually are
        // included even when their group checkbox is off.
        if (view == null) {
            return mutableListOf()
        }
        val list = mutableListOf<PanorListAdapter.SelectTaskInfo>()
        (0..binding.llytContent.childCount).forEach {
            val view = binding.llytContent.getChildAt(it)
            if (view != null) {
                val cbSelect = view.findViewById<ImageView>(R.id.cb_select)
                val rvTask = view.findViewById<RecyclerView>(R.id.rv_task)
                val adapter = rvTask.adapter as PanorListAdapter
                list.addAll(adapter.getSelectedTasks())
            }
        }
        return list
    }

    /**
     * 删除选中的任务
     */
    fun confirmDeleteSelected(callback: () -> Unit) {
        // Does nothing without a view or without selected items, so callback runs only after the
        // user confirms a delete.
        if (view != null) {
            // Selection is read once here and handed to the confirm callback; changes made while
            // the dialog is open are not picked up.
            val selectedTasks = getSelectedTasks()
            if (selectedTasks.isNotEmpty()) {
                // 有优化中的任务时不允许删除
                val optimizingTask = hasSelectedTaskWithState(TaskRunState.STATE_OPTIMIZING.state)
                if (optimizingTask) {
                    val tipsString =
                        ResourceHelper.getString(this@PanorMosicFragment.requireContext(), R.string.album_122)
                    showDialogInFragment(tipsString)
                } else {
                    // Title depends on group checkboxes: album_45 when at least one whole row is
                    // selected, album_102 when only single items are.
                    var nameRes = if (hasAnySelected()) {
                        R.string.album_45
                    } else {
                        R.string.album_102
                    }
                    // callback runs right after deleteSelectedTasks has issued its request or
                    // shown a device prompt; it does not wait for the view model's outcome.
                    showDeleteConfirmDialog(nameRes, R.string.album_47, R.string.action_11, R.string.action_7) {
                        deleteSelectedTasks(selectedTasks)
                        callback()
                    }
                }
            }
        }
    }

    /**
     * 检查手机剩余空间后，提示并开始导出任务。
     */
    fun PanorProcess.checkStorageAndStart() {
        // 本次处理任务需要的空间
        val fileSize = FileUtil.formatSize(this.destBucketPrevBigFileSize ?: 0L, 4)

        // 算上任务后剩余空间
        val surplus = SkyMathUtils.divideScaled(ConnectivityUtils.availableStorage().toInt(), 1000, 2) - fileSize

        // An export already running short-circuits the flow: the host is told to close its panel
        // and no dialog is shown.
        if (viewModel.isExporting()) {
            eventCallback?.onPanelClosed()
            return
        }
        // Example: if divideScaled gives 500.00 and fileSize is 120, surplus is 380; with
        // warnSizeMb() at 400, 380 <= 400, so the tip shows 520, the warn threshold plus this
        // task's size.
        if (surplus <= BundleKeys.warnSizeMb()) {
            //展示空间不足的提示
            val tips = ResourceHelper.getString(
                requireContext(),
                R.string.album_30,
                BundleKeys.warnSizeMb() + fileSize
            )
            // No callback is passed, so the action_5 button only dismisses.
            showTipDialog(tips, R.string.action_5)
            return
        }
        val title = R.string.camera_pano_40
        // Content shows the formatted preview size, or "-" when the size is null or zero, so
        // formatMegabytes is only reached with a positive size.
        val content = ResourceHelper.getString(
            requireContext(),
            R.string.camera_pano_41,
            if ((this.destBucketPrevBigFileSize ?: 0L) > 0L) {
                FileUtil.formatMegabytes(this.destBucketPrevBigFileSize!!)
            } else {
                "-"
            }
        )
        // Confirming starts the export through startRetryTask; the Boolean the dialog passes is
        // ignored.
        showBottomTip(title, content, R.string.action_52) {
            startRetryTask(this)
        }
    }

    /**
     * 界面加载
     */
    private fun onTaskListLoaded(list: List<PanorTaskInfo>?) {
        // Any result, even null, ends the first-load spinner.
        binding.ivLoading.clearAnimation()
        binding.ivLoading.isVisible = false
        // A null list means no data: showEmptyState stops polling and removes every row.
        if (list == null) {
            showEmptyState()
            return
        }
        // An empty list still shows the scroll view; removeStaleTaskViews then removes every row
        // because no id matches.
        binding.llytTaskListEmpty.isVisible = false
        binding.scrollView.isVisible = true
        LayoutInflater.from(requireContext()).apply {
            // Rows are matched by task id: an existing row is refreshed in place, a new id with a
            // process list gets a freshly inflated row appended, and a new id without one is
            // skipped.
            list.forEachIndexed { index, info ->
                if (updateExistingTaskView(info.id, info)) {
                    AppLog.d(logTag, "全景任务文件已存在 更新 id:${info.id}")
                } else if (info.processList != null) {
                    // The host is told the list is visible only for rows created when pollCount()
                    // returns 1.
                    if (viewModel.pollCount() == 1) {
                        eventCallback?.onVisibilityChanged(true)
                    }
                    // attachToRoot is false; the row is attached by the addView call below.
                    val itemView = inflate(
                        R.layout.view_task_list, binding.llytContent, false
                    )
                    val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                    val viewLine = itemView.findViewById<View>(R.id.view_line)
                    val clItem = itemView.findViewById<ConstraintLayout>(R.id.clyt_item)
                    val rvTask = itemView.findViewById<RecyclerView>(R.id.rv_task)
                    val llLeft = itemView.findViewById<LinearLayout>(R.id.llyt_left)
                    val rkRightSelect = itemView.findViewById<RelativeLayout>(R.id.rlyt_right_select)
                    val cbSelect = itemView.findViewById<ImageView>(R.id.cb_select)
                    val ivArrow = itemView.findViewById<ImageView>(R.id.iv_arrow)

                    // bindTaskView runs before the adapter is built because it fills the header
                    // and the per-process fields that the submitted list carries.
                    val processList = bindTaskView(itemView, info)
                    // The divider line is hidden on the first row only.
                    viewLine.isVisible = index != 0
                    tvName.text = info.origFilename
                    rvTask.layoutManager = LinearLayoutManager(requireContext())
                    val adapter = PanorListAdapter()
                    adapter.taskInfo = info
                    adapter.submitList(processList)
                    rvTask.adapter = adapter
                    // This Long id tag is the key updateExistingTaskView and removeStaleTaskViews
                    // use to find the row again.
                    itemView.tag = info.id
                    binding.llytContent.addView(itemView)

                    AppLog.d(logTag, "创建全景任务view id:${info.id},isAllSelect:$inSelectMode,visibility:${rkRightSelect.visibility}")

                    //当前父组件是多选，子组件维持多选状态
                    if (rkRightSelect.visibility == View.INVISIBLE && inSelectMode) {
                        // addView already ran, so setSwipeMode(true) also reaches this new row
                        // while re-applying select mode to every row.
                        this@PanorMosicFragment.setSwipeMode(true, false)
                    }

                    //如果父组件是全选状态，则子组件也设为全选状态
                    if (!cbSelect.isSelected && allSelected) {
                        // A row created while select-all is on starts with its group checkbox and
                        // all its items selected.
                        cbSelect.isSelected = true
                        adapter.selectAll(true)
                    }

                    //展开或收起处理列表
                    clItem.setOnClickListener {
                        // Tapping the header flips the arrow and shows or hides the process list.
                        ivArrow.isSelected = !ivArrow.isSelected
                        rvTask.isVisible = !rvTask.isVisible
                    }

                    //全选选择框
                    rkRightSelect.setOnClickListener {
                        // The group checkbox toggles every item in this row, then the host learns
                        // whether all rows are now fully selected.
                        cbSelect.isSelected = cbSelect.isSelected.not()
                        adapter.selectAll(cbSelect.isSelected)
                        eventCallback?.onSelectChanged(isAllItemsSelected())
                    }

                    //子view选择与父组件全选状态联动
                    adapter.onCheckListener = {
                        cbSelect.isSelected = adapter.isAllSelected()
                        eventCallback?.onSelectChanged(isAllItemsSelected())
                    }

                    //删除任务
                    adapter.onDeleteListener = setOnDeleteListener@{ item ->
                        val optimizingTask = item.status == TaskRunState.STATE_OPTIMIZING.state
                        // An optimizing step blocks its own deletion with a tip and no confirm
                        // dialog.
                        if (optimizingTask) {
                            val tipsString =
                                ResourceHelper.getString(this@PanorMosicFragment.requireContext(), R.string.album_122)
                            this@PanorMosicFragment.showDialogInFragment(tipsString)
                        } else {
                            val data = App.appViewModel.deviceInfo.value
                            // The as Boolean cast is only evaluated when wifiConnectedMode is 1,
                            // because && short-circuits.
                            val isWifiApMode: Boolean =
                                data?.wifiConnectedMode == 1 && App.appViewModel.apConnected.value as Boolean
                            // Device checks apply only to a step still uploading and uploaded by
                            // the device: without a hotspot the confirm asks the host to clear
                            // instead of deleting, and with a different connected MAC a tip is
                            // shown; both return without deleting.
                            if (item.status == TaskRunState.STATE_UPLOADING.state) {
                                if (!isWifiApMode && info.isUploadByDevice()) {
                                    // 没热点连接时弹窗提示
                                    showDeleteConfirmDialog(
                                        R.string.album_105,
                                        R.string.album_47,
                                        R.string.connect_ap_37,
                                        R.string.action_7,
                                    ) {
                                        eventCallback?.onClearRequested()
                                    }
                                    return@setOnDeleteListener
                                } else if (item.deviceMac != App.appViewModel.deviceInfo.value?.mac && info.isUploadByDevice()) {
                                    // 上传设备与当前连接设备不一致时提示
                                    val tipsString =
                                        ResourceHelper.getString(this@PanorMosicFragment.requireContext(), R.string.album_120)
                                    this@PanorMosicFragment.showDialogInFragment(tipsString)
                                    return@setOnDeleteListener
                                }
                            }
                            showDeleteConfirmDialog(
                                R.string.album_102,
                                R.string.album_47,
                                R.string.action_11,
                                R.string.action_7
                            ) {
                                // An uploading device step is stopped through stopStitchUpload
                                // with false as the last flag; every other step is deleted by its
                                // id as a string. The HUD then waits for the view model's outcome.
                                if ((item.status == TaskRunState.STATE_UPLOADING.state)
                                    && info.isUploadByDevice()
                                ) {
                                    viewModel.stopStitchUpload(item.id.toString(), item.id, false)
                                } else {
                                    viewModel.deleteTasks(item.id.toString())
                                }
                                statusDialog.showLoading(childFragmentManager, null)
                            }
                        }
                    }

                    //查看图片
                    adapter.onItemListener = { item ->
                        if ((item.status == TaskRunState.STATE_UPLOADING.state) ||
                            item.status <= TaskRunState.STETE_UPLOAD_FAILURE.state
                        ) {
                            //上传中不允许看图
                            SnackbarHelper.instance.showIndefiniteSnackbarWithOffset(
                                requireContext(),
                                requireView(),
                                ResourceHelper.getString(requireContext(), R.string.album_68)
                            )
                        } else {
                            // Steps in the uploading state, or with a status at or below
                            // STETE_UPLOAD_FAILURE, got the snackbar above; all other steps reach
                            // the host as a viewing request.
                            eventCallback?.onProcessUpdated(item)
                        }
                    }

                    // 分享按钮
                    adapter.onOperateListener = { item ->
                        showShareDialog(item)
                    }


                    //删除整个任务
                    llLeft.setOnClickListener {
                        // Deleting the whole task repeats the single-step checks at group level:
                        // an optimizing step anywhere in this row blocks it, and status 1 triggers
                        // the hotspot and MAC checks for device uploads.
                        val status = info.status
                        val deviceMac = info.deviceMac
                        AppLog.d(logTag, "deleteLlyt_setOnClickListener status:${status}，deviceMac：${deviceMac},mac:${App.appViewModel.deviceInfo.value?.mac}")
                        val optimizingTask =
                            adapter.hasOptimizingTask()
                        if (optimizingTask) {
                            val tipsString =
                                ResourceHelper.getString(this@PanorMosicFragment.requireContext(), R.string.album_122)
                            this@PanorMosicFragment.showDialogInFragment(tipsString)
                            return@setOnClickListener
                        }
                        // Status 1 is the uploading state that bindTaskView shows with a
                        // percentage.
                        if (info.status == 1) {
                            val data = App.appViewModel.deviceInfo.value
                            // 是否热点连接
                            val isWifiApMode = data?.wifiConnectedMode == 1
                                    && App.appViewModel.apConnected.value as Boolean
                            if (!isWifiApMode && info.isUploadByDevice()) {
                                // 没热点连接时弹窗提示
                                showDeleteConfirmDialog(
                                    R.string.album_105,
                                    R.string.album_47,
                                    R.string.connect_ap_37,
                                    R.string.action_7,
                                ) {
                                    eventCallback?.onClearRequested()
                                }
                                return@setOnClickListener
                            } else if (info.deviceMac != App.appViewModel.deviceInfo.value?.mac && info.isUploadByDevice()) {
                                // 上传设备与当前连接设备不一致时提示
                                val tipsString =
                                    ResourceHelper.getString(this@PanorMosicFragment.requireContext(), R.string.album_120)
                                this@PanorMosicFragment.showDialogInFragment(tipsString)
                                return@setOnClickListener
                            }
                        }
                        showDeleteConfirmDialog(
                            R.string.album_45,
                            R.string.album_47,
                            R.string.action_11,
                            R.string.action_7
                        ) {
                            // Only a queuing device upload is cancelled via stopStitchUpload with
                            // true as the last flag; every other case deletes the uploaded source
                            // by task id.
                            if (info.status == TaskRunState.STATE_QUEUING.state) {    //排队中时删除
                                //删除任务
                                if (info.isUploadByDevice()) {
                                    viewModel.stopStitchUpload(info.id.toString(), info.id, true)
                                } else {
                                    viewModel.deleteUploadedSource(info.id)
                                }
                            } else {
                                viewModel.deleteUploadedSource(info.id)
                            }
                            statusDialog.showLoading(childFragmentManager, null)
                        }
                    }
                }
            }
        }
        //如果有任务删除，需要移除掉其View
        removeStaleTaskViews(list)
    }

    /**
     * 显示全景分享弹窗
     * @param item PanorProcess 表示需要分享的全景图像的信息
     */
    private fun showShareDialog(item: PanorProcess) {
        // The share dialog opens only for a step in STATE_COMPLETED; any other state does nothing.
        if (item.status == TaskRunState.STATE_COMPLETED.state) {
            // ExportJpg carries the preview file size, or 0 when unknown; Link and Share carry no
            // size.
            val shareList = listOf(
                PanoramaShareBean(
                    PanoramaShareType.ExportJpg,
                    item.destBucketPrevBigFileSize ?: 0L
                ),
                PanoramaShareBean(PanoramaShareType.Link, 0L),
                PanoramaShareBean(PanoramaShareType.Share, 0L)
            )
            // Any type besides Link and Share, ExportJpg included, goes to
            // requestStoragePermission before the export.
            DialogPanoramaShare.newInstance().setData(shareList).setCallback { type ->
                when (type) {
                    PanoramaShareType.Link -> {
                        val cm =
                            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // A null URL copies an empty string, and the toast still shows.
                        val mClipData = ClipData.newPlainText("text", item.destBucketUrl ?: "")
                        cm.setPrimaryClip(mClipData)
                        requireActivity().showToast(R.string.camera_pano_28)
                    }

                    PanoramaShareType.Share -> {
                        // Share needs status STATE_PUZZLE_COMPLETED; otherwise a toast shows and
                        // the callback returns without publishing.
                        if (item.status != TaskRunState.STATE_PUZZLE_COMPLETED.state) {
                            requireActivity().showToast(R.string.photonverse_12)
                            return@setCallback
                        }
                        // The three lambdas read size, media type and share type from the item;
                        // the casts hold because the source list holds only this PanorProcess.
                        PhotonVerseShareWebViewEvent.startPublish(
                            requireActivity(),
                            PhotonVerseShareWebViewEvent.createSourceInfo(
                                listOf(item),
                                {
                                    (it as PanorProcess).shareFileSize
                                },
                                {
                                    (it as PanorProcess).shareMediaType
                                },
                                {
                                    (it as PanorProcess).getPanoramaShareType()
                                }
                            )
                        )
                    }

                    else -> requestStoragePermission(item)
                }
            }.showDialog(childFragmentManager)
        }
    }

    /**
     * 请求存储权限
     * @param item PanorProcess 表示需要分享的全景图像的信息
     */
    private fun requestStoragePermission(item: PanorProcess) {
        // The same title and text serve as the permission rationale and, after a permanent denial,
        // as the toast.
        val type2DialogTitle =
            ResourceHelper.getString(requireContext(), R.string.profile_63)
        val type2RequestFix = ResourceHelper.getString(
            requireContext(),
            R.string.ios_permission_6
        )
        requireActivity().requestPermissions(
            getStoragePermissions(), PermissionDescriptions.createPermissionDescription(type2DialogTitle, type2RequestFix)
        ) { result ->
            if (result.allGranted()) {
                // Only a full grant moves on to the storage check and export; a plain denial
                // without do-not-ask-again does nothing.
                item.checkStorageAndStart()
            } else if (result.anyDoNotAskAgain()) {
                requireActivity().showToast(type2RequestFix)
                // 如果对应的权限被设为了不再询问，引导用户到设置页面手动授权
                requireActivity().openPermissionSettings(result.filterNotGranted())
            }
        }
    }

    /**
     * Returns Panorama for every process; the receiver is not read.
     */
    private fun PanorProcess.getPanoramaShareType(): PhotonVerseShareWebViewEvent.SourceType {
        return PhotonVerseShareWebViewEvent.SourceType.Panorama
    }

    /**
     * 显示底部提示框
     *
     * @param title 弹窗标题
     * @param content 内容
     * @param confirm 确认按钮
     * @param callback 点击确认按钮后的回调函数
     */
    fun showBottomTip(
        title: Int,
        content: String,
        confirm: Int = 0,
        confirmVisible: Boolean = true,
        callback: ((saveToDevice: Boolean) -> Unit)? = null
    ) {
        // Nothing is shown when the fragment has no context. A confirm of 0 selects action_2 as
        // the button text.
        context?.let {
            BottomTipDialog.create()
                .setTitle(ResourceHelper.getString(it, title))
                .setContent(content)
                .setConfirmText(
                    ResourceHelper.getString(
                        it, if (confirm == 0) {
                            R.string.action_2
                        } else {
                            confirm
                        }
                    )
                )
                .setConfirmVisible(confirmVisible)
                .setListener(bottomTipListener(callback))
                .showDialog(childFragmentManager)
        }
    }

    /**
     * Wraps the optional callback; with a null callback the confirm does nothing.
     */
    private fun bottomTipListener(callback: ((Boolean) -> Unit)?): BottomTipDialog.OnClickListener {
        return object : BottomTipDialog.OnClickListener {
            // Only the confirm button reports back, always with true; cancel is ignored.
            override fun onConfirm() {
                callback?.invoke(true)
            }

            override fun onCancel() = Unit
        }
    }

    /**
     * 开始重试任务
     *
     * @param item 处理进程对象，包含处理进程的相关信息
     */
    private fun startRetryTask(item: PanorProcess) {
        // The HUD shown here is dismissed in exportResultTask for both outcomes.
        statusDialog.showLoading(childFragmentManager, null)
        viewModel.exportStitchResult(item.id) { success, finished ->
            lifecycleScope.launch(AppDispatchers.mainDispatcher) {
                // The view model's callback is moved onto the main dispatcher because
                // exportResultTask dismisses a dialog and calls the host.
                exportResultTask(success, item, finished)
            }
        }
    }

    /**
     * Always dismisses the HUD and logs; finished is only logged, and a false success sends
     * nothing to the host.
     */
    private fun exportResultTask(success: Boolean, item: PanorProcess, finished: Boolean) {
        statusDialog.dismiss()
        AppLog.d(logTag, "exportResultTask id:${item.id},success:$success,finished:$finished")
        // The export the server took is fetched on the share page.
        if (success) eventCallback?.onProcessFailed(item)
    }

    /**
     * showDialogOnce is keyed by PanorMosicTipDialog. The left button only dismisses; the right
     * one dismisses, then runs the optional callback.
     */
    fun showTipDialog(content: String, confirm: Int, callback: (() -> Unit)? = null) {
        showDialogOnce("PanorMosicTipDialog") {
            createMessageTwoButtonDialog(
                message = content,
                leftContent = getString(R.string.action_7),
                leftOnClick = { dialog ->
                    dialog.dismiss()
                },
                rightContent = getString(confirm),
                rightOnClick = { dialog ->
                    dialog.dismiss()
                    callback?.invoke()
                }
            )
        }
    }

    /**
     * If the activity's fragment manager already holds a CommonDialog under PANO_DELETE_DIALOG,
     * the new request is dropped, callback included. The dialog's config marks it not cancellable,
     * and the right button runs callback before dismissing.
     */
    fun showDeleteConfirmDialog(
        titleRes: Int, contentRes: Int, positiveRes: Int, negativeRes: Int,
        callback: () -> Unit
    ) {
        // The activity's manager is used, not childFragmentManager, so the duplicate check sees
        // any dialog shown under the same tag in that activity.
        val fragmentManager = requireActivity().supportFragmentManager
        if (fragmentManager.findFragmentByTag(PANO_DELETE_DIALOG) is CommonDialog) {
            return
        }
        //基础提示弹窗
        createTwoButtonDialog(
            title = ResourceHelper.getString(requireContext(), titleRes),
            message = ResourceHelper.getString(requireContext(), contentRes),
            leftContent = ResourceHelper.getString(requireContext(), negativeRes),
            leftOnClick = { dialog ->
                dialog.dismiss()
            },
            rightContent = ResourceHelper.getString(requireContext(), positiveRes),
            rightOnClick = { dialog ->
                callback()
                dialog.dismiss()
            },
            config = CommonDialog.Config(
                isCancellable = false
            )
        ).show(fragmentManager, PANO_DELETE_DIALOG)
    }

    /**
     * False without a view; otherwise mirrors the empty-state layout's visibility.
     */
    fun isListEmpty(): Boolean {
        return view != null && binding.llytTaskListEmpty.isVisible
    }

    /**
     * The flag is passed straight to startPolling; without a view nothing starts.
     */
    fun setTaskListDisposed(isDisposed: Boolean) {
        if (view != null) {
            viewModel.startPolling(isDisposed)
        }
    }

    /**
     * -1 means no message: the HUD is dismissed and nothing else happens. Any other value is used
     * as a string resource id for a dialog.
     */
    private fun onCompleteWithError(result: Int?) {
        statusDialog.dismiss()
        if (result != -1) {
            showDialogInFragment(ResourceHelper.getString(requireContext(), result!!))
        }
    }

    /**
     * 切换多选模式
     */
    fun setSwipeMode(isOut: Boolean, isChangePage: Boolean = false) {
        // The flag is stored before the view check, so rows inflated later follow it even if this
        // call finds no view.
        inSelectMode = isOut
        if (view != null) {
            //切换页面时结束轮询
            if (isChangePage) {
                // A page change also stops polling; the rows are still switched below.
                viewModel.stopPolling()
            }

            //当子view状态跟着一起变化
            (0..binding.llytContent.childCount).forEach {
                val itemView = binding.llytContent.getChildAt(it)
                if (itemView != null) {
                    val rvTask = itemView.findViewById<RecyclerView>(R.id.rv_task)
                    val clItem = itemView.findViewById<ConstraintLayout>(R.id.clyt_item)
                    val rkRightSelect = itemView.findViewById<RelativeLayout>(R.id.rlyt_right_select)
                    val swipeMenuLayout = itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu)
                    val cb_select = itemView.findViewById<ImageView>(R.id.cb_select)
                    // The selector becomes invisible, not gone, when select mode ends;
                    // onTaskListLoaded tests new rows for INVISIBLE.
                    rkRightSelect.visibility = if (isOut) View.VISIBLE else View.INVISIBLE
                    val adapter = rvTask.adapter as PanorListAdapter

                    // Entering select mode closes any open swipe menu, turns off left swipe and
                    // slides the header right by 52dp to expose the selector.
                    if (isOut) {
                        swipeMenuLayout.isClickable = false
                        swipeMenuLayout.quickClose()
                        swipeMenuLayout.setCanLeftSwipe(false)
                        animateItemSlideOut(clItem)
                    } else {
                        //非选中状态，恢复正常
                        swipeMenuLayout.isClickable = true
                        swipeMenuLayout.setCanLeftSwipe(true)
                        animateItemReset(clItem)
                        // Leaving select mode clears the group checkbox; selectAll is not called
                        // on the adapter here.
                        cb_select.isSelected = false
                    }
                    adapter.setSlideAll(isOut)
                }
            }
        }
    }

    /**
     * Removes every row, so the next non-empty poll inflates all rows afresh. Passing false keeps
     * polling running while the empty layout shows.
     */
    fun showEmptyState(isDisposed: Boolean = true) {
        //销毁轮询
        if (isDisposed) {
            viewModel.stopPolling()
        }
        //clear所有任务UI
        binding.llytTaskListEmpty.isVisible = true
        binding.scrollView.isVisible = false
        binding.llytContent.removeAllViews()
        // The host is told the list is hidden.
        eventCallback?.onVisibilityChanged(false)
        AppLog.d(logTag, "全景任务列表无数据")
    }

    /**
     * 提交删除任务请求
     * @param selectDeleteTasks 需要删除的任务列表
     */
    fun deleteSelectedTasks(selectDeleteTasks: List<PanorListAdapter.SelectTaskInfo>) {
        // Only the first step with status 0 is looked at; the device checks below rest on that one
        // step.
        var uploadingTask =
            selectDeleteTasks.find { taskInfo -> taskInfo.status == 0 }
        // Ids are joined through the list's toString with brackets removed: ids 12, 15 and 20 give
        // "12, 15, 20".
        val deleteParam =
            selectDeleteTasks.map { item -> item.id }.toString().replace("[", "")
                .replace("]", "")

        if (uploadingTask != null) {
            val data = App.appViewModel.deviceInfo.value
            // 是否热点连接
            val isWifiApMode: Boolean = data?.wifiConnectedMode == 1
                    && App.appViewModel.apConnected.value as Boolean
            // Without a hotspot connection a device upload leads to a confirm that asks the host
            // to clear; nothing is deleted and no HUD shows.
            if (!isWifiApMode && uploadingTask.isDeviceUpload()) {
                // 没热点连接时弹窗提示
                showDeleteConfirmDialog(
                    R.string.album_105, R.string.album_47, R.string.connect_ap_37, R.string.action_7,
                ) {
                    eventCallback?.onClearRequested()
                }
                return
            } else {
                val data = App.appViewModel.deviceInfo.value
                // A device upload whose MAC differs from the connected device shows a tip and
                // deletes nothing.
                if (uploadingTask.deviceMac != data?.mac && uploadingTask.isDeviceUpload()) {
                    // 上传设备与当前连接设备不一致时提示
                    val tipsString = ResourceHelper.getString(requireContext(), R.string.album_120)
                    this@PanorMosicFragment.showDialogInFragment(tipsString)
                    return
                }
            }
            uploadingTask.toString()
            if (uploadingTask.isDeviceUpload()) {
                // When the found step is a device upload, all selected ids go through
                // stopStitchUpload with that step's id and false; otherwise everything is deleted
                // by id.
                viewModel.stopStitchUpload(deleteParam, uploadingTask.id, false)
            } else {
                viewModel.deleteTasks(deleteParam)
            }
        } else {
            viewModel.deleteTasks(deleteParam)
        }
        // The HUD is dismissed in onCompleteWithError.
        statusDialog.showLoading(childFragmentManager, null)
        AppLog.d(logTag, "多选删除全景任务uploadingTask:$uploadingTask,deleteParam:$deleteParam")
    }

    /**
     * 获取选中的处理项列表
     */
    fun getSelectedProcesses(): List<PanorProcess> {
        // Collects items flagged isSelect across all rows, whatever their group checkbox shows.
        if (view == null) {
            return emptyList()
        }
        val list = mutableListOf<PanorProcess>()
        (0..binding.llytContent.childCount).forEach {
            val view = binding.llytContent.getChildAt(it)
            if (view != null) {
                val rvTask = view.findViewById<RecyclerView>(R.id.rv_task)
                val adapter = rvTask.adapter as PanorListAdapter
                val taskList =
                    adapter.items.filter { p -> p.isSelect }
                list.addAll(taskList)
            }
        }
        return list
    }

    /**
     * Only rows whose group checkbox is on are searched, and within them every item counts,
     * selected or not.
     */
    fun hasSelectedTaskWithState(state: Int): Boolean {
        if (view == null) {
            return false
        }
        (0..binding.llytContent.childCount).forEach {
            val childView = binding.llytContent.getChildAt(it)
            if (childView != null) {
                val cbSelect = childView.findViewById<ImageView>(R.id.cb_select)
                if (cbSelect.isSelected) {
                    val rvTask = childView.findViewById<RecyclerView>(R.id.rv_task)
                    val adapter = rvTask.adapter as PanorListAdapter
                    // 检查每个选中的任务组
                    if (adapter.items.any { item -> item.status == state }) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun animateItemSlideOut(itemView: View) {
        // 52dp in pixels with +0.5 rounding: at density 2.75, 52 × 2.75 = 143, plus 0.5 is 143.5,
        // truncated to 143 px.
        val distancePx =
            (52 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        // Slides the header over 500 ms; animateItemReset brings translationX back to 0 over the
        // same time.
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", distancePx.toFloat())
        animator.duration = 500
        animator.addListener(slideOutAnimatorListener())
        animator.start()
    }

    fun animateItemReset(itemView: View) {
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f)
        animator.duration = 500
        animator.addListener(resetAnimatorListener())
        animator.start()
    }

    /**
     * Every callback in this listener and in resetAnimatorListener is empty.
     */
    private fun slideOutAnimatorListener(): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    private fun resetAnimatorListener(): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    /**
     * 根据任务信息构造任务视图。
     */
    fun bindTaskView(groupView: View, taskInfo: PanorTaskInfo): List<PanorProcess> {
        // Fills the group header from taskInfo and rewrites each process in place, returning the
        // same list object the adapter then receives.
        val tvProgress = groupView.findViewById<TextView>(R.id.tv_progress)
        val ivPre = groupView.findViewById<ImageView>(R.id.iv_pre)
        val tvTip = groupView.findViewById<TextView>(R.id.tv_tip)
        val cbSelect = groupView.findViewById<ImageView>(R.id.cb_select)
        val swipeMenu = groupView.findViewById<SwipeMenuLayout>(R.id.swipe_menu)
        val rkRightSelect = groupView.findViewById<RelativeLayout>(R.id.rlyt_right_select)
        ivPre.loadImage(taskInfo.origBucketPrevUrl)
        // Progress and tip show only for status 1; the tip text depends on whether the device did
        // the upload.
        tvProgress.isVisible = taskInfo.status == 1
        tvTip.isVisible = taskInfo.status == 1
        if (taskInfo.isUploadByDevice()) {
            tvTip.setText(R.string.camera_pano_18)
        } else {
            tvTip.setText(R.string.album_197)
        }
        // 上传状态映射为处理状态
        var currentState = taskInfo.status
        when (taskInfo.status) {
            1 -> {
                // Status 1 fades the preview in with upload progress: 40 percent gives alpha 0.4
                // and text "40%".
                ivPre.alpha = taskInfo.uploadPercent.toFloat() / 100
                tvProgress.text = taskInfo.uploadPercent.toString() + "%"
            }

            // Statuses 2, 3 and 4 map to TaskRunState upload error states; any other status keeps
            // its own value.
            2 -> currentState = TaskRunState.STETE_UPLOAD_TIMEOUT.state
            3 -> currentState = TaskRunState.STETE_FILE_EXCEPTION.state
            4 -> currentState = TaskRunState.STETE_UPLOAD_FAILURE.state
        }
        taskInfo.id
        cbSelect.isSelected
        taskInfo.processList.forEach {
            it.isSlide = inSelectMode
            it.toString()
            // Only a negative mapped state overwrites a process's status; a non-negative value,
            // including 1, leaves each process's own status.
            if (currentState < 0) {
                it.status = currentState
            }
            // Each call sets isSelect from the group checkbox, so on a refresh every item takes
            // the group's state.
            it.isSelect = cbSelect.isSelected
            // Progress comes from the process status after any overwrite above.
            it.processPercent = getProgressForStatus(it.status)
        }
        return taskInfo.processList
    }

    /**
     * Example: STATE_OPTIMIZING or STATE_FAILURE gives 70, retrieving or its failure 50, puzzle
     * completed 100, and queuing or any unlisted status 0.
     */
    fun getProgressForStatus(status: Int): Int {
        val progress = when (status) {
            TaskRunState.STATE_QUEUING.state -> 0
            TaskRunState.STATE_RETRIEVING.state, TaskRunState.STATE_RETRIEVE_FAILURE.state -> 50
            TaskRunState.STATE_OPTIMIZING.state, TaskRunState.STATE_FAILURE.state -> 70
            TaskRunState.STATE_PUZZLE_COMPLETED.state -> 100
            else -> 0
        }
        return progress
    }

    /**
     * 已存在对应任务的视图时更新其数据
     */
    fun updateExistingTaskView(
        id: Long,
        taskInfo: PanorTaskInfo
    ): Boolean {
        (0..binding.llytContent.childCount).forEach {
            // Scans rows for a Long tag equal to id.
            val itemView = binding.llytContent.getChildAt(it)
            if (itemView != null && itemView.tag != null) {
                val tag = itemView.tag
                if ((tag is Long) && (id == tag)) {
                    val rvTask =
                        itemView.findViewById<RecyclerView>(R.id.rv_task)
                    val adapter =
                        rvTask.adapter as PanorListAdapter
                    //更新数据
                    if (taskInfo.processList != null) {
                        // Rebuilds the process list through bindTaskView, which also refreshes the
                        // header, and resubmits it to the same adapter.
                        val data = bindTaskView(itemView, taskInfo)
                        adapter.submitList(data)
                    }
                    // A match returns true even when processList is null, so onTaskListLoaded
                    // never inflates a second row for that id.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches only Long tags, as set in onTaskListLoaded; any other tag type gives false.
     */
    fun List<PanorTaskInfo>.containsTaskTag(tag: Any): Boolean {
        for (info in this) {
            if (tag is Long && info.id == tag) {
                return true
            }
        }
        return false
    }

    /**
     * 移除已不存在的任务视图
     */
    fun removeStaleTaskViews(taskInfos: List<PanorTaskInfo>) {
        // Skipped when the row count equals the list size; otherwise each tagged row whose id is
        // not listed is removed. Example: list ids 1 and 3 with rows 1, 2 and 3 removes row 2.
        if (taskInfos.size != binding.llytContent.childCount) {
            // Removal waits for a second pass because removing views during the indexed walk would
            // shift the later children.
            val deleteViews = ArrayList<View>()
            (0..binding.llytContent.childCount).forEach {
                val itemView = binding.llytContent.getChildAt(it)
                if (itemView != null && itemView.tag != null) {
                    if (!taskInfos.containsTaskTag(itemView.tag)) {
                        deleteViews.add(itemView)
                    }
                }
            }
            AppLog.d(logTag, "删除不存在的全景资源 deleteViews_size:${deleteViews.size} ")
            deleteViews.forEach { binding.llytContent.removeView(it) }
        }
    }

    companion object {
        /**
         * Tag shared by every delete confirm so showDeleteConfirmDialog can find one that is
         * already open.
         */
        private const val PANO_DELETE_DIALOG = "PanoramaDeleteDialog"
    }
}
