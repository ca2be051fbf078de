package com.belrorel.dwarflab.ui.activity.starSearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.ActivityStarSearchBinding
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.ui.activity.LocateBaseActivity
import com.belrorel.dwarflab.ui.adapter.StarCollectAdapter
import com.belrorel.dwarflab.ui.adapter.StarSearchAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.PenalSetDialog
import com.belrorel.dwarflab.ui.fragment.dialog.SingleActionDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showBelowHorizonDialog
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.getUtcMJD
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.DrawableIds
import unnamed.ErrorCodes
import unnamed.EventHub
import unnamed.LayoutIds
import unnamed.LikeEntity
import unnamed.SnackbarHelper
import unnamed.StarSettingPopup
import unnamed.TimeFormatter
import unnamed.ViewIds
import unnamed.checkGotoError
import unnamed.checkGotoPermission
import unnamed.getInsetsController
import unnamed.isLandScape
import unnamed.isSpecialSortType
import unnamed.showCameraNotConnectedDialog
import unnamed.showStopGotoDialog
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.KeyboardHelper
import com.belrorel.lib_base.BaseApp

class StarSearchActivity :
    LocateBaseActivity<StarSearchViewModel, ActivityStarSearchBinding>(
        LayoutIds.activity_star_search
    ) {

    val collectAdapter by lazy {
        StarCollectAdapter(App.getInstance().getTodoModeLiveData().value == true)
    }
    /**
     * The order here is the tab order: TabLayoutMediator uses the position index into this list
     * for tab titles, and the persisted tab index refers to it.
     */
    private val sortTypes = listOf(
        AtlasSortType.Recommend,
        AtlasSortType.Favorites,
        AtlasSortType.Dwarflab
    )
    val searchAdapter by lazy { StarSearchAdapter(this, sortTypes) }

    /**
     * Zero-based index of the last page requested or loaded. The load-more path increments it
     * before each request, and the refresh observer recomputes it from the item count.
     */
    var page = 0
    /**
     * Set only by loadMore (the polling path) and cleared when refreshLiveData delivers. It blocks
     * overlapping poll requests and also blocks manual paging while set.
     */
    private var loadingMore = false
    /**
     * Set by the refreshView paging callback and cleared when loadMoreLiveData delivers. It
     * prevents a second page request before the first answers.
     */
    private var refreshing = false
    private val maxCount = 100
    private val pageSize = 10
    private var loadedCount = 0

    private var pollJob: Job? = null

    /**
     * Per activity instance, so the special-sort-type tip is shown once per screen visit, not once
     * per app run.
     */
    private var tipConfirmed = false

    /**
     * Created during activity construction on the main thread, so its callbacks run there.
     * onDestroy removes every pending message.
     */
    private val handler = Handler()

    private val logTag = "StarSearchActivity"
    /**
     * One dialog instance shared by event 155 and checkGotoReady. The deviceConfigLiveData
     * observer dismisses it whichever path showed it.
     */
    val statusDialog by lazy { StatusHUDDialog.newInstance() }

    override fun initData() {
        super.initData()
        // pc pairs the query that produced a result with the result list. This observer handles
        // answers to vm.refreshData, which only loadMore triggers.
        vm.refreshLiveData.observe(this) { pc ->
            val searchText = binding.etSearch.text.toString()
            loadingMore = false
            binding.refreshView.A()
            // Drops answers for a query that is no longer in the search field, so a slow response
            // cannot overwrite results for newer text.
            if (searchText != pc.first) {
                return@observe
            }
            if (pc.second.isNullOrEmpty()) {
                // With an empty field, the views stay in tabbed mode even though the observer has
                // run.
                if (searchText.isNotEmpty()) {
                    binding.tvNoResult.visibility = View.VISIBLE
                    binding.tablayout.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.refreshView.visibility = View.GONE
                }
            } else {
                if (searchText.isNotEmpty()) {
                    binding.tvNoResult.visibility = View.GONE
                    binding.tablayout.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.refreshView.visibility = View.VISIBLE
                }
                // Replaces the whole list rather than appending, because refreshData is asked for
                // the already loaded item count.
                collectAdapter.submitList(pc.second as List<StarMapBean>)
                loadedCount = collectAdapter.itemCount
                // Recomputes page as the index of the last page that holds data. For example, 20
                // items with pageSize 10 gives 20/10-1 = 1, and 25 items gives 25/10 = 2.
                page = if (loadedCount % pageSize == 0) {
                    loadedCount / pageSize - 1
                } else {
                    loadedCount / pageSize
                }
            }
        }

        // Handles answers to vm.loadMoreData, which comes both from typing (page 0) and from the
        // refreshView paging callback (page 1 and up).
        vm.loadMoreLiveData.observe(this) { pc ->
            val searchText = binding.etSearch.text.toString()
            refreshing = false
            binding.refreshView.v()
            if (searchText != pc.first) {
                return@observe
            }
            // 加载更多结果
            binding.tablayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
            if (pc.second.isNullOrEmpty()) {
                // page 0 means a fresh query with no hits, so the placeholder replaces the list.
                // On later pages an empty answer keeps the rows already shown.
                if (page == 0) {
                    //这里表示是搜索，显示页面显示搜索不到结果占位符
                    binding.tvNoResult.visibility = View.VISIBLE
                    binding.refreshView.visibility = View.GONE
                } else {
                    //这里表示是下拉加载，这里不需要显示页面占位符
                    binding.refreshView.v()
                }
            } else {
                binding.tvNoResult.visibility = View.GONE
                binding.refreshView.visibility = View.VISIBLE
                // Appends when refreshView.I() returns true. Otherwise the answer replaces the
                // list, which is the case for a new query.
                if (binding.refreshView.I()) {
                    collectAdapter.addAll(pc.second!! as Collection<StarMapBean>)
                    binding.refreshView.w(1000)
                } else {
                    collectAdapter.submitList(pc.second as List<StarMapBean>)
                }
            }
        }

        // 设备配置响应：用于首次打向元素前同步配置
        vm.deviceConfigLiveData.observe(this) { config ->
            statusDialog.dismissStatus()
            // A null config means the sync started by event 155 or checkGotoReady failed, and only
            // a snackbar is shown. The user must tap again to retry.
            if (config == null) {
                SnackbarHelper.showSnackbar(
                    this,
                    binding.root,
                    getString(ErrorCodes.template_4)
                )
            }
        }

        App.getInstance().getTodoModeLiveData().observe(this) { v ->
            if (v != null) {
                collectAdapter.setTodoMode(v)
                collectAdapter.notifyDataSetChanged()
            }
        }

        // Collects only while the activity is started, and updates the clock text only while it is
        // visible. This keeps the shown custom time current once per tick.
        lifecycleScope.launchWhenStarted {
            App.getInstance().getTimeTickFlow().collect {
                binding.takeIf {
                    it.tvTime.visibility == View.VISIBLE
                }?.apply {
                    tvTime.text = TimeFormatter.formatDateTime(App.getInstance().getDisplayTime())
                }
            }
        }

        // 事件 155：弹出加载弹窗并重新获取设备配置
        EventHub.observe(this, 155, Observer<Boolean> { isLoading ->
            if (isLoading) {
                statusDialog.showStatus(supportFragmentManager, "")
                // The answer arrives in deviceConfigLiveData above, which dismisses this dialog.
                vm.fetchDeviceConfig()
            }
        })
    }

    override fun finish() {
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        getInsetsController(window).isAppearanceLightStatusBars = false
        getInsetsController(window).isAppearanceLightNavigationBars = false
        // Landscape hides the system bars and portrait shows them. The choice is made once per
        // creation, so a rotation relies on the activity being recreated.
        if (isLandScape(this)) hideBar() else showBar()
        // 使用OnBackPressedCallback替换废弃的onBackPressed
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitSearch()
            }
        })

        val b = binding
        //时间显示
        val showTime = App.getInstance().getDisplayTime()
        //判断时间是否是分钟以前
        val showTimeBoo = (showTime / 1000 / 60) != (System.currentTimeMillis() / 1000 / 60)
        b.apply {
            llytRefreshTime.isVisible = showTimeBoo
            // Toggles the pill between collapsed (icon only, no right margin) and expanded (time
            // and refresh icon, 12dp right margin). The text is refreshed on expand because the
            // tick collector skips hidden text.
            llytRefreshTime.setOnClickListener {
                if (tvTime.isVisible) {
                    tvTime.isVisible = false
                    ivRefresh.isVisible = false
                    llytRefreshTime.setBackgroundResource(DrawableIds.shape_radius_rounded_primary6_left)
                    val params = llytRefreshTime.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(
                        params.leftMargin, params.topMargin,
                        0, params.bottomMargin
                    )
                    llytRefreshTime.layoutParams = params
                } else {
                    llytRefreshTime.setBackgroundResource(DrawableIds.shape_radius_rounded_primary6)
                    tvTime.isVisible = true
                    ivRefresh.isVisible = true
                    tvTime.text = TimeFormatter.formatDateTime(App.getInstance().getDisplayTime())
                    val params = llytRefreshTime.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(
                        params.leftMargin, params.topMargin,
                        (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        params.bottomMargin
                    )
                    llytRefreshTime.layoutParams = params
                }
            }
            // Returns to real time. The pill hides, so the minute comparison above no longer
            // applies until the display time changes elsewhere.
            ivRefresh.setOnClickListener {
                llytRefreshTime.isVisible = false
                App.getInstance().setDisplayTime(System.currentTimeMillis())
                App.getInstance().getCustomTimeLiveData().setValue(false)
            }
            viewPager.adapter = searchAdapter
            TabLayoutMediator(tablayout, viewPager) { tab, position ->
                tab.text = getString(sortTypes[position].getKey())
            }.attach()
            // 监听tab切换事件
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Persists the tab so the next visit reopens on it. The setCurrentItem call below
                // also fires this with the same index.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    ConfigStore.putInt(BundleKeys.Args.tabIndexKey, tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            val tabPosition = ConfigStore.getInt(BundleKeys.Args.tabIndexKey, 0)
            viewPager.setCurrentItem(tabPosition)

            b.ivBack.setOnClickListener {
                // Routes through the back dispatcher, so the arrow and the system back both run
                // exitSearch.
                onBackPressed()
            }

            b.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // 在文本改变之前调用
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 在文本改变时调用
                }

                override fun afterTextChanged(s: Editable) {
                    // 在文本改变之后调用
                    if (s.toString().isEmpty()) {
                        vm.cancelSearch()
                        if (b.tablayout.visibility == View.VISIBLE) return
                        resetSearch()
                        return
                    }
                    // Any new text restarts paging at page 0, and the text is persisted for
                    // restoration on focus, after the delayed restore, or on the next visit.
                    page = 0
                    vm.loadMoreData(s.toString(), page, pageSize)
                    ConfigStore.putString(BundleKeys.Args.searchTextKey, s.toString())
                }
            })
            b.etSearch.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Refills the field only when it is empty, so focusing never overwrites text
                    // the user is editing. The refill starts a search through the text watcher.
                    val last = ConfigStore.getString(BundleKeys.Args.searchTextKey)!!
                    if (last.isNotEmpty() && binding.etSearch.text.isNullOrEmpty()) {
                        binding.etSearch.setText(last)
                    }
                }
            }
            // After the clear button, the field shows result mode with no placeholder, and the
            // persisted query is wiped so focus will not bring it back.
            b.etSearch.setClearListener { cleared ->
                if (cleared) {
                    binding.tvNoResult.visibility = View.GONE
                    binding.refreshView.visibility = View.VISIBLE
                    ConfigStore.putString(BundleKeys.Args.searchTextKey, "")
                }
            }
            b.refreshView.T {
                // 加载下一页
                if (refreshing || loadingMore) {
                    return@T
                }
                refreshing = true
                page += 1
                vm.loadMoreData(vm.currentContent, page, pageSize)

            }

            // 显示面板设置弹窗
            b.ivPenalSet.setOnClickListener {
                PenalSetDialog.newInstance().show(supportFragmentManager, "PenalSetDialog")
            }
            b.rvList.layoutManager = LinearLayoutManager(this@StarSearchActivity)
            b.rvList.adapter = collectAdapter
            // 点击星标收藏按钮
            collectAdapter.addOnItemChildClickListener(ViewIds.iv_collect) { adapter, view, position ->
                val bean = adapter.getItem(position) as StarMapBean?
                bean?.apply {
                    // The bean is flipped in place first, and the database row is then inserted or
                    // deleted to match. class_id and class_val identify the stored like.
                    this.isLike = !this.isLike // 更新本地数据为点击之后的状态
                    if (!this.isLike) {
                        // 取消喜欢
                        AppDataDB.getInstance().likeDao().delete(LikeEntity(bean.class_id, bean.class_val))
                    } else {
                        // 喜欢
                        AppDataDB.getInstance().likeDao().insert(LikeEntity(bean.class_id, bean.class_val))
                    }
                }
                adapter.notifyItemChanged(position)
                // Resets the shared sort type after any like change.
                App.getInstance().getAtlasSortTypeLiveData().value = AtlasSortType.DEFLAUT
            }
            // Returns the tapped bean with starResultCode, unlike finishWithStar, which uses
            // RESULT_OK. This path skips every readiness and horizon check.
            collectAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as StarMapBean?
                val intent = Intent()
                intent.putExtra(BundleKeys.Args.starExtraKey, bean)
                setResult(BundleKeys.Args.starResultCode, intent)
                finish()
            }

            collectAdapter.addOnItemChildClickListener(ViewIds.iv_go_to_setting) { adapter, view, position ->
                showSortPopup(view)
            }

            // 进入拍摄预览页面
            collectAdapter.addOnItemChildClickListener(ViewIds.iv_enter_photography) { adapter, view, position ->
                val errorInfo = checkGotoError()
                if (errorInfo != null) {
                    SnackbarHelper.showSnackbar(
                        this@StarSearchActivity, binding.root,
                        getString(errorInfo)
                    )
                    return@addOnItemChildClickListener
                }
                // 检查设备连接、配置与协议版本
                if (!checkGotoReady()) return@addOnItemChildClickListener
                // 权限校验，未通过则返回
                if (!ensurePermission(this@StarSearchActivity, view)) return@addOnItemChildClickListener
                val bean = collectAdapter.getItem(position) ?: return@addOnItemChildClickListener
                val loc = App.getInstance().getLocationLiveData().value as Location?
                if (isSpecialSortType(bean.atlasSortType) && !tipConfirmed) {
                    showTipDialog {
                        App.getInstance().markTipShown()
                        tipConfirmed = true
                        view.performClick()
                    }
                    return@addOnItemChildClickListener
                }

                // A missing location or exactly (0,0) counts as no fix. After requestLocation, the
                // view is re-clicked to retry with the new value.
                if (loc == null || (loc.latitude == 0.0 && loc.longitude == 0.0)) {
                    requestLocation { view.performClick() }
                    return@addOnItemChildClickListener
                }

                // 可打向性检查
                if (bean.atlasSortType == AtlasSortType.Comet) {
                    // 彗星需要根据时间动态计算当前位置
                    val queryTime = getUtcMJD(App.getInstance().getDisplayTime()) // 使用当前时间
                    // A comet's stored coordinates are not used. Its position is computed for the
                    // displayed time (as a UTC MJD) and the current location, and only a valid
                    // result replaces bean.posResult.
                    val comet = Ste.getCometPosResult(
                        queryTime,
                        loc,
                        bean.class_id
                    )
                    if (comet != null && comet.isValid) {
                        comet.calculateRiseSet()
                        bean.posResult = comet
                    }
                    if (bean.posResult != null && comet != null && comet.isValid) {
                        // A negative altitude means the comet is below the horizon, and the goto
                        // is refused.
                        if (bean.posResult!!.altDegree!! < 0.0) {
                            showNoPermissionDialog()
                            return@addOnItemChildClickListener
                        }
                        // 收藏模式
                        if (App.getInstance().getTodoModeLiveData().value == true) {
                            // Null coordinates from the comet result fall back to 0.0.
                            val raH = bean.posResult!!.raH ?: 0.0
                            val decDegree = bean.posResult!!.decDegree ?: 0.0
                            val longitude = loc.longitude
                            val latitude = loc.latitude
                            val targetName = bean.name
                            val originName = bean.originName
                            val sortType = bean.atlasSortType
                            val isTodo = App.getInstance().getTodoModeLiveData().value == true
                            gotoTodo(AtlasGotoTodoBean(raH, decDegree, longitude, latitude, targetName, originName, sortType, null, isTodo, 0))
                            return@addOnItemChildClickListener
                        }
                    }
                } else if (bean.class_val == collectAdapter.getSolarClassVal()) {
                    if (!AstronomyUtil.isSolarObjectAboveHorizon(
                            PlanetType.getCheckHorizontalType(bean.name),
                            loc.longitude,
                            loc.latitude
                        )
                    ) {
                        showNoPermissionDialog()
                        return@addOnItemChildClickListener
                    }
                    if (bean.atlasSortType == AtlasSortType.SolarLunar) {
                        // 太阳和月亮
                        if (App.getInstance().getTodoModeLiveData().value == true) {
                            // 收藏模式
                            val raH = bean.raH
                            val decDegree = bean.decDegree
                            val longitude = loc.longitude
                            val latitude = loc.latitude
                            val targetName = if (bean.type == SteStarType.MOON.type) "Moon" else "Sun"
                            val originName = bean.originName
                            val sortType = bean.atlasSortType
                            val isTodo = App.getInstance().getTodoModeLiveData().value == true
                            gotoTodo(AtlasGotoTodoBean(raH, decDegree, longitude, latitude, targetName, originName, sortType, null, isTodo, 0))
                            return@addOnItemChildClickListener
                        }
                    } else {
                        // 其他行星
                        if (App.getInstance().getTodoModeLiveData().value == true) {
                            // 收藏模式
                            val raH = bean.raH
                            val decDegree = bean.decDegree
                            val longitude = loc.longitude
                            val latitude = loc.latitude
                            val targetName = bean.name
                            val originName = bean.originName
                            val sortType = bean.atlasSortType
                            val isTodo = App.getInstance().getTodoModeLiveData().value == true
                            gotoTodo(AtlasGotoTodoBean(raH, decDegree, longitude, latitude, targetName, originName, sortType, null, isTodo, 0))
                            return@addOnItemChildClickListener
                        }
                    }
                } else {
                    // Fixed objects are checked from their stored RA (hours) and Dec (degrees)
                    // against the current location.
                    if (!AstronomyUtil.isObjectAboveHorizon(
                            bean.raH,
                            bean.decDegree,
                            loc.longitude,
                            loc.latitude
                        )
                    ) {
                        showNoPermissionDialog()
                        return@addOnItemChildClickListener
                    }
                    // 收藏模式
                    if (App.getInstance().getTodoModeLiveData().value == true) {
                        val raH = bean.raH
                        val decDegree = bean.decDegree
                        val longitude = loc.longitude
                        val latitude = loc.latitude
                        val targetName = bean.name
                        val originName = bean.originName
                        val sortType = bean.atlasSortType
                        val isTodo = App.getInstance().getTodoModeLiveData().value == true
                        gotoTodo(AtlasGotoTodoBean(raH, decDegree, longitude, latitude, targetName, originName, sortType, null, isTodo, 0))
                        return@addOnItemChildClickListener
                    }
                }
                gotoStar(bean)

            }
            restoreSearchTextDelayed()
        }
    }

    /**
     * Restores the last query one second after setup, and only when it is non-empty. setText fires
     * the text watcher, which starts a page-0 search. onDestroy drops this callback if the screen
     * closes first.
     */
    fun restoreSearchTextDelayed() {
        handler.postDelayed({
            val last = ConfigStore.getString(BundleKeys.Args.searchTextKey)!!
            if (last.isNotEmpty()) {
                binding.etSearch.setText(last)
            }
        }, 1000)
    }

    /**
     * Returns whether the goto permission check passes right away. The lambda it hands over
     * re-clicks the view, which reruns the goto chain.
     */
    fun ensurePermission(context: Context, view: View): Boolean {
        return checkGotoPermission(supportFragmentManager, context) {
            view.callOnClick()
        }
    }

    /**
     * When another goto target is active, the user must confirm stopping it. Confirming sends the
     * stop command and then returns the star; cancelling keeps the screen open.
     */
    fun gotoStar(bean: StarMapBean) {
        val targetName = App.getInstance().getGotoTargetName()
        if (targetName.isNotEmpty()) {
            showStopGotoDialog(
                this,
                targetName, bean.name, supportFragmentManager
            ) {
                vm.sendStopOneClickGoto()
                finishWithStar(bean)
            }
        } else {
            finishWithStar(bean)
        }
    }

    /**
     * The keyboard is hidden first. From result mode, the switch back to tabs happens before
     * clearing the text, so the text watcher returns early and keeps vm.searchCache.
     */
    private fun exitSearch() {
        // 返回时隐藏键盘
        KeyboardHelper.hideKeyboard(this, binding.etSearch)
        if (binding.tablayout.isVisible) {
            finish()
        } else {
            binding.apply {
                this.refreshView.visibility = View.GONE
                this.tvNoResult.visibility = View.GONE
                this.tablayout.visibility = View.VISIBLE
                this.viewPager.visibility = View.VISIBLE
                if (etSearch.text.toString().isNotEmpty()) {
                    etSearch.setText("")
                }
                etSearch.clearFocus() // 清除焦点
            }
        }
    }

    /**
     * Requires three things in order: a bound camera, a cached device config and protocol support
     * for the atlas. A missing config starts a fetch and returns false, so the user taps again
     * once it arrives. A null protocol version passes.
     */
    fun checkGotoReady(): Boolean {
        val isCameraBound = App.getInstance().getCameraConnectedLiveData().value as Boolean
        if (!isCameraBound) {
            supportFragmentManager.showCameraNotConnectedDialog(this) {
                // Result code 1 tells the caller the camera was not connected when the screen
                // closed.
                setResult(1)
                finish()
            }
            return false
        } else {
            // 若配置信息缺失，先发送配置同步命令
            val cfg = App.getInstance().getDeviceConfig()
            if (cfg == null) {
                statusDialog.showStatus(supportFragmentManager, "")
                vm.fetchDeviceConfig()
                return false
            }
            // 协议版本开关检查
            val protocolVersion = App.getInstance().getProtocolVersionLiveData().value
            if (protocolVersion != null && !protocolVersion.isSupportAltas()) {
                SingleActionDialog.newInstance().setContent(
                    getString(ErrorCodes.camera_astro_116)
                ).setOnConfirm {
                }.showDialog(supportFragmentManager)
                return false
            }
            return true
        }
    }

    private fun showSortPopup(anchor: View) {
        // Offsets are negative dp rounded to px. At density 3, 4*3+0.5 = 12.5 gives -12 px, and
        // 6*3+0.5 = 18.5 gives -18 px.
        StarSettingPopup(this).showAtAnchor(
            anchor,
            -(4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
            -(6 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        )
    }

    /**
     * Called by the poller every 30 seconds. It re-requests the current query from offset
     * loadedCount, and the answer replaces the list in the refresh observer. Nothing is sent while
     * another poll is pending or the field is empty.
     */
    private fun loadMore() {
        if (loadingMore) return
        if (binding.etSearch.text.toString().isEmpty()) return
        loadingMore = true
        loadedCount = collectAdapter.itemCount
        vm.refreshData(binding.etSearch.text.toString(), loadedCount, pageSize)
    }

    /**
     * Switches back to tabs before setText(""), so the text watcher's nested call returns early.
     * The persisted query is wiped so it is not restored later.
     */
    fun resetSearch() {
        vm.searchCache.clear()
        binding.apply {
            this.refreshView.visibility = View.GONE
            this.tvNoResult.visibility = View.GONE
            this.tablayout.visibility = View.VISIBLE
            this.viewPager.visibility = View.VISIBLE
            etSearch.clearFocus()
            etSearch.setText("")
            ConfigStore.putString(BundleKeys.Args.searchTextKey, "")
        }
    }

    fun startPolling() {
        // The reference is overwritten on each start. onPause cancels it before the next onResume
        // creates a new job, so only one loop runs while resumed.
        pollJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                delay(30_000)
                loadMore()
            }
        }
    }

    fun stopPolling() {
        pollJob?.cancel()
    }

    fun finishWithTodo(todo: AtlasGotoTodoBean) {
        val intent = Intent()
        //定位成功才赋值定位信息
        if (App.getInstance().getLocationLiveData().value != null) intent.putExtra(
            BundleKeys.Args.todoExtraKey,
            todo
        )
        setResult(BundleKeys.Args.todoResultCode, intent)
        finish()
    }

    fun finishWithStar(bean: StarMapBean) {
        val intent = Intent()
        intent.putExtra(BundleKeys.Args.starExtraKey, bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // 目标不在地平线以上时显示提示弹窗
    fun showNoPermissionDialog() {
        supportFragmentManager.showBelowHorizonDialog(this)
    }

    /**
     * 弹出提示框
     */
    fun showTipDialog(confirmCallback: (() -> Unit)?) {
        // Only confirm runs the callback. Cancel does nothing, so the tip appears again on the
        // next tap.
        TipDialog()
            .setContent(
                getString(ErrorCodes.camera_astro_213)
            )
            .setCancelText(getString(ErrorCodes.action_7))
            .setConfirmText(getString(ErrorCodes.camera_astro_214))
            .setShowCancel(true)
            .setOnClickListener(TipConfirmListener(confirmCallback))
            .showDialog(supportFragmentManager)
    }


    /**
     * Polling, event observers and the delayed restore are all released here, so none of them
     * touch the binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
        EventHub.removeObservers(this)
        EventHub.removeStickyObservers(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        stopPolling()
    }

    override fun onResume() {
        super.onResume()
        startPolling()
    }

    private fun gotoTodo(task: AtlasGotoTodoBean) {
        val targetName = App.getInstance().getGotoTargetName()
        if (targetName.isNotEmpty()) {
            showStopGotoDialog(
                this,
                targetName, task.targetName, supportFragmentManager
            ) {
                vm.sendStopOneClickGoto()
                finishWithTodo(task)
            }
        } else {
            finishWithTodo(task)
        }
    }

    /**
     * 弹框返回监听
     */
    private class TipConfirmListener(private val confirmCallback: (() -> Unit)?) :
        TipDialog.OnClickListener {
        override fun onConfirm() {
            confirmCallback?.invoke()
        }

        /**
         * Cancel is a deliberate no-op. tipConfirmed stays false, and the goto is not resumed.
         */
        override fun onCancel() {}
    }

}
