/*
 * Runs the task list screen: a tab pager with up to three child pages (mega stack, stellar studio
 * and, when the device type supports panorama post-processing, panorama mosaic) plus one
 * batch-selection bottom bar that acts on whichever page is current. setupTabs builds the page
 * list and the page-change handler. initData then wires the tab, batch, select-all, delete and
 * share controls, and the callbacks each child page uses to report selection changes or ask for
 * navigation. Every batch action branches on the is*Selected checks, which compare binding.m's
 * current item with a page's index in fragments, so setupTabs must run before any of them.
 * viewModel.type carries the last page or create type across navigation, and initData prefers it
 * over the argument when choosing the starting tab.
 */
package com.belrorel.dwarflab.ui.fragment.task

import unnamed.MediaListTokens
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.databinding.FragmentTaskManageBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledSingleButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.BundleKeys
import unnamed.LoginEvents
import unnamed.NetworkCompatHelper
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
class TaskListFragment : BaseVMBFragment<TaskManageVM, FragmentTaskManageBinding>(
    R.layout.fragment_task_manage
) {

    /**
     * Time of the last accepted batch-button click, compared with clickIntervalMs to drop taps
     * that come too quickly.
     */
    private var lastClickTime = 0L
    /**
     * Mirrors whether the bottom bar is shown. showBottomBar and hideBottomBar check it, so
     * repeated calls neither re-add nor re-clear the padding.
     */
    private var isBottomBarShowing = false
    /**
     * Last page handled by onPageSelected. -1 means none yet, so the first selection after
     * setupTabs is never skipped as a repeat.
     */
    private var currentPage = -1
    /**
     * Scoped to the activity, so this is the MainViewModel instance that ViewModelProvider returns
     * for the host activity.
     */
    val mainViewModel: Lazy<MainViewModel> = lazy {
        requireActivity().run {
            ViewModelProvider(this).get(MainViewModel::class.java)
        }
    }

    /**
     * Minimum gap between two accepted batch-button clicks. If a click is accepted at 1000 ms, one
     * at 1400 ms is dropped (400 < 600) and one at 1600 ms is accepted.
     */
    private val clickIntervalMs = 600L
    /**
     * Pages in pager order. The adapter, the tab titles and every is*Selected check index into
     * this list, so its order must match tabTitles entry for entry.
     */
    private var fragments = mutableListOf<Fragment>()
    /**
     * Titles parallel to fragments, read by position inside the TabLayoutMediator callback.
     */
    private val tabTitles = mutableListOf<String>()
    /**
     * Assigned in setupTabs. Reading any of these three page fields before that throws, which is
     * why onResume checks isInitialized.
     */
    lateinit var stellarStudioFragment: StellarStudioFrament
    lateinit var panorMosicFragment: PanorMosicFragment
    lateinit var megaStackFragment: MegaStackFragment
    /**
     * True only while binding.m's current item equals the index of megaStackFragment in fragments.
     */
    private fun isMegaStackSelected(): Boolean {

        return this.binding.m.currentItem == this.fragments.indexOf(
            this.megaStackFragment
        )

    }

    /**
     * Same index check for the panorama page. When panorama is unsupported the page is not in the
     * list, indexOf gives -1, and this is false for every current item.
     */
    private fun isPanorMosicSelected(): Boolean {

        return this.binding.m.currentItem == this.fragments.indexOf(
            this.panorMosicFragment
        )

    }

    /**
     * A null mediator type falls back to AppConfig.defaultDeviceId() before DeviceType resolves
     * it.
     */
    private fun isPanoramaSupported(mediatorType: Int?): Boolean {
        return DeviceType.getType(
            mediatorType ?: AppConfig.defaultDeviceId()
        ).isSupportPanoramaPostProcess()
    }

    /**
     * Index check for the stellar studio page, used by most batch actions to choose their target.
     */
    private fun isStellarSelected(): Boolean {

        return this.binding.m.currentItem == this.fragments.indexOf(
            this.stellarStudioFragment
        )

    }

    /**
     * Navigates only while the task list is still the current destination. A second tap after
     * navigation has started, or a callback arriving after leaving, then does nothing instead of
     * firing an action that NavController cannot resolve from the new destination.
     */
    private fun navigateTo(resId: Int, args: Bundle) {
        val nav = findNavController()
        if (nav.currentDestination?.id == R.id.navigation_task_list) {
            nav.navigate(resId, args)
        }
    }

    /**
     * Same destination guard as navigateTo, for generated NavDirections.
     */
    private fun navigateToDirections(directions: NavDirections) {
        val nav = findNavController()
        if (nav.currentDestination?.id == R.id.navigation_task_list) {
            nav.navigate(directions)
        }
    }

    /**
     * Shared by the toolbar back button and the system back callback. On the stellar page it first
     * calls slideAllItems(false) there, then pops the back stack.
     */
    private fun navigateBack() {
        if (this.binding.m.currentItem == this.fragments.indexOf(
                this.stellarStudioFragment
            )
        ) {
            this.stellarStudioFragment.slideAllItems(false)
        }
        this.findNavController().popBackStack()
    }

    /**
     * Applies only when the stellar page is current, so a page that is not shown cannot change
     * this control, which all tabs share.
     */
    fun setBatchButtonVisible(visible: Boolean) {
        if (this.view == null) return
        if (this.isStellarSelected()) {
            this.binding.g.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Writes the count as "(n)" into binding.j; for example, 3 gives "(3)". Stellar counts
     * getAdapterItems, panorama counts getSelectedProcesses, mega stack uses getListSize, and no
     * match gives 0.
     */
    private fun updateSelectedCount() {
        // Child pages can call back after this view has been destroyed; returning here keeps those
        // late calls away from the binding.
        if (this.view == null) return
        val size = when {
            this.isStellarSelected() -> this.stellarStudioFragment.getAdapterItems().size
            this.isPanorMosicSelected() -> this.panorMosicFragment.getSelectedProcesses().size
            this.isMegaStackSelected() -> this.megaStackFragment.getListSize()
            else -> 0
        }
        this.binding.j.text = "($size)"
    }

    /**
     * Sets the select-all control and the status text together: selected shows album_14, cleared
     * shows album_12.
     */
    private fun updateAllCheckState(isCheck: Boolean) {
        if (this.view == null) return
        AppLog.log("TaskListFragment", "setBottomBarAllCheck isCheck=$isCheck")
        this.cbDelete.isSelected = isCheck
        if (!isCheck) {
            this.deleteStatusView.text =
                ResourceHelper.getString(this.requireContext(), R.string.album_12)
        } else this.deleteStatusView.setText(R.string.album_14)
    }

    /**
     * Shows binding.d and adds bottom padding to binding.m so its last items are not covered. The
     * flag check makes a second call do nothing.
     */
    private fun showBottomBar() {
        AppLog.log("TaskListFragment", "showBottomBar isBottomBarShowing=$isBottomBarShowing")
        if (this.isBottomBarShowing) return
        this.isBottomBarShowing = true
        // 显示底部栏
        this.bottomBarView.visibility = View.VISIBLE

        // 给 ViewPager 增加底部 padding，避免内容被遮挡
        val recyclerView = this@TaskListFragment.binding.m
        // Converts 80 dp to pixels with rounding. At density 2.75 this gives 80 × 2.75 + 0.5 =
        // 220.5, which toInt truncates to 220 px.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            (80 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        )
    }

    /**
     * Reverses showBottomBar by setting the padding back to 0, and also clears the select-all
     * state so leaving batch mode never keeps it checked.
     */
    private fun hideBottomBar() {
        AppLog.log("TaskListFragment", "hideBottomBar isBottomBarShowing=$isBottomBarShowing")
        if (!this.isBottomBarShowing) return
        this.isBottomBarShowing = false
        // 隐藏底部栏
        this.bottomBarView.visibility = View.GONE

        // 重置 ViewPager 的底部 padding，恢复原状
        val recyclerView = this@TaskListFragment.binding.m
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            0
        )
        this.updateAllCheckState(false)
    }

    /**
     * Resets the view model's login state, then shows the prompt whose confirm button calls
     * navigateToLogin.
     */
    private fun showLoginDialog() {
        this.viewModel.resetLoginState()
        this@TaskListFragment.showDialogInFragment(
            message = this.getString(R.string.template_39),
            tag = "TaskListLoginDialog",
            buttonText = this.getString(R.string.template_40),
            onConfirm = {
                this.navigateToLogin()
            })
    }

    private fun navigateToLogin() {
        // 构造参数
        val args = Bundle().also {
            it.putInt(BundleKeys.sourceTypeKey(), 6)
        }
        // 使用 NavController 进行跳转
        this.navigateTo(R.id.action_taskList_to_loginFragment, args)
    }

    /**
     * Returns the fragments field itself, so callers see the pages as setupTabs last built them.
     */
    fun getFragmentList(): List<Fragment> {
        return this@TaskListFragment.fragments
    }

    /**
     * Select-all control. Its isSelected state is set by updateAllCheckState and by the click
     * handler on binding.a.
     */
    val cbDelete: ImageView
        get() = this.binding.a

    val bottomBarView: View
        get() = this.binding.d

    val deleteStatusView: TextView
        get() = this.binding.i

    // region --- 统一初始化 Tab 和 ViewPager ---
    private fun setupTabs(mediatorType: Int?) {

        // Rebuilds pages and titles from scratch. Clearing both lists, resetting currentPage and
        // removing all tabs lets this run again without stale entries.
        val binding = this.binding
        this.fragments.clear()
        this.tabTitles.clear()
        this.currentPage = -1
        binding.f.removeAllTabs()

        // After the view is recreated, the child fragment manager can already hold page instances.
        // Reusing the first instance of each type keeps the fields pointing at those same objects
        // rather than at new, unattached ones.
        val fragments = this.childFragmentManager.fragments

        this.stellarStudioFragment = fragments.filterIsInstance<StellarStudioFrament>()
            .firstOrNull()
            ?: StellarStudioFrament()

        this.megaStackFragment = fragments.filterIsInstance<MegaStackFragment>() // 超级堆栈
            .firstOrNull()
            ?: MegaStackFragment()

        this.panorMosicFragment = fragments.filterIsInstance<PanorMosicFragment>()
            .firstOrNull()
            ?: PanorMosicFragment()

        // Mega stack is always position 0 and stellar studio position 1. Panorama, when added
        // below, becomes position 2.
        this.fragments.apply {
            add(this@TaskListFragment.megaStackFragment) // 堆栈创作
            add(this@TaskListFragment.stellarStudioFragment) // 天文工作室
        }

        this.tabTitles.apply {
            add(
                ResourceHelper.getString(this@TaskListFragment.requireContext(), R.string.album_79)
                    .lowercase()
            )
            add(
                ResourceHelper.getString(this@TaskListFragment.requireContext(), R.string.album_36)
                    .lowercase()
            )
        }

        // If the device type lacks panorama post-processing, the panorama page and its title are
        // left out, so only two tabs exist and panorMosicFragment stays outside fragments.
        if (this.isPanoramaSupported(mediatorType)) {
            this.fragments.add(this.panorMosicFragment)
            this.tabTitles.add(
                ResourceHelper.getString(this.requireContext(), R.string.camera_pano_6).lowercase()
            )
        }

        // The adapter returns the instances held in fragments rather than creating new ones, so
        // the fields and the shown pages are the same objects.
        binding.m.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = this@TaskListFragment.fragments.size

            override fun createFragment(position: Int) =
                this@TaskListFragment.fragments[position]
        }
        // Swiping is off, so pages change only through tabs or setCurrentItem. Both paths reach
        // onPageSelected, which resets the per-tab state.
        binding.m.isUserInputEnabled = false

        // Mediator
        TabLayoutMediator(binding.f, binding.m) { tab, index ->
            tab.text = tabTitles[index].lowercase()
        }.attach()

        // --- ViewPager 切换时刷新显示状态 ---
        binding.m.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips repeat callbacks for the page already handled, so the reset below runs
                // once per real page change.
                if (position == this@TaskListFragment.currentPage) return
                this@TaskListFragment.currentPage = position
                // Stores the page position in viewModel.type, which initData reads back as the
                // jump type the next time this view is built.
                this@TaskListFragment.viewModel.type = position
                val currentFragment = this@TaskListFragment.fragments[position]

                // Entering a page shows binding.g only when that page has content, then closes
                // batch mode on the other pages. Pages whose view is still null are skipped.
                val isStellarStudio =
                    currentFragment == this@TaskListFragment.stellarStudioFragment
                if (isStellarStudio) {
                    // === 天文工作室 ===
                    binding.g.visibility =
                        if (!this@TaskListFragment.stellarStudioFragment.isEmptyStateShown()) {
                            View.VISIBLE
                        } else View.GONE
                    // 关闭全景批量操作
                    if (this@TaskListFragment.panorMosicFragment.view != null) {
                        this@TaskListFragment.panorMosicFragment.setSwipeMode(
                            isOut = false,
                            isChangePage = true
                        )
                    }
                    // 关闭mega堆栈批量操作
                    if (this@TaskListFragment.megaStackFragment.view != null) {
                        this@TaskListFragment.megaStackFragment.setOutMode(
                            mode = false
                        )
                    }
                    // 取消天文工作室选择
                    if (this@TaskListFragment.stellarStudioFragment.view != null) {
                        // Clears any selection left on the stellar page, so it is entered with
                        // nothing selected.
                        this@TaskListFragment.stellarStudioFragment.deselectAllItems()
                    }
                } else if (currentFragment == this@TaskListFragment.panorMosicFragment) {
                    binding.g.visibility =
                        if (!this@TaskListFragment.panorMosicFragment.isListEmpty()) {
                            View.VISIBLE
                        } else View.GONE
                    // 切换tab 取消批量选择、滑出底部操作栏
                    if (this@TaskListFragment.stellarStudioFragment.view != null) {
                        this@TaskListFragment.stellarStudioFragment.slideAllItems(false)
                    }
                    // 关闭mega堆栈批量操作
                    if (this@TaskListFragment.megaStackFragment.view != null) {
                        this@TaskListFragment.megaStackFragment.setOutMode(
                            mode = false
                        )
                    }

                    this@TaskListFragment.panorMosicFragment.setTaskListDisposed(true)
                    this@TaskListFragment.panorMosicFragment.isListEmpty()
                    binding.g.visibility

                } else if (currentFragment == this@TaskListFragment.megaStackFragment) {
                    // 切换tab 取消批量选择、滑出底部操作栏
                    binding.g.visibility =
                        if (!this@TaskListFragment.megaStackFragment.isListEmpty()) {
                            View.VISIBLE
                        } else View.GONE

                    // 关闭全景批量操作
                    if (this@TaskListFragment.panorMosicFragment.view != null) {
                        this@TaskListFragment.panorMosicFragment.setSwipeMode(
                            isOut = false
                        )
                    }
                    // 关闭天文工作室批量操作
                    if (this@TaskListFragment.stellarStudioFragment.view != null) {
                        this@TaskListFragment.stellarStudioFragment.slideAllItems(false)
                    }
                    if (this@TaskListFragment.stellarStudioFragment.view != null) {
                        this@TaskListFragment.stellarStudioFragment.deselectAllItems()
                    }

                    // The mega stack page reloads its task list every time its tab is entered.
                    this@TaskListFragment.megaStackFragment.reloadTaskList()
                }

                // Whatever page was entered, the select-all state, the bottom bar and binding.g's
                // text all return to their non-batch form. The network notice is also rechecked,
                // because the mega stack page always hides it.
                this@TaskListFragment.updateAllCheckState(false) // 取消全选
                this@TaskListFragment.hideBottomBar() // 底部栏退出
                this@TaskListFragment.binding.g.text =
                    ResourceHelper.getString(this@TaskListFragment.requireContext(), R.string.album_2)
                this@TaskListFragment.checkNetwork()
            }
        })
    }
    // endregion

    // region --- ViewModel 绑定 ---
    override fun onViewModelReady() {
        super.onViewModelReady()

        // --- 登录事件 ---
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns. Each event received meanwhile shows the login dialog.
            this@TaskListFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEvents.events.collect {
                    this@TaskListFragment.showLoginDialog()
                }
            }
        }


        // --- 处理任务状态数据 ---
        App.instance().taskStateLiveData().observe(this@TaskListFragment.viewLifecycleOwner) {
            // Only the value 2 from the app-wide task state hides binding.g; any other value
            // leaves it unchanged.
            if (it == 2)
                this@TaskListFragment.binding.g.visibility = View.GONE
        }

        // --- 网络状态监听 ---
        NetworkCompatHelper.pingResultLiveData
            .observe(this@TaskListFragment.viewLifecycleOwner, this@TaskListFragment::checkNetwork)
    }
    // endregion

    private fun checkNetwork(msg: String? = NetworkCompatHelper.pingResultLiveData.value) {

        // The mega stack page never shows binding.e. Other pages show it only when
        // isFusionNetAvailable rejects the ping result, which is the latest live-data value by
        // default or the value passed in when this runs as the ping observer.
        if (this.isMegaStackSelected()) {
            this.binding.e.visibility = View.GONE
        } else {
            this.binding.e.visibility =
                if (NetworkCompatHelper.isFusionNetAvailable(pingServerRes = msg)) View.GONE
                else View.VISIBLE
        }
    }

    // region --- 初始化视图 ---
    override fun initData() {
        // createType comes from the navigation arguments, but a viewModel.type other than -1 (set
        // when a page change or a child callback last recorded one) overrides it.
        var createType = TaskListFragmentArgs.fromBundle(this@TaskListFragment.requireArguments()).createType
        val jumpType = this@TaskListFragment.viewModel.type // 来源类型
        AppLog.log("TaskListFragment", "--initView-- createType:${createType},jumpType:$jumpType instance=${
                System.identityHashCode(this)
            }")
        if (jumpType != -1) {
            createType = jumpType // 优先使用界面跳转的类型
        }

        this@TaskListFragment.binding.b.setOnClickListener {
            this@TaskListFragment.navigateBack()
        }

        // Hides binding.e only until the next checkNetwork call sets its visibility again.
        this@TaskListFragment.binding.c.setOnClickListener {
            this@TaskListFragment.binding.e.visibility = View.GONE
        }

        // Passes the current mediator value, which may be null; isPanoramaSupported then uses the
        // default device.
        this@TaskListFragment.setupTabs(this@TaskListFragment.viewModel.mediator.value)

        // --- Tab 切换逻辑 ---
        this@TaskListFragment.binding.f.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The login prompt does not block the switch: the mediator has already changed the
                // page, and the dialog only offers to log in.
                if (this@TaskListFragment.viewModel.needsLogin()) {
                    this@TaskListFragment.showDialogInFragment(
                        message = this@TaskListFragment.getString(R.string.template_39),
                        tag = "TaskListLoginDialog",
                        buttonText = this@TaskListFragment.getString(R.string.template_40),
                        onConfirm = {
                            this@TaskListFragment.navigateToLogin()
                        })
                    AppLog.log("TaskListFragment", "onTabSelected NeedLogin! tabPosition:${tab?.position}")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {}
                    1 -> {}
                    2 -> {}
                }
            }
        })

        // --- 初始化时选中对应 Tab ---
        this@TaskListFragment.binding.m.post {
            // Maps the create type to its page, then to that page's index. An unknown type, or
            // panorama on a two-tab device (indexOf gives -1), falls back to 0, the mega stack
            // page; for example, createType Panorama without panorama support gives -1, then 0.
            val type = when (createType) {
                AlbumCreateType.Panorama.ordinal -> {
                    this@TaskListFragment.panorMosicFragment
                }

                AlbumCreateType.Stellar.ordinal -> {
                    this@TaskListFragment.stellarStudioFragment
                }

                AlbumCreateType.MegaStack.ordinal -> {
                    this@TaskListFragment.megaStackFragment
                }

                else -> {
                    null
                }
            }?.let { this@TaskListFragment.fragments.indexOf(it) }.run {
                if (this == null || this < 0) 0
                else this
            }
            this@TaskListFragment.binding.m.setCurrentItem(type)
        }


        // --- 批量操作按钮 ---
        this@TaskListFragment.binding.g.setOnClickListener {
            AppLog.log("TaskListFragment", "tvBatchOperate click isBottomBarShowing=$isBottomBarShowing")
            val now = System.currentTimeMillis()
            // Drops clicks that arrive within clickIntervalMs of the last accepted one. The
            // performClick calls made by the delete flow pass through this same check.
            if (now - this@TaskListFragment.lastClickTime < this@TaskListFragment.clickIntervalMs) return@setOnClickListener
            this@TaskListFragment.lastClickTime = now
            // Toggles batch mode. If the bar is hidden, the current page enters batch mode, the
            // bar appears and binding.g shows album_13. Otherwise the page leaves batch mode
            // (stellar also clears its selection), the bar hides and the text returns to album_2.
            if (!this@TaskListFragment.isBottomBarShowing) {
                this@TaskListFragment.binding.g.text =
                    ResourceHelper.getString(this@TaskListFragment.requireContext(), R.string.album_13)
                when {
                    this@TaskListFragment.isStellarSelected() -> {
                        this@TaskListFragment.stellarStudioFragment.slideAllItems(true)
                    }

                    this@TaskListFragment.isPanorMosicSelected() -> {
                        this@TaskListFragment.panorMosicFragment.setSwipeMode(
                            isOut = true
                        )
                    }

                    this@TaskListFragment.isMegaStackSelected() -> {
                        this@TaskListFragment.megaStackFragment.setOutMode(
                            mode = true
                        )
                    }
                }
                this@TaskListFragment.showBottomBar()
            } else {
                this@TaskListFragment.binding.g.text =
                    ResourceHelper.getString(this@TaskListFragment.requireContext(), R.string.album_2)

                when {
                    this@TaskListFragment.isStellarSelected() -> {
                        this@TaskListFragment.stellarStudioFragment.slideAllItems(false)
                        this@TaskListFragment.stellarStudioFragment.deselectAllItems()
                    }

                    this@TaskListFragment.isPanorMosicSelected() -> {
                        this@TaskListFragment.panorMosicFragment.setSwipeMode(
                            isOut = false
                        )
                    }

                    this@TaskListFragment.isMegaStackSelected() -> {
                        this@TaskListFragment.megaStackFragment.setOutMode(
                            mode = false
                        )
                    }
                }
                this@TaskListFragment.hideBottomBar()
            }
        }

        // --- 天文工作室事件 ---
        this@TaskListFragment.stellarStudioFragment.setEventCallback(object :
            OnStellarTaskEventCallback {
            // Each selection report from a page updates both the select-all control and the count.
            override fun onSelectChanged(allSelected: Boolean) {
                this@TaskListFragment.updateAllCheckState(allSelected)
                this@TaskListFragment.updateSelectedCount()
            }

            // A visibility report from the stellar page applies only while that page is current.
            override fun onVisibilityChanged(isVisible: Boolean) {
                if (this@TaskListFragment.isStellarSelected())
                    this@TaskListFragment.binding.g.visibility =
                        if (isVisible) View.VISIBLE else View.GONE
            }

            override fun onProcessUpdated(process: PhotoProcessDTO) {
                // Records the stellar type before leaving, so initData reopens the stellar tab
                // when this screen is built again.
                viewModel.type = AlbumCreateType.Stellar.ordinal
                val imageInfo: ImageExtensionInfo? = process.getImageExtensionInfo()
                // A missing photo id or task id is passed on as -1.
                val modelId: Long = process.photoId ?: -1
                val cloudId: Long = process.id ?: -1
                val directions =
                    TaskListFragmentDirections.taskListToAstroProcessPreview(
                        imageInfo,
                        mediaItem = null,
                        photoId = modelId,
                        taskId = cloudId,
                    )
                this@TaskListFragment.navigateToDirections(directions)
            }

            override fun onPhotoOpened(path: String, cloud: Boolean, process: PhotoProcessDTO) {
                viewModel.type = AlbumCreateType.Stellar.ordinal
                val directions =
                    TaskListFragmentDirections.taskListToStellarDownloadResultFragment(
                        path,
                        cloud,
                        process
                    )
                this@TaskListFragment.navigateToDirections(directions)
            }
        })

        this@TaskListFragment.panorMosicFragment.setEventCallback(object : OnTaskEventCallback {
            override fun onSelectChanged(allSelected: Boolean) {
                this@TaskListFragment.updateAllCheckState(allSelected)
                this@TaskListFragment.updateSelectedCount()
            }

            override fun onVisibilityChanged(isVisible: Boolean) {
                if (this@TaskListFragment.isPanorMosicSelected())
                    this@TaskListFragment.binding.g.visibility =
                        if (isVisible) View.VISIBLE else View.GONE
            }

            override fun onClearRequested() {
                // Records the panorama type, then pops back to navigation_device while keeping
                // that destination on the stack (inclusive is false).
                viewModel.type = AlbumCreateType.Panorama.ordinal
                this@TaskListFragment.findNavController()
                    .popBackStack(R.id.navigation_device, false)
            }

            override fun onProcessUpdated(process: PanorProcess) {
                // Panorama preview requires login; without it, the login prompt is shown and
                // nothing navigates.
                if (this@TaskListFragment.viewModel.needsLogin()) {
                    this@TaskListFragment.showLoginDialog() // 弹窗提示登陆
                    return
                }
                viewModel.type = AlbumCreateType.Panorama.ordinal
                val directions: NavDirections =
                    TaskListFragmentDirections.taskListToPanoProcessPreview(
                        mediaItem = null,
                        stitchProcess = process
                    )
                this@TaskListFragment.navigateToDirections(directions)
            }

            override fun onPanelClosed() {
                this@TaskListFragment.showLoginDialog() // 弹窗提示登陆
            }

            override fun onProcessFailed(process: PanorProcess) {
                // Like preview, opening the panorama share screen is gated on login.
                if (this@TaskListFragment.viewModel.needsLogin()) {
                    this@TaskListFragment.showLoginDialog() // 弹窗提示登陆
                    return
                }
                // A null destBucketUrl becomes an empty string for previewUrl.
                val directions = TaskListFragmentDirections.taskListToPanoProcessShareFragment(
                    previewUrl = process.destBucketUrl.orEmpty(),
                    processId = process.id,
                    shareInfo = process,
                )
                this@TaskListFragment.navigateToDirections(directions)
            }
        })

        this.megaStackFragment.setEventCallback(object : OnMegaTaskEventCallback {
            override fun onSelectChanged(allSelected: Boolean) {
                this@TaskListFragment.updateAllCheckState(allSelected)
                this@TaskListFragment.updateSelectedCount()
            }

            override fun onVisibilityChanged(isVisible: Boolean) {
                // Unlike the other pages, the mega stack page also closes the bottom bar when it
                // reports the control as hidden.
                if (this@TaskListFragment.isMegaStackSelected()) {
                    this@TaskListFragment.binding.g.visibility =
                        if (isVisible) View.VISIBLE else View.GONE
                    if (!isVisible) this@TaskListFragment.hideBottomBar()
                }
            }

            override fun onFileClicked(filePath: String) {

                // Records the mega stack type so that tab is reselected when this screen is built
                // again.
                this@TaskListFragment.viewModel.type = AlbumCreateType.MegaStack.ordinal
                val directions =
                    TaskListFragmentDirections.taskListToStackingFragment(
                        filePath = filePath
                    )
                this@TaskListFragment.navigateToDirections(directions)
            }

            // The chosen items reach the preview through the media-list token registry it reads.
            override fun onItemsChosen(infoList: List<MediaItemInfo>, selectPosition: Int) {
                this@TaskListFragment.viewModel.type = AlbumCreateType.MegaStack.ordinal
                val token: String = MediaListTokens.encode(infoList)

                val directions =
                    TaskListFragmentDirections.taskListToPreFragment(selectPosition, token, true)
                this@TaskListFragment.navigateToDirections(directions)
            }
        })


        // --- 批量操作 ---
        this@TaskListFragment.binding.a.setOnClickListener {
            // Flips the select-all control and forwards the new state to the current page. It then
            // reapplies the state through updateAllCheckState so the status text follows, and
            // refreshes the count.
            val originSelected = this@TaskListFragment.binding.a.isSelected
            val targetSelected = !originSelected
            AppLog.log("TaskListFragment", "cbDelete click isSelected=$originSelected -> $targetSelected")
            this@TaskListFragment.binding.a.isSelected = targetSelected
            when {
                this@TaskListFragment.isStellarSelected() -> {
                    this@TaskListFragment.stellarStudioFragment.selectAllItems(targetSelected)
                }

                this@TaskListFragment.isPanorMosicSelected() -> {
                    this@TaskListFragment.panorMosicFragment.setAllSelected(targetSelected)
                }

                this@TaskListFragment.isMegaStackSelected() -> {
                    this@TaskListFragment.megaStackFragment.setAllSelected(targetSelected)
                }
            }
            this@TaskListFragment.updateAllCheckState(targetSelected)
            this@TaskListFragment.updateSelectedCount()
        }

        // --- 底部栏点击事件 ---
        this@TaskListFragment.binding.h.setOnClickListener {
            // Delete acts on the current page, and each page runs its own confirmation. On success
            // the callback clears select-all and clicks binding.g; because the bar is showing,
            // that click takes the branch that leaves batch mode.
            when {
                this.isStellarSelected() -> {
                    this@TaskListFragment.stellarStudioFragment.requestBatchDelete {
                        // A false result from the stellar page shows the single-button confirm
                        // dialog and keeps batch mode open.
                        if (!it) {
                            showConfirmDialog(this@TaskListFragment)
                            return@requestBatchDelete
                        }
                        this@TaskListFragment.updateAllCheckState(false)
                        this@TaskListFragment.binding.g.performClick()
                    }
                }

                this.isPanorMosicSelected() -> {

                    this@TaskListFragment.panorMosicFragment.confirmDeleteSelected {
                        this@TaskListFragment.updateAllCheckState(false)
                        this@TaskListFragment.binding.g.performClick()
                    }
                }

                this.isMegaStackSelected() -> {
                    this@TaskListFragment.megaStackFragment.showDeleteConfirm {
                        this@TaskListFragment.updateAllCheckState(false)
                        this@TaskListFragment.binding.g.performClick()
                    }
                }
            }
        }

        // --- 分享 ---
        this@TaskListFragment.binding.k.setOnClickListener { _ ->
            // 获取当前选中的 process 列表
            val processList = when {
                this.isStellarSelected() -> {
                    this@TaskListFragment.stellarStudioFragment.getAdapterItems()
                }

                this.isPanorMosicSelected() -> {
                    this@TaskListFragment.panorMosicFragment.getSelectedProcesses()
                }

                else -> null
            }

            // The mega stack page yields null, so sharing does nothing there. An empty selection
            // also does nothing.
            if (!processList.isNullOrEmpty()) {
                // 找到第一个未完成的 process
                val firstUnfinishedProcess = processList.find { process ->
                    when (process) {
                        is PhotoProcessDTO -> process.status != TaskRunState.STATE_COMPLETED.state
                        is PanorProcess -> process.status != TaskRunState.STATE_PUZZLE_COMPLETED.state
                        else -> false
                    }
                }
                // 如果有未完成的，提示并 return
                if (firstUnfinishedProcess != null) {
                    // One unfinished item blocks the whole share with a toast. Stellar items must
                    // be STATE_COMPLETED and panorama items STATE_PUZZLE_COMPLETED.
                    this@TaskListFragment.requireActivity()
                        .showToast(R.string.photonverse_12)
                    return@setOnClickListener
                }
                // 所有都完成了，构造分享信息
                val info = PhotonVerseShareWebViewEvent.createSourceInfo(
                    list = processList,
                    fileSizeAction = { item ->
                        when (item) {
                            is PhotoProcessDTO -> item.getShareFileSize()
                            is PanorProcess -> item.shareFileSize
                            else -> null
                        }
                    },
                    mediaTypeAction = { item ->
                        when (item) {
                            is PhotoProcessDTO -> item.getShareMediaType()
                            is PanorProcess -> item.shareMediaType
                            else -> null
                        }
                    },
                    sourceTypeAction = { item ->
                        when (item) {
                            is PhotoProcessDTO -> PhotonVerseShareWebViewEvent.SourceType.StellarStudio
                            is PanorProcess -> PhotonVerseShareWebViewEvent.SourceType.Panorama
                            else -> PhotonVerseShareWebViewEvent.SourceType.StellarStudio
                        }
                    }
                )

                // 启动发布 WebView
                PhotonVerseShareWebViewEvent.startPublish(
                    this@TaskListFragment.requireActivity(),
                    info
                )
            }
        }
    }

    override fun onDestroyView() {
        // isBottomBarShowing lives on the fragment and outlives the view. Hiding the bar here
        // resets the flag and padding, so the next view starts with the flag matching a hidden
        // bar.
        this@TaskListFragment.hideBottomBar()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppLog.log("TaskListFragment", "onResume isBottomBarShowing=$isBottomBarShowing")
        // setupTabs assigns this field; the isInitialized check avoids reading it before that has
        // happened.
        if (this@TaskListFragment::stellarStudioFragment.isInitialized) this@TaskListFragment.stellarStudioFragment.refreshIfVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the callback is removed along with the view. While
        // registered, back presses run navigateBack instead of the default handling.
        this@TaskListFragment.requireActivity().onBackPressedDispatcher.addCallback(
            this@TaskListFragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@TaskListFragment.navigateBack()
                }
            })
    }

    companion object {
        /** A page whose request found the session gone asks the host to show its login dialog. */
        fun onLoginFailed(fragment: Fragment) {
            AppLog.log("TaskListFragment", "onLoginFailed from ${fragment.javaClass.simpleName}")
            // The emission reaches the collector started in onViewModelReady, which shows the
            // login dialog while this view is at least STARTED.
            LoginEvents.emit()
        }

        fun showConfirmDialog(fragment: Fragment) {
            // Every confirm dialog shares one tag, the DialogFragment class name. A dialog already
            // present under that tag stops a second one from being shown.
            val tag = DialogFragment::class.java.canonicalName
            val fragmentManager = fragment.childFragmentManager
            // 已有弹窗时不重复弹出
            if (fragmentManager.findFragmentByTag(tag) is DialogFragment) return
            createTitledSingleButtonDialog(
                fragment.getString(R.string.album_187),
                fragment.getString(R.string.album_188),
                fragment.getString(R.string.action_5)
            ).show(fragmentManager, tag)
        }
    }
}
