/*
 * Shows a paged, grouped list of photo-processing tasks. Each group header is a source photo, and
 * its child rows are the processes run on it; TaskListHelper builds these rows from the view
 * model's photoList. Pages arrive through the view model's messageLiveData. Upload progress,
 * per-process status events and upload failures arrive from the activity-scoped MainViewModel and
 * patch rows in place. Batch (slide) mode and selection live in this fragment's flags, are
 * mirrored into the view model, and are reapplied by applySlideSelection before most submitList
 * calls. The refreshing flag stops reloads from overlapping: it is raised when page 1 is requested
 * and lowered when that page or a failure arrives.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.data.bean.task.TaskListItem
import com.belrorel.dwarflab.databinding.FragmentTaskListBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.entity.task.StellarPicture
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.adapter.TaskMultiItemAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.DialogStellarDownload
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import com.hjq.permissions.permission.PermissionLists
import java.io.File
import unnamed.AlbumStringIds
import unnamed.ClipboardHelper
import unnamed.ColorRes
import unnamed.FileStorage
import unnamed.LayoutResourceIds
import unnamed.NetworkCompatHelper
import unnamed.PermissionDescriptions
import unnamed.Md5Util
import unnamed.ProcessTypes
import unnamed.ResourceIds
import unnamed.ShareBean
import unnamed.SnackbarHelper
import unnamed.TaggedLiveDataRegistry
import unnamed.TaskListHelper
import unnamed.filterNotGranted
import unnamed.hasDoNotAskAgain
import unnamed.isAllGranted
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import unnamed.rotateForever
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * 恒星工坊 任务列表碎片
 */
class StellarStudioFrament: BaseVMBFragment<TaskListViewModel, FragmentTaskListBinding>(LayoutResourceIds.fragment_task_list) {
    /**
     * Host listener for opened photos, selection changes, process clicks and batch-button
     * visibility. When it is set, notifyParentVisibility reports only to it and never falls back
     * to the parent TaskListFragment.
     */
    private  var eventCallback: OnStellarTaskEventCallback? = null
    /**
     * True while batch (slide) mode is on. It is mirrored into viewModel.batchMode, restored from
     * it in initData, and checked by applySlideSelection, which does nothing while it is false.
     */
    private  var slideMode: Boolean = false
    /**
     * While true, applySlideSelection marks every group and process as selected, including rows
     * that arrive later through paging.
     */
    private  var allSelected: Boolean = false

    /** 防止重复加载 */
    private  var refreshing: Boolean = false

     /**
      * Created in initData once the adapter is bound and set to null in onDestroyView, so it
      * exists only while the view does.
      */
     var pagingManager: TaskPagingManager? = null

    /**
     * Obtained from the hosting activity, so upload, connection and task-detail state outlive this
     * fragment's view. The cast assumes the context is a FragmentActivity.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)
    }
    /**
     * A single HUD for this fragment. It is shown while a chosen download is prepared, and both
     * the stateLiveData and codeLiveData observers dismiss it.
     */
    private val statusDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }
    /** 刷新前保存的选中进程 ID */
    private val selectedPhotoIds = mutableSetOf<Long>()
    /** 刷新前保存的选中组 ID */
    private val selectedGroupIds = mutableSetOf<Long>()
    /** 优化中状态的轮询计数器 */
    private val retryCounts = ArrayMap<Long, Int>()

    /**
     * Lazy, so the same instance is given to the RecyclerView, to TaskPagingManager and to callers
     * of groupedAdapter.
     */
    private val adapter: TaskMultiItemAdapter by lazy { TaskMultiItemAdapter() }

    /**
     * Forward order of a process's life, used by isStatusRegression. The failure and download
     * states are not in this array, so a change to or from them never counts as a regression.
     */
    private  val activeStates = intArrayOf(
        TaskRunState.STATE_UPLOADING.state,
        TaskRunState.STATE_QUEUING.state,
        TaskRunState.STATE_RETRIEVING.state,
        TaskRunState.STATE_OPTIMIZING.state,
        TaskRunState.STATE_COMPLETED.state
    )

    private val tag = "StellarStudioFrament"

    /**
     * Every observer below is bound to viewLifecycleOwner, so it stops with the view, and a
     * recreated view registers a fresh set.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        // Every emission dismisses the download HUD, including the null written back below; only a
        // non-empty path opens a photo.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { eu ->
            statusDialog.dismiss()

            eu?.let {
                val temUrl = it.path
                if (!temUrl.isNullOrEmpty()) {
                    // The value is cleared before calling out, so a recreated view that observes
                    // the same LiveData does not open the photo again. The null emission this
                    // causes only dismisses the HUD once more.
                    viewModel.stateLiveData.value = null
                    val process = it.data
                    // Passes false as the second argument, whereas handleDownloadUrl passes true
                    // when the picked URL equals destBucketUrl.
                    this.eventCallback?.onPhotoOpened(temUrl, false ,process)
                }
            }
        })

        viewModel.codeLiveData.observe(viewLifecycleOwner) {
            statusDialog.dismiss()
            // Profile-related error codes return the user to the settings destination. Any other
            // code is looked up as a string resource and shown as a snackbar.
            if (isProfileErrorCode(it)) {
                // 跳到设置界面
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            } else {
                SnackbarHelper.showSnackbar(requireContext(), requireView(), ResourceHelper.getString(requireContext(), it))
            }
        }
        // A failed load always clears the refreshing guard and both refresh indicators; code 1
        // also stops and hides the centre spinner.
        viewModel.redDotLive.observe(viewLifecycleOwner) { loadState ->
            if (!loadState.isSuccess) {
                refreshing = false
                binding.swipeRefresh.isRefreshing = false
                binding.footerLoading.visibility = View.GONE
                if (loadState.code == 1) {
                    binding.ivLoading.clearAnimation()
                    binding.ivLoading.visibility = View.GONE
                }
            }

            // A message is shown whether the load succeeded or failed.
            val message = loadState.message
            if (!message.isNullOrEmpty()) {
                SnackbarHelper.showSnackbar(requireContext(), requireView(), message)
            }

            // Only a failure without a message gets past this point. If isNeedsLogin is set, the
            // load-more check runs again so paging can continue.
            if (loadState.isSuccess || !loadState.message.isNullOrEmpty()) {
                return@observe
            }

            if (loadState.isNeedsLogin) {
                scheduleLoadMoreCheck()
            }
        }
        // A "delete_all" message on this registry forces a reload from page 1; refreshTaskList
        // still ignores it while the view is missing or a reload is running. Other messages are
        // ignored.
        TaggedLiveDataRegistry.observe2(viewLifecycleOwner, 162, Observer<String> { msg ->
            if (msg == "delete_all"){
                refreshTaskList(true)
            }
        })
        // Handles every loaded page. Page 1 replaces the list and later pages are appended.
        // Afterwards, each group in the page that is new or unfinished has its upload or polling
        // started.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { pageState ->
            // 1. 重置刷新/加载状态
            refreshing = false
            // Applies any pending task-detail update to the rows currently shown, before the new
            // page is merged in.
            syncSelectionFromModel()
            // Consumes the connected flag, so the connection observer does not apply the same
            // update again for this load.
            if ( mainViewModel.getConnectedLive().value == true) {
                mainViewModel.getConnectedLive().value = false
            }
            binding.swipeRefresh.isRefreshing = false
            binding.footerLoading.visibility = View.GONE

            val page = pageState.pageIndex
            val pageList = pageState.entryList

            // 2. 如果是首次加载（page=1）且无数据 -> 显示空状态
            if (page == 1) {
                binding.ivLoading.clearAnimation()
                binding.ivLoading.visibility = View.GONE

                // An empty first page clears the model and shows the empty view; no uploads or
                // polling are started.
                if (pageList.isNullOrEmpty()) {
                    viewModel.clearAll()
                    showEmptyState()
                    return@observe
                }
            }

            // 3. 处理数据
            binding.llytTaskListEmpty.visibility = View.GONE
            binding.rvTaskList.visibility = View.VISIBLE


            if (pageList != null) {
                pageList.size
                // Page 1 is skipped when the data is unchanged and rows are already shown, or when
                // any swipe menu is open. The condition groups as (unchanged && shown) ||
                // menuOpen, so an open menu blocks even a changed page.
                if (page == 1) {
                    // ===== 第一页：刷新 photoList 并显示 =====

                    if (!viewModel.isPhotoListChanged(pageList) && adapter.items.isNotEmpty() || SwipeMenuLayout.hasOpenedMenu()) {
                        return@observe
                    }

                    // Rebuilt from the whole photoList, not only this page. It is given
                    // selectedIdSet, the set that onGroupToggle adds group ids to and removes them
                    // from.
                    val resortedResult = TaskListHelper.buildAndSortTasks(
                        viewModel.photoList,
                        viewModel.selectedIdSet
                    )

                    // 收集本地进度映射（只收集非成功/失败状态）
                    val localProgressMap = mutableMapOf<Long, Int>()
                    // On-screen progress of processes that are still running is carried into the
                    // rebuilt rows, but only when it is higher. Example: a row shows 70 and the
                    // reload says 40, so 70 is kept; if the reload says 85, then 85 stays.
                    adapter.items
                        .filterIsInstance<TaskListItem.TaskItem>()
                        .forEach { item ->
                            val itemStatus = item.process.status
                            // 不缓存已经成功或失败的状态，确保进度会正常重置
                            if (itemStatus != TaskRunState.STATE_COMPLETED.state && itemStatus != TaskRunState.STATE_FAILURE.state) {
                                item.process.id?.let { processId ->
                                    localProgressMap[processId] = item.process.progress
                                }
                            }
                        }

                    if (localProgressMap.isNotEmpty()) {
                        // 如果有本地缓存的进度，更新排序后的数据
                        resortedResult.filterIsInstance<TaskListItem.TaskItem>()
                            .forEach { item ->
                                // 查找该进程是否有本地进度缓存
                                val cachedProcessId = item.process.id ?: return@forEach
                                localProgressMap[cachedProcessId]?.let { cachedProgress ->
                                    // 只有当缓存进度大于当前值时才更新（保证单调递增）
                                    if (cachedProgress > item.process.progress) {
                                        item.process.progress = cachedProgress
                                    }
                                }
                            }
                    }

                    // Changes the items of resortedResult in place before they are submitted.
                    applySlideSelection(resortedResult)
                    viewModel.photoList.size
                    resortedResult.size

                    adapter.submitList(resortedResult)

                    // Restores the scroll position saved in onDestroyView once, then drops it, so
                    // later page-1 reloads do not jump back.
                    viewModel.listState?.let { state ->
                        // 恢复滚动位置
                        (binding.rvTaskList.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(state)
                        viewModel.listState = null
                    }
                } else {
                    // ===== 后续页：构建子列表并追加 =====
                    var cnt = 0
                    // The number of group headers already shown is passed as groupStartIndex for
                    // the new page's groups. scheduleLoadMoreCheck later divides a row's
                    // groupIndex by pageSize to find its page.
                    if (adapter.items.isNotEmpty()) {
                        adapter.items.forEach {
                            if (it is TaskListItem.GroupHeader){
                                cnt++
                            }
                        }
                    }
                    // If this page's data is missing from pageDataMap, the whole emission ends
                    // here, including the upload and polling loop below.
                    val pageData = viewModel.pageDataMap[page] ?: return@observe
                    val resorted = TaskListHelper.buildAndSortTasks(pageData, groupStartIndex = cnt, selectedIds = viewModel.selectedIdSet)
                    // Appends to a copy of the current rows; rows already shown are kept as they
                    // are.
                    val mergedData = adapter.items.toMutableList()
                    mergedData.addAll(resorted)
                    applySlideSelection(mergedData)
                    pageData.size
                    resorted.size
                    mergedData.size
                    adapter.submitList(mergedData)
                }
            }

            // Only a non-empty first page enables the host's batch buttons; an empty list disables
            // them through showEmptyState.
            if (page == 1 && adapter.items.isNotEmpty()) {
                notifyParentVisibility(true)
            }
            pageList?.forEach { group ->
                val groupId = group.id
                if (groupId != null) {
                    // A group needs work when its status is 0 (null counts as 0) or when any of
                    // its processes is neither completed nor failed.
                    val needsStart = (group.status ?: 0) == 0 || (group.photoProcessList?.any { process -> process.status != TaskRunState.STATE_COMPLETED.state && process.status != TaskRunState.STATE_FAILURE.state } == true)
                    if (needsStart) {
                        val status = group.status ?: 0
                        // Status 0 with an upload token: if the original is still cached locally
                        // under its bucket MD5 and file name, the upload starts; otherwise the
                        // group id is posted as finished. Without a token, or for any other
                        // status, polling starts through startPhotoTask.
                        if (status == 0) {
                            if (viewModel.bucketTokenBean != null) {
                                // 检查本地缓存文件是否存在
                                val localPath = FileStorage.getInstance()
                                    .getLocalPath(
                                        group.origBucketMd5 ?: "",
                                        group.origFilename ?: ""
                                    )
                                val file = File(localPath)
                                if (file.exists()) {
                                    // 本地有缓存，直接上传
                                    mainViewModel.executeUploadAlterTask(localPath,viewModel.bucketTokenBean!!, group)
                                } else {
                                    mainViewModel.postFinishedPhotoId(groupId)
                                }
                            } else {
                                mainViewModel.startPhotoTask(groupId, group.origBucketThumbUrl ?: "")
                            }
                        } else {
                            mainViewModel.startPhotoTask(groupId, group.origBucketThumbUrl ?: "")
                        }
                    }
                }
            }
        }
        // When the ping shows the network is available, the list is force-reloaded; otherwise the
        // spinner stops and the empty view is shown.
        NetworkCompatHelper.pingResultLiveData.observe(viewLifecycleOwner) { host ->
            if (NetworkCompatHelper.isFusionNetAvailable(pingServerRes = host)) {
                refreshTaskList(true)
                return@observe
            }
            binding.ivLoading.clearAnimation()
            binding.ivLoading.visibility = View.GONE
            showEmptyState()
        }
        // When a connection is reported, the pending task-detail update is applied unless a reload
        // is running. Writing false consumes the event, and the observer does nothing when it sees
        // that false.
        mainViewModel.getConnectedLive().observe(viewLifecycleOwner) { connected ->
            if (connected) {
                mainViewModel.getTaskDetailUpdate()
                if (!refreshing) {
                    syncSelectionFromModel()
                    mainViewModel.getConnectedLive().value = false
                }
            }
        }
        // 上传进度
        mainViewModel.getTaskListLive().observe(viewLifecycleOwner) {
            // The emission pairs a group with its upload percentage. Only rows of a group already
            // on screen are touched.
            val photoId = it.first.id
            photoId?.let { id ->
                val progress = it.second
                val position = TaskListHelper.indexOfGroup(adapter.items, id)
                if (position != -1) {
                    adapter.swipeEnabled = true
                    adapter.notifyItemChanged(position)
                    // 刷新该组处于上传中的子条目进度
                    for (i in position + 1 until adapter.items.size) {
                        val innerItem = adapter.items[i]
                        if (innerItem is TaskListItem.TaskItem && innerItem.groupId == id) {
                            if (innerItem.process.status == TaskRunState.STATE_UPLOADING.state) {
                                innerItem.process.progress = progress
                                adapter.notifyItemChanged(i)
                            }
                        } else {
                            break
                        }
                    }
                    // swipeEnabled = true stays in effect while the notify calls run. It is cleared
                    // in a posted runnable, after this callback has returned.
                    view?.post {
                        adapter.swipeEnabled = false
                    }

                    // At 100%, processes in the group's list that have no row yet are inserted
                    // after the group's last child, in list order, but only while the group is
                    // expanded. Example: with the header at 4 and children at 5 and 6, two new
                    // processes go to 7 and 8.
                    if (progress == 100) {
                        // 上传完成后把新的进程追加到该组
                        val processList = it.first.photoProcessList
                        if (processList != null) {
                            // 必须使用副本，确保 DiffUtil 能正确比较
                            val protoItems = adapter.items.toMutableList()
                            val groupHeader = protoItems[position] as? TaskListItem.GroupHeader
                            if (groupHeader != null && groupHeader.isExpanded)  {
                                // Ids already shown for this group. New processes are added to
                                // this set as they are inserted, so an id that appears twice in
                                // the list is inserted once.
                                val currentProcessIds = protoItems
                                    .filterIsInstance<TaskListItem.TaskItem>()
                                    .filter { item -> item.groupId == id }
                                    .mapNotNull { item -> item.process.id }
                                    .toMutableSet()

                                // 找到该组最后一个子条目之后的位置（用于插入）
                                var insertPosition = position + 1
                                for (i in position + 1 until protoItems.size) {
                                    val subItem = protoItems[i]
                                    if (subItem is TaskListItem.TaskItem && subItem.groupId == id) {
                                        insertPosition = i + 1
                                    } else {
                                        break
                                    }
                                }

                                var addedCount = 0
                                processList.forEach { process ->
                                    // 如果该进程ID不在当前列表中，添加到该组最后面的位置
                                    process.id?.let { processId ->
                                        if (processId !in currentProcessIds) {
                                            protoItems.add(insertPosition + addedCount, TaskListItem.TaskItem(
                                                groupId = id,
                                                process = process,
                                                groupIndex = groupHeader.groupIndex
                                            ))
                                            currentProcessIds.add(processId)
                                            addedCount++
                                        }
                                    }
                                }
                                // Nothing is submitted when every process already had a row.
                                if (addedCount > 0) {
                                    currentProcessIds.size
                                    currentProcessIds.size
                                    applySlideSelection(protoItems)
                                    adapter.submitList(protoItems)
                                }
                            }
                        }
                    }
                }
            }
        }

        // 恒星处理结果更新列表进度
        mainViewModel.getPhotoTaskResultLive().observe(viewLifecycleOwner) { result ->
            val eventList = result.first
            eventList?.size
            // All events in one emission are treated as belonging to the group named by the first
            // event's photoId; an empty list is ignored.
            if (eventList != null) {
                // 事件中的 photoId 就是群组 ID
                val photoId = eventList.firstOrNull()?.photoId ?: return@observe
                eventList.size
                eventList.forEach { event ->
                    event.id
                    event.photoId
                    event.processType
                    event.status
                    event.processEstimatedTime
                    event.progress
                    event.destBucketPrevUrl?.take(50)
                }

                // 找到组头位置（用于后续更新）
                val groupHeaderPosition = TaskListHelper.indexOfGroup(adapter.items, photoId)
                // 将事件数据合并回视图模型
                mergeProcesses(photoId, eventList)

                // The model is updated first. Then each row found by group and process id is
                // patched and redrawn. An event whose process has no row only changes the model.
                adapter.swipeEnabled = true

                eventList.forEach { event ->
                    val processId = event.id ?: return@forEach

                    val adapterPosition = TaskListHelper.indexOfTask(adapter.items, photoId, processId)

                    if (adapterPosition != -1) {
                        val currentItem = adapter.items[adapterPosition] as? TaskListItem.TaskItem
                            ?: return@forEach
                        // 状态回退：跳过此更新，避免闪烁
                        if (isStatusRegression(currentItem.process.status, event.status)) {
                            currentItem.process.status.updateStateName()
                            event.status.updateStateName()
                            return@forEach
                        }
                        // The row's progress is worked out from the event's status by
                        // updateProcessProgress rather than copied from the event.
                        updateProcessProgress(currentItem, event)
                        adapter.notifyItemChanged(adapterPosition)
                    }
                }

                // The header is redrawn once, after all of its children have been handled.
                if (groupHeaderPosition != -1) {
                    adapter.notifyItemChanged(groupHeaderPosition)
                }

                view?.post {
                    adapter.swipeEnabled = false
                }
            }
        }
        // 上传失败：把该照片的子条目标记为上传失败
        mainViewModel.getFinishedPhotoIdLive().observe(viewLifecycleOwner) { groupId ->
            adapter.swipeEnabled = true
            // Every process row whose photoId equals the posted id is marked as upload-failed,
            // whatever state it was in. The row object is changed in place and redrawn.
            adapter.items.forEachIndexed { i, item ->
                if (item is TaskListItem.TaskItem && item.process.photoId == groupId) {
                    item.process.status = TaskRunState.STETE_UPLOAD_FAILURE.state
                    adapter.notifyItemChanged(i)
                }
            }

            view?.post {
                adapter.swipeEnabled = false
            }
        }

    }

    /**
     * When the view model still holds tasks, because only the view was recreated, the list is
     * rebuilt from memory without a request. Otherwise the model is reset, and page 1 is requested
     * once the paging manager is attached.
     */
    override fun initData() {

        viewModel.photoList.size
        System.identityHashCode(this@StellarStudioFrament)

        // Raised before anything else can ask for a reload; it is lowered again at once when
        // cached data exists.
        refreshing = true
        val isEmpty = viewModel.photoList.isEmpty()


        if (isEmpty) {
            viewModel.saveSnapshot()
            viewModel.clearAll()
            viewModel.currentPage = 1
        } else {
            viewModel.photoList.size
            refreshing = false
        }

        binding.apply {
            rvTaskList.layoutManager = LinearLayoutManager(requireContext())
            rvTaskList.adapter = adapter
            (rvTaskList.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            // 下拉刷新
            swipeRefresh.setColorSchemeResources(ColorRes.dl_color_primary)
            // A pull while a load is running is cancelled. Otherwise the selection is saved, so
            // applySlideSelection can mark the same ids on the reloaded rows.
            swipeRefresh.setOnRefreshListener {
                if (refreshing) {
                    binding.swipeRefresh.isRefreshing = false
                    return@setOnRefreshListener
                }

                // 保存选择状态的快照
                collectSelection()

                viewModel.currentPage = 1
                 viewModel.saveSnapshot()
                 viewModel.clearAll()
                refreshing = true
                viewModel.loadPage(1)
            }

            // Keeps spinning until a page-1 result, a failure with code 1, the offline branch of
            // the ping observer or showEmptyState hides it.
            ivLoading.rotateForever(1000L)

        }

        bindAdapterCallbacks()

        // Gets the same adapter and view model; its scroll listener is attached before the first
        // page is requested.
        pagingManager = TaskPagingManager(
            fragment = this,
            adapter = adapter,
            viewModel = viewModel
        )
        pagingManager!!.attachScrollListener()

        // Fresh start: page 1 is requested and the rest is skipped; the messageLiveData observer
        // then builds the rows.
        if (isEmpty) {
            viewModel.loadPage(viewModel.currentPage)
            return
        }

        // Restores batch mode and select-all from the view model, so the recreated list shows the
        // same selection as before.
        slideMode = viewModel.batchMode
        allSelected = viewModel.selectAll

        // A task-detail update that arrived while the view was gone is folded into the model, then
        // cleared so it is not applied again.
        mainViewModel.getTaskDetailUpdate()?.let { update ->
            viewModel.updatePhotoProcesses(update.photoId, update.processList)
            mainViewModel.setTaskDetailUpdate(null)
            update.photoId
        }

        val refreshResult = TaskListHelper.buildAndSortTasks(
            viewModel.photoList,
            viewModel.selectedIdSet
        )

        applySlideSelection(refreshResult)
        adapter.submitList(refreshResult)

        // The empty and list views are switched on the model's photoList, not on refreshResult.
        binding.llytTaskListEmpty.visibility = if (viewModel.photoList.isEmpty()) View.VISIBLE else View.GONE
        binding.rvTaskList.visibility = if (viewModel.photoList.isEmpty()) View.GONE else View.VISIBLE
        binding.ivLoading.visibility = View.GONE

        // 通知外部按钮加载完成，启用按钮
        if (refreshResult.isNotEmpty()) {
            // Posted to the view's queue, so the host hears about it after initData has returned.
            view?.post {
                notifyParentVisibility(true)
            }
        }

        // 恢复滚动位置
        viewModel.listState?.let { state ->
            (binding.rvTaskList.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(state)
            viewModel.listState = null
        }
    }

    /**
     * Saves the scroll position into the view model, where initData or the page-1 handler restores
     * it. It also clears the optimizing counters, so those processes start again at 70 in the next
     * view.
     */
    override fun onDestroyView() {
        (binding.rvTaskList.layoutManager as? LinearLayoutManager)?.let { lm ->
            viewModel.listState = lm.onSaveInstanceState()
        }
        retryCounts.clear()
        pagingManager = null
        super.onDestroyView()
    }

    /**
     * Does nothing while a reload runs. Otherwise it applies a pending detail update, consumes the
     * connected flag and restarts polling for unfinished groups.
     */
    override fun onResume() {
        super.onResume()

        mainViewModel.getTaskDetailUpdate()
        mainViewModel.getConnectedLive().value.toString()

        if (refreshing) return
        syncSelectionFromModel()
        if (mainViewModel.getConnectedLive().value == true) {
            mainViewModel.getConnectedLive().value = false
        }
        refreshPendingThumbs()
    }

    /**
     *  判断状态是否是回退（新状态在 activeStates 中的位置早于旧状态）
     */
    private fun isStatusRegression(oldStatus: Int?, newStatus: Int?): Boolean {
        // A null on either side is never a regression, and neither is any move into a failure
        // state. Example: OPTIMIZING (index 3) to QUEUING (index 1) is a regression; QUEUING to
        // OPTIMIZING is not.
        if (oldStatus == null || newStatus == null) return false
        if (newStatus == TaskRunState.STATE_FAILURE.state ||
            newStatus == TaskRunState.STATE_RETRIEVE_FAILURE.state) return false

        // A status missing from activeStates, such as a download state, gives -1, so the result is
        // false.
        val oldIndex = activeStates.indexOf(oldStatus)
        val newIndex = activeStates.indexOf(newStatus)

        // 如果两个状态都在 activeStates 中，且新状态的位置比旧状态早，则是回退
        return oldIndex != -1 && newIndex != -1 && newIndex < oldIndex
    }

    /**
     *  安排滚动加载检查（使用 post 确保正确时机）
     */
    public fun scheduleLoadMoreCheck() {
        // Posted, so the check runs on a later turn of the message loop instead of inside the
        // caller.
        binding.rvTaskList.post {
            val lm = binding.rvTaskList.layoutManager as? LinearLayoutManager ?: return@post
            val lastVisible = lm.findLastVisibleItemPosition()
            val totalItems = adapter.itemCount

            // 检查是否到达底部
            if (lastVisible >= totalItems - 1 && totalItems > 0) {
                //  根据最后一个条目所在页加载下一页
                val lastItem = adapter.items.lastOrNull()
                if (lastItem != null) {
                    // Example with pageSize 10: the last row has groupIndex 25, so currentPage is
                    // 2 and nextPage is 3. Page 4 is requested only if pageInfoMap[3].hasMore is
                    // true and page 4 is neither loading nor already held in pageDataMap.
                    val currentPage = when (lastItem) {
                        is TaskListItem.GroupHeader -> lastItem.groupIndex / viewModel.pageSize
                        is TaskListItem.TaskItem -> lastItem.groupIndex / viewModel.pageSize
                        else -> return@post
                    }
                    val nextPage = currentPage + 1

                    val pageInfo = viewModel.pageInfoMap[nextPage]
                    if (pageInfo?.hasMore == true &&
                        !viewModel.isPageLoading(nextPage + 1) &&
                        !viewModel.pageDataMap.containsKey(nextPage + 1)) {
                        viewModel.loadPage(nextPage + 1)
                    }
                }
            }
        }
    }

    /**
     * 全选或取消全选所有项目
     * @param isAllSelect true = 全部选中，false = 全部取消选中
     */
    public fun selectAllItems(isAllSelect: Boolean) {
        AppLog.info(tag, "selectAllSelectItems isAllSelect=$isAllSelect items=${adapter.items.size}")

        allSelected = isAllSelect

        // allSelected is kept even without a view; the view model flag and the rows change only
        // while a view exists.
        if (view == null) {
            return
        }

        viewModel.selectAll = isAllSelect
        adapter.selectMode = true
        try {
            // Process rows are changed in place and reused. Headers are copied with the new
            // isSelected, and the processes nested in their taskInfo are set as well.
            val updatedItems = adapter.items.map { item ->
                when (item) {
                    is TaskListItem.TaskItem -> {
                        item.process.isSelect = isAllSelect
                        item
                    }
                    is TaskListItem.GroupHeader -> {
                        // 更新该组内所有进程的选中状态
                        item.taskInfo.photoProcessList?.forEach { subItem ->
                            subItem.isSelect = isAllSelect
                        }
                        item.copy(isSelected = isAllSelect)
                    }
                }
            }

            adapter.submitList(updatedItems)
        } finally {
            // selectMode is reset in a posted runnable from finally, so the flag is released
            // even if building the list throws.
            view?.post {
                adapter.selectMode = false
            }
        }
    }

    /**
     * Works like selectAllItems(false) but does not raise adapter.selectMode around the submit.
     */
    public fun deselectAllItems() {
        allSelected = false
        if (view == null) {
            return
        }
        viewModel.selectAll = false

        val updatedItems = adapter.items.map { item ->
            when (item) {
                is TaskListItem.TaskItem -> {
                    item.process.isSelect = false
                    item
                }
                is TaskListItem.GroupHeader -> {
                    // 更新该组内所有进程的选中状态
                    item.taskInfo.photoProcessList?.forEach { subItem ->
                        subItem.isSelect = false
                    }
                    item.copy(isSelected = false)
                }
            }
        }

        adapter.submitList(updatedItems)
    }

    public fun setEventCallback(callback: OnStellarTaskEventCallback) {
        this.eventCallback = callback
    }


     /**
      * Takes the pending task-detail update from MainViewModel and merges it into both the model
      * and the rows of that group. The update is cleared once applied, or once the group has been
      * removed.
      */
     fun syncSelectionFromModel() {
        val update = mainViewModel.getTaskDetailUpdate() ?: return
        val targetPhotoId = update.photoId
        val incomingProcesses = update.processList
        val deletedProcessIds = update.deletedProcessIds

        incomingProcesses.size
        adapter.items.size
        deletedProcessIds.toString()

        // Merge example: old ids {1, 2, 3}, incoming {2, 4}, deleted {3}. halfUpdated keeps 1, so
        // the merged list holds 2, 4 and 1, incoming first.
        val existingPhoto = viewModel.photoList.firstOrNull { it.id == targetPhotoId }
        val old = existingPhoto?.photoProcessList ?: emptyList()
        val incomingIds = incomingProcesses.mapNotNull { it.id }.toSet()
        // 旧列表中不在新数据里、且未被删除的进程
        val halfUpdated = old.filter { it.id !in incomingIds && it.id !in deletedProcessIds }
        val mergedProcesses = (incomingProcesses + halfUpdated).filter { it.id !in deletedProcessIds }

        // No processes are left, so the group leaves the model and the rows, and the update is
        // cleared.
        if (mergedProcesses.isEmpty()) {
            viewModel.photoList.removeAll { it.id == targetPhotoId }
            viewModel.selectedIdSet.remove(targetPhotoId)
            val currentItems = adapter.items.toMutableList()
            val remainingItems = TaskListHelper.removeGroup(currentItems, targetPhotoId)
            if (remainingItems.isEmpty()) {
                showEmptyState()
            } else {
                applySlideSelection(remainingItems)
                adapter.submitList(remainingItems)
            }
            mainViewModel.setTaskDetailUpdate(null)
            return
        }

        val currentItems = adapter.items.toMutableList()
        val currentPosition = TaskListHelper.indexOfGroup(currentItems, targetPhotoId)
        val halfUpdatedIds = halfUpdated.mapNotNull { it.id }
        val mergedIds = mergedProcesses.mapNotNull { it.id }
        incomingIds.toString()
        deletedProcessIds.toString()
        halfUpdatedIds.toString()
        mergedIds.toString()

        // When the model did not change and the group has no row, the method returns without
        // clearing the update, so a later call sees it again.
        val hasModelChanged = viewModel.updatePhotoProcesses(targetPhotoId, mergedProcesses)
        if (!hasModelChanged && currentPosition == -1) {
            return
        }

        mainViewModel.setTaskDetailUpdate(null)

        // The group has no row yet: the whole list is rebuilt from the model, and polling is
        // started for the group.
        if (currentPosition == -1) {
            val newSortedResult = TaskListHelper.buildAndSortTasks(viewModel.photoList, viewModel.selectedIdSet)
            applySlideSelection(newSortedResult)
            adapter.submitList(newSortedResult)

            val photo = viewModel.photoList.find { it.id == targetPhotoId }
            photo?.let {
                mainViewModel.startPhotoTask(targetPhotoId, it.origBucketThumbUrl ?: "")
            }
            return
        }

        // The cast assumes the found index is a header's. Its children follow it directly; they
        // are removed by repeatedly removing at the same index, because each removal shifts the
        // rest up.
        val currentGroupItem = currentItems[currentPosition] as TaskListItem.GroupHeader
        var endPosition = currentPosition + 1
        // 移除该组原有的子条目
        val toRemove = currentItems.drop(endPosition)
            .takeWhile { it is TaskListItem.TaskItem && it.groupId == targetPhotoId }
        repeat(toRemove.size) {
            if (endPosition < currentItems.size) {
                currentItems.removeAt(endPosition)
            }
        }

        val photo = viewModel.photoList.find { it.id == targetPhotoId }
        // The group vanished from the model, so its header is removed as well.
        if (photo == null) {
            currentItems.removeAt(currentPosition)
            applySlideSelection(currentItems)
            adapter.submitList(currentItems)
            if (currentItems.isEmpty()) showEmptyState()
            return
        }

        val processes = photo.photoProcessList ?: emptyList()
        // A group with no processes loses its header too.
        if (processes.isEmpty()) {
            currentItems.removeAt(currentPosition)
            applySlideSelection(currentItems)
            adapter.submitList(currentItems)
            if (currentItems.isEmpty()) {
                showEmptyState()
            }
            return
        }

        // The header is rebuilt from the updated photo and keeps its expanded state and
        // groupIndex; child rows are added back only when it is expanded.
        val isExpanded = currentGroupItem.isExpanded
        val updatedHeader = TaskListItem.GroupHeader(
            taskInfo = photo,
            isExpanded = isExpanded,
            groupIndex = currentGroupItem.groupIndex
        )

        currentItems[currentPosition] = updatedHeader

        if (isExpanded) {
            processes.forEach { proc ->
                val task = TaskListItem.TaskItem(targetPhotoId, proc, groupIndex = currentGroupItem.groupIndex)
                currentItems.add(endPosition++, task)
            }
        }

        applySlideSelection(currentItems)
        adapter.submitList(currentItems)
        processes.size

        // Polling restarts while any process is neither completed nor failed.
        val unfinished = processes.any {
            it.status != TaskRunState.STATE_COMPLETED.state && it.status != TaskRunState.STATE_FAILURE.state
        }
        if (unfinished) {
            mainViewModel.startPhotoTask(targetPhotoId, photo.origBucketThumbUrl ?: "")
        }
    }

    /**
     * A header tap toggles the group, and both the header menu and the selection-change event
     * report the select-all state. A header selection change opens the group delete dialog, and a
     * photo item click opens the process delete dialog. The operate listener goes to
     * onProcessClick, and the detail button goes to onProcessAction.
     */
    private fun bindAdapterCallbacks() {
        adapter.apply {
            setOnGroupHeaderClickListener { header -> onGroupToggle(header) }
            setOnGroupHeaderMenuListener { onGroupBatchAction() }
            setOnGroupHeaderSelectionChangeListener { header -> showGroupDeleteDialog(header) }
            setOnPhotoOperateListener { process -> onProcessClick(process) }
            setOnPhotoItemClickListener { process -> showProcessDeleteDialog(process) }
            // 详情按钮
            setOnPhotoDetailListener { process -> onProcessActionClick(process) }
            setOnSelectionChangedListener { onGroupShareAll() }
        }
    }

     /**
      * Handles a pending update the way onResume does, without restarting polling, and only when a
      * view exists and no reload runs.
      */
     fun refreshIfVisible() {
        if (view != null && !refreshing) {
            syncSelectionFromModel()
            if (mainViewModel.getConnectedLive().value == true) {
                mainViewModel.getConnectedLive().value = false
            }
        }
    }

     /**
      * Also turns off batch mode and select-all, here and in the view model, so the next data
      * loaded starts unselected.
      */
     fun showEmptyState() {
        binding.apply {
            // 显示空容器视图
            llytTaskListEmpty.visibility = View.VISIBLE
            rvTaskList.visibility = View.GONE

            // 禁用批量按钮
            notifyParentVisibility(false)


            slideMode = false
            allSelected = false
            viewModel.batchMode = false
            viewModel.selectAll = false

            emptyText.text = ResourceHelper.getString(requireContext(), AlbumStringIds.album_1)

            ivLoading.visibility = View.GONE
            // 清空数据源
            adapter.submitList(emptyList())
        }
    }

    /**
     * 处理批量删除请求
     * @param callback 删除完成后的回调
     */
     fun requestBatchDelete(callback: (Boolean) -> Unit) {


        // With nothing selected, no dialog opens and callback is never called.
        val selectedItems = getSelectedProcesses()
        if (selectedItems.isEmpty()) {
            return
        }

        // Whether any header is selected picks the dialog title and makes deleteSelectedTasks
        // remove whole groups.
        val isGroupSelect = hasSelectedGroup()
        val tag = "StellarBatchDeleteDialog"
        val fragmentManager = requireActivity().supportFragmentManager

        // Only one dialog per tag. A repeat request while one is open returns without calling
        // callback.
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing is CommonDialog) {
            return
        }

        // On confirm, all uploads are cancelled and the ids are sent as text taken from the list's
        // toString; [12, 34] becomes "12, 34". Rows are removed and callback(true) is called only
        // on success. The dialog closes at once, before the result arrives.
        val dialog = createTwoButtonDialog(
            title = ResourceHelper.getString(requireContext(), if (isGroupSelect) AlbumStringIds.album_45 else AlbumStringIds.album_102),
            message = ResourceHelper.getString(requireContext(), AlbumStringIds.album_47),
            leftContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_11),
            rightOnClick = { commonDialog ->
                mainViewModel.cancelAllUploadTasks()

                // 收集需要删除的选中项
                val taskIds =
                    selectedItems.toString()
                        .replace("[", "")
                        .replace("]", "")
                val isAll = adapter.isAllGroupsSelected()

                viewModel.selectTaskIds(taskIds, isAll, selectedItems) { success ->
                    if (success){
                        deleteSelectedTasks(
                            taskIds = selectedItems,
                            isGroupSelect = isGroupSelect,
                            onComplete = { callback(true)  }
                        )


                    }else{
                        callback(false)
                    }


                }


                commonDialog.dismiss()
            }
        )

        dialog.show(fragmentManager, tag)
    }



     /**
      * Copies every row with the new slide mode, so the adapter gets new objects; the copies keep
      * their selection fields. applySlideSelection is not run here.
      */
     fun slideAllItems(isOut: Boolean) {
        slideMode = isOut
        if (view == null) return
        viewModel.batchMode = isOut


        val updatedItems = adapter.items.map { item ->
            when (item) {
                is TaskListItem.GroupHeader -> item.copy(isSlideMode = isOut)
                is TaskListItem.TaskItem -> item.copy(isSlideMode = isOut)
            }
        }

        adapter.submitList(updatedItems)
        AppLog.info(tag, "slideAllItems isOut:$isOut")
    }

    /**
     * Gives a label for a status value; anything not listed gives "UNKNOWN(value)", for example
     * "UNKNOWN(null)".
     */
    private fun Int?.updateStateName(): String = when (this) {
        TaskRunState.STATE_UPLOADING.state -> "UPLOADING"
        TaskRunState.STATE_QUEUING.state -> "QUEUING"
        TaskRunState.STATE_OPTIMIZING.state -> "OPTIMIZING"
        TaskRunState.STATE_FAILURE.state -> "FAILURE"
        TaskRunState.STATE_COMPLETED.state -> "COMPLETED"
        TaskRunState.STATE_RETRIEVING.state -> "RETRIEVING"
        TaskRunState.STATE_RETRIEVE_FAILURE.state -> "RETRIEVE_FAILURE"
        TaskRunState.STETE_DOWNLOADING.state -> "DOWNLOADING"
        TaskRunState.STETE_DOWNLOADED.state -> "DOWNLOADED"
        else -> "UNKNOWN($this)"
    }

    /**
     * Writes event data into the model's process objects in place, matching them by id. Events for
     * an unknown group or process are dropped, and stale statuses are skipped.
     */
    private fun mergeProcesses(photoId: Long, processes: List<PhotoProcessDTO>) {
        // 在 photoList 中找到对应的 photo
        val photo = viewModel.photoList.find { it.id == photoId } ?: return

        // 逐个更新每个 process
        processes.forEach { newProcess ->
            val existingProcess = photo.photoProcessList?.firstOrNull {
                it.id == newProcess.id
            } ?: return@forEach

            // 检查状态是否是回退
            if (isStatusRegression(existingProcess.status, newProcess.status)) {
                newProcess.id
                existingProcess.status.updateStateName()
                existingProcess.status
                newProcess.status.updateStateName()
                newProcess.status
                // 跳过此更新，不应用回退状态
                return@forEach
            }

            if (existingProcess.status != newProcess.status) {
                newProcess.id
                existingProcess.status.updateStateName()
                existingProcess.status
                newProcess.status.updateStateName()
                newProcess.status
            }
            // Status, progress and estimate are always overwritten. URLs change only when the
            // event carries a non-empty one. File sizes are copied as they come, so a null in the
            // event clears them.
            existingProcess.status = newProcess.status
            existingProcess.progress = newProcess.progress
            existingProcess.processEstimatedTime = newProcess.processEstimatedTime

            // 如果有新的 URL 信息，也更新
            if (!newProcess.destBucketPrevUrl.isNullOrEmpty()) {
                existingProcess.destBucketPrevUrl = newProcess.destBucketPrevUrl
            }
            if (!newProcess.destBucketUrl.isNullOrEmpty()) {
                existingProcess.destBucketUrl = newProcess.destBucketUrl
            }
            if (!newProcess.destBucketPngUrl.isNullOrEmpty()) {
                existingProcess.destBucketPngUrl = newProcess.destBucketPngUrl
            }

            // 更新文件大小信息
            existingProcess.destBucketPrevFileSize = newProcess.destBucketPrevFileSize
            existingProcess.destBucketPngFileSize = newProcess.destBucketPngFileSize
            existingProcess.destBucketFileSize = newProcess.destBucketFileSize

            // 如果完成，清除预估时间
            if (newProcess.status == TaskRunState.STATE_COMPLETED.state ||
                newProcess.status == TaskRunState.STATE_FAILURE.state) {
                // Completed and failed processes drop their estimate even when the event carried
                // one.
                existingProcess.processEstimatedTime = null
            }
        }
    }


    /**
     * Sets the row's progress from the event's status instead of from event.progress. Statuses not
     * listed below leave the row untouched.
     */
    private fun updateProcessProgress(currentItem: TaskListItem.TaskItem, event: PhotoProcessDTO) {
        when (event.status) {
            TaskRunState.STATE_QUEUING.state -> {
                // 排队中：使用 queuingIndex 计算进度（范围 1-50）
                val queuingIndex = event.queuingIndex ?: 0
                // Example: queuingIndex 10 gives 40, any index of 49 or more gives 1, and a null
                // or 0 index gives 50.
                val newProgress = if (queuingIndex > 0) {
                    // queuingIndex 越小，进度越接近 50，最小为 1
                    maxOf(1, 50 - queuingIndex)
                } else {
                    50  // 无队列索引时默认为 50
                }
                currentItem.process.progress = newProgress
                currentItem.process.status = event.status
            }

            TaskRunState.STATE_RETRIEVING.state -> {
                // Retrieving always shows 50, whatever was shown before.
                currentItem.process.progress = 50
                currentItem.process.status = event.status
            }

            TaskRunState.STATE_OPTIMIZING.state -> {
                // 优化中：根据已轮询次数计算进度（70 起）
                val itemId = event.id
                if (itemId != null) {
                    // Counts the OPTIMIZING events seen for this process. It is reset on
                    // completion or failure and cleared entirely in onDestroyView.
                    val cumulativeFailureCount = retryCounts[itemId] ?: 0
                    val baseProcessTime = 5
                    val weight = ProcessTypes.weightOf(event.processType)
                    val totalFailureTime = cumulativeFailureCount * baseProcessTime
                    // Worked example: after 2 earlier polls with a weight of 20, 2*5 = 10,
                    // 10/20*100/2 = 25, and 25*30/100 + 70 = 77. The first poll (count 0) always
                    // gives 70. The value reaches 100 once count*5 equals twice the weight.
                    // It is held at 100 after that, and a zero weight keeps it at 70.
                    val failureProgress = if (weight > 0)
                        (totalFailureTime.toDouble() / weight * 100 / 2).toInt().coerceIn(0, 100) else 0
                    val newProgress = failureProgress * 30 / 100 + 70
                    currentItem.process.progress = newProgress
                    currentItem.process.status = event.status
                    val processEstimatedTime = event.processEstimatedTime
                    currentItem.process.processEstimatedTime = processEstimatedTime

                    // 每次轮询累加，任务完成或失败时清零
                    retryCounts[itemId] = cumulativeFailureCount + 1
                }
            }

            TaskRunState.STATE_COMPLETED.state,
            TaskRunState.STATE_FAILURE.state -> {
                // 成功或失败：清理计数器
                event.id?.let { retryCounts.remove(it) }
                // Failure shows 50 and completion 100; the counter for this process is dropped in
                // both cases.
                val newProgress = if (event.status == TaskRunState.STATE_FAILURE.state) 50 else 100
                currentItem.process.progress = newProgress
                currentItem.process.status = event.status
                // 若后端返回了预览地址，则更新
                if (!event.destBucketPrevUrl.isNullOrEmpty()) {
                    currentItem.process.destBucketPrevUrl = event.destBucketPrevUrl
                }
                // 若后端返回了正式地址，则更新
                if (!event.destBucketUrl.isNullOrEmpty()) {
                    currentItem.process.destBucketUrl = event.destBucketUrl
                }
                // 若后端返回了PNG地址，则更新
                if (!event.destBucketPngUrl.isNullOrEmpty()) {
                    currentItem.process.destBucketPngUrl = event.destBucketPngUrl
                }
                //  清除预估时间
                currentItem.process.processEstimatedTime = null
            }

            else -> {
                // 其他状态：不处理
            }
        }
    }

     /**
      * Gives callers the same adapter instance the list uses.
      */
     val groupedAdapter: TaskMultiItemAdapter get() = adapter

     /**
      * Returns the adapter's selected processes, not every item.
      */
     fun getAdapterItems() = adapter.getSelectedProcesses()

    /**
     * 获取加载指示器（用于分页加载）
     */
     fun getLoadingFooter() = binding.footerLoading

    /**
     * 获取RecyclerView（用于分页加载）
     */
     fun getTaskRecyclerView() = binding.rvTaskList

    /**
     * 获取当前选中的进程 ID 列表
     */
    public fun getSelectedProcesses(): List<Long> {
        // Copied into a new list, so changes made by the caller do not touch the adapter's data.
        return adapter.getSelectedProcessIds().toMutableList()
    }

    /**
     * 处理进程操作（下载/分享等）
     */
    private fun onProcessAction( process: PhotoProcessDTO) {
        // Picks an action from the status. A completed process offers download or share,
        // downloading pauses, paused or failed downloads resume, and downloaded opens the share
        // dialog; any other status does nothing.
        when (process.status) {
            TaskRunState.STATE_COMPLETED.state -> {
                // Without a usable network, a snackbar is shown and no chooser opens.
                if (!NetworkCompatHelper.isFusionNetAvailable()) {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        requireView(),
                        ResourceHelper.getString(requireContext(), AlbumStringIds.settings_log_33)
                    )
                    return
                }

                // The chooser returns the key "download" or "share", and handleDownloadUrl
                // branches on it.
                DialogStellarDownload.newInstance()
                    .setPictures(mutableListOf(
                        StellarPicture(
                            ResourceHelper.getString(requireContext(), AlbumStringIds.action_12),
                            "download"
                        ),
                        StellarPicture(
                            ResourceHelper.getString(
                                requireContext(),
                                AlbumStringIds.photonverse_11
                            ), "share"
                        )
                    )).setOnItemClick { s ->
                        handleDownloadUrl(s, process)
                    }.show(childFragmentManager)

            }

            TaskRunState.STETE_DOWNLOADING.state -> {
                mainViewModel.pauseDownloadTask(process)
            }

            TaskRunState.STETE_DOWNLOAD_PAUSE.state,TaskRunState.STETE_DOWNLOAD_FAILURE.state -> {
                mainViewModel.startDownloadTasks(listOf(process))
            }

            TaskRunState.STETE_DOWNLOADED.state ->{
                TaskShareDialog.create().setShareBean(
                    ShareBean(
                        picPath = process.destBucketUrl.orEmpty(),
                        destBucketPngUrl = process.destBucketPngUrl.orEmpty(),
                        dataType = AlbumCreateType.Stellar
                    )
                ).showDialog(childFragmentManager)
            }

            else -> {
            }
        }
    }


    /**
     * For "download", it lists the three result files by size. Any other value counts as share.
     */
    private fun handleDownloadUrl(value: String?, selectedProcesses: PhotoProcessDTO) {
        if ("download" == value) {
            // A missing size is shown as 0, and a missing URL becomes an empty string.
            val albumBeans =
                mutableListOf<StellarPicture>(
                    StellarPicture(
                        ResourceHelper.getString(
                            requireContext(),
                            AlbumStringIds.album_181,
                            Md5Util.formatSize(selectedProcesses.destBucketPrevFileSize ?: 0L)
                        ),
                        selectedProcesses.destBucketPrevUrl ?: ""
                    ),
                    StellarPicture(
                        ResourceHelper.getString(
                            requireContext(),
                            AlbumStringIds.album_182,
                            Md5Util.formatSize(selectedProcesses.destBucketPngFileSize ?: 0L)
                        ), selectedProcesses.destBucketPngUrl ?: ""
                    ),
                    StellarPicture(
                        ResourceHelper.getString(
                            requireContext(),
                            AlbumStringIds.album_183,
                            Md5Util.formatSize(selectedProcesses.destBucketFileSize ?: 0L)
                        ), selectedProcesses.destBucketUrl ?: ""
                    )
                )
            DialogStellarDownload.newInstance()
                .setPictures(albumBeans).setTitle(getString(AlbumStringIds.album_180))
                .setOnItemClick {


                    // The chooser returns the picked URL. The full-size destBucketUrl is opened
                    // through the callback with true; any other URL first needs storage
                    // permission.
                    if (it == selectedProcesses.destBucketUrl) {
                        eventCallback?.onPhotoOpened(it, true ,selectedProcesses)
                    } else {
                        requestDownloadPermission(it, selectedProcesses)
                    }

                }.show(childFragmentManager)

        } else {
            // 分享逻辑
            if (selectedProcesses.status == TaskRunState.STATE_COMPLETED.state) {
                // Sharing is offered only for completed processes; any other status shows a toast.
                PhotonVerseShareWebViewEvent.startPublish(
                    requireActivity(), PhotonVerseShareWebViewEvent.createSourceInfo(
                        listOf(selectedProcesses),
                        fileSizeAction = { (it as PhotoProcessDTO).getShareFileSize() },
                        mediaTypeAction = { (it as PhotoProcessDTO).getShareMediaType() },
                        sourceTypeAction = { PhotonVerseShareWebViewEvent.SourceType.StellarStudio }
                    )
                )
            } else {
                requireActivity().showToast(
                    AlbumStringIds.photonverse_12
                )
            }
        }
    }

    /**
     * 显示删除对话框并在确认后执行删除操作
     * @param process 要删除的进程项
     */
    private fun showProcessDeleteDialog(process: PhotoProcessDTO) {
        // Each delete dialog has its own tag, so a process dialog and a group dialog are guarded
        // separately.
        val tag = "StellarTaskDeleteDialog"
        val fragmentManager = requireActivity().supportFragmentManager

        // 防止重复弹窗
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing is CommonDialog) {
            return
        }

        val dialog = createTwoButtonDialog(
            title = ResourceHelper.getString(requireContext(), AlbumStringIds.album_16),
            message = ResourceHelper.getString(requireContext(), AlbumStringIds.album_47),
            leftContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_11),
            rightOnClick = { commonDialog ->
                val processId = process.id
                val photoId = process.photoId
                if (processId != null && photoId != null) {
                    // Sent as a single id with isAll false. The row is removed only when the
                    // result callback runs; the dialog closes right away. If either id is null,
                    // nothing is sent.
                    viewModel.selectTaskIds(processId.toString(), false, listOf(processId)) { success ->
                        removeProcessFromPhoto(photoId, processId, success)
                    }
                }
                commonDialog.dismiss()
            }
        )

        dialog.show(fragmentManager, tag)
    }

    /**
     * 显示删除对话框并在确认后删除整个组
     * @param taskItem 要删除的组头
     */
    private fun showGroupDeleteDialog(taskItem: TaskListItem.GroupHeader) {
        val tag = "StellarGroupDeleteDialog"
        val fragmentManager = requireActivity().supportFragmentManager

        // 防止重复弹窗
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing is CommonDialog) {
            return
        }

        val dialog = createTwoButtonDialog(
            title = ResourceHelper.getString(requireContext(), AlbumStringIds.album_45),
            message = ResourceHelper.getString(requireContext(), AlbumStringIds.album_47),
            leftContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = ResourceHelper.getString(requireContext(), AlbumStringIds.action_11),
            rightOnClick = { commonDialog ->
               deleteGroup(taskItem, commonDialog)

            }
        )

        dialog.show(fragmentManager, tag)
    }


    private fun deleteGroup(taskItem: TaskListItem.GroupHeader, commonDialog: CommonDialog){
        // A header without an id sends nothing; the dialog is closed in either case.
        val photoId = taskItem.taskInfo.id
        if (photoId != null) {
            viewModel.requestPhotoToken(photoId) { success->
                onGroupDeleteResult(photoId, success)
            }
        }
        commonDialog.dismiss()

    }

    private fun onGroupDeleteResult(photoId: Long, success: Boolean) {
        // A failed request goes to TaskListFragment.onLoginFailed, and the rows stay as they are.
        if (!success) {
            TaskListFragment.onLoginFailed(this)
            return
        }

        // The rows are updated before the model, and selectedIdSet loses the group so it is not
        // kept as expanded.
        val updatedItems =
            TaskListHelper.removeGroup(adapter.items.toMutableList(), photoId)
        applySlideSelection(updatedItems)
        adapter.submitList(updatedItems)

        // 同时从 photoList 中删除（避免旧数据回流）
        viewModel.photoList.removeAll { it.id == photoId }
        viewModel.selectedIdSet.remove(photoId)

        // 列表为空则显示空状态
        if (updatedItems.isEmpty()) {
            showEmptyState()
        }
    }

     fun deleteSelectedTasks(
        taskIds: List<Long>,
        isGroupSelect: Boolean,
        onComplete: () -> Unit
    ) {
        var updatedItems = adapter.items.toMutableList()

        // Selected groups are removed first. Then selected process rows in what remains are
        // removed one at a time, so rows of a group already gone are not visited.
        if (isGroupSelect) {
            // 删除整个组
            val groupIdsToDelete = updatedItems
                .filterIsInstance<TaskListItem.GroupHeader>()
                .filter { group -> group.isSelected }
                .mapNotNull { group -> group.taskInfo.id }
                .toSet()

            groupIdsToDelete.forEach { groupId ->
                viewModel.selectedIdSet.remove(groupId)
            }

            groupIdsToDelete.forEach { groupId ->
                val rebuiltResult = TaskListHelper.removeGroup(updatedItems.toMutableList(), groupId)
                updatedItems = rebuiltResult.toMutableList()
            }
        }
        run {
            // 删除组内的单个进程条目
            val itemsToDelete = updatedItems
                .filterIsInstance<TaskListItem.TaskItem>()
                .filter { item -> item.process.isSelect }

            itemsToDelete.forEach { item ->
                val processId = item.process.id
                if (processId != null) {
                    val rebuiltResult = TaskListHelper.removeTask(updatedItems.toMutableList(), item.groupId, processId)
                    updatedItems = rebuiltResult.toMutableList()
                }
            }
        }

        // The model is updated with the ids passed in, not with the rows removed above.
        viewModel.removeTasks(taskIds)

        if (updatedItems.isEmpty()) {
            showEmptyState()
            onComplete()
            return
        }

        applySlideSelection(updatedItems)
        adapter.submitList(updatedItems)
        updatedItems.size
        // onComplete is posted and skipped if the view is gone by then; in the empty case above it
        // runs at once.
        view?.post {
            if (view != null) {
                onComplete()
            }
        }
    }
    /**
     * 从 photoList 中移除进程，如果该组没有子集了，则移除整个组
     */
    private fun removeProcessFromPhoto(
        photoId: Long,
        processId: Long,
        isSuccess: Boolean
    ) {
        // A failed request goes to TaskListFragment.onLoginFailed, and nothing is removed.
        if (!isSuccess) {
            TaskListFragment.onLoginFailed(this)
            return
        }
        var listAfterProcessRemoval = adapter.items.toMutableList()

        listAfterProcessRemoval =
            TaskListHelper.removeTask(listAfterProcessRemoval, photoId, processId).toMutableList()

        applySlideSelection(listAfterProcessRemoval)
        adapter.submitList(listAfterProcessRemoval)

        val existingPhotoId = viewModel.photoList.indexOfFirst { it.id == photoId }

        if (existingPhotoId != -1) {
            val existingPhoto = viewModel.photoList[existingPhotoId]
            val processList = existingPhoto.photoProcessList

            val remainingProcesses = if (processList != null) {

                processList.filterNot { it.id == processId }
            } else {
                emptyList()
            }

            // A photo left without processes leaves the model and selectedIdSet; otherwise it is
            // replaced by a copy with the shorter list instead of being edited in place.
            if (remainingProcesses.isEmpty()) {
                viewModel.photoList.removeAt(existingPhotoId)
                viewModel.selectedIdSet.remove(photoId)

            } else {
                viewModel.photoList[existingPhotoId] = existingPhoto.copy(photoProcessList = remainingProcesses)
            }
        }

        if (listAfterProcessRemoval.isEmpty()) {
            showEmptyState()
        }
    }

    /**
     * 刷新前保存当前选中的进程与组
     */
    private fun collectSelection() {
        // Both sets are emptied first, so only the selection at the moment of this refresh is
        // kept. Despite its name, selectedPhotoIds receives process ids.
        selectedPhotoIds.clear()
        selectedGroupIds.clear()
        for (item in adapter.items) {
            when (item) {
                is TaskListItem.TaskItem -> {
                    if (item.process.isSelect) {
                        item.process.id?.let { selectedPhotoIds.add(it) }
                    }
                }
                is TaskListItem.GroupHeader -> {
                    if (item.isSelected) {
                        item.taskInfo.id?.let { selectedGroupIds.add(it) }
                    }
                }
            }
        }
    }
    /**
     * 检查是否有任何分组被选中
     * @return true 如果有分组被选中，false 如果没有
     */
    private fun hasSelectedGroup(): Boolean {
        return adapter.items.any {
            it is TaskListItem.GroupHeader && it.isSelected
        }
    }

    /**
     * 空状态视图是否正在显示
     */
    fun isEmptyStateShown(): Boolean {
        // With no view, the list counts as empty.
        if (view != null) {
            return binding.llytTaskListEmpty.visibility == View.VISIBLE
        }
        return true
    }

    /**
     * 重新从第一页加载任务列表
     * @param forceRefresh false 时已有数据则不刷新
     */
    fun refreshTaskList(forceRefresh: Boolean) {
        // Ignored without a view or while a reload runs. With forceRefresh false, it also does
        // nothing while the model holds data.
        if (view == null) return
        if (refreshing) return
        if (!forceRefresh && viewModel.photoList.isNotEmpty()) {
            viewModel.photoList.size
            return
        }
        viewModel.photoList.size
        viewModel.saveSnapshot()
        viewModel.clearAll()
        refreshing = true
        viewModel.currentPage = 1
        viewModel.loadPage(1)
    }


    /**
     * Runs only in slide mode, and changes the items of list in place. It marks a row as selected
     * when select-all is on, when its id was selected in the rows currently shown, or when its id
     * was saved by collectSelection.
     */
    private fun applySlideSelection(list: List<TaskListItem>) {
        // 只要进入滑动模式，就把选中状态应用回去
        val shouldApply = slideMode
        if (!shouldApply) return

        // 当前列表中已选中的组和进程
        val currentGroupIds = mutableSetOf<Long>()
        val currentProcessIds = mutableSetOf<Long>()
        for (item in adapter.items) {
            when (item) {
                is TaskListItem.GroupHeader -> {
                    if (item.isSelected) {
                        item.taskInfo.id?.let { currentGroupIds.add(it) }
                    }
                }
                is TaskListItem.TaskItem -> {
                    if (item.process.isSelect) {
                        item.process.id?.let { currentProcessIds.add(it) }
                    }
                }
            }
        }

        // 合并刷新前保存的选中状态
        val validGroupSelectedIds = currentGroupIds + selectedGroupIds
        // Unions the selection currently shown with the one saved before a refresh.
        val validProcessSelectedIds = currentProcessIds + selectedPhotoIds

        for (item in list) {
            when (item) {
                is TaskListItem.GroupHeader -> {
                    val id = item.taskInfo.id
                    item.isSlideMode = true

                    // Only ever sets selection to true, never clears it. A saved id is removed
                    // once applied, while ids still selected on screen are found again on the next
                    // call.
                    if (allSelected || id in validGroupSelectedIds) {
                        item.isSelected = true
                        id?.let { selectedGroupIds.remove(it) }
                    }
                }

                is TaskListItem.TaskItem -> {
                    val id = item.process.id
                    item.isSlideMode = true

                    if (allSelected || id in validProcessSelectedIds) {
                        item.process.isSelect = true
                        id?.let { selectedPhotoIds.remove(it) }
                    }
                }
            }
        }
    }

    /**
     * Restarts polling for every group that has a process neither completed nor failed. Groups
     * with a null process list or no id are skipped.
     */
    private fun refreshPendingThumbs() {
        // 遍历所有任务组，有未完成的任务则重新触发轮询
        val groups = viewModel.photoList
        groups.forEach { group ->
            val processList = group.photoProcessList ?: return@forEach
            if (processList.any { it.status != TaskRunState.STATE_COMPLETED.state && it.status != TaskRunState.STATE_FAILURE.state }) {
                val groupId = group.id
                if (groupId != null) {
                    mainViewModel.startPhotoTask(groupId, group.origBucketThumbUrl ?: "")
                }
            }
        }
    }


    private fun notifyParentVisibility(isVisible: Boolean) {
        // 优先使用设置的回调，如果没有则交给父Fragment
        eventCallback?.onVisibilityChanged(isVisible)
        // With a callback set, the parent fragment is not told.
        if (eventCallback != null) return
        (parentFragment as? TaskListFragment)?.setBatchButtonVisible(isVisible)
    }

    private fun onGroupToggle(groupItem: TaskListItem.GroupHeader) {
        // A header without an id is ignored.
        val groupId = groupItem.taskInfo.id ?: return

        val currentItems = adapter.items.toMutableList()

        // 切换该组的展开/折叠
        val updatedItems =
            TaskListHelper.toggleGroup(currentItems, groupId)

        // groupItem holds the state before the toggle, so a group that was expanded leaves
        // selectedIdSet and a collapsed one joins it.
        if (groupItem.isExpanded) {
            viewModel.selectedIdSet.remove(groupId)
        } else {
            viewModel.selectedIdSet.add(groupId)
        }

        // 重新应用滑动多选状态
        applySlideSelection(updatedItems)

        // Collapsing can bring the list's end into view, so a load-more check follows.
        adapter.submitList(updatedItems)

        // 检查是否需要加载更多
        scheduleLoadMoreCheck()
    }

    private fun onGroupBatchAction() {
        // The menu and selection-change events both send the host only whether every group is
        // selected.
        eventCallback?.onSelectChanged(adapter.isAllGroupsSelected())
    }

    private fun onGroupShareAll() {

        eventCallback?.onSelectChanged(adapter.isAllGroupsSelected())

    }

    /**
     * 处理详情按钮
     */
    private fun onProcessActionClick(process: PhotoProcessDTO) {

        onProcessAction(process)
    }
    /**
     * 处理进程条目的操作点击
     * @param process 要处理的进程项
     */
    public fun onProcessClick(
        process: PhotoProcessDTO
    ) {
        // 上传中或上传失败时不可操作
       val canUpload = process.status != TaskRunState.STATE_UPLOADING.state && process.status != TaskRunState.STETE_UPLOAD_FAILURE.state

        // Taps are refused with a snackbar while the process is uploading or its upload failed;
        // other taps go to the host.
        if (!canUpload) {
            SnackbarHelper.showSnackbar(requireContext(), requireView(), ResourceHelper.getString(requireContext(), AlbumStringIds.album_68))
            return
        }

        eventCallback?.onProcessUpdated(process)
    }

    private fun requestDownloadPermission(value: String, selectedProcesses: PhotoProcessDTO) {
        val prompt = ResourceHelper.getString(requireContext(), AlbumStringIds.profile_63)
        val permissionTitle = ResourceHelper.getString(requireContext(), AlbumStringIds.ios_permission_6)
        // Asks for storage write permission before preparing the file. If it is refused with
        // do-not-ask-again, the permission title is copied and the system settings open.
        requireActivity().requestPermissions(
            listOf(PermissionLists.getWriteExternalStoragePermission()),
            PermissionDescriptions.createPermissionDescription(prompt, permissionTitle)
        ) { results ->
            if (isAllGranted(results)) {
                // The HUD shown here is closed by the stateLiveData or codeLiveData observer.
                statusDialog.showLoading(childFragmentManager, "")
                viewModel.uploadToBucket(value, selectedProcesses)
            } else if (hasDoNotAskAgain(results)) {
                ClipboardHelper.copyText(requireActivity(), permissionTitle)
                requireActivity().openPermissionSettings(filterNotGranted(results))
            }
        }

    }
}
