/*
 * Shows one category of sky-map targets in a refreshable list and hands the chosen target back to
 * the host activity as a result. The view model publishes lists through LiveData. The fragment
 * loads by sortType, appends pages on load-more, and reloads on filter changes, favorite changes
 * in other pages, geolocation changes, a periodic job for Favorites and a one-hour timer. Tapping
 * the shooting button runs a chain of gates: login rule, atlas readiness, galactic entitlement and
 * goto permission. It then checks the target against the horizon at the current location and
 * finishes the activity with either a goto bean or the star itself. Visibility state held in
 * userVisibleHint, isInitView and pageIndex decides when data loads and when the list is cleared.
 */
package com.belrorel.dwarflab.ui.fragment.starsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.ui.activity.atlas.MosaicRotationResolver
import com.belrorel.dwarflab.ui.activity.atlas.ResolveRotationReferenceA
import com.belrorel.dwarflab.ui.activity.atlas.StarSearchActivity
import com.belrorel.dwarflab.ui.adapter.StarCollectAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showBelowAtasDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showNotSupportOneKeyGotoDialog
import com.belrorel.dwarflab.ui.guide.util.adapterHasItemsFlow
import com.belrorel.dwarflab.databinding.FragmentStarSearchBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteStarType
import com.belrorel.starmap.getUtcMJD
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.DialogLauncher
import unnamed.AnalyticsTracker
import unnamed.GuideOrchestrator
import unnamed.GuideViews
import unnamed.LayoutResourceIds
import unnamed.MoreMenuPopup
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.SkyMathUtils
import unnamed.SnackbarHelper
import unnamed.StarMapEntry
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.checkGotoPermission
import unnamed.collectWithLifecycle
import unnamed.LoginGuard
import unnamed.showLoginDialog
import unnamed.showStopGotoDialog
import unnamed.showStopGotoDialogForStar
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
/**
 * One instance exists per sort type, and all instances share App.appViewModel, so a favorite
 * toggle here writes timelapseLiveData and the other instances reload.
 */
class StarSearchFragment() : BaseVMBFragment<StarSearchFgmViewModel, FragmentStarSearchBinding>(
    LayoutResourceIds.fragment_star_search
) {
    /**
     * Page number sent with loadStarDwarf; it is reset to 0 on each full load and when the page is
     * hidden, and raised by one per load-more.
     */
    private var pageIndex = 0
    /**
     * Set once initData has wired the view and cleared in onDestroyView; setUserVisibleHint loads
     * only while it is true, so a hint arriving before the view exists does not touch binding.
     */
    private var isInitView = false
    /**
     * Adapter size recorded before each periodic Favorites reload.
     */
    private var loadedCount = 0
    /**
     * Guards loadNextBatch against overlapping periodic reloads; it is cleared when a full
     * (non-load-more) list arrives through starListData.
     */
    private var isLoadingMore = false
    /**
     * Periodic Favorites job; started in onResume and cancelled in onPause and onDestroyView.
     */
    private var loadJob: Job? = null

    /**
     * Created on first use with the recommend flag as it stands then, or false if unset; later
     * changes reach the adapter through the recommendEnabledLiveData observer.
     */
    val adapter by lazy {
        StarCollectAdapter(App.appViewModel.recommendEnabledLiveData.value ?: false)
    }
    /**
     * Holds the one-hour refresh timer; it is cleared in onDestroyView so the timer cannot call
     * loadData after the view is gone.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null until the sortType constructor or onCreate sets it; while it is null, loadData and
     * load-more request nothing.
     */
    var sortType: AtlasSortType? = null
        private set


    companion object {
        /**
         * Argument key under which the sort type survives re-creation of the fragment.
         */
        private const val KEY_SORT_TYPE = "sortType"

        /**
         * Goes through the sortType constructor, so the value is also stored in the arguments.
         */
        fun newInstance(isEnglish: Int, sortType: AtlasSortType): StarSearchFragment {
            return StarSearchFragment(sortType)
        }

        /**
         * 检查设备是否支持银心功能
         *
         * @param activity   当前 Activity
         */
        fun checkGalacticEntitlement(
            activity: FragmentActivity,
        ): Boolean {
            // Only device type 2 is gated; an unknown (null) device type or any other type passes
            // at once.
            val deviceType =
                App.appViewModel.deviceTypeLiveData.value ?: return true
            if (deviceType != 2) return true

            val protocolVersion =
                App.appViewModel.protocolVersionLiveData.value

            // 如果版本不满足，显示升级提示并返回 false
            if (protocolVersion?.isSupportGalactic() != true) {
                // A null protocol version counts as unsupported. The dialog class name serves as
                // the tag, so while such a dialog is already in the manager no second one is
                // created, yet false is still returned.
                val dialogTag = CommonDialog::class.java.canonicalName
                val supportFm =
                    activity.supportFragmentManager
                (supportFm.findFragmentByTag(dialogTag) as? CommonDialog)?.let {
                    // 已存在则不重复创建
                } ?: createMessageButtonDialog(
                    message = activity.getString(StringResourceIds.camera_general_123),
                    buttonText = activity.getString(StringResourceIds.action_5),
                    config = CommonDialog.Config(isCancellable = true)
                ).show(supportFm, dialogTag)
                return false
            }

            return true
        }
    }

    /**
     * Only this constructor sets sortType. It is kept in the arguments too: the system makes the
     * fragment again through the no-argument constructor, and onCreate takes sortType back.
     */
    constructor(sortType: AtlasSortType) : this() {
        this.sortType = sortType
        arguments = Bundle().apply { putSerializable(KEY_SORT_TYPE, sortType) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so every later load sees the restored value; a missing or
        // mismatched argument leaves sortType null.
        sortType = arguments?.getSerializable(KEY_SORT_TYPE) as? AtlasSortType
    }

    /**
     * True only when the fragment is attached, not hidden, resumed and flagged visible to the
     * user; the guide predicates rely on it.
     */
    fun isPageVisible(): Boolean {
        return isAdded && !isHidden && isResumed && userVisibleHint
    }

    /**
     * Wires every data source to the list; the observers use the view lifecycle, so each one is
     * dropped together with the view.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        observeRecyclerVisibility()

        // dwarfListData replaces the whole list without touching the refresh state or the empty
        // view.
        viewModel.dwarfListData.observe(viewLifecycleOwner, Observer { list ->
            adapter.submitList(list)
        })
        // Filter changes reload only the page the user is looking at; hidden pages pick up the
        // filter when setUserVisibleHint loads them.
        StartSearchFilterInfo.currentFilterFlow.collectWithLifecycle(viewLifecycleOwner) {
            if (userVisibleHint) {
                loadData()
            }
        }
        viewModel.starListData.observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.isLoading

            // The refresh layout's loading flag tells a load-more page from a full load. Pages are
            // appended, while a full load replaces the list, ends the refresh spinner and updates
            // the empty view.
            if (binding.refreshLayout.isLoading) {
                // 请求更多

                adapter.addAll(list)

                binding.refreshLayout.finishLoadMore()
            } else {
                adapter.submitList(list)
                binding.refreshLayout.finishRefresh()
                // Clearing the flag here lets loadNextBatch run again once its Favorites reload
                // has arrived, because load-more is disabled for Favorites and that result always
                // takes this branch.
                isLoadingMore = false
                // 更新空状态
                showEmptyState(list.isEmpty())
            }
        }
        // Favorites pages ignore oneShotData; every other page reloads.
        viewModel.oneShotData.observe(viewLifecycleOwner) {
            if (this@StarSearchFragment.sortType != AtlasSortType.Favorites)
                loadData()
        }
        // timelapseLiveData carries the sort type of the page that last toggled a favorite. That
        // page keeps its local edit, and every other page reloads.
        App.appViewModel.timelapseLiveData.observe(viewLifecycleOwner) {
            if (it != sortType)
                loadData()
        }
        // A null value is skipped; otherwise every row is rebound because the flag applies to all
        // rows.
        App.appViewModel.recommendEnabledLiveData.observe(viewLifecycleOwner) { it1 ->
            it1?.let {
                adapter.manualGoto = it
                adapter.notifyDataSetChanged()
            }
        }
        // Captured once when the observers are set up. If it was null or true, a later false
        // triggers a reload; if it was already false at setup, this observer never reloads.
        val previousGeo = App.appViewModel.geoLiveData.value
        App.appViewModel.geoLiveData.observe(viewLifecycleOwner) { isGeoLocal ->
            if (isGeoLocal == false && isGeoLocal != previousGeo) {
                loadData()
            }
        }
    }

    /**
     * Re-runs the guide check each time the list switches between empty and non-empty while the
     * view is at least STARTED; distinctUntilChanged drops repeats of the same state.
     */
    fun observeRecyclerVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.starList.adapterHasItemsFlow()
                    .distinctUntilChanged()
                    .collect { hasItems ->
                        showGuide(hasItems)
                    }
            }
        }
    }

    /**
     * Loads right away for Recommend, or on the first initialization of a page that is already
     * visible; other pages wait for setUserVisibleHint.
     */
    override fun initData() {
        AppLog.d("StarDownloadFragment", "initView sortType:$sortType,userVisibleHint:$userVisibleHint,isInitView:$isInitView")
        if (AtlasSortType.Recommend == sortType || (userVisibleHint && !isInitView)) {
            loadData()
        }
        // Set before the listeners are wired; setUserVisibleHint checks it before touching the
        // view.
        isInitView = true
        binding.run {
            starList.layoutManager = LinearLayoutManager(requireContext())
            starList.adapter = adapter
            starList.setHasFixedSize(true)
            // Load-more asks for the next page of the same sort type; the starListData observer
            // appends the result because the layout is still in loading state.
            refreshLayout.setOnLoadMoreListener { refreshLayout ->
                pageIndex++
                sortType?.let {
                    viewModel.loadStarDwarf(it.value, pageIndex)
                }
            }
            // Pull-to-refresh repeats a full load, which resets pageIndex for paged types.
            refreshLayout.setOnRefreshListener { refreshLayout ->
                loadData()
            }
        }


        // Flips the favorite flag on the item in place and logs it, then mirrors the change in the
        // star map table keyed by class_id and class_val.
        adapter.addOnItemChildClickListener(ResourceIds.iv_collect) { adapter, view, position ->
            val item = adapter.getItem(position) as StarMapBean?
            item?.let {
                item.isLike = !item.isLike
                AnalyticsTracker.INSTANCE.logSkyMapTargetFavorited(
                    item.name,
                    item.getAtlasSortType().name.lowercase(),
                    if (item.isLike) "add" else "remove",
                    item.getRaH(),
                    item.getDecDegree(),
                )
                if (item.isLike == false) {
                    AppDataDB.getInstance().getStarMapDao()
                        .delete(
                            StarMapEntry(item.class_id, item.class_val)
                        )

                    // 收藏 继续显示 不收藏 当前界面 删除
                    if (sortType == AtlasSortType.Favorites) {
                        // On the Favorites page an unliked row leaves the list; other pages keep
                        // the row and only redraw it.
                        adapter.removeAt(position)
                    } else {
                        adapter.notifyItemChanged(position)

                    }
                } else {

                    AppDataDB.getInstance().getStarMapDao()
                        .insert(StarMapEntry(item.class_id, item.class_val))

                    adapter.notifyItemChanged(position)
                }
                // Publishes this page's sort type so the other pages reload (see the
                // timelapseLiveData observer), then refreshes the empty view from the adapter
                // count.
                App.appViewModel.timelapseLiveData.value = sortType
                showEmptyState(adapter.itemCount == 0)
            }
        }
        // A plain row tap returns the star with starResultCode and skips every check used by the
        // shooting button.
        adapter.setOnItemClickListener { adapter, view, int ->
            // 将result返回给指定的Activity
            val item = adapter.getItem(int) as StarMapBean?

            val intent = Intent()
            intent.putExtra(BundleKeys.starBeanKey, item)

            activity?.setResult(BundleKeys.starResultCode, intent)
            activity?.finish()
        }
        // 更多菜单
        adapter.addOnItemChildClickListener(ResourceIds.iv_go_to_setting) { adapter, view, position ->
            showMorePopup(view)
        }
        // 去拍摄
        adapter.addOnItemChildClickListener(ResourceIds.iv_enter_photography) { adapter, view, position ->
            LoginGuard.errorStringId()?.let { rule ->
                SnackbarHelper.showSnackbarWithOffset(
                    requireContext(),
                    binding.root,
                    ResourceHelper.getString(requireContext(), rule)
                )
                // A non-null rule id from LoginGuard blocks the action and is shown as a snackbar.
                return@addOnItemChildClickListener
            }
            // The gates run in order, and any failing one stops the click. The permission check's
            // callback clicks the view again, re-running this listener from the first gate.
            if (!checkAtlasReady()) {
                return@addOnItemChildClickListener
            }
            if (checkGalacticEntitlement(requireActivity()) && checkPermissionAndRun(
                    requireContext(),
                    view
                )
            ) {
                val item = adapter.getItem(position) as StarMapBean?
                item?.let {
                    // The user's location; both the horizon checks and the goto bean need it.
                    val twoAnalysis = App.appViewModel.locationLiveData.value
                    // Scaled solar-system targets always stop here with a confirmation dialog;
                    // confirming resets the atlas state and clicks the view again.
                    if (SkyMathUtils.isScaledSolarSystemTarget(it.getAtlasSortType())) {

                        showResetDialog {
                            App.appViewModel.resetAtlasState()
                            clickView(view)
                        }
                        return@addOnItemChildClickListener
                    }

                    // A location counts as valid unless it is null or both latitude and longitude
                    // are exactly 0.0. For example, (0.0, 12.5) passes, while (0.0, 0.0) falls
                    // through to the manual location dialog.
                    if (twoAnalysis != null && (0.0 != twoAnalysis.latitude || 0.0 != twoAnalysis.longitude)) {
                        //彗星   是否在地平线以上
                        if (it.getAtlasSortType() == AtlasSortType.Comet) {
                            // A comet's position depends on time, so it is computed now from the
                            // observation time as an MJD and stored on the item; an invalid result
                            // leaves any earlier posResult in place.
                            val cometPosResult = Ste.getCometPosResult(
                                getUtcMJD(App.appViewModel.observationTime()),
                                twoAnalysis,
                                it.class_id
                            )

                            if (cometPosResult?.isValid() == true) {
                                cometPosResult.calculateRiseSet()
                                it.posResult = cometPosResult
                            }
                            // Both checks are needed because posResult may come from an earlier
                            // click, and only a valid fresh result is used; a negative altitude
                            // means the comet is below the horizon.
                            if (it.posResult != null && cometPosResult?.isValid() == true) {
                                if (it.posResult!!.getAltDegree()!! < 0.0) {
                                    showNotAboveAtasDialog()
                                    return@addOnItemChildClickListener
                                }
                                // With the recommend flag on, the comet's fresh RA and Dec go into
                                // a goto bean, with 0.0 when absent. Otherwise, or when the
                                // position is invalid, the comet itself is returned.
                                if (App.appViewModel.recommendEnabledLiveData.value == true) {
                                    gotoWithDialog(
                                        AtlasGotoTodoBean.create(
                                            raH = (it.posResult!!.getRaH() ?: 0.0),
                                            decDegree = (it.posResult!!.getDecDegree()
                                                ?: 0.0),
                                            longitude = twoAnalysis.longitude,
                                            latitude = twoAnalysis.latitude,
                                            targetName = it.name,
                                            originalName = it.originName,
                                            sortType = it.getAtlasSortType(),
                                            gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
                                        ),
                                    )
                                    return@addOnItemChildClickListener
                                }
                            }
                            finishWithStarOrLogin(it)
                            return@addOnItemChildClickListener

                        } else if (it.class_val == this@StarSearchFragment.adapter.planetClass) {//行星
                            // Planets are matched by class_val against the adapter's planetClass
                            // and checked against the horizon by planet type rather than by stored
                            // coordinates.
                            if (!AstronomyUtil.isSolarObjectAboveHorizon(
                                    PlanetType.getCheckHorizontalType(it.name),
                                    twoAnalysis.longitude,
                                    twoAnalysis.latitude
                                )
                            ) {
                                showNotAboveAtasDialog()
                                return@addOnItemChildClickListener
                            }
                            // Sun and Moon entries are named in the goto bean by their type, Moon
                            // or else Sun, rather than by the item name.
                            if (it.getAtlasSortType() == AtlasSortType.SolarLunar) {
                                if (App.appViewModel.recommendEnabledLiveData.value == true) {
                                    gotoWithDialog(
                                        atlasGotoTodoBean = AtlasGotoTodoBean.create(
                                            raH = it.getRaH(),
                                            decDegree = it.getDecDegree(),
                                            longitude = twoAnalysis.longitude,
                                            latitude = twoAnalysis.latitude,
                                            targetName = if (it.type == SteStarType.MOON.type) "Moon" else "Sun",
                                            originalName = it.originName,
                                            sortType = it.getAtlasSortType(),
                                            gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
                                        ),
                                    )
                                    return@addOnItemChildClickListener
                                } else {
                                    finishWithStarOrLogin(it)
                                    return@addOnItemChildClickListener
                                }
                            }
                            // Other planets follow the same recommend-flag rule under their own
                            // name.
                            if (App.appViewModel.recommendEnabledLiveData.value == true) {
                                gotoWithDialog(
                                    atlasGotoTodoBean = AtlasGotoTodoBean.create(
                                        raH = it.getRaH(),
                                        decDegree = it.getDecDegree(),
                                        longitude = twoAnalysis.longitude,
                                        latitude = twoAnalysis.latitude,
                                        targetName = it.name,
                                        originalName = it.originName,
                                        sortType = it.getAtlasSortType(),
                                        gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
                                    ),
                                )
                                return@addOnItemChildClickListener
                            } else {
                                finishWithStarOrLogin(it)
                                return@addOnItemChildClickListener
                            }

                        } else {//恒星 和 星座 星团
                            // Stars, constellations and clusters use their fixed RA and Dec for
                            // the horizon check.
                            if (!AstronomyUtil.isObjectAboveHorizon(
                                    it.getRaH(),
                                    it.getDecDegree(),
                                    twoAnalysis.longitude,
                                    twoAnalysis.latitude
                                )
                            ) {
                                showNotAboveAtasDialog()
                                return@addOnItemChildClickListener
                            }
                            if (App.appViewModel.recommendEnabledLiveData.value == true) {
                                gotoWithDialog(
                                    atlasGotoTodoBean = AtlasGotoTodoBean.create(
                                        raH = it.getRaH(),
                                        decDegree = it.getDecDegree(),
                                        longitude = twoAnalysis.longitude,
                                        latitude = twoAnalysis.latitude,
                                        targetName = it.name,
                                        originalName = it.originName,
                                        sortType = it.getAtlasSortType(),
                                        gotoProtocolRotationResolver = ResolveRotationReferenceA(MosaicRotationResolver.INSTANCE)
                                    ),
                                )
                                return@addOnItemChildClickListener
                            }
                        }
                        // Reached only from the star branch when the recommend flag is off.
                        finishWithStarOrLogin(it)
                        return@addOnItemChildClickListener
                    }

                    // 没有有效定位时先获取定位，再重新点击
                    (activity as StarSearchActivity).showManualDialog {
                        clickView(view)
                    }
                }
            }
        }

        // 一小时后刷新一次
        scheduleRefresh()

    }

    /**
     * 检查登录、设备连接以及协议是否支持图库
     */
    fun checkAtlasReady(): Boolean {
        // Each failure shows its own prompt and returns false, checked in order: login, connected
        // device, then atlas protocol support. Cancelling the login dialog finishes the activity
        // with result code 1.
        if (!App.appViewModel.isLoggedInLiveData.value) {
            childFragmentManager.showLoginDialog(
                context = requireContext(),
                onFinishCancel = {
                    activity?.setResult(1)
                    activity?.finish()
                }
            )
            return false
        }
        // With no connected device, a flag is published on the tagged registry and the check fails
        // without showing a dialog here.
        if (App.appViewModel.connectedDevice == null) {
            TaggedLiveDataRegistry.publish(
                155,
                true
            )
            return false
        }
        val protocolVersion = App.appViewModel.protocolVersionLiveData.value
        // Only an explicit false blocks; a null protocol version passes here, unlike in
        // checkGalacticEntitlement.
        if (protocolVersion?.isSupportAltas() == false) {
            childFragmentManager.showNotSupportOneKeyGotoDialog(requireContext(), true)
            return false
        }
        return true
    }

    // 显示重置确认弹窗
    private fun showResetDialog(function: (() -> Unit)?) {
        // Shown through DialogLauncher under a fixed tag; the callback runs only on the right
        // button, after the dialog is dismissed.
        DialogLauncher.showDialog(
            this,
            tag = "StarSearchResetDialog"
        ) {
            createMessageTwoButtonDialog(
                message = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_213),
                leftContent = ResourceHelper.getString(requireContext(), StringResourceIds.action_7),
                leftOnClick = { it.dismiss() },
                rightContent = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_214),
                rightOnClick = {
                    it.dismiss()
                    function?.invoke()
                },
                config = CommonDialog.Config(isCancellable = true)
            )
        }
    }

    /**
     * Re-runs the view's click listener, so the whole shooting flow is retried after a dialog.
     */
    private fun clickView(view: View) {
        view.performClick()
    }

    /**
     * With a device name present, the user first confirms stopping the running goto; confirming
     * sends the stop command and then finishes. With an empty name it finishes at once.
     */
    private fun gotoWithDialog(atlasGotoTodoBean: AtlasGotoTodoBean) {
        val deviceName = App.appViewModel.deviceName
        if (deviceName.isNotEmpty()) {
            activity?.let { activity ->
                activity.showStopGotoDialog(
                    deviceName = deviceName,
                    tName = atlasGotoTodoBean.targetName,
                    fm = childFragmentManager,
                    modeId = atlasGotoTodoBean.modeId,
                    callback = {
                        viewModel.sendStopOneClickGoto()
                        finishWithGotoBean(
                            atlasGotoTodoBean
                        )
                    })
            }
            return
        }

        finishWithGotoBean(
            atlasGotoTodoBean
        )
    }

    fun showNotAboveAtasDialog() {
        childFragmentManager.showBelowAtasDialog(requireContext())
    }

    /**
     * Uses the same stop-goto confirmation as gotoWithDialog, but the result is the star itself.
     */
    private fun finishWithStarOrLogin(starMapBean: StarMapBean) {
        val deviceName = App.appViewModel.deviceName
        if (deviceName.isNotEmpty()) {
            activity?.let { activity ->
                activity.showStopGotoDialogForStar(
                    deviceName = deviceName,
                    tName = starMapBean.name,
                    fm = childFragmentManager,
                    callback = {
                        viewModel.sendStopOneClickGoto()
                        finishWithStarBean(starMapBean)
                    })
            }
            return
        }

        finishWithStarBean(
            starMapBean
        )
    }

    /**
     * Returns whatever checkGotoPermission returns; its callback clicks the view again, re-running
     * the shooting flow.
     */
    private fun checkPermissionAndRun(context: Context, view: View): Boolean {
        return childFragmentManager.checkGotoPermission(context) {
            view.callOnClick()
        }
    }

    /**
     * Finishes with gotoResultCode. The bean is attached only while a location value exists, so
     * the caller can receive the result code with no bean.
     */
    private fun finishWithGotoBean(atlasGotoTodoBean: AtlasGotoTodoBean) {
        val intent = Intent()
        // 没有定位信息时不传递目标
        App.appViewModel.locationLiveData.value?.let {
            intent.putExtra(BundleKeys.gotoBeanKey, atlasGotoTodoBean)
        }
        activity?.setResult(BundleKeys.gotoResultCode, intent)
        activity?.finish()
    }

    /**
     * Logs the selection with the page's sort type ("unknown" when null) and the target's own
     * type, then finishes with RESULT_OK and the star.
     */
    private fun finishWithStarBean(starMapBean: StarMapBean) {
        AnalyticsTracker.INSTANCE.logAstroTargetSelectedForGoto(
            starMapBean.name,
            sortType?.name?.lowercase() ?: "unknown",
            starMapBean.getAtlasSortType().name.lowercase(),
            null, null,
            starMapBean.vmag,
            null,
            starMapBean.getRaH(),
            starMapBean.getDecDegree()
        )
        val intent = Intent()
        intent.putExtra(BundleKeys.starBeanKey, starMapBean)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Favorites and Recommend load whole with load-more disabled; every other type starts a paged
     * load at page 0. A null sortType loads nothing.
     */
    fun loadData() {
        AppLog.d("StarDownloadFragment", "loadData sortType:$sortType")
        when (sortType) {
            AtlasSortType.Favorites -> {
                viewModel.loadStarFavoriteDatas()
                binding.refreshLayout.setEnableLoadMore(false)
            }

            AtlasSortType.Recommend -> {
                viewModel.loadStarRecommendDatas()
                binding.refreshLayout.setEnableLoadMore(false)
            }

            else -> {
                sortType?.let {
                    pageIndex = 0
                    viewModel.loadStarDwarf(it.value, pageIndex)
                }
            }
        }
    }

    /**
     * The guide is shown only on the visible Recommend page with at least one row.
     */
    private fun isRecommendVisible(hasItems: Boolean): Boolean {
        return sortType == AtlasSortType.Recommend && isPageVisible() && hasItems
    }


    /**
     * Until cancelled, reloads the favorites every 30 seconds from the IO dispatcher.
     */
    fun startPeriodicRefresh() {
        loadJob = lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            while (isActive) {
                delay(30_000) // 每30秒执行一次
                loadNextBatch()
            }
        }
    }

    /**
     * Skipped while an earlier reload is pending; the flag is cleared when the resulting list
     * reaches the starListData observer.
     */
    private fun loadNextBatch() {
        if (isLoadingMore) return
        isLoadingMore = true
        loadedCount = adapter.itemCount
        viewModel.loadStarFavoriteDatas()

    }

    private fun cancelLoadJob() {
        loadJob?.cancel()
    }
    /**
     * Resetting isInitView makes a later visibility hint wait for initData again; the timer and
     * the periodic job stop together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isInitView = false
        disposables.clear()
        cancelLoadJob()
        AppLog.d("StarDownloadFragment", "onDestroyView sortType:$sortType")
    }


    override fun onPause() {
        super.onPause()
        // 暂停时取消协程
        cancelLoadJob()
    }

    /**
     * Refreshes the guide from the current row count, then restarts the periodic job for
     * Favorites; since onPause cancels it, the job runs only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        // itemCount ?: 0 binds before > 0, so a missing adapter counts as empty.
        showGuide(binding.starList.adapter?.itemCount  ?: 0 > 0)
        // 恢复时启动定时任务
        if (sortType==AtlasSortType.Favorites) {
            startPeriodicRefresh()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Becoming visible after initialization reloads and re-checks the guide; becoming hidden
     * resets paging and empties the list, so the next visit starts fresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        AppLog.d("StarDownloadFragment", "setUserVisibleHint isVisibleToUser:$isVisibleToUser,sortType:$sortType,isInitView:$isInitView")
        if (isInitView && isVisibleToUser) {
            loadData()
            showGuide(binding.starList.adapter?.itemCount  ?: 0 > 0)
        }
        if (!isVisibleToUser) {
            pageIndex = 0
            adapter.submitList(ArrayList())
        }
    }

    // 是否显示空布局
    fun showEmptyState(flag: Boolean) {
        // True hides the list and shows the empty text; the text chosen depends on whether a
        // filter is set and on the sort type.
        if (flag) {
            binding.refreshLayout.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE

            // With a filter set, Favorites with an empty table gets one message, Planet and
            // SolarLunar another, and every other case a general message. Without a filter, Comet
            // has its own message and the rest a default one.
            if (StartSearchFilterInfo.currentFilterFlow.value != null) {

                if (sortType == AtlasSortType.Favorites && AppDataDB.getInstance().getStarMapDao().getAll().isEmpty()
                ) {
                    binding.emptyText.setText(StringResourceIds.camera_astro_127)
                } else {
                    if (sortType == AtlasSortType.Planet || sortType == AtlasSortType.SolarLunar) {
                        binding.emptyText.setText(StringResourceIds.camera_astro_421)

                    } else {
                        binding.emptyText.setText(StringResourceIds.camera_astro_394)
                    }
                }

            } else {
                if (sortType == AtlasSortType.Comet) {
                    binding.emptyText.setText(StringResourceIds.camera_astro_393)
                } else {
                    binding.emptyText.setText(StringResourceIds.album_1)
                }
            }
        } else {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * The orchestrator gets the predicate and the view lookup as lambdas, so visibility and sort
     * type are read when it evaluates them, while hasItems stays fixed at the value passed to this
     * call.
     */
    fun showGuide(hasItems: Boolean) {
        GuideOrchestrator.requestQueue(
            fragment = this,
            hostKey = "StarDownloadFragment",
            groupKey = "atlas_entry_guide",
            type = "guide_atlas_search",
            priority = 20,
            dependencyType = "guide_altas_3.4.1",
            predicate = { isRecommendVisible(hasItems) },
            flowProvider = {
                GuideViews.recyclerItemGuide(
                    ResourceIds.rv_star,
                    ResourceIds.iv_enter_photography,
                    { sortType == AtlasSortType.Recommend },
                    { hasItems },
                    { isPageVisible() }
                )
            }
        )
    }

    private fun showMorePopup(anchorView: View) {
        val popupWindow = MoreMenuPopup(requireContext())
        // Converts -4 dp and -6 dp to pixels with rounding. At density 2.75, 4 × 2.75 + 0.5 = 11.5
        // truncates to 11, giving an x offset of -11.
        val xOffsetPx = -(4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val yOffsetPx = -(6 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        popupWindow.showAt(anchorView, xOffsetPx, yOffsetPx)
    }


    /**
     * Single shot: one full reload an hour after initData, delivered on the main thread; the
     * subscription stays in disposables until the view is destroyed.
     */
    fun scheduleRefresh() {
        disposables.add(
            Observable.timer(1, TimeUnit.HOURS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { timer ->
            AppLog.d("StarDownloadFragment", "timerRefresh load")
            loadData()
                }
        )
    }

}
