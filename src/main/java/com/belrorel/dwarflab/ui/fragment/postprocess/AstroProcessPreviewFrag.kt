/*
 * Shows the astro post-processing preview for one photo or media item: a zoomable main picture, a
 * horizontal strip of processing results and a strip of processing tiles. Navigation arguments
 * read in onCreate seed the view model in initViews, and the view model then drives the screen
 * through the LiveData observers wired in onViewModelReady. A tile click goes through
 * handlePhotoAction, which may ask for confirmation, and then dispatchProcessAction, which picks
 * the view model's submit call from the selected item and the view model's taskType. While the
 * fragment is resumed, a coroutine refreshes the data every five seconds. Status values and error
 * codes from the view model become HUD dialogs, tips, snackbars or navigation.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType
import com.belrorel.dwarflab.data.bean.task.AstroPreviewItem
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.data.bean.task.PhotoProcessParamV2
import com.belrorel.dwarflab.databinding.FragmentAstroProcessBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.SingleActionDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TipNoMoreRemindersDialog
import com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewVM.PreviewState as ProcessState
import com.belrorel.lib_base.base.BaseVMBFragment
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.DevicePrefs
import com.bumptech.glide.Glide
import unnamed.ErrorCodes
import unnamed.SnackbarHelper
import unnamed.ResourceHelper

class AstroProcessPreviewFrag :
    BaseVMBFragment<AstroProcessPreviewVM, FragmentAstroProcessBinding>(R.layout.fragment_astro_process) {
    /**
     * Holds the navigation argument until initViews copies it, and only if the view model has no
     * media item yet, so a view model that outlived the view keeps its own item.
     */
    private var mediaItemInfo: MediaItemInfo? = null

    /**
     * 水印参数信息
     */
    var watermarkInfo: ImageExtensionInfo? = null
        /**
         * Set from the navigation arguments in onCreate and readable from outside, so
         * NavigateWithParamAction can hand it to the watermark editor.
         */
        private set

    /**
     * The one polling loop this fragment tracks. startPolling cancels any running loop before
     * replacing it.
     */
    private var pollingJob: Job? = null

    /**
     * Kept so that showTipDialog can check whether its last tip is still on screen.
     */
    private var tipDialog: TipDialog? = null

    // 共享同一个 MainViewModel 实例（Activity 级别）
    val mainViewModel: MainViewModel by lazy { ViewModelProvider(context as FragmentActivity)[MainViewModel::class.java] }

    /**
     * One HUD instance is reused for every status value, so loading, failed and hide all act on
     * the same dialog.
     */
    private val statusHUDDialog by lazy { StatusHUDDialog() }

    /**
     * -1 means no id was given. initViews copies it only when the view model still holds -1, and
     * the polling loop and the STARTED fetch test the view model's value against -1.
     */
    private var photoId: Long = -1
    private var taskId: Long = -1

    /**
     * One list shared by both observers that rewrite each container's isEnabled in place before
     * the list is set again as rvPostProcess models.
     */
    val postProcessContainers by lazy { DefaultPostProcessContainers() }

    /**
     * Clears the view model's login state and then shows a tip whose confirm button opens the
     * login screen with source type 5 under BundleKeys.sourceTypeKey(). Reached from
     * phoneSentLiveData and from login-required error codes; showTipDialog drops it while an
     * earlier tip is still showing.
     */
    fun showLoginPrompt() {
        viewModel.resetLoginState()
        showTipDialog(R.string.template_39, R.string.template_40) {
            findNavController().navigate(
                R.id.action_astroProcessPreview_to_loginFragment, Bundle().apply {
                    putInt(
                        BundleKeys.sourceTypeKey(),
                        5
                    )
                })
        }
    }

    /**
     * Posting (false, 0) hides the task tip bar before leaving. Navigation runs only while the
     * fragment is added. The task list receives the Stellar ordinal of AlbumCreateType.
     */
    fun navigateToCreateAlbum() {
        viewModel.loadingState.postValue(Pair(false, 0))
        if (isAdded) {
            val action = AstroProcessPreviewDirections.actionToTaskListFragment(AlbumCreateType.Stellar.ordinal)
            findNavController().navigate(action)
        }
    }

    /**
     * A processed result (isOrigin false) is dispatched at once. An original, or no item at all,
     * first shows the cloud-processing confirmation unless it has been muted. The callback stores
     * the no-more-reminders choice on cancel as well as on confirm, so ticking it and cancelling
     * also mutes later prompts.
     */
    fun handlePhotoAction(taskInfo: AstroPreviewItem?, type: Int) {
        if (taskInfo != null && taskInfo.isOrigin.not()) {
            dispatchProcessAction(taskInfo, type)
        } else {
            if (DevicePrefs.instance.isStellarStudioCloudProcessingMuted) {
                dispatchProcessAction(taskInfo, type)
            } else {
                showConfirmDialog(
                    R.string.album_38,
                    R.string.action_47
                ) { isContinue, isNoLongerRemind ->
                    DevicePrefs.instance.setStellarStudioCloudProcessingMuted(isNoLongerRemind)
                    if (isContinue) {
                        dispatchProcessAction(taskInfo, type)
                    }
                }
            }
        }
    }

    /**
     * Example: a result whose task history holds types [a, b], with type 3, sends preProcessList
     * [a, b] and processList [type 3]. A null item sends a null preProcessList and goes to the
     * media-item branch. If both the item and the view model's mediaItem are null, nothing is
     * submitted.
     */
    fun dispatchProcessAction(photoProcess: AstroPreviewItem?, type: Int) {
        // A result is processed further on top of its own history, an original from scratch.
        val param = PhotoProcessChainParamV2(
            preProcessList = photoProcess?.task?.processHistoryList,
            processList = listOf(PhotoProcessParamV2(type = type))
        )
        // An original the server does not hold yet (no photo id) goes out from the device's file.
        if (photoProcess != null && (!photoProcess.isOrigin || photoProcess.photoId != null)) {
            // A result or a known original uses its own photoId and falls back to the view model's
            // photoId when the item has none.
            viewModel.submitPhotoOrig(photoProcess.photoId ?: viewModel.photoId, param)
        } else if (viewModel.mediaItem != null) {
            // taskType 0 to 4 selects the submit call. Any other value submits nothing.
            when (viewModel.taskType) {
                0 -> viewModel.submitMediaItem(viewModel.mediaItem!!, param)
                1 -> viewModel.createTask(viewModel.mediaItem!!, param)
                2 -> viewModel.uploadMediaItem(viewModel.mediaItem!!, param)
                3 -> viewModel.retryWithoutDownload(viewModel.mediaItem!!, param)
                4 -> viewModel.createTaskByOrig(viewModel.mediaItem!!, param)
            }
        }
    }

    /**
     * 显示提示框
     */
    fun showConfirmDialog(content: Int, confirm: Int, action: (Boolean, Boolean) -> Unit) {
        // Both buttons pass on the state of the no-more-reminders box. The first Boolean is true
        // for confirm and false for cancel, and the dialog is made non-dismissible.
        TipNoMoreRemindersDialog.create()
            .setContent(ResourceHelper.getString(requireContext(), content))
            .setCancelText(ResourceHelper.getString(requireContext(), R.string.action_7))
            .setConfirmText(ResourceHelper.getString(requireContext(), confirm))
            .setDismissible(false)
            .setListener(object : TipNoMoreRemindersDialog.OnClickListener {
                override fun onConfirm(noMoreReminders: Boolean) = action(true, noMoreReminders)
                override fun onCancel(noMoreReminders: Boolean) = action(false, noMoreReminders)
            })
            .showDialog(childFragmentManager)
    }

    /**
     * 显示tips提示框，已在显示时不重复弹出
     */
    fun showTipDialog(content: Int, confirm: Int, action: () -> Unit) {
        // Returns early while the previous tip is showing, so a second login prompt posted in
        // quick succession is dropped rather than stacked.
        if (tipDialog?.dialog?.isShowing == true) {
            return
        }
        // The reference is replaced on each show, so the guard above always checks the newest tip.
        tipDialog = TipDialog()
            .setContent(getString(content))
            .setConfirmText(getString(confirm))
            .setOutsideCancelable(false)
            .setOnConfirmListener(action)
        tipDialog?.showDialog(childFragmentManager)
    }

    /**
     * 启动定时刷新
     */
    fun startPolling() {
        // The loop runs in its own CoroutineScope, not in the lifecycle scope, so it ends only
        // through stopPolling, which onPause calls. Cancelling first keeps the number of loops at
        // one.
        if (pollingJob?.isActive == true) {
            stopPolling()
        }
        // Each pass prefers photoId over mediaItem. With neither set, the pass only waits. The
        // 5000 ms delay follows each refresh.
        pollingJob = CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                if (viewModel.photoId != -1L) {
                    viewModel.fetchSinglePhotoSnapshot(viewModel.photoId)
                } else if (viewModel.mediaItem != null) {
                    viewModel.loadMediaItem(viewModel.mediaItem!!)
                }
                // 定时刷新的动作间隔: 5s
                delay(5000)
            }
        }
    }

    /**
     * Makes a new TipDialog on each call and does not store it in tipDialog, so showTipDialog's
     * one-at-a-time check does not cover it.
     */
    private fun showNetworkHint(message: String, action: () -> Unit) {
        TipDialog().setContent(message).setOnConfirmListener(action).showDialog(childFragmentManager)
    }

    fun stopPolling() {
        // Nulling the reference after cancelling lets startPolling's isActive check see no job.
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        lifecycleScope.launch {
            // The block runs again each time the lifecycle reaches STARTED, so the snapshot is
            // refetched whenever the screen comes back, but only when a photo id is set.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (viewModel.photoId != -1L) {
                    viewModel.fetchSinglePhotoSnapshot(viewModel.photoId)
                }
            }
        }

        viewModel.apply {
            pendingFlag.observe(viewLifecycleOwner) {
                // A true value leaves the screen, but only while the fragment is still added.
                if (it && isAdded) {
                    findNavController().popBackStack()
                }
            }
            actionEnabled.observe(viewLifecycleOwner) {
                // Turning the bar off while it is visible counts as dismissing it, as the close
                // button does: featureEnabled becomes true and the tip is recorded as alerted.
                if (mBinding.itemResubmitTips.isVisible && !it) {
                    viewModel.featureEnabled.postValue(true)
                    DevicePrefs.instance.setStellarPostProcessingResubmitTipAlerted(true)
                }
                mBinding.itemResubmitTips.isVisible = it
            }
            toCreateAlbum.observe(viewLifecycleOwner) {
                if (it) {
                    navigateToCreateAlbum()
                }
            }
            // 任务提示条的显示状态与文案
            loadingState.observe(viewLifecycleOwner) { message ->
                mBinding.itemEnterTasks.isVisible = message.first

                if (message.first) {
                    when (message.second) {
                        1 -> mBinding.tvEnterTasksTip.text =
                            ResourceHelper.getString(requireContext(), R.string.album_41)
                        2 -> mBinding.tvEnterTasksTip.text =
                            ResourceHelper.getString(requireContext(), R.string.server_errorcode_13)
                        4 -> mBinding.tvEnterTasksTip.text =
                            ResourceHelper.getString(requireContext(), R.string.server_errorcode_14)
                    }
                }
            }
            multiSelect.observe(viewLifecycleOwner) {
                mBinding.itemResultsPicker.isVisible = it
            }

            previewItems.observe(viewLifecycleOwner) {
                "photoProcessList_observe it:${it?.size}"
                if (it.isNullOrEmpty().not()) {
                    // Each item with a non-null previewUrl starts a Glide load into the same view.
                    // A later load on the same target replaces the earlier one, so the last
                    // non-null URL in the list is what stays shown.
                    it.forEach {
                        Glide.with(this@AstroProcessPreviewFrag).load(it.previewUrl ?: return@forEach).into(mBinding.pvFragmentPhoto)
                    }
                }
                mBinding.rvTaskResults.models = it
                if (it != null) {
                    val index = viewModel.selectedIndex.value
                    // With a valid selection, a tile is enabled only if its type ordinal is not in
                    // the selected task's history. For example, history types [2] disable the tile
                    // with ordinal 2, which then draws at alpha 0.5.
                    if (index != null && index in it.indices) {
                        val task = it[viewModel.selectedIndex.value!!]
                        val history = task.task?.processHistoryList?.map { it.type } ?: arrayListOf()
                        postProcessContainers.forEach { container ->
                            container.isEnabled = !history.contains(container.type.ordinal)
                        }
                        mBinding.rvPostProcess.models = postProcessContainers
                        return@observe
                    }
                }
                // A null or empty list enables every tile. A non-empty list with an out-of-range
                // selection leaves the tiles as they were.
                if (it.isNullOrEmpty()) {
                    postProcessContainers.forEach { container ->
                        container.isEnabled = true
                    }
                    mBinding.rvPostProcess.models = postProcessContainers
                }
            }
            phoneSentLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    showLoginPrompt()
                }
            }

            // The checks run in order and the first match wins. Codes 13 and 14 show the task bar
            // with their text, and any code that matches no check is shown as a snackbar with the
            // string ResourceHelper gives for it.
            codeLiveData.observe(viewLifecycleOwner) {
                when {
                    ErrorCodes.isLoginRequired(it) -> showLoginPrompt()
                    ErrorCodes.isServerErrorCode13(it) -> {
                        viewModel.loadingState.postValue(Pair(true, 2))
                    }

                    ErrorCodes.isServerErrorCode14(it) -> {
                        viewModel.loadingState.postValue(Pair(true, 4))
                    }

                    ErrorCodes.needsActionDialog(it) -> {
                        SingleActionDialog.create()
                            .setContent(ResourceHelper.getString(requireContext(), R.string.camera_general_56))
                            .setButtonText(ResourceHelper.getString(requireContext(), R.string.album_189))
                            .showDialog(childFragmentManager)
                    }

                    else -> {
                        SnackbarHelper.show(
                            requireContext(),
                            requireView(),
                            ResourceHelper.getString(requireContext(), it)
                        )
                    }
                }
            }
            // Each status is handled once. After a non-None value, None is posted back, so a later
            // re-delivery of the LiveData value, for example to a new view, finds None and does
            // nothing.
            status.observe(viewLifecycleOwner) {
                when (it) {
                    ProcessState.Loading -> {
                        // 预计等待时长: MosaicV2 为 90, 其余为 30
                        val seconds = if (mediaItem?.isMosaicV2() == true) 90 else 30
                        statusHUDDialog.showLoading(
                            childFragmentManager,
                            ResourceHelper.getString(requireContext(), R.string.template_43),
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.album_179,
                                seconds
                            )
                        )
                    }

                    ProcessState.LoadingWithoutDownload -> {
                        statusHUDDialog.showLoading(childFragmentManager, null)
                    }

                    ProcessState.DownloadFailed -> {
                        statusHUDDialog.showFailed(
                            childFragmentManager,
                            ResourceHelper.getString(requireContext(), R.string.album_73)
                        )
                    }

                    ProcessState.DeviceConnectInterrupted -> {
                        // The HUD is hidden before the tip appears. Confirming leaves the screen.
                        statusHUDDialog.hideDialog()
                        showNetworkHint(getString(R.string.connect_host_node_5)) {
                            findNavController().popBackStack()
                        }
                    }

                    ProcessState.UploadFailed -> {
                        statusHUDDialog.showFailed(
                            childFragmentManager,
                            ResourceHelper.getString(requireContext(), R.string.album_74)
                        )
                    }
                    // 无网络
                    ProcessState.InternetUnavailable -> {
                        statusHUDDialog.hideDialog()
                        // Confirming opens the system Wi-Fi settings through startActivity.
                        showNetworkHint(getString(R.string.settings_log_33)) {
                            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                    }
                    // 删除失败
                    ProcessState.DeleteFailed -> {
                        statusHUDDialog.showFailed(
                            childFragmentManager,
                            ResourceHelper.getString(requireContext(), R.string.album_26)
                        )
                    }
                    ProcessState.Hide -> {
                        statusHUDDialog.hideDialog()
                    }
                    ProcessState.DOWNLOADING -> {
                        // An empty string is passed as the message, unlike the null used for
                        // LoadingWithoutDownload.
                        statusHUDDialog.showLoading(childFragmentManager, "")
                    }
                    else -> {}
                }
                if (it != ProcessState.None)
                    viewModel.status.postValue(ProcessState.None)
            }
            // 当前选中图片变化时刷新功能可用状态
            selectedIndex.observe(viewLifecycleOwner) {
                // Only the upper bound is checked. Tiles are recomputed the same way as in the
                // previewItems observer, and the list is rebound so the highlight moves.
                viewModel.previewItems.value?.let { value ->
                    if (it < value.size) {
                        val task = value[it]
                        val history = task.task?.processHistoryList?.map { it.type } ?: arrayListOf()
                        postProcessContainers.forEach { container ->
                            container.isEnabled = !history.contains(container.type.ordinal)
                        }
                        mBinding.rvPostProcess.models = postProcessContainers
                        // Item selection is drawn in onBind from selectedIndex, so the whole list
                        // is rebound to move the highlight.
                        mBinding.rvTaskResults.bindingAdapter.notifyDataSetChanged()
                    }
                }
            }
            // 当前预览图地址
            previewUrl.observe(viewLifecycleOwner) {
                "createObserve previewUrl: $it"
                Glide.with(this@AstroProcessPreviewFrag).load(it ?: "").into(mBinding.pvFragmentPhoto)
            }
        }
    }

    override fun initViews() {
        // Values already in the view model take precedence over the arguments, so a recreated view
        // keeps the view model's item and id. The pending task id is set again on every call.
        if (viewModel.mediaItem == null)
            viewModel.mediaItem = mediaItemInfo
        if (viewModel.photoId == -1L)
            viewModel.photoId = photoId
        viewModel.mainViewModel = mainViewModel
        viewModel.setPendingTaskId(taskId)

        mBinding.apply {
            ivBack.setOnClickListener {
                findNavController().popBackStack()
            }

            tvResubmit.setOnClickListener {
                // Collects every result that is not an original and has status 4, and retries its
                // task with a chain rebuilt from that task's own history.
                val requests = ArrayList<AstroPreviewItem>()
                viewModel.previewItems.value?.forEach {
                    if (!it.isOrigin && it.status == 4) {
                        requests.add(it)
                    }
                }
                if (requests.size > 0) {
                    // Code 3 shows the task bar but sets no text, so the bar keeps whatever text
                    // it had before.
                    viewModel.loadingState.postValue(Pair(true, 3))
                    // Each finished result is sent again with its own process chain.
                    requests.forEach { item ->
                        item.task?.let { viewModel.retryTask(it, PhotoProcessChainParamV2(processList = it.processHistoryList.orEmpty())) }
                    }
                }
            }
            pvFragmentPhoto.run {
                // Enables pinch zoom on the main picture, up to ten times.
                setupZoom()
                setMaxScale(10F)
            }

            viewModel.mediaItem?.let {
                // Shows the media item's own picture first, before any results arrive.
                viewModel.previewUrl.postValue(it.getUrl())
            }

            tvCreateAlbum.setOnClickListener {
                navigateToCreateAlbum()
            }

            ivCreateAlbum.setOnClickListener {
                navigateToCreateAlbum()
            }
            ivCloseResubmitTips.setOnClickListener {
                itemResubmitTips.isVisible = false
                viewModel.featureEnabled.postValue(true)
                DevicePrefs.instance.setStellarPostProcessingResubmitTipAlerted(true)
            }

            // The first model list is whatever previewItems holds at setup time. Later changes
            // come through the previewItems observer.
            rvTaskResults.linear(RecyclerView.HORIZONTAL).setup {
                addType<AstroPreviewItem>(R.layout.item_process_preview_photo_task)
                onBind {
                    // The highlight follows selectedIndex. Clicks post a new index asynchronously,
                    // and the selectedIndex observer then rebinds the list.
                    itemView.isSelected = modelPosition == viewModel.selectedIndex.value
                }
                onClick(R.id.item_card_view) {
                    // Only the index is posted. The highlight moves when the selectedIndex
                    // observer rebinds the list.
                    viewModel.selectedIndex.postValue(modelPosition)
                }
                onClick(R.id.iv_delete) {
                    // Items without a task, such as originals, ignore the delete click.
                    getModel<AstroPreviewItem>().task?.let { viewModel.deleteTask(it) }
                }
            }.models = viewModel.previewItems.value

            rvPostProcess.linear(RecyclerView.HORIZONTAL).setup {
                addType<PostProcessContainer>(R.layout.item_post_process_function)
                onBind {
                    val container = getModel<PostProcessContainer>()
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(container.type.getIconRes())
                    itemView.findViewById<TextView>(R.id.tv_name).setText(container.type.getNameRes())
                    // Disabled tiles stay visible but faded, and their clicks are ignored.
                    itemView.alpha = if (container.isEnabled) {
                        1.0f
                    } else {
                        0.5f
                    }
                }

                onClick(R.id.item) {
                    val container = getModel<PostProcessContainer>()
                    // 当前图片已做过该处理时不响应
                    if (container.isEnabled.not()) {
                        return@onClick
                    }
                    // The watermark tile opens the editor on the shown picture; the others are cloud jobs.
                    if (container.type == PostProcessType.WaterMask) {
                        return@onClick PostProcessItemClickHandler(this@AstroProcessPreviewFrag)(this, it)
                    }
                    // A null selection uses index 0. getOrNull turns an out-of-range index into a
                    // null item, which sends handlePhotoAction down the confirmation path and the
                    // media-item submit.
                    val index = viewModel.selectedIndex.value ?: 0
                    handlePhotoAction(
                        viewModel.previewItems.value?.getOrNull(index),
                        container.type.ordinal
                    )
                }
            }.models = postProcessContainers
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Whatever the request code or result, the current preview is reloaded.
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the Wi-Fi settings (the only screen started from here): reload the preview.
        viewModel.loadCurrent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, so this screen must always
        // be opened through its navigation action.
        mediaItemInfo = AstroProcessPreviewFragArgs.fromBundle(requireArguments()).mediaItem
        photoId = AstroProcessPreviewFragArgs.fromBundle(requireArguments()).photoId
        taskId = AstroProcessPreviewFragArgs.fromBundle(requireArguments()).taskId
        watermarkInfo = AstroProcessPreviewFragArgs.fromBundle(requireArguments()).waterParam

        "天文后期预览 watermarkParam:$watermarkInfo,photoId:$photoId"
    }

    override fun onPause() {
        // Polling stops here and restarts in onResume, so it runs only while the screen is in the
        // foreground.
        super.onPause()
        // 停止定时刷新
        stopPolling()
    }

    override fun onResume() {
        super.onResume()
        // 开始定时刷新
        startPolling()
    }

    override fun onStop() {
        super.onStop()
        "onStop actionEnabled: ${viewModel.actionEnabled.value}"
        // Leaving the screen while actionEnabled is true records the resubmit tip as alerted, the
        // same preference its close button sets.
        if (viewModel.actionEnabled.value == true) {
            DevicePrefs.instance.setStellarPostProcessingResubmitTipAlerted(true)
        }
    }

    companion object

    /**
     * A plain callback that opens the watermark editor with the local JPEG path and the media
     * item, and passes no watermark parameters.
     */
    class NavigateWithItemAction(
        private val localJpegFilePath: String,
        private val info: MediaItemInfo,
        private val frag: AstroProcessPreviewFrag
    ) :
        () -> Unit {
        override fun invoke() {
            val action = AstroProcessPreviewDirections.actionToWaterMaskFragment(
                localJpegFilePath,
                info,
                null
            )
            frag.findNavController().navigate(action)
        }
    }

    /**
     * Opens the same watermark editor route with the same arguments as NavigateWithItemAction.
     */
    class NavigateWithItemSecondAction(
        private val localJpegFilePath: String,
        private val info: MediaItemInfo,
        private val frag: AstroProcessPreviewFrag
    ) :
        () -> Unit {
        override fun invoke() {
            val action = AstroProcessPreviewDirections.actionToWaterMaskFragment(
                localJpegFilePath,
                info,
                null
            )
            frag.findNavController().navigate(action)
        }
    }

    /**
     * Opens the watermark editor with the local JPEG path and the fragment's watermarkInfo in
     * place of a media item.
     */
    class NavigateWithParamAction(
        private val localJpegFilePath: String,
        private val frag: AstroProcessPreviewFrag
    ) : () -> Unit {
        override fun invoke() {
            val action = AstroProcessPreviewDirections.actionToWaterMaskFragment(
                localJpegFilePath,
                null,
                frag.watermarkInfo
            )
            frag.findNavController().navigate(action)
        }
    }
}
