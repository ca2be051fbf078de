/*
 * Shows a tabbed list of camera parameters for the Tele or Wide camera and rebuilds that list
 * whenever the camera mode, capture state, motor state or several view-model values change. The
 * selected tab sets cameraType, and every trigger ends in refreshParams. refreshParams takes astro
 * or normal parameters from CameraParamCenter and wraps them into DeviceParamContainer items with
 * enable and visibility rules. It then posts the list to the adapter as a diff.
 * rvAdapter.selectedPosition marks the one expanded row and is reset to -1 when the tab changes or
 * its row becomes disabled.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceParam
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.databinding.LayoutCamParameterBinding
import com.belrorel.dwarflab.entity.DeviceParamContainer
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ParameterRvAdapter
import com.google.android.material.tabs.TabLayout
import unnamed.AstroSettings
import unnamed.ViewIds

/**
 * The context must be a FragmentActivity, because the init block casts it to one to reach the
 * shared PhotographyViewModel.
 */
class ParameterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by initView; the binding getter throws if it is read before inflation.
     */
    private var _binding: LayoutCamParameterBinding? = null
    private lateinit var viewModel: PhotographyViewModel

    /**
     * Tab 0 maps to Tele and any other tab to Wide, so the default of Tele matches the first tab.
     */
    private var cameraType: CameraType = CameraType.Tele
    /**
     * Without this flag, detaching and reattaching the view would register every observer again
     * and refresh the list once per duplicate.
     */
    private var observersAdded = false
    private val rvAdapter: ParameterRvAdapter by lazy { createRvAdapter() }

    private val binding: LayoutCamParameterBinding
        get() = _binding!!

    private fun createRvAdapter(): ParameterRvAdapter {
        return ParameterRvAdapter()
    }

    private fun scrollToTop() {
        binding.rvCamParameter.smoothScrollToPosition(0)
    }

    /**
     * Scoping the view model to the activity gives this view the same PhotographyViewModel
     * instance the activity and its other views use.
     */
    init {
        viewModel = ViewModelProvider(context as FragmentActivity)[PhotographyViewModel::class.java]

        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initView()
    }

    fun initView() {
        _binding = LayoutCamParameterBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tlCamTypeLayoutCamFunction.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val oldType = cameraType
                cameraType = if (tab.position == 0) CameraType.Tele else CameraType.Wide
                // A reselect or a programmatic select of the current camera leaves the list and
                // the selection untouched.
                if (oldType != cameraType) {
                    oldType.toString()
                    cameraType.toString()
                    // Row positions from the previous camera's list do not match the new list, so
                    // the expanded row is cleared before rebuilding.
                    rvAdapter.selectedPosition = -1
                    refreshParams()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        val rv = binding.rvCamParameter
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        rvAdapter.apply {
            // The adapter calls this callback to ask for a full rebuild of the list.
            callback = { refreshParams() }

            addOnItemChildClickListener(ViewIds.item_top_title) { adapter, view, position ->
                onItemClick(rv, adapter, view, position)
            }

            rv.adapter = this
        }
    }

    private fun onItemClick(
        rv: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Tapping the expanded row collapses it. Tapping an enabled row expands it and scrolls to
        // it. Tapping a disabled row, or one the adapter cannot return, changes nothing, so a row
        // that was already expanded stays expanded.
        val item = rvAdapter.getItem(position)
        if (rvAdapter.selectedPosition == position) {
            rvAdapter.selectedPosition = -1
            return
        }
        if (item != null && item.isEnable) {
            rvAdapter.selectedPosition = position
            rv.smoothScrollToPosition(position)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview gets no observers, and later attaches skip registration because the
        // flag is already set.
        if (isInEditMode || observersAdded) return
        // Observers use the context as LifecycleOwner, so the hosting context must implement it.
        // They follow its lifecycle and are added on the first attach only.
        observersAdded = true
        observeViewModel()
    }

    fun observeViewModel() {
        viewModel.run {
            // The cast throws ClassCastException if the hosting context is not a LifecycleOwner.
            val lifecycleOwner = context as LifecycleOwner    // 获取 LifecycleOwner
            // Each handler ignores the value it receives and only decides, from the current mode
            // and tab, whether a refresh is needed.
            gainLive.observe(lifecycleOwner, Observer(this@ParameterLayout::onTeleChanged))
            wideFlagLive.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onWideChanged
                )
            )
            astroFlagLive.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onAstroFlagChanged
                )
            )
            recordingLiveData.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onAstroTeleCountChanged
                )
            )
            isoLive.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onAstroTeleIndexChanged
                )
            )
            astroCalibrationLive.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onAstroWideCountChanged
                )
            )
            solarSystemStatus.observe(
                lifecycleOwner,
                Observer(
                    this@ParameterLayout::onAstroTeleFlagChanged
                )
            )

            App.instance.camModeLive.observe(lifecycleOwner) { type ->
                onCamModeChanged(type)      // 当相机模式发生变化时调用函数
            }

            CameraStateManager.captureStateLive.observe(lifecycleOwner) { state ->
                onCaptureStateChanged(state)    // 当捕获状态发生变化时调用函数
            }

            MotionMotorManager.motionStateLive
                .observe(lifecycleOwner) { state ->
                    onMotionStateChanged(state)     // 当运动状态发生变化时调用函数
                }
        }
        // This explicit call fills the list even when none of the observed LiveData holds a value
        // yet.
        refreshParams() // 在页面加载时更新相机参数
    }

    /**
     * Refreshes only while the Tele tab is showing; the same pattern with the Wide tab follows.
     */
    private fun onTeleChanged(flag: Boolean?) {
        if (cameraType == CameraType.Tele) {
            refreshParams()
        }
    }

    private fun onWideChanged(flag: Boolean?) {
        if (cameraType == CameraType.Wide) {
            refreshParams()
        }
    }

    /**
     * Refreshes only while the global camera mode is Astro, whichever tab is selected.
     */
    private fun onAstroFlagChanged(flag: Boolean?) {
        if (App.instance.camModeLive.value == CamModeType.Astro) {
            refreshParams()
        }
    }

    /**
     * These astro handlers refresh only when the mode is Astro and the matching tab is showing.
     * For example, astroCalibrationLive changes are ignored while the Tele tab is selected.
     */
    private fun onAstroTeleCountChanged(count: Int?) {
        if (App.instance.camModeLive.value == CamModeType.Astro && cameraType == CameraType.Tele) {
            refreshParams()
        }
    }

    private fun onAstroTeleIndexChanged(index: Int?) {
        if (App.instance.camModeLive.value == CamModeType.Astro && cameraType == CameraType.Tele) {
            refreshParams()
        }
    }

    private fun onAstroWideCountChanged(count: Int?) {
        if (App.instance.camModeLive.value == CamModeType.Astro && cameraType == CameraType.Wide) {
            refreshParams()
        }
    }

    private fun onAstroTeleFlagChanged(flag: Boolean?) {
        if (App.instance.camModeLive.value == CamModeType.Astro && cameraType == CameraType.Tele) {
            refreshParams()
        }
    }

    private fun onCamModeChanged(type: CamModeType) {
        // Handle changes in the camera mode type
        refreshParams()
    }

    /**
     * The Astro mode check is left out here, so every capture-state change re-enables or locks the
     * tabs and refreshes the list.
     */
    private fun onCaptureStateChanged(state: CaptureState?) {
        val tabLayout = binding.tlCamTypeLayoutCamFunction
        if (state == CaptureState.PreparingAstronomyDarkFrame) {
            // While dark frames are prepared only the tab of the view model's camera stays selectable
            val teleIndex = if (viewModel.modeLive.value == CameraType.Tele) 0 else 1
            val wideIndex = 1 - teleIndex
            tabLayout.getTabAt(teleIndex)?.view?.isEnabled = true
            tabLayout.selectTab(tabLayout.getTabAt(teleIndex))
            tabLayout.getTabAt(wideIndex)?.view?.isEnabled = false
        } else {
            tabLayout.getTabAt(0)?.view?.isEnabled = true
            tabLayout.getTabAt(1)?.view?.isEnabled = true
        }
        refreshParams()
    }

    private fun onMotionStateChanged(state: MotionMotorState?) {
        if (App.instance.camModeLive.value == CamModeType.Astro) {
            refreshParams()
        }
    }

    /**
     * The mode comes from the argument or from camModeLive, and the !! throws if camModeLive has
     * no value yet. A missing capture state is treated as None.
     */
    fun refreshParams(camModeType: CamModeType? = null) {
        val mode = camModeType ?: App.instance.camModeLive.value!!
        val params = CameraStateManager.captureStateLive.value.run {
            if (this == null) {
                CaptureState.None
            } else
                this
        }

        val item = when (mode) {
            CamModeType.Astro -> {
                // The mosaic pre-activation is on only when solarSystemStatus is true and the
                // capture state is neither preparing dark frames nor shooting.
                val isPreActiveMosaic = viewModel.solarSystemStatus.value == true && !params!!.isDarkPrepareOrShooting
                val astroMode = AstroSettings.isAstroMode()
                CameraParamCenter.instance.getAstroParamsWith(
                    cameraType,
                    params,
                    astroMode,
                    isPreActiveMosaic
                ).toParamContainers(true, isPreActiveMosaic)
            }

            else -> CameraParamCenter.instance.getNormalParamsWith(cameraType)
                .toParamContainers(false)
        }
        item.size

        // The list is built now from the current state, but handing it to the adapter is deferred
        // to the next UI-loop turn.
        binding.rvCamParameter.post {
            updateAdapter(item)
        }
    }

    private fun updateAdapter(list: List<DeviceParamContainer>) {
        // The list scrolls to the top only when the row count changes, for example 8 rows becoming
        // 10. An update with the same count keeps the user's scroll position.
        val needsScroll = rvAdapter.items.size != list.size
        rvAdapter.submitItemsWithDiff(list)
        if (needsScroll) {
            // This second post lets the diff result be applied before the scroll starts.
            binding.rvCamParameter.post {
                scrollToTop()
            }
        }
    }

    /**
     * 将 DeviceParam 集合转换为 DeviceParamContainer 集合。
     *
     * @param isEnable 是否启用参数。
     * @param isMosaicMode 是否处于拼接模式。
     * @return 转换后的 DeviceParamContainer 集合。
     */
    fun List<DeviceParam>.toParamContainers(
        isEnable: Boolean,
        isMosaicMode: Boolean = false
    ): List<DeviceParamContainer> {
        size
        // Three branches are checked in order. Preset parameters come first, in any mode; then any
        // other parameter while the global mode is Astro; everything else is always enabled. A
        // disabled row whose index equals selectedPosition clears the selection.
        return mapIndexed { index, param ->
            when {
                param is CameraParam && param.cameraParamType == CameraParamType.Preset -> {

                    if (param.camType == CameraType.Tele) {
                        // A Tele preset is enabled while dark frames are being prepared, or while
                        // the motor reports astro tracking and the capture state is presetable.
                        val captureState = CameraStateManager.captureStateLive.value ?: CaptureState.None
                        val astroState = MotionMotorManager.motionStateLive.value
                        if (captureState == CaptureState.PreparingAstronomyDarkFrame || (astroState?.isAstroTracking == true && CameraStateManager.captureStateLive.value?.isPresetable == true)) {
                            DeviceParamContainer(param, true)
                        } else {
                            DeviceParamContainer(param, false).also {
                                // The index is the row's position in the new list, which is why it
                                // is compared with the adapter's current selection.
                                if (index == rvAdapter.selectedPosition) {
                                    rvAdapter.selectedPosition = -1
                                }
                            }
                        }
                    } else {
                        // A Wide preset is enabled only when the capture state is presetable. A
                        // preset for any other camera type always lands in the disabled branch.
                        if (param.camType == CameraType.Wide && CameraStateManager.captureStateLive.value?.isPresetable == true) {
                            DeviceParamContainer(param, true)
                        } else {
                            DeviceParamContainer(param, false).also {
                                if (index == rvAdapter.selectedPosition) {
                                    rvAdapter.selectedPosition = -1
                                }
                            }
                        }
                    }
                }

                // This branch checks the global camModeLive, not the mode passed to refreshParams.
                App.instance.camModeLive.value == CamModeType.Astro -> {
                    var isShow = false
                    var extraTitle = -1
                    // Only MosaicCount and AstroImgToTake rows are shown, and only while no astro
                    // shot is running. Their extra title is the view-model count, or -1 when that
                    // count is unset. Every other parameter keeps isShow false and extraTitle -1.
                    if (param is FeatureParam) {
                        if (param.featureType == FeatureParamType.MosaicCount) {
                            isShow =
                                CameraStateManager.captureStateLive.value?.isAstroShooting != true
                            extraTitle = this@ParameterLayout.viewModel.isoLive.value ?: -1
                        } else if (param.featureType == FeatureParamType.AstroImgToTake) {
                            isShow =
                                CameraStateManager.captureStateLive.value?.isAstroShooting != true
                            // The Tele tab reads recordingLiveData and the Wide tab reads
                            // astroCalibrationLive for the same row type.
                            extraTitle = if (cameraType == CameraType.Tele) {
                                viewModel.recordingLiveData.value ?: -1
                            } else {
                                viewModel.astroCalibrationLive.value ?: -1
                            }
                        }
                    }
                    cameraType.toString()
                    val state = CameraStateManager.captureStateLive
                    // When idle or preparing dark frames, the row's enabled state follows the
                    // isEnable argument. Any other capture state disables the row and uses the
                    // container's default extra title.
                    if (state.value == CaptureState.None || state.value == CaptureState.PreparingAstronomyDarkFrame) {
                        DeviceParamContainer(param, isEnable, isShow, extraTitle).also {
                            if (!isEnable && index == rvAdapter.selectedPosition) {
                                rvAdapter.selectedPosition = -1
                            }
                        }
                    } else {
                        DeviceParamContainer(param, false, isShow).also {
                            if (index == rvAdapter.selectedPosition) {
                                rvAdapter.selectedPosition = -1
                            }
                        }
                    }
                }

                else -> {
                    // Outside Astro mode, rows that are not presets are always enabled and keep
                    // any existing selection.
                    DeviceParamContainer(param, true)
                }
            }
        }
    }
}
