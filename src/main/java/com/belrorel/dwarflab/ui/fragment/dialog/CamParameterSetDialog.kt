/*
 * Shows the camera parameter list for the tele, wide or guide camera in a dialog anchored to the
 * bottom right of the screen. The dialog also offers a settings page, two calibration pages, a
 * shooting-info page and a quick-set list, all shown inside one ViewFlipper. The view model fills
 * three per-camera lists. Tagged LiveData events then deliver tele/wide parameter pairs, which
 * updateTeleParam and updateWideParam write into those lists. For the camera on screen,
 * postParamUpdate also patches the matching adapter row. cameraType, binding, the three lists and
 * quickParamsVisible are shared by every path. onCreateView must create the binding before
 * onViewCreated sets activity, builds the UI and binds observers.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ViewFlipper
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationParam
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationWideRectParam
import com.belrorel.dwarflab.data.bean.capture.AutoSetParam
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.data.bean.ws.request.WsSetUserInfinityPosReq
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.data.websocket.quickset.QuickSetWsHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingtime.ShootingTimeWsHandle
import com.belrorel.dwarflab.databinding.DialogCamParameterSetBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.adapter.CamParamAdapter
import com.belrorel.dwarflab.ui.widget.CamParameterAutoFocusView
import com.belrorel.dwarflab.ui.widget.CamParameterSettingView
import com.belrorel.dwarflab.ui.widget.CamParameterShoInfoView
import com.belrorel.dwarflab.ui.widget.CamParameterWideRectView
import com.belrorel.lib_base.base.BaseDialogFragment
import com.google.android.material.tabs.TabLayout
import kotlin.math.min
import kotlin.reflect.KClass
import unnamed.DeviceManager
import unnamed.DrawableIds
import unnamed.DwarfNameIds
import unnamed.TaggedLiveDataRegistry
import unnamed.AnalyticsTracker
import unnamed.WindowInsetsHelper
import unnamed.ResourceHelper
import unnamed.CameraParamUpdater
import unnamed.ShootingModeCoordinator
import unnamed.ShootingTimeRule
import unnamed.SnackbarHelper
import unnamed.StyleIds2
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class CamParameterSetDialog : BaseDialogFragment() {

    private val TAG = "CamParameterSetDialog"
    companion object Factory {

        /**
         * Takes no arguments; the host configures the instance through setCameraTypeSilently and
         * the listener setters before showing it.
         */
        fun create(): CamParameterSetDialog {
            return CamParameterSetDialog()
        }
    }

    /**
     * Assigned in onViewCreated by casting the context, so onDismiss and the settings click
     * handler may only run after that point.
     */
    private lateinit var activity: CaptureActivity

    /**
     * Scoped to this fragment through ViewModelProvider(this), so every observer below talks to
     * the same instance.
     */
    private val viewModel: CamParamSetVM by lazy {
        ViewModelProvider(this).get(CamParamSetVM::class.java)
    }

    /**
     * Set after the first bindObservers call; later onViewCreated calls on the same instance skip
     * registering observers again.
     */
    private var initialized = false

    /**
     * Stay null until paramListLiveData first emits. The update methods replace entries inside
     * these lists in place, and switchCameraType hands the same list objects to the adapter.
     */
    private var teleParams: MutableList<CamParamContainer>? = null
    private var wideParams: MutableList<CamParamContainer>? = null
    private var guideParams: MutableList<CamParamContainer>? = null

    private var binding: DialogCamParameterSetBinding? = null
    /**
     * Uses a non-null assertion, so any access before onCreateView has inflated the layout throws.
     */
    private val currentBinding: DialogCamParameterSetBinding
        get() {
            return binding!!
        }
    /**
     * Created on the first tvSetting click. Until then the ?. calls in the settings and
     * focus-position observers do nothing.
     */
    private var settingView: CamParameterSettingView? = null
    /**
     * Created once by showShootingInfoPanel and reused for every later visit.
     */
    private var shootingInfoView: CamParameterShoInfoView? = null
    private var autoFocusPositionListener: (() -> Unit)? = null
    private var settingItemListener: ((Any?) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * True while quickParamsList is shown in place of rootLayout. The quick-set observers only
     * push data while it is set.
     */
    private var quickParamsVisible = false
    /**
     * 480 dp converted to pixels and rounded by adding 0.5 before truncating; for example, density
     * 2.75 gives 1320.0 + 0.5, which becomes 1320. onStart and updateUi compare it with the screen
     * height.
     */
    private val maxHeight = (480 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() // 实际高度


    // 当前的相机类型
    private var cameraType = CameraType.Tele


    private val adapter by lazy{
        CamParamAdapter()
    }

    /**
     * 284 dp in pixels with the same rounding; for example, density 2.625 gives 745.5 + 0.5, which
     * becomes 746. onStart and applySafeInsetsWidth use it as the base window width.
     */
    private val dialogWidth: Int by lazy {
        (284 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    }

    // region observeData

    private fun bindObservers() {
        // A new shooting mode can change whether the time row is visible and, for STAR_TRAIL,
        // reduce the tabs to wide only, so all three refreshes run.
        ShootingModeWsResponseHandle.modeList.observe(viewLifecycleOwner) { mode ->
            updateShootingTimeVisibility(mode)
            updateTabsForShootingType(mode?.shootingType)
            updateShootTimeDefaults()

        }
        CameraStateManager.getShootingTechLiveData().observe(viewLifecycleOwner) {
            refreshShootingMode()
            updateShootTimeDefaults()
        }
        // The four time sources only trigger a refresh; updateShootTimeDefaults reads the current
        // values itself through its default arguments.
        ShootingTimeWsHandle.teleDsoTime.observe(viewLifecycleOwner) {
            updateShootTimeDefaults()
        }
        ShootingTimeWsHandle.wideDsoTime.observe(viewLifecycleOwner) {
            updateShootTimeDefaults()
        }
        ShootingTimeWsHandle.wideMilkyWayTime.observe(viewLifecycleOwner) {
            updateShootTimeDefaults()
        }
        ShootingTimeWsHandle.teleDsoMosaicTime.observe(viewLifecycleOwner) {
            updateShootTimeDefaults()
        }

        // 观察 tele 相机的快速设置数据
        QuickSetWsHandle.teleList.observe(viewLifecycleOwner) { quickSetList ->
            if (quickParamsVisible && cameraType == CameraType.Tele) {
                // A list for the camera not on screen is ignored here; setQuickParamsVisible reads
                // the cached value directly when the list is opened.
                currentBinding.quickParamsList.submitParams(quickSetList)
            }
        }

        // 观察 wide 相机的快速设置数据
        QuickSetWsHandle.wideList.observe(viewLifecycleOwner) { quickSetList ->
            if (quickParamsVisible && cameraType == CameraType.Wide) {
                currentBinding.quickParamsList.submitParams(quickSetList)
            }
        }

        // 快速设置结果
        QuickSetWsHandle.setResult.observe(viewLifecycleOwner){ result ->
            if (quickParamsVisible) {
                // The result is cast to String?, so any other payload type throws
                // ClassCastException.
                currentBinding.quickParamsList.selectMatchingItem(result as String?)
            }
        }

        with(viewModel) {
            // Stores all three lists but submits only the current camera's list, which may still
            // be null for a camera with no data.
            paramListLiveData.observe(viewLifecycleOwner) { params ->
                teleParams = params.teleParams
                wideParams = params.wideParams
                guideParams = params.guideParams

                adapter.submitList(
                    paramsFor(cameraType)
                )

                // Requests a fresh expected shooting time if the time row is visible.
                refreshShootingInfoVisibility()

                teleParams?.forEach {
                    val sltp = it.param.settingLayoutType
                    val pt = it.param.paramType
                    val cmid = it.param.pidTree.cameraId
                    it.toString()
                    sltp.toString()
                    pt.toString()
                }
            }
            settingListLiveData.observe(viewLifecycleOwner) { settings ->
                settings.getSettings(cameraType)?.size
                currentBinding.viewflipper.displayedChild
                currentBinding.viewflipper.childCount
                val pageIndex = App.instance.settingPageIndex.value
                settings.toString()
                pageIndex.toString()
                // Only a settings page that already exists receives data, and it falls back to an
                // empty list when the current camera has no settings.
                settingView?.setData(settings.getSettings(cameraType) ?: emptyList())
            }
            // The dialog view is the lifecycle owner here, so this observer ends with the dialog
            // view.
            infinityPosLiveData.observe(viewLifecycleOwner) { pos ->
                settingView.toString()
                // Null positions are skipped, and the call does nothing while settingView has not
                // been created.
                pos?.let {
                    settingView?.updateAutoFocusPosition(pos)
                }
            }

            messageResLiveData.observe(viewLifecycleOwner) {
                // A null resource id is skipped. Otherwise the message stays on screen as an
                // indefinite snackbar attached to the flipper.
                it?.let {
                    SnackbarHelper.showIndefiniteSnackbarWithOffset(
                        requireContext(),
                        currentBinding.viewflipper,
                        ResourceHelper.getString(requireContext(), it)
                    )
                }
            }
        }

        // 接受各个设置页面的事件,更新数据
        TaggedLiveDataRegistry.observe2<Any>(this, 201) {
            // These registrations pass the fragment itself, not viewLifecycleOwner, as owner. Each
            // payload is expected to be a Pair whose first element is the tele parameter and whose
            // second is the wide one; tag 230 carries a list instead, and tag 231 only logs.
            onExposureChanged(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 202) {
            onGainChanged(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 213) {
            onEnumParamTele(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 209) {
            onEnumParamWide(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 204) {
            onIntParam204(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 205) {
            onIntParam205(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 206) {
            onIntParam206(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 207) {
            onIntParam207(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 208) {
            onIntParam208(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 216) {
            onIntPairUpdated(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 217) {
            onIntPairRefreshed(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 211) {
            onIntPairChanged(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 230) {
            onAutoSetListChanged(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 203) {
            onWhiteBalanceChanged(it)
        }
        TaggedLiveDataRegistry.observe2<Any>(this, 231) {
            onEnumValueHint(it)
        }
    }

    // region event Processing
    private fun onExposureChanged(it: Any) {
        // Casting to Pair throws ClassCastException for any other payload. Either half may be
        // null, and each update method then posts nothing for that camera.
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as ExposureParam?)
        updateWideParam(eu.second as ExposureParam?)
    }

    private fun onGainChanged(it: Any) {
        val eu = (it as Pair<*, *>)
        eu.first.toString()
        eu.second.toString()
        updateTeleParam(eu.first as GainParam?)
        updateWideParam(eu.second as GainParam?)
    }

    /**
     * Splits the pair exactly as onEnumParamWide does: first goes to tele and second to wide,
     * whichever tag delivered it.
     */
    private fun onEnumParamTele(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as EnumParam<*>?)
        updateWideParam(eu.second as EnumParam<*>?)
    }

    private fun onEnumParamWide(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as EnumParam<*>?)
        updateWideParam(eu.second as EnumParam<*>?)
    }

    /**
     * This handler and the seven GeneralIntParam handlers below route their pair the same way,
     * differing only in the tag they are registered for.
     */
    private fun onIntParam204(it: Any) {
        val eu = (it as Pair<*, *>)
        eu.first.toString()
        eu.second.toString()
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntParam205(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntParam206(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntParam207(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntParam208(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntPairUpdated(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntPairRefreshed(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onIntPairChanged(it: Any) {
        val eu = (it as Pair<*, *>)
        updateTeleParam(eu.first as GeneralIntParam?)
        updateWideParam(eu.second as GeneralIntParam?)
    }

    private fun onAutoSetListChanged(it: Any) {
        // A null list returns early. The first element goes to tele and the last to wide, so a
        // one-element list feeds the same object to both, and an empty list makes first() throw
        // NoSuchElementException.
        val list = (it as MutableList<*>?) ?: return
        list.toString()
        updateTeleParam(list.first() as AutoSetParam?)
        updateWideParam(list.last() as AutoSetParam?)
    }

    private fun onWhiteBalanceChanged(it: Any) {
        // The white-balance pair follows the same tele-first, wide-second order as the other
        // handlers.
        val eu = it as Pair<*, *>
        eu.first.toString()
        eu.second.toString()
        updateTeleParam(eu.first as WhiteBalanceParam?)
        updateWideParam(eu.second as WhiteBalanceParam?)

    }

    private fun onEnumValueHint(it: Any) {
        val eu = (it as Pair<*, *>)
        // Changes no parameters. It only logs the display name of the current value for the camera
        // on screen, picking first for tele and second for wide; guide logs nothing.
        when (cameraType) {
            CameraType.Tele -> {
                (eu.first as? EnumParam<*>)?.apply {
                    currentValue?.nameResId?.let {
                        AnalyticsTracker.INSTANCE.logResolutionSetting(
                            ResourceHelper.getString(
                                requireContext(),
                                it
                            )
                        )
                    }
                }
            }

            CameraType.Wide -> {
                (eu.second as? EnumParam<*>)?.apply {
                    currentValue?.nameResId?.let {
                        AnalyticsTracker.INSTANCE.logResolutionSetting(
                            ResourceHelper.getString(
                                requireContext(),
                                it
                            )
                        )
                    }
                }
            }

            else -> {

            }
        }
    }
    // endregion

    // 获得信息之后,更新数据
    // 获得长焦这边的参数
    private fun updateTeleParam(receivedParam: BaseParam?) {
        // The coordinator may return null, in which case the stored list is left alone and
        // postParamUpdate returns at once. Entries are matched on pidTree and replaced with a copy
        // carrying the new param.
        val param = ShootingModeCoordinator.resolveParam(receivedParam, CameraType.Tele)
        val data = teleParams
        if (data != null && param != null) {
            val index = data.indexOfFirst {
                it.param.pidTree == param.pidTree
            }

            // An index of -1 means the parameter is not in the tele list, for example before the
            // first load, so nothing is stored.
            if (index != -1) {
                val c = data[index].copy(param = param)
                data[index] = c
            }
            param.toString()
        }
        // Posted only while tele is on screen; a wide or guide view keeps its own rows untouched.
        if (cameraType == CameraType.Tele) {
            postParamUpdate(param)
        }
    }

    // 获得广角这边的参数
    private fun updateWideParam(receivedParam: BaseParam?) {
        // Mirrors updateTeleParam for the wide list, resolving with CameraType.Wide.
        val param = ShootingModeCoordinator.resolveParam(receivedParam, CameraType.Wide)
        val wParams = wideParams
        if (wParams != null && param != null) {
            val index = wParams.indexOfFirst {
                it.param.pidTree == param.pidTree
            }

            if (index != -1) {
                val c = wParams[index].copy(param = param)
                wParams[index] = c
            }
            param.toString()
        }
        // Only the wide view receives this row update.
        if (cameraType == CameraType.Wide) {
            postParamUpdate(param)
        }
    }


    private fun paramsFor(type: CameraType): MutableList<CamParamContainer>? {
        // Tele and any type other than Wide or Guide map to teleParams.
        return when (type) {
            CameraType.Wide -> wideParams
            CameraType.Guide -> guideParams
            else -> teleParams
        }
    }

    private fun refreshShootingInfoVisibility() {
        // Requests the expected shooting time only while its row is visible. The return inside let
        // leaves the whole method for the guide camera, which never gets a request.
        currentBinding.viewExpectShootingTime.takeIf { it.isVisible }?.let {
            if (cameraType == CameraType.Guide) {
                return
            } else {
                viewModel.requestAstroShootingTime(cameraType)
            }
        }
    }

    private fun selectTab(type: CameraType) {
        val tabLayout = currentBinding.tlCamTypeLayout
        // Compares each tab's tag with the CameraType, selects the first match and stops; if no
        // tab matches, the selection does not change.
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index) ?: continue
            if (tab.tag == type) {
                tab.select()
                break
            }
        }
    }

    fun setCameraTypeSilently(type: CameraType) {
        // Only stores the type without touching tabs or lists. setupCameraTabs reads it later to
        // choose the starting tab, or to hide the tabs for guide.
        cameraType = type

    }

    fun setAutoFocusPositionListener(p: (() -> Unit)?) {
        autoFocusPositionListener = p
    }

    fun setDismissCallback(e: (() -> Unit)?) {
        dismissCallback = e
    }

    fun setSettingItemListener(q: ((Any?) -> Unit)?) {
        settingItemListener = q
    }

    fun sendInfinityFocusPosition() {
        // Sends -1 when no tele focus position has been received yet.
        val pos = FocusPositionWsHandle.getTelePositionData().value ?: -1
        AppLog.debug(TAG, "发送设置用户无穷远焦面位置请求 pos:$pos")
        val req = WsSetUserInfinityPosReq(pos)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    private fun setupCameraTabs(onlyWide: Boolean) {
        val tabLayout = currentBinding.tlCamTypeLayout
        // Listeners are cleared before the tabs are removed and re-added, so rebuilding cannot
        // trigger a stale switch.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        // Guide hides both the tabs and the settings entry and applies the guide list directly.
        if (cameraType == CameraType.Guide) {
            tabLayout.isVisible = false
            currentBinding.tvSetting.isVisible = false
            switchCameraType(CameraType.Guide)
            return

        } else {
            tabLayout.isVisible = true
            currentBinding.tvSetting.isVisible = true

            // In the wide-only case, the single tab is added already selected and no listener is
            // attached, so there is nothing to switch to.
            if (onlyWide) {
                cameraType = CameraType.Wide
                tabLayout.addTab(tabLayout.newTab().setText(cameraType.titleRes).setTag(cameraType), true)
                selectTab(cameraType)
                switchCameraType(cameraType)
                return
            }

            // Both tabs start unselected so that selectTab below makes a real selection change.
            tabLayout.addTab(tabLayout.newTab().setText(CameraType.Tele.titleRes).setTag(CameraType.Tele), false)
            tabLayout.addTab(tabLayout.newTab().setText(CameraType.Wide.titleRes).setTag(CameraType.Wide), false)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val type = tab.tag as? CameraType ?: return
                    switchCameraType(type)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // Wide stays Wide and every other type starts on Tele; for example, a dialog opened
            // with Tele selects the first tab.
            val default = if(cameraType == CameraType.Wide )  CameraType.Wide else CameraType.Tele
            // The tab listener attached above fires on this selection, and the explicit call
            // follows it, so switchCameraType runs twice for the starting type.
            selectTab(default)
            switchCameraType(default)
        }
    }

    /**
     * The calibration page is created once. If it already exists, it is shown by its position in
     * the flipper.
     */
    private fun showAutoCalibrationView() {
        val flipper = currentBinding.viewflipper

        if (flipper.hasChildOfTypes(CamParameterAutoFocusView::class)) {
            // first cannot throw here because hasChildOfTypes has just confirmed that such a child
            // exists.
            flipper.displayedChild = (0 until flipper.childCount).first { flipper.getChildAt(it) is CamParameterAutoFocusView }
            return
        }

        val autoFocusView = CamParameterAutoFocusView(context).apply {
            onEventListener = object : CamParameterAutoFocusView.OnEventListener{
                override fun onEvent() {
                    // The page's back event returns to whatever index settingView currently has in
                    // the flipper.
                    flipper.displayedChild = flipper.indexOfChild(settingView)
                }
            }
        }
        currentBinding.viewflipper.addView(autoFocusView)
        // showNext moves one child forward from the displayed page, so the new page is reached
        // when the displayed page sits directly before the appended view.
        currentBinding.viewflipper.showNext()
    }

    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Widens the window by the left and right safe insets, then pads the root with the same
        // insets.
        applySafeInsetsWidth(safeContent)
        WindowInsetsHelper.applyInsets(currentBinding.root, safeContent)
        return windowInsetsCompat
    }

    /** 回到主页面 */
    private fun resetToMainPage() {
        currentBinding.viewflipper.apply {
            // Child 0 is the main parameter page. The index is also saved to
            // App.instance.settingPageIndex, as every page switch in this class does.
            displayedChild = 0
        }
        App.instance.settingPageIndex.value =  currentBinding.viewflipper.displayedChild
    }

    private fun setQuickParamsVisible(show: Boolean) {
        val type = cameraType
        // isInvisible keeps both views in the layout and only hides one of them, so switching does
        // not resize the dialog.
        quickParamsVisible = show

        currentBinding.rootLayout.isInvisible = show
        currentBinding.quickParamsList.isInvisible = !show

        if (quickParamsVisible) {
            // The guide camera has no quick-set list. The recursive call restores rootLayout and
            // clears the flag before returning.
            if (type == CameraType.Guide) {
                setQuickParamsVisible(false)
                return
            }

            // Asks the device for a fresh quick-set list and shows the cached one at once; the
            // teleList and wideList observers replace it when new data arrives.
            viewModel.sendGetQuickSet(type)

            // 从 LiveData 获取当前的快速设置数据
            val quickSetList = if (type == CameraType.Tele) {
                QuickSetWsHandle.teleList.value
            } else {
                QuickSetWsHandle.wideList.value
            } ?: emptyList() // 如果没有数据，使用空列表

            currentBinding.quickParamsList.setParams(type, quickSetList )

        }
    }


    private fun showShootingInfoPanel() {
        val flipper = currentBinding.viewflipper
        // Created and added to the flipper on first use. Its back action returns to the main page.
        val panel = shootingInfoView ?: CamParameterShoInfoView(requireContext()).also { view ->
            view.onShowPrevious = { resetToMainPage() }
            flipper.addView(view)
            shootingInfoView = view
        }
        flipper.displayedChild = flipper.indexOfChild(panel)
        App.instance.settingPageIndex.value = flipper.displayedChild
    }

    private fun switchCameraType(type: CameraType) {
        // Set first because paramsFor, the refresh methods and the time request all read
        // cameraType.
        cameraType = type
        // A null list leaves the adapter showing the previous camera's items.
        paramsFor(cameraType)?.let {
            adapter.submitList(it)
        }
        refreshShootingMode()
        updateShootTimeDefaults()
        refreshShootingInfoVisibility()
        // Clears the expanded parameter row so that no selection carries over to the other camera.
        adapter.setSelectedPositionAt(-1)   // 参数列表 取消选中
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the DialogFragment attaches the view to its dialog window
        // itself.
        binding = DialogCamParameterSetBinding.inflate(inflater, container, false)
        return currentBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change recreates the dialog, so the dismiss callback only runs on a real
        // close.
        if (activity.isChangingConfigurations) return
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Transparent background with no dimming, so the camera view behind stays fully visible.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setWindowAnimations(StyleIds2.DialogCamParameter)
        }
        dialog?.window?.apply {
            this.attributes = this.attributes.apply {
                val configScreenWidth = resources.displayMetrics.widthPixels
                val configScreenHeight = resources.displayMetrics.heightPixels
                gravity = Gravity.BOTTOM or Gravity.RIGHT

                // The inset listener may later widen this through applySafeInsetsWidth.
                width = dialogWidth
                // min(maxHeight, screenHeight) equals the screen height only when the screen is no
                // taller than maxHeight. For example, with maxHeight 1320, a 1080 px screen gets
                // MATCH_PARENT, while a 2400 px screen gets 1320.
                height = if(configScreenHeight == min(maxHeight,configScreenHeight)){
                    WindowManager.LayoutParams.MATCH_PARENT
                }else{
                    maxHeight
                }
            }
        }
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        teleParams?.size
        viewModel.loadData()
        // Throws ClassCastException if the host is not a CaptureActivity. It must precede
        // updateUi, which builds the settings view with activity and uses it in the dismiss
        // listener.
        activity = context as CaptureActivity
        updateUi()

        if (!initialized) {
            // Observers are bound after updateUi so that the first emissions find the adapter and
            // flipper already wired.
            bindObservers()
            initialized = true
        }
    }

    /**
     * Returns true as soon as any child is an instance of any given class; with no classes passed,
     * it returns false.
     */
    private fun ViewFlipper.hasChildOfTypes(vararg types: KClass<out View>): Boolean {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (types.any { type -> type.isInstance(child) }) {
                return true
            }
        }
        return false
    }

    private fun showWideRectView() {
        val flipper = currentBinding.viewflipper

        // Follows the same create-once, reuse-by-index flow as showAutoCalibrationView for the
        // wide-rect calibration page.
        if (flipper.hasChildOfTypes(CamParameterWideRectView::class)) {
            flipper.displayedChild = (0 until flipper.childCount).first { flipper.getChildAt(it) is CamParameterWideRectView }
            return
        }

        val autoFocusView = CamParameterWideRectView(context).apply {
            onEventListener = object : CamParameterWideRectView.OnEventListener{
                override fun onEvent() {
                    flipper.displayedChild = flipper.indexOfChild(settingView)
                }
            }
        }
        currentBinding.viewflipper.addView(autoFocusView)
        currentBinding.viewflipper.showNext()
    }

    private fun updateTabsForShootingType(shootingType: ShootingModeType?) {
        // Only STAR_TRAIL limits the dialog to the wide tab; a null or other type shows both tele
        // and wide.
        setupCameraTabs(shootingType == ShootingModeType.STAR_TRAIL)
    }

    private fun applySafeInsetsWidth(safeContent: Insets?) {
        val window = dialog?.window ?: return
        val left = safeContent?.left ?: 0
        val right = safeContent?.right ?: 0
        // Null insets count as zero. For example, a dialogWidth of 852 with insets 0 and 132 gives
        // 984.
        val targetWidth = dialogWidth + left + right
        val params = window.attributes
        params.width = targetWidth
        window.attributes = params
    }

    private fun updateShootTimeText(
        cType: CameraType,
        teleMosaicShootTime: Int?,
        isMosaicCountVisible: Boolean?) {
        val shootingType = ShootingModeWsResponseHandle.modeList.value?.shootingType ?: ShootingModeType.UNKNOWN
        // Tele with the mosaic count shown uses the mosaic time. Everything else looks up the time
        // by camera and shooting type, using UNKNOWN when no mode has arrived.
        val value = if(cType == CameraType.Tele && isMosaicCountVisible == true){
            teleMosaicShootTime
        }else{
            ShootingTimeWsHandle.getShootingTime(cType,shootingType)
        }

        // A missing value is formatted as -1.
        currentBinding.tvExpectShootingTimeTip.text = TimeUtils.formatDuration(requireActivity(), value ?: -1)
    }

    private fun updateShootTimeDefaults(
        type: CameraType = cameraType,
        teleMosaicShootTime: Int? = ShootingTimeWsHandle.teleDsoMosaicTime.value,
        isMosaicCountVisible: Boolean? = MotionMotorManager.mosaicEnabledView.value) {
        // The defaults are evaluated on every call, so each caller gets the latest camera type,
        // mosaic time and mosaic visibility.
        updateShootTimeText(type,teleMosaicShootTime,isMosaicCountVisible)
    }

    private fun updateUi() {
        // Returns early when the fragment is not attached, because requireContext and resources
        // would fail.
        if (!isAdded) return
        currentBinding.apply {

            // Gives the flipper rounded corners only when the dialog is shorter than the screen,
            // which matches onStart's choice of maxHeight over MATCH_PARENT.
            if(maxHeight < resources.displayMetrics.heightPixels){
                viewflipper.setBackgroundResource(DrawableIds.shape_radius_large_surface_container_low)
            }
            tvExpectShootingTime.text = "${ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_239)}: "
            updateTabsForShootingType(ShootingModeWsResponseHandle.modeList.value?.shootingType)
            tvSetting.setOnClickListener {
                viewflipper.childCount
                viewflipper.displayedChild
                // The settings page is built on the first click; later clicks only jump back to
                // the existing instance.
                if (!viewflipper.hasChildOfTypes(CamParameterSettingView::class)) {
                    val newSettingView = CamParameterSettingView(activity).apply {
                        // Only the two calibration parameter types open a page; other items under
                        // this child id do nothing.
                        settingAdapter.addOnItemChildClickListener(DwarfNameIds.rlAutoSet,
                            BaseQuickAdapter.OnItemChildClickListener { adapter2, view, position ->
                                val item = adapter2.getItem(position) as CamParamSettingContainer?
                                val param = item?.param

                                when (param) {
                                    is AutoCalibrationParam -> {
                                        showAutoCalibrationView()
                                    }

                                    is AutoCalibrationWideRectParam -> {
                                        showWideRectView()
                                    }
                                }
                            })
                        // Captures the listener held at creation time, so a later
                        // setSettingItemListener call does not reach an existing page.
                        settingAdapter.onGridLineChanged = settingItemListener
                        viewModel.settingListLiveData.value?.let {
                            // Seeds the new page with any settings that are already loaded, since
                            // the observer only feeds settingView after it exists.
                            setData(it.getSettings(cameraType) ?: emptyList())
                        }
                        onViewAutoFocusPositionChanged = {
                            autoFocusPositionListener?.invoke()
                        }
                        onShowPrevious = { resetToMainPage() }
                    }
                    settingView = newSettingView
                    viewflipper.addView(newSettingView)
                    viewflipper.displayedChild = viewflipper.indexOfChild(newSettingView)
                } else {
                    viewflipper.displayedChild = (0 until viewflipper.childCount).first { viewflipper.getChildAt(it) is CamParameterSettingView }
                }
                App.instance.settingPageIndex.value = viewflipper.displayedChild
            }
            adapter.onRightIconClick = {
                showShootingInfoPanel()
            }

            adapter.addOnItemChildClickListener(DwarfNameIds.item_top_title){ _, _, position ->
                val item = adapter.getItem(position)
                // Disabled rows ignore header clicks. Clicking the selected row collapses it, and
                // any other row becomes selected and scrolls into view.
                if(item != null && !item.isEnable) return@addOnItemChildClickListener
                if (adapter.getSelectedItemPosition() == position) {
                    adapter.setSelectedPositionAt(-1)
                } else {
                    adapter.setSelectedPositionAt(position)
                    rvCamParameter.smoothScrollToPosition(position)
                }
            }

            adapter.bindLifecycleOwner(viewLifecycleOwner)

            // Runs only when the lists are already loaded. It submits a fresh mutable copy of the
            // current camera's list, or an empty one if that list is null.
            teleParams?.let {
                adapter.submitList(
                    (paramsFor(cameraType) ?: emptyList()).toMutableList()
                )
                refreshShootingInfoVisibility()
            }
            rvCamParameter.adapter = adapter
            // 去掉 RecylerView 的默认动画
            rvCamParameter.itemAnimator = null

            // The dialog always opens on the parameter list, not the quick-set list.
            setQuickParamsVisible(false)
            adapter.onQuickClick = {
                setQuickParamsVisible(true)
            }

            quickParamsList.onSelectItemListener = {
                it?.let {
                    viewModel.sendSetQuickSet(it.infoId)
                }

            }
            quickParamsList.onBackListener = {
                setQuickParamsVisible(false)
            }

            // Adds the same 6 dp above and below each row and nothing at the sides; for example,
            // density 3 gives 18.0 + 0.5, which becomes 18 px.
            rvCamParameter.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val interval = 6f
                    // The indexed assignment expands to Rect.set(0, top, 0, bottom).
                    outRect[0,(interval * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),0] =
                        (interval * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                }
            })

            // Clears the flipper's pages, runs the dismiss handling, then removes the fragment.
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            dialog?.setOnDismissListener {
                viewflipper.removeAllViews()
                dismissCallback.toString()
                this@CamParameterSetDialog.onDismiss(it)
                activity.supportFragmentManager.beginTransaction().remove(this@CamParameterSetDialog)
                    .commitAllowingStateLoss()
            }
        }

    }

    private fun refreshShootingMode(mode : ShootingMode? = ShootingModeWsResponseHandle.modeList.value){
        // The default argument reads the latest shooting mode whenever the caller passes none.
        updateShootingTimeVisibility(mode)
    }

    private fun updateShootingTimeVisibility(shootingMode : ShootingMode?) {
        // The live shooting tech wins; otherwise the mode's first tech is used, and otherwise
        // UNKNOWN.
        val shootingTech = CameraStateManager.getShootingTechLiveData().value
            ?: shootingMode?.shootingTechs?.firstOrNull()
            ?: ShootingTech.UNKNOWN
        val showShootingTime = ShootingTimeRule.shouldShowShootingTime(shootingMode?.shootingType, shootingTech, cameraType)
        // GONE also makes refreshShootingInfoVisibility skip its time request.
        currentBinding.viewExpectShootingTime.visibility = if (showShootingTime) View.VISIBLE else View.GONE
    }

    private fun postParamUpdate(newParam: BaseParam?) {
        // Captures the binding, camera type, mode id and shooting tech now. The posted block can
        // then tell whether any of them changed before it ran.
        newParam ?: return
        val binding = currentBinding
        val type = cameraType
        val shootingType = ShootingModeWsResponseHandle.modeList.value?.id
        val shootingTech = CameraStateManager.getShootingTechLiveData().value
        // Marks auto-set related parameters on devices where isDracoFamily is true, which take the
        // guarded, cache-based path below.
        val isDraco = DeviceManager.current.isDracoFamily && newParam.paramType.isAutoSetRelated()
        binding.rvCamParameter.post {
            // Draco 的自动设置相关参数: 仅在界面与拍摄状态未变时, 以缓存中的对应参数刷新
            if (isDraco) {
                // If any of these checks fails, the update is dropped silently. A stale auto-set
                // value therefore never lands on a different screen, camera or shooting state.
                if (this.binding != binding) return@post
                if (view != binding.root) return@post
                if (cameraType != type) return@post
                if (!(App.instance.autoSetEnabled.value as Boolean)) return@post
                if (!DeviceManager.current.isDracoFamily) return@post
                if (ShootingModeWsResponseHandle.modeList.value?.id != shootingType) return@post
                if (CameraStateManager.getShootingTechLiveData().value != shootingTech) return@post
            }
            var param = newParam

            if (isDraco) {
                // Replaces the received value with the cached one for this type, camera and tech.
                // It gives up when there is no tech, no cached param, or a cached param with a
                // different pidTree.
                param = CameraParamUpdater.getParam(param.paramType, type, shootingTech ?: return@post) ?: return@post
                if (param.pidTree != newParam.pidTree) return@post
                param = ShootingModeCoordinator.resolveParam(param, type) ?: return@post
            }
            val data = adapter.items
            // Matches on pidTree within the adapter's current items; no match leaves the list
            // unchanged.
            val index = data.indexOfFirst {
                it.param.pidTree == param.pidTree
            }

            if (index != -1) {

                // Mutates the existing item rather than replacing it, then rebinds only that row.
                data[index].param = param
                adapter.notifyItemChanged(index)
            }
        }
    }

}
