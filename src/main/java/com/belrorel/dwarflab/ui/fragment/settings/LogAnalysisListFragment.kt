/*
 * Shows a list of log analysis tasks that loads more pages while scrolling and keeps the user's
 * scroll position when the view is rebuilt or the list reloads. onViewCreated sets up the views,
 * the network monitor, the ViewModel observers, the 30-second polling loop and the event listener,
 * then either loads from scratch or refreshes silently over cached data. The tasks observer,
 * captureAnchor and restoreAnchor share the restoreAnchorPending and scrollAnchor state, with the
 * ViewModel's pageCursor carrying the anchor across view recreation. Network callbacks,
 * pull-to-refresh and load failures all update the same top banner, and the user can dismiss it
 * until the network returns or a list arrives.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.http.response.LogAnalysisTask
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisListBinding
import com.belrorel.dwarflab.ui.adapter.LogAnalysisAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import unnamed.NetworkChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.NetworkCompatHelper
import unnamed.SnackbarHelper
import unnamed.TaggedLiveDataRegistry
import unnamed.AppLog
/**
 * 日志分析任务列表
 */
class LogAnalysisListFragment : Fragment(R.layout.fragment_log_analysis_list) {

    /**
     * Non-null only between onViewCreated and onDestroyView; the binding getter throws outside
     * that window, so posted and coroutine code checks _binding first.
     */
    private var _binding: FragmentLogAnalysisListBinding? = null
    private val binding get() = _binding!!

    /**
     * Belongs to the fragment rather than the view, so it keeps its items across view recreation
     * and is reattached to each new RecyclerView.
     */
    private val adapter = LogAnalysisAdapter()
    /**
     * Assigned in onViewCreated; onDestroyView and the event observer check isInitialized before
     * touching it.
     */
    private lateinit var viewModel: LogAnalysisViewModel

    /** 是否需要在下一次 submitList 后恢复滚动位置 */
    private var restoreAnchorPending = false

    /** 待恢复的滚动锚点(任务 id、位置、偏移) */
    private var scrollAnchor: Triple<String?, Int, Int>? = null

    /** 用户是否主动关闭了网络提示横幅 */
    private var networkBannerDismissed = false

    /** 网络变化监听回调 */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentLogAnalysisListBinding.bind(view)
        viewModel = ViewModelProvider(this)[LogAnalysisViewModel::class.java]

        bindBackButton()
        initRefreshLayout()
        initRecyclerView()
        initNetworkMonitor()

        ///首次进入:先把恢复开关打开,后续列表第一批数据到达后由 observer 定位
        restoreAnchorPending = true
        // The pending flag is set before the observer is registered so that the first list
        // delivered picks up the cursor saved by onDestroyView. After this setup, an id read from
        // the back stack is removed as it is read, so a task is marked read only once.
        observeViewModel()
        startPeriodicRefresh()

        //事件监听观察
        registerEventListener()

        //从详情页返回时,标记已读任务
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.remove<String>("log_analysis_read_task_id")?.let(viewModel::markItemRead)

        //有缓存数据则静默刷新;缓存为空则直接加载
        if (viewModel.tasks.value.isNullOrEmpty()) viewModel.loadTasks()
        else viewLifecycleOwner.lifecycleScope.launch { silentRefresh("return") }
    }

    /**
     * Registry entries keyed on the fragment are removed only when the fragment is destroyed, not
     * when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //缓存当前可视位置供下次进入复用
        if (::viewModel.isInitialized && _binding != null) {
            // Saved in the ViewModel so it survives this view; the tasks observer consumes it on
            // the next first emission.
            viewModel.pageCursor = captureAnchor()
        }
        scrollAnchor = null
        //反注册网络回调
        networkCallback?.let { cb ->
            runCatching {
                // runCatching swallows any exception from unregistering, so teardown continues to
                // clear the binding.
                requireContext().getSystemService(ConnectivityManager::class.java)
                    ?.unregisterNetworkCallback(cb)
            }
            networkCallback = null
        }
        _binding = null
        AppLog.d(TAG, "---onDestroyView---")
    }


    /** 返回按钮点击处理 */
    private fun bindBackButton() {
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
    }


    //region 初始化刷新布局
    private fun initRefreshLayout() {
        // Rechecks the banner before reloading; the spinner is stopped by the loading observer,
        // not here.
        binding.refreshLayout.onRefresh {
            updateNetworkBanner()
            viewModel.loadTasks()
        }
    }
    //endregion


    //region 初始化RecyclerView
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvThumbnails.layoutManager = layoutManager
        binding.rvThumbnails.adapter = adapter

        //列表项间距,仅非首项顶部留白
        val itemGapPx = (12 * resources.displayMetrics.density).toInt()
        // With density 3.0 the gap is 36 px; position 0, and NO_POSITION (-1) for detached views,
        // get no top offset.
        binding.rvThumbnails.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.top = itemGapPx
            }
        })

        adapter.setOnItemClick { task -> onTaskClicked(task) }

        binding.rvThumbnails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging. Example: 6 children, first visible 10,
                // total 20 gives 16 >= 15, so loadMore is called; it may fire on many scroll
                // events in a row.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (visibleItemCount + firstVisibleItem >= totalItemCount - 5) {
                        viewModel.loadMore()
                    }
                }
            }
        })
    }
    //endregion


    //region 观察ViewModel
    private fun observeViewModel() {
        // Picks a scroll anchor for this emission. On the first list it takes the ViewModel cursor
        // once and clears it. If the item count changed and the change is not a page append, it
        // reuses a pending anchor or captures the current position before the list is replaced.
        // Otherwise (same size, or appending) it returns null and the position is left alone.
        viewModel.tasks.observe(viewLifecycleOwner) { list ->
            ///首次数据:取 ViewModel 缓存的锚点;数量变化且非翻页:沿用旧锚点或采集当前位置
            val anchor = if (restoreAnchorPending) {
                restoreAnchorPending = false
                viewModel.pageCursor.also { viewModel.pageCursor = null }
            } else if (adapter.itemCount != list.size && !viewModel.appending) {
                scrollAnchor ?: captureAnchor()
            } else {
                null
            }

            // restoreAnchor posts its work, so the jump runs after this submission and its layout
            // pass.
            adapter.submitList(list)

            ///加载成功:复位关闭状态并收起网络提示
            networkBannerDismissed = false
            // Each list emission counts as a successful load: the dismissed flag is reset and the
            // banner is hidden.
            binding.llTopBar.visibility = View.GONE

            if (anchor != null) {
                scrollAnchor = anchor
                restoreAnchor(anchor)
            }
        }

        // The spinner shows only over an empty list, so refreshes over existing rows only use the
        // refresh layout.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.visibility = if (loading && adapter.itemCount == 0) View.VISIBLE else View.GONE

            //加载结束后结束刷新状态
            if (!loading) binding.refreshLayout.finishRefresh()
        }

        // The same view is also shown by the failed observer; here it is hidden whenever a load is
        // running.
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            ///加载进行中不显示空状态
            binding.llError.visibility = if (empty && viewModel.loading.value != true) View.VISIBLE else View.GONE
        }

        ///加载失败且列表为空时展示空状态,并更新网络提示
        viewModel.failed.observe(viewLifecycleOwner) { failed ->
            if (failed && adapter.itemCount == 0) {
                // A failure shows the error view only when there is nothing to display, and it
                // never hides the view.
                binding.llError.visibility = View.VISIBLE
            }
            if (failed) updateNetworkBanner()
        }
    }
    //endregion

    //region events handle
    private fun registerEventListener() {
        TaggedLiveDataRegistry.observe2(this, 241, Observer<Any> {
            // Ignores events that arrive before onViewCreated has assigned the view model.
            if (!::viewModel.isInitialized) return@Observer
            // Uses the fragment's scope rather than the view's, so the 2 s delay is not cancelled
            // when the view goes away.
            lifecycleScope.launch {
                ///延迟 2 秒后静默刷新
                delay(2_000)
                silentRefresh("taskCreated")
            }
        })
    }
    //endregion


    /** 任务被点击：校验登录与网络后进入详情页 */
    private fun onTaskClicked(task: LogAnalysisTask) {
        ///未登录:弹出提示
        if (App.getInstance().getLoginUser().value == null) {
            // Login is checked first, then connectivity, then the id; a task without an id is
            // ignored with no message.
            showDialogInFragment(getString(R.string.template_39))
            return
        }
        if (!NetworkChecker.isNetworkAvailable(requireContext())) {
            SnackbarHelper.showToast(requireContext(), binding.root, getString(R.string.voice_assistant_47), R.drawable.bg_toast_feedback)
            return
        }
        val taskId = task.id ?: return
        val args = Bundle().apply {
            putString("taskId", taskId)
            // faultContent is passed only when present, so the detail screen must accept its
            // absence.
            task.faultContent?.let { putString("faultContent", it) }
        }
        findNavController().navigate(R.id.action_logAnalysisList_to_logAnalysisDetail, args)
    }


    //region helper methods for refresh
    /**
     * 启动30秒定时刷新，检测待处理任务
     */
    private fun startPeriodicRefresh() {
        //绑定到 Fragment 视图生命周期
        //STARTED 时启动，STOPPED 时自动取消
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on every STARTED and is cancelled on STOP, so each restart waits
            // a full 30 s before its first check.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    delay(30_000)

                    // A null list counts as no pending work; only tasks with status 0 or 1 keep
                    // the polling going.
                    val hasPending = viewModel.tasks.value?.any { it.status == 0 || it.status == 1 } ?: false
                    if (hasPending) {
                        //存在待处理任务时静默刷新
                        viewModel.loadTasks(refresh = true, silent = true)
                    }
                }
            }
        }
    }
    //endregion


    //region 锚点保存与恢复
    /**
     * 采集当前可视位置作为锚点:
     * - 取第一个可见项的 task.id,恢复时在新列表里按 id 重找索引
     * - 第一个可见项的位置
     * - offset 为第一个子视图的顶边偏移
     *
     * @return 无法取得时返回 null
     */
    private fun captureAnchor(): Triple<String?, Int, Int>? {
        // Captures the first visible item's id, its position and its top edge. Example: item 4
        // scrolled 40 px off the top gives (id of item 4, 4, -40). The id lets the restore step
        // find the item again after inserts shift indices.
        val lm = binding.rvThumbnails.layoutManager as? LinearLayoutManager ?: return null
        if (adapter.itemCount == 0) return null
        val firstVisible = lm.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION) return null
        val offset = lm.getChildAt(0)?.top ?: 0
        val taskId = adapter.items.toList().getOrNull(firstVisible)?.id
        return Triple(taskId, firstVisible, offset)
    }


    /**
     * 锚点恢复
     *
     * @param anchor 捕获的锚点
     */
    private fun restoreAnchor(anchor: Triple<String?, Int, Int>) {
        val (taskId, position, offset) = anchor
        // Deferred to the next frame so it runs after the new list is laid out; the binding may be
        // gone by then.
        binding.rvThumbnails.post {
            val b = _binding ?: return@post
            if (adapter.itemCount == 0) return@post
            ///用户已开始滑动时不再跳回锚点
            if (b.rvThumbnails.scrollState != RecyclerView.SCROLL_STATE_IDLE) { //非空闲:放弃跳转并清除锚点
                scrollAnchor = null
                return@post
            }
            val lm = b.rvThumbnails.layoutManager as? LinearLayoutManager ?: return@post
            var target = position //旧 index
            var found = false
            if (taskId != null) {
                // The id wins over the old index. Example: id found at 7 scrolls to 7; id missing
                // with a saved position 12 in a 10-item list falls back to 0; id missing with
                // position 3 stays at 3.
                adapter.items.toList().indexOfFirst { it.id == taskId }.takeIf { it >= 0 }?.let {
                    target = it
                    found = true
                }
            }
            if (!found && target >= adapter.itemCount) target = 0
            // The saved offset restores the partial scroll within the item, not just which item is
            // at the top.
            lm.scrollToPositionWithOffset(target, offset)
            AppLog.d(TAG, "anchor restore: id=$taskId -> index=$target, itemCount=${adapter.itemCount}")
            scrollAnchor = null
        }
    }
    //endregion


    //region 网络监听
    /** 监听网络连接/断开，并展示顶部网络提示条，支持用户关闭 */
    private fun initNetworkMonitor() {
        // Dismissing sets the flag so updateNetworkBanner keeps the banner hidden until
        // onAvailable or a list emission resets it.
        binding.ivCustomerService.setOnClickListener {
            networkBannerDismissed = true
            binding.llTopBar.visibility = View.GONE
        }
        updateNetworkBanner()
        val cm = requireContext().getSystemService(ConnectivityManager::class.java) ?: return
        // ConnectivityManager delivers these callbacks off the main thread, so UI work is launched
        // on the view's lifecycleScope.
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                //无网→有网:复位用户关闭状态并收起横幅
                networkBannerDismissed = false
                viewLifecycleOwner.lifecycleScope.launch {
                    if (_binding == null) return@launch
                    binding.llTopBar.visibility = View.GONE
                    //立即静默刷新一次
                    silentRefresh("networkRestored")
                }
            }

            override fun onLost(network: Network) {
                viewLifecycleOwner.lifecycleScope.launch {
                    if (_binding == null) return@launch
                    updateNetworkBanner()
                }
            }
        }
        // Registered with a default request, so onAvailable and onLost fire for any network that
        // matches it, not only the active one.
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), cb)
        networkCallback = cb
    }

    /** 等待当前加载结束(最多等 5 次,每次 3 秒)后静默刷新一次 */
    private suspend fun silentRefresh(from: String) {
        // Waits up to 5 × 3 s = 15 s for an ongoing load, then refreshes anyway. Example: busy for
        // 7 s gives 3 waits (9 s) before loading.
        var waited = 0
        while (viewModel.isBusy && waited < 5) {
            delay(3_000)
            waited++
        }
        AppLog.d(TAG, "silent refresh from=$from, waits=$waited")
        viewModel.loadTasks(refresh = true, silent = true)
    }


    /**
     * 无网络且用户未关闭时展示顶部提示横幅
     * */
    private fun updateNetworkBanner() {
        val isConnected = NetworkChecker.isNetworkAvailable(requireContext())
        // Hidden when connected or dismissed; the message text is still updated while the banner
        // is hidden.
        binding.llTopBar.visibility = if (networkBannerDismissed || isConnected) View.GONE else View.VISIBLE
        binding.tvMessage.setText(if (isConnected) R.string.voice_assistant_23 else R.string.album_1)
    }
    //endregion

    companion object {
        private const val TAG = "LogAnalysisListFragment"
    }
}
