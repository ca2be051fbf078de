package com.belrorel.dwarflab.ui.activity.atlas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.PenalSetDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showBelowAtasDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showNotSupportOneKeyGotoDialog
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteFilterInfo
import com.belrorel.starmap.SteRange
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.getUtcMJD
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.ConfigStore
import unnamed.DateUtils
import unnamed.DialogLauncher
import unnamed.DrawableResourceIds
import unnamed.AnalyticsTracker
import unnamed.collectWithLifecycle
import unnamed.LoginGuard
import unnamed.checkGotoPermission
import unnamed.showLoginDialog
import unnamed.showStopGotoDialog
import unnamed.showStopGotoDialogForStar
import unnamed.LayoutResourceIds
import unnamed.LocationUtil
import unnamed.MoreMenuPopup
import unnamed.ResourceHelper
import unnamed.SkyMathUtils
import unnamed.SnackbarHelper
import unnamed.StarMapEntry
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.ViewIds
import unnamed.WindowInsetsHelper
import unnamed.KeyboardHelper
import com.belrorel.lib_base.BaseApp

/**
 * 星体搜索页面
 */
class StarSearchActivity :
    LocateBaseActivity<StarSearchViewModel, ActivityStarSearchBinding>(
        LayoutResourceIds.activity_star_search
    ) {
    /**
     * Zero-based index of the last page requested or loaded. Typing resets it to 0, load-more
     * increments it, and each refresh result recomputes it from the adapter's item count.
     */
    var pageIndex = 0
    /**
     * Created on first use, so its initial manualGoto flag is read from oneClickGotoEnabled when
     * the list is first touched.
     */
    private val collectAdapter: StarCollectAdapter by lazy { createCollectAdapter() }
    private val pageSize = 10
    /**
     * Number of rows in the result list when the last refresh was requested or received. It is
     * passed to refreshData as the count to refresh.
     */
    private var itemCount = 0
    /**
     * Set when a periodic refresh is requested and cleared when refreshResult delivers, even for a
     * stale reply. Load-more and further refreshes are skipped while it is set.
     */
    private var searchLoading = false
    /**
     * Set when a load-more page is requested and cleared in the loadMoreResult observer. It keeps
     * the swipe footer from sending overlapping page requests.
     */
    private var loadingMore = false
    /**
     * Ticker coroutine started in onResume. Keeping the handle lets onPause and onDestroy cancel
     * it, so no two tickers run at once.
     */
    private var autoRefreshJob: Job? = null
    private val maxResults = 100

    /**
     * The order of this list is the tab order: tab position i uses sortTypesList[i] for its title,
     * analytics name and filter rule.
     */
    private val sortTypesList = listOf(
        AtlasSortType.Recommend,
        AtlasSortType.Favorites,
        AtlasSortType.Dwarflab
    )

    fun getSortTypesList(): List<AtlasSortType> = sortTypesList

    private val searchAdapter: StarSearchAdapter by lazy { createSearchAdapter() }
    /**
     * Runs the delayed fill-in of cached search text. onDestroy removes all its callbacks, so the
     * fill-in is dropped if the activity goes first.
     */
    private val handler = Handler()
    private val tag2 = "StarSearchActivity"
    /**
     * One shared loading HUD. checkPrerequisites and the registry observer show it before fetching
     * the device config, and the deviceConfigData observer hides it.
     */
    private val statusDialog: StatusHUDDialog by lazy { createStatusHud() }

    override fun initViews(savedInstanceState: Bundle?) {
        // 状态栏和导航栏文字/图标颜色统一设置为白色（深色模式）
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightStatusBars = false
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightNavigationBars = false

        // 检查权限
        if (LocationUtil.isLocationUnavailable(this)) {
            // Without location, permission is requested first. Otherwise locations are requested
            // now, because the goto and filter paths read locationLiveData.
            showPermissionDialog()
        } else {
            requestLocations()
        }

        // 返回键处理
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back goes through exitSearch, so from results mode it returns to the tabs instead of
            // closing the screen.
            override fun handleOnBackPressed() = exitSearch()
        })

        // 滤镜按钮点击事件
        bindClickListeners()

        // Both values are converted to whole minutes since the epoch. For example, a refresh at
        // 12:00:10 and a current time of 12:00:50 fall in the same minute, so the refresh chip
        // stays hidden.
        val b = binding
        // 刷新时间与当前时间不在同一分钟时才显示
        val needShowRefresh = (App.appViewModel.lastRefreshTime / 1000 / 60) !=
                (System.currentTimeMillis() / 1000 / 60)
        b.llytRefreshTime.visibility = if (needShowRefresh) View.VISIBLE else View.GONE
        // 刷新按钮收起/展开时间
        b.llytRefreshTime.setOnClickListener { v ->
            if (b.tvTime.visibility == View.VISIBLE) {
                // Collapsing hides the time and refresh icon, uses the left-rounded background and
                // drops the right margin to 0, so the chip sits against the screen edge.
                b.tvTime.visibility = View.GONE
                b.ivRefresh.visibility = View.GONE
                b.llytRefreshTime.setBackgroundResource(DrawableResourceIds.shape_radius_rounded_left_primary)
                val params = b.llytRefreshTime.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin)
                b.llytRefreshTime.layoutParams = params
            } else {
                // Expanding restores full rounding, shows the last refresh time and sets a 12dp
                // right margin. The dp value is rounded to pixels, for example 12 × 3.0 + 0.5 =
                // 36.5, which becomes 36px.
                b.llytRefreshTime.setBackgroundResource(DrawableResourceIds.shape_radius_rounded_primary)
                b.tvTime.visibility = View.VISIBLE
                b.ivRefresh.visibility = View.VISIBLE
                b.tvTime.text =
                    DateUtils.formatDateMinute(App.appViewModel.lastRefreshTime)
                val params = b.llytRefreshTime.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    (12 *
                            BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    params.bottomMargin
                )
                b.llytRefreshTime.layoutParams = params
            }
        }

        // 点击更新时间
        b.ivRefresh.setOnClickListener {
            // Refreshing stamps the current time as the new refresh time and clears the shared
            // refresh flag, then hides the chip, because the times now match to the minute.
            b.llytRefreshTime.visibility = View.GONE
            App.appViewModel.lastRefreshTime = System.currentTimeMillis()
            App.appViewModel.refreshFlagLiveData.setValue(false)
        }

        // 设置分类页
        b.viewPager.adapter = searchAdapter
        // setupWithViewPager creates one tab per adapter page, and the loop then gives tab i the
        // string for sortTypesList[i].key.
        b.tablayout.setupWithViewPager(b.viewPager)
        val size = sortTypesList.size - 1
        for (i in 0..size) {
            b.tablayout.getTabAt(i)?.text = ResourceHelper.getString(this, sortTypesList[i].key)
        }
        b.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The selected position is saved so the next launch reopens the same tab, and the
                // filter chip is re-evaluated because only some tabs show it.
                ConfigStore.putInt(BundleKeys.Args.tabIndexKey, tab.position)
                AnalyticsTracker.INSTANCE.atlasSortName(sortTypesList.getOrNull(tab.position))
                    ?.let(AnalyticsTracker.INSTANCE::logSkyMapTabClicked)
                // 更新滤镜可见性
                updateFilterVisibility(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 恢复上次选中的tab
        val selectedTab = ConfigStore.getInt(BundleKeys.Args.tabIndexKey, 0)
        b.viewPager.currentItem = selectedTab

        // 返回按钮的点击事件
        b.ivBack.setOnClickListener { onBackPressed() }

        // 输入框的文本变化监听
        b.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Clearing the text cancels pending load-more work. In browse mode nothing else
                // happens. In results mode resetSearchState sets the text to "" again, which fires
                // this watcher once more, and that second call returns early because the tabs are
                // now visible.
                if (s.toString().isEmpty()) {
                    // 移除刷新回调
                    viewModel.cancelLoadMore()
                    // 若是观看页面不操作
                    if (binding.tablayout.visibility == View.VISIBLE) return
                    resetSearchState()
                    return
                }

                // Each non-empty edit restarts paging at page 0 and saves the text, so the focus
                // handler and the delayed fill-in can restore it.
                pageIndex = 0
                viewModel.loadMoreData(s.toString(), pageIndex, pageSize)

                // 保存搜索文本到配置
                ConfigStore.putString(
                    BundleKeys.Args.searchTextKey, s.toString()
                )
            }
        })

        // 收藏页焦点处理
        b.etSearch.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) return@setOnFocusChangeListener
            // 使用输入框缓存
            val search = ConfigStore.getString(
                BundleKeys.Args.searchTextKey
            )!!
            // Cached text is restored only into an empty box, so focusing never overwrites what
            // the user has typed.
            if (search.isNotEmpty() && b.etSearch.text.isNullOrEmpty()) {
                b.etSearch.setText(search)
            }
        }

        // 点击了清除按钮
        b.etSearch.clearListener = clear@{
            // Only a true flag is handled. The list area is shown again and the cached text is
            // cleared, so the text is not restored on the next focus.
            if (!it) return@clear
            b.tvNoResult.visibility = View.GONE
            b.refreshView.visibility = View.VISIBLE
            ConfigStore.putString(
                BundleKeys.Args.searchTextKey, ""
            )
        }

        // 加载更多数据
        b.refreshView.setOnLoadMoreListener { refreshLayout ->
            if (loadingMore || searchLoading) {
                return@setOnLoadMoreListener
            }
            loadingMore = true
            pageIndex++
            viewModel.loadMoreData(viewModel.currentContent, pageIndex, pageSize)
        }

        // 功能设置面板
        b.ivPenalSet.setOnClickListener {
            // Opens the panel settings dialog. The activity does not read any result from it.
            val dialog = PenalSetDialog.create()
            dialog.show(
                supportFragmentManager, "PenalSetDialog"
            )
        }

        // 初始化搜索结果列表
        b.rvList.layoutManager = LinearLayoutManager(this)
        b.rvList.adapter = collectAdapter

        // 收藏按钮
        collectAdapter.addOnItemChildClickListener(ViewIds.iv_collect) { adapter, view, position ->
            val item = adapter.getItem(position) as StarMapBean?
            item?.let {
                // The favourite flag is flipped on the in-memory bean first. The database row
                // keyed by class_id and class_val is then deleted or inserted to match, and the
                // row is redrawn.
                it.isLike = !it.isLike
                val like = it.isLike
                val targetName = it.name
                val sortName = it.getAtlasSortType().name.lowercase(Locale.ROOT)
                AnalyticsTracker.INSTANCE.logSkyMapTargetFavorited(
                    targetName,
                    sortName,
                    if (like) "add" else "remove",
                    it.getRaH(),
                    it.getDecDegree(),
                )
                if (!it.isLike) {
                    AppDataDB.getInstance().getStarMapDao().delete(
                        StarMapEntry(
                            it.class_id, it.class_val
                        )
                    )
                } else {
                    AppDataDB.getInstance().getStarMapDao().insert(
                        StarMapEntry(
                            it.class_id, it.class_val
                        )
                    )
                }
            }
            adapter.notifyItemChanged(position)
            // Pushing DEFLAUT into sortTypeLiveData lets observers of that LiveData react to the
            // changed favourites.
            App.appViewModel.sortTypeLiveData.setValue(AtlasSortType.DEFLAUT)
        }
        // 条目点击
        collectAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StarMapBean?
            val intent = Intent()
            // A plain row tap returns the tapped bean under starResultCode and closes the screen,
            // without any connection or visibility checks.
            intent.putExtra(BundleKeys.Args.starExtraKey, item)
            setResult(BundleKeys.Args.starResultCode, intent)
            finish()
        }
        // 前往设置
        collectAdapter.addOnItemChildClickListener(ViewIds.iv_go_to_setting) { adapter, view, position ->
            showMoreMenu(view)
        }
        // 进入拍摄
        collectAdapter.addOnItemChildClickListener(ViewIds.iv_enter_photography) { adapter, view, position ->
            val blockReason = LoginGuard.errorStringId()
            if (blockReason != null) {
                SnackbarHelper.showSnackbarWithOffset(
                    this, binding.root, ResourceHelper.getString(this, blockReason)
                )
                return@addOnItemChildClickListener
            }
            // The checks short-circuit from left to right, so a failure in an earlier check shows
            // its own prompt and the later checks are skipped. requireLoginFor retries this click
            // through its callback.
            if (checkPrerequisites() && StarSearchFragment.checkGalacticEntitlement(this) && requireLoginFor(this@StarSearchActivity, view)) {
                val item = collectAdapter.getItem(position)
                item ?: return@addOnItemChildClickListener
                val locationBean = App.appViewModel.locationLiveData.value
                // Scaled solar-system targets first need the current goto target reset. After the
                // user confirms, performClick re-runs this whole handler with the reset state.
                if (SkyMathUtils.isScaledSolarSystemTarget(item.getAtlasSortType())) {
                    showResetDialog {
                        App.appViewModel.resetGotoTarget()
                        view.performClick()
                    }
                    return@addOnItemChildClickListener
                }
                // Latitude and longitude both 0.0 are treated like a missing location. The
                // manual-location dialog then re-runs this handler through performClick.
                if (locationBean == null || (locationBean.latitude == 0.0 && locationBean.longitude == 0.0)) {
                    showManualDialog {
                        view.performClick()
                    }
                    return@addOnItemChildClickListener
                }
                // 彗星时间切换，导致RA/DEC会随着时间变化，需要重新计算用于赛真逻辑
                if (item.getAtlasSortType() == AtlasSortType.Comet) {
                    // A comet's position depends on time, so it is recomputed for the last refresh
                    // time at the current location. Only a valid result gets rise and set times
                    // and replaces item.posResult.
                    val cometPosResult = Ste.getCometPosResult(
                        getUtcMJD(App.appViewModel.lastRefreshTime),
                        locationBean,
                        item.class_id
                    )
                    if (cometPosResult?.isValid() == true) {
                        // 计算升降时间
                        cometPosResult.calculateRiseSet()
                        // RA，DEC设置位置计算好的，用于执行GOTO
                        item.posResult = cometPosResult
                    }
                    // 地平线下则提示不可见
                    if (item.posResult != null && cometPosResult?.isValid() == true) {
                        // A negative altitude means the comet is below the horizon. When the
                        // computed position is invalid, these checks are skipped and the flow
                        // falls through to gotoStarMap.
                        if (item.posResult!!.getAltDegree()!! < 0.0) {
                            showNotVisibleDialog()
                            return@addOnItemChildClickListener
                        }
                        if (App.appViewModel.oneClickGotoEnabled.value == true) {
                            gotoAtlasTarget(
                                AtlasGotoTodoBean.create(
                                    item.posResult!!.getRaH() ?: 0.0,
                                    item.posResult!!.getDecDegree() ?: 0.0,
                                    locationBean.longitude,
                                    locationBean.latitude,
                                    item.name,
                                    item.originName,
                                    item.getAtlasSortType(),
                                    gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE),
                                )
                            )
                            return@addOnItemChildClickListener
                        }
                    }
                } else if (item.class_val == collectAdapter.planetClass) {
                    // For planet-class rows, horizon visibility is checked by body type through
                    // PlanetType and AstronomyUtil rather than by the row's stored RA and Dec.
                    val type = PlanetType.getCheckHorizontalType(item.name)
                    val above =
                        AstronomyUtil.isSolarObjectAboveHorizon(type, locationBean.longitude, locationBean.latitude)
                    if (!above) {
                        showNotVisibleDialog()
                        return@addOnItemChildClickListener
                    }
                    // Solar and lunar targets are sent with the fixed name "Moon" when the row's
                    // type is the moon type, and "Sun" for everything else in this sort.
                    if (item.getAtlasSortType() == AtlasSortType.SolarLunar) {
                        // 月球需要使用对应的类型
                        if (App.appViewModel.oneClickGotoEnabled.value == true) {
                            gotoAtlasTarget(
                                AtlasGotoTodoBean.create(
                                    item.getRaH(), item.getDecDegree(),
                                    locationBean.longitude, locationBean.latitude,
                                    if (item.type == SteStarType.MOON.type) "Moon" else "Sun",
                                    item.originName,
                                    item.getAtlasSortType(),
                                    gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE),
                                )
                            )
                            return@addOnItemChildClickListener
                        }
                    } else {
                        if (App.appViewModel.oneClickGotoEnabled.value == true) {
                            gotoAtlasTarget(
                                AtlasGotoTodoBean.create(
                                    item.getRaH(), item.getDecDegree(),
                                    locationBean.longitude, locationBean.latitude,
                                    item.name,
                                    item.originName,
                                    item.getAtlasSortType(),
                                    gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE),
                                )
                            )
                            return@addOnItemChildClickListener
                        }
                    }
                } else {
                    // All other targets are tested against the horizon using their catalogue RA
                    // and Dec at the current longitude and latitude.
                    val above =
                        AstronomyUtil.isObjectAboveHorizon(item.getRaH(), item.getDecDegree(), locationBean.longitude, locationBean.latitude)
                    if (!above) {
                        showNotVisibleDialog()
                        return@addOnItemChildClickListener
                    }
                    if (App.appViewModel.oneClickGotoEnabled.value == true) {
                        gotoAtlasTarget(
                            AtlasGotoTodoBean.create(
                                item.getRaH(), item.getDecDegree(),
                                locationBean.longitude, locationBean.latitude,
                                item.name,
                                item.originName,
                                item.getAtlasSortType(),
                                gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE),
                            )
                        )
                        return@addOnItemChildClickListener
                    }
                }
                // Reached whenever one-click goto is off, or when the comet position is invalid.
                // The star itself is returned with RESULT_OK after any running goto is stopped.
                gotoStarMap(item)
            }
        }
        // 延迟1秒执行
        handler.postDelayed({
            // 输入框默认缓存内容，避免没有反馈
            val search = ConfigStore.getString(
                BundleKeys.Args.searchTextKey
            )!!
            // After one second, cached search text is put back into the box, which starts a
            // first-page search through the text watcher.
            if (search.isNotEmpty()) b.etSearch.setText(search)
        }, 1000)
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Puts the screen back in browse mode. The tab layout is shown before updateFilterVisibility
     * runs, because that method reads the tab layout's visibility, and the cached search text is
     * erased as well.
     */
    fun resetSearchState() {
        // Clears the view model's searchLock before the views are reset.
        viewModel.searchLock.clear()
        binding.refreshView.visibility = View.GONE
        binding.tvNoResult.visibility = View.GONE
        binding.tablayout.visibility = View.VISIBLE
        updateFilterVisibility()
        binding.ivFilter.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        binding.etSearch.clearFocus()

        // 清除输入框内容
        binding.etSearch.setText("")
        // 清除输入框缓存
        ConfigStore.putString(
            BundleKeys.Args.searchTextKey, ""
        )
    }

    /**
     * 检查前置条件：登录和设备连接
     * @return true表示条件满足，可以继续拍摄
     */
    private fun checkPrerequisites(): Boolean {
        // 1. 检查登录状态
        if (!App.appViewModel.isConnected.value) {
            // This branch runs when isConnected is false. If connection or login then fails,
            // cancelResult closes the screen with result code 1.
            supportFragmentManager.showLoginDialog(this@StarSearchActivity) {
                // 连接或登录失败
                cancelResult()
            }
            return false
        }

        // 2. 检查设备连接（deviceConfig非空表示已连接）
        if (App.appViewModel.connectedDevice == null) {
            // No connected device starts a config fetch behind the loading HUD, and this click is
            // not retried automatically. The deviceConfigData observer hides the HUD and shows a
            // snackbar when the config comes back null.
            statusDialog.showLoading(supportFragmentManager, "")
            viewModel.fetchDeviceConfig()
            return false
        }

        // 3.检查是否支持一键赛真，不支持则禁止操作
        if (App.appViewModel.protocolVersion.value?.isSupportAltas() == false) {
            // Only an explicit false blocks the action. A null protocol version passes, because
            // null == false is false.
            supportFragmentManager.showNotSupportOneKeyGotoDialog(this, true)
            return false
        }
        return true
    }

    private fun cancelResult() {
        // 取消搜索，设置返回码
        setResult(1)
        finish()
    }

    private fun finishWithTodo(bean: AtlasGotoTodoBean) {
        val intent = Intent()
        if (App.appViewModel.locationLiveData.value != null) {
            intent.putExtra(BundleKeys.Args.todoExtraKey, bean)
        }
        setResult(BundleKeys.Args.todoResultCode, intent)
        finish()
    }

    private fun finishWithStar(bean: StarMapBean) {
        // Logs the selection as coming from "search_page" with name, sort, magnitude and
        // coordinates, then returns the bean with RESULT_OK.
        AnalyticsTracker.INSTANCE.logAstroTargetSelectedForGoto(
            bean.name,
            "search_page",
            bean.getAtlasSortType().name.lowercase(Locale.ROOT),
            null, null,
            bean.vmag,
            null,
            bean.getRaH(),
            bean.getDecDegree(),
        )
        val intent = Intent()
        intent.putExtra(BundleKeys.Args.starExtraKey, bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun requestSearchPage() {
        // Skipped while a refresh is in flight or the box is empty. The current list size is sent,
        // so the periodic refresh covers the rows already shown.
        if (searchLoading) return
        if (binding.etSearch.text.toString().isEmpty()) return
        searchLoading = true
        itemCount = collectAdapter.itemCount
        viewModel.refreshData(binding.etSearch.text.toString(), itemCount, pageSize)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ticker is cancelled here as well as in onPause, and this activity's entries are
        // removed from TaggedLiveDataRegistry.
        cancelTimeTicker()
        TaggedLiveDataRegistry.unregister(this)
        TaggedLiveDataRegistry.detachRegistrant(this)
        // 移除所有的消息和回调
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops periodic refreshes. onResume starts a new ticker, and pairing the two
        // keeps a single ticker alive at a time.
        cancelTimeTicker()
    }

    override fun onResume() {
        super.onResume()
        startTimeTicker()
    }

    private fun showNotVisibleDialog() {
        supportFragmentManager.showBelowAtasDialog(this@StarSearchActivity)
    }

    /**
     * 显示更多功能菜单
     */
    private fun showMoreMenu(anchorView: View) {
        val popup = MoreMenuPopup(this)
        // The popup offsets are negative dp values turned into pixels. For example, at density
        // 2.75, 6 × 2.75 + 0.5 = 17.0, so the popup shifts up by 17px.
        val offsetY = -(6 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val offsetX = -(4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        popup.showAt(anchorView, offsetX, offsetY)
    }

    /**
     * Connects all view-model, shared LiveData, flow and registry observers. Each reply carries
     * its query text in first, so replies for text the user has since changed are dropped.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // 观察搜索结果
        viewModel.refreshResult.observe(this) { eu ->
            val searchText = binding.etSearch.text.toString()

            // 防止显示错误的数据
            searchLoading = false
            //  停止刷新
            binding.refreshView.finishRefresh()

            // 回调第几次匹配，不是当前内容不显示
            if (searchText != eu!!.first) return@observe
            // 搜索结果为空时隐藏列表
            if (eu!!.second?.isNotEmpty() == true) {
                // 仅当用户已输入搜索文本时才隐藏 TabLayout
                if (searchText.isNotEmpty()) {
                    // Results replace the tabs only while text is present. The tab layout is
                    // hidden before updateFilterVisibility, so the filter chip hides too.
                    binding.tvNoResult.visibility = View.GONE
                    binding.tablayout.visibility = View.GONE
                    updateFilterVisibility()
                    binding.ivFilter.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.refreshView.visibility = View.VISIBLE
                }
                collectAdapter.submitList(eu!!.second)

                itemCount = collectAdapter.itemCount
                // This recomputes the index of the last page shown. With a page size of 10, 20
                // rows give page 1 (20 % 10 == 0, so 20 / 10 − 1) and 23 rows give page 2 (23 /
                // 10), so the next load-more asks for the page after it.
                pageIndex =
                    if (itemCount % pageSize == 0) itemCount / pageSize - 1 else itemCount / pageSize
            } else {
                // An empty reply with text present shows the no-result view and hides both the
                // tabs and the list.
                if (searchText.isNotEmpty()) {
                    binding.tvNoResult.visibility = View.VISIBLE
                    binding.tablayout.visibility = View.GONE
                    updateFilterVisibility()
                    binding.ivFilter.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.refreshView.visibility = View.GONE
                }
            }
        }

        // 观察加载更多结果
        viewModel.loadMoreResult.observe(this) { eu ->
            val searchText = binding.etSearch.text.toString()

            // 防止在搜索过程中显示错误的数据
            loadingMore = false
            // The flag is cleared and the footer stopped before the stale-text check, so a stale
            // reply still unblocks the next page.
            binding.refreshView.finishLoadMore()

            // 回调第几次匹配，不是当前内容不显示
            if (searchText != eu!!.first) return@observe

            // 隐藏 TabLayout
            binding.tablayout.visibility = View.GONE
            updateFilterVisibility()
            binding.ivFilter.visibility = View.GONE
            binding.viewPager.visibility = View.GONE

            // A null or empty page at index 0 means no results at all. On later pages the footer
            // is simply stopped and the list is left as it was.
            if (eu!!.second?.isEmpty() != false) {
                if (pageIndex == 0) {
                    binding.tvNoResult.visibility = View.VISIBLE
                    binding.refreshView.visibility = View.GONE
                } else {
                    binding.refreshView.finishLoadMore()
                }
                return@observe
            }

            binding.tvNoResult.visibility = View.GONE
            binding.refreshView.visibility = View.VISIBLE
            // Page 0 replaces the list, and later pages are appended, with the footer closing
            // after a 1000 ms delay.
            if (pageIndex != 0) {
                collectAdapter.addAll(eu!!.second!!)
                binding.refreshView.finishLoadMore(1000)
            } else {
                collectAdapter.submitList(eu!!.second)
            }
        }

        // 观察设备配置
        viewModel.deviceConfigData.observe(this) { config ->
            statusDialog.hideDialog()
            // The HUD is hidden for every reply, and only a null config shows the indefinite
            // snackbar.
            if (config == null) {
                SnackbarHelper.showIndefiniteSnackbar(
                    this,
                    binding.root,
                    ResourceHelper.getString(this, StringResourceIds.template_4)
                )
            }
        }

        App.appViewModel.oneClickGotoEnabled.observe(this) { selected ->
            if (selected != null) {
                // Every visible row depends on this flag, so the whole list is redrawn when it
                // changes.
                collectAdapter.manualGoto = selected == true
                collectAdapter.notifyDataSetChanged()
            }
        }

        // While started, each tick rewrites the refresh time, but only when the expanded time
        // label is visible.
        lifecycleScope.launchWhenStarted {
            App.appViewModel.timeTickFlow.collect {
                binding?.takeIf { it.tvTime.visibility == View.VISIBLE }
                    ?.let {
                        it.tvTime.text = DateUtils.formatDateMinute(App.appViewModel.lastRefreshTime)
                    }
            }
        }

        // A true value on registry key 155 starts the same HUD and device config fetch as
        // checkPrerequisites. False values are ignored.
        TaggedLiveDataRegistry.observe2(this, 155, Observer<Boolean>() {
            if (!it) return@Observer
            statusDialog.showLoading(supportFragmentManager, "")
            viewModel.fetchDeviceConfig()
        })

        // Each filter change is pushed to Ste, bound to the filter chip, and tints the filter icon
        // with the primary colour when a filter is set or the variant colour when none is.
        StartSearchFilterInfo.currentFilterFlow.collectWithLifecycle(this) { filterInfo ->
            applyFilterToSte(filterInfo)
            binding.llFilter.bindInfo(filterInfo)
            updateFilterVisibility()
            val filterTint = if (filterInfo == null) {
                ContextCompat.getColor(this@StarSearchActivity, ColorResourceIds.dl_color_on_surface_variant_dark)
            } else {
                ContextCompat.getColor(this@StarSearchActivity, ColorResourceIds.dl_color_primary_dark)
            }
            binding.ivFilter.imageTintList = ColorStateList.valueOf(filterTint)
        }
    }

    private fun bindClickListeners() {
        // 滤镜角标点击 - 打开滤镜弹窗
        binding.ivFilter.setOnClickListener {
            StarSearchFilterDialog.show(this)
        }
        // 选中态整块点击 - 打开滤镜弹窗
        binding.llFilter.setOnClickListener {
            // Tapping the selected-filter chip takes the same path as the filter icon.
            binding.ivFilter.performClick()
        }
    }

    private fun applyFilterToSte(info: StartSearchFilterInfo?) {
        val locationBean = App.appViewModel.locationLiveData.value
        // A cleared filter or an unknown location clears the Ste filter, because the altitude and
        // azimuth ranges depend on the observer's position.
        if (info == null || locationBean == null) {
            Ste.setDbSearchFilterInfo(null)
            return
        }

        val filterInfo = SteFilterInfo().apply {
            // The time window runs from the start to start plus the duration in milliseconds. For
            // example, 90 minutes adds 90 × 60 × 1000 = 5,400,000 ms before both ends are
            // converted to MJD.
            val timeRange = SteRange(
                getUtcMJD(info.startTimeMills), getUtcMJD(info.startTimeMills + info.durationMinute * 60 * 1000)
            )
            val vmagRange = SteRange(
                if (info.startBrightness == -1) -Double.MAX_VALUE else info.startBrightness.toDouble(),
                if (info.endBrightness == -1) -Double.MAX_VALUE else info.endBrightness.toDouble()
            )
            // Altitude bounds are given in degrees and stored in radians.
            val altRange = SteRange(
                Math.toRadians(info.startAngle.toDouble()), Math.toRadians(info.endAngle.toDouble())
            )
            // 选中的方位分区下标偏移 90 度后取模
            val rangeCount = info.totalAzimuth
            // The array has one slot per azimuth sector. Only selected sectors get a range, and
            // the rest stay null.
            azi_ranges_count = rangeCount
            azi_ranges = arrayOfNulls<SteRange>(rangeCount)
            info.selectedAzimuth.forEach {
                val rangeDegree = 360F / rangeCount
                // Each selected index is shifted by 90 degrees' worth of sectors, wrapping around.
                // With 8 sectors each spans 45°, the shift is round(90 / 45) = 2, so selection 7
                // maps to (7 + 2) % 8 = 1, covering 45° to 90°, stored in radians.
                val index = (it + (90 / (rangeDegree)).roundToInt()) % rangeCount
                val startDegree = index * rangeDegree
                azi_ranges[index] = SteRange(
                    Math.toRadians(startDegree.toDouble()),
                    Math.toRadians((startDegree + rangeDegree).toDouble())
                )

            }

            // Observer longitude and latitude are passed to Ste in radians, like the other angles.
            lon = Math.toRadians(locationBean.longitude)
            lat = Math.toRadians(locationBean.latitude)

            mjd_range = timeRange
            vmag_range = vmagRange
            alt_range = altRange
        }

        Ste.setDbSearchFilterInfo(filterInfo)
    }

    private fun startTimeTicker() {
        // Each loop waits 30 seconds before asking for a refresh, and isActive ends the loop once
        // the job is cancelled.
        autoRefreshJob = lifecycleScope.launch {
            while (isActive) {
                delay(30000)
                requestSearchPage()
            }
        }
    }

    private fun cancelTimeTicker() {
        autoRefreshJob?.cancel()
    }

    /**
     * 更新滤镜角标的可见性
     */
    private fun updateFilterVisibility(tabIndex: Int = binding.viewPager.currentItem) {
        // The chip shows only on the Recommend and Favorites tabs, only when a filter is set, and
        // only in browse mode. The default argument uses the current page.
        val hasFilter = StartSearchFilterInfo.currentFilterFlow.value != null
        val sortType = sortTypesList.getOrNull(tabIndex)
        val filterVisible = (sortType == AtlasSortType.Recommend || sortType == AtlasSortType.Favorites)
                && hasFilter && binding.tablayout.visibility == View.VISIBLE
        binding.llFilter.isVisible = filterVisible
    }

    private fun gotoAtlasTarget(bean: AtlasGotoTodoBean) {
        val ssid = App.appViewModel.cameraSsid
        if (ssid.isNotEmpty()) {
            showStopGotoDialog(
                deviceName = ssid,
                tName = bean.targetName,
                fm = supportFragmentManager,
                modeId = bean.modeId,
                callback = {
                    viewModel.sendStopOneClickGoto()
                    finishWithTodo(bean)
                })
        } else {
            finishWithTodo(bean)
        }
    }

    private fun gotoStarMap(bean: StarMapBean) {
        val ssid = App.appViewModel.cameraSsid
        // Same stop-then-return flow as gotoAtlasTarget, but the star bean itself is returned with
        // RESULT_OK.
        if (ssid.isNotEmpty()) {
            showStopGotoDialogForStar(
                deviceName = ssid,
                tName = bean.name,
                fm = supportFragmentManager,
                callback = {
                    viewModel.sendStopOneClickGoto()
                    finishWithStar(bean)
                })
        } else {
            finishWithStar(bean)
        }
    }

    /**
     * If the permission check resolves later, callOnClick replays the photography click so the
     * whole flow runs again.
     */
    private fun requireLoginFor(context: Context, view: View): Boolean =
        supportFragmentManager.checkGotoPermission(context) {
            view.callOnClick()
        }

    private fun createCollectAdapter() = StarCollectAdapter(
        App.appViewModel.oneClickGotoEnabled.value ?: false
    )

    private fun exitSearch() {
        // The keyboard is always hidden. From browse mode the screen closes, and from results mode
        // it returns to the tabs and clears the text.
        KeyboardHelper.hideSoftInput(this, binding.etSearch)
        if (binding.tablayout.visibility == View.VISIBLE) {
            finish(); return
        }
        binding.refreshView.visibility = View.GONE
        binding.tvNoResult.visibility = View.GONE
        binding.tablayout.visibility = View.VISIBLE
        updateFilterVisibility()
        binding.ivFilter.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        // Text is cleared only if present, which avoids a needless watcher callback. When text is
        // cleared, the watcher finds the tabs already visible and only cancels load-more.
        if (binding.etSearch.text.toString().isNotEmpty()) binding.etSearch.setText("")
        binding.etSearch.clearFocus()
    }

    private fun createSearchAdapter() = StarSearchAdapter(this, sortTypesList)

    private fun createStatusHud() = StatusHUDDialog.createInstance()

    // ========== 对话框流程 ==========

    private fun showResetDialog(
        confirmCallback: (() -> Unit)?
    ) {
        // Left button only dismisses. Right button dismisses and then runs the callback, which the
        // photography flow uses to reset the target and retry the click.
        DialogLauncher.showDialog(this, "StarSearchResetDialog") {
            createMessageTwoButtonDialog(
                message = ResourceHelper.getString(this, StringResourceIds.camera_astro_213),
                leftContent = ResourceHelper.getString(this, StringResourceIds.action_7),
                leftOnClick = {
                    it.dismiss()
                },
                rightContent = ResourceHelper.getString(this, StringResourceIds.camera_astro_214),
                rightOnClick = {
                    it.dismiss()
                    confirmCallback?.invoke()
                },
                config = CommonDialog.Config(onlyDark = true),
            )
        }
    }
}
