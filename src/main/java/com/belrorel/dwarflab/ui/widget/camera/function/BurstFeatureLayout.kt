/*
 * Shows a horizontal list of burst-mode feature items (parameter, burst count, and target, sun and
 * moon tracking), with burst count and interval controls below it. The camera's current burst
 * settings are read from CameraParamCenter. On attach the item list is rebuilt and the view starts
 * observing PhotographyViewModel live data, plus the app-wide location and protocol version; each
 * observer updates one item's selected or enabled flag or re-binds the burst controls, and all are
 * removed on detach. Item clicks either launch a sun or moon action with the last known location,
 * forward target tracking to the view model, or change the current feature. The first time the
 * view becomes fully visible, the list is scrolled once to reveal the first item that is cut off
 * on the right.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.databinding.LayoutBurstFeatureBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter

class BurstFeatureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val logTag = "BurstFeatureLayout"
    private lateinit var binding: LayoutBurstFeatureBinding
    /**
     * Created on first access, which in practice happens in initViews during construction, so the
     * adapter exists before any observer can touch it.
     */
    private val featureRvAdapter by lazy { createFeatureRvAdapter() }
    /**
     * Last value from the app location LiveData; it stays null until the first emission and is
     * passed to sun and moon actions as it is.
     */
    private var location: Location? = null
    /**
     * Stays null in the layout preview or when the context is not a FragmentActivity; every use is
     * null-safe, so clicks and observers then do nothing on the view model side.
     */
    private var viewModel: PhotographyViewModel? = null
    /**
     * Changed only by clicks on items other than the tracking items, and it is not reset when the
     * list is rebuilt on re-attach.
     */
    private var currentFeature: ModeFeature = ModeFeature.Parameter

    // 自动滚动相关状态
    var hasAutoScrolled = false

    var listener: OnFeatureListener? = null

    /**
     * The observers are kept as fields so that the same instances can be handed to removeObserver
     * in onDetachedFromWindow; a fresh lambda there would not match.
     */
    private val locationObserver = Observer<Location?> { onLocationChanged(it) }
    /**
     * The Boolean is ignored; applyBurstParams re-reads every burst setting from
     * CameraParamCenter.
     */
    private val burstParamObserver = Observer<Boolean> { applyBurstParams(it) }
    private val targetTrackSelectedObserver = Observer<Boolean> { setTargetTrackSelected(it) }
    private val sunTackSelectedObserver = Observer<Boolean> { setSunTackSelected(it) }
    private val moonTackSelectedObserver = Observer<Boolean> { setMoonTackSelected(it) }
    private val sunTackEnabledObserver = Observer<Boolean> { setSunTackEnabled(it) }
    private val moonTackEnabledObserver = Observer<Boolean> { setMoonTackEnabled(it) }
    private val targetTrackEnabledObserver = Observer<Boolean> { setTargetTrackEnabled(it) }
    private val protocolVersionObserver = Observer<ProtocolVersion> { onProtocolVersionChanged(it) }

    private fun createFeatureRvAdapter(): ModeFeatureRvAdapter {
        return ModeFeatureRvAdapter()
    }

    /**
     * Notifies the listener on every non-tracking click, including a repeated click on the item
     * that is already current; the argument is true only for Parameter.
     */
    private fun setCurrentFeature(feature: ModeFeature) {
        currentFeature = feature
        listener?.onSelectedChanged(isParameterMode())
    }

    /**
     * The settings layout under the list is visible only while BurstCount is the current feature,
     * for example it shows after tapping the burst count item and hides again after tapping
     * Parameter.
     */
    private fun updateCountIndicator() {
        binding.itemSettingsLayoutBurst.visibility =
            if (currentFeature == ModeFeature.BurstCount) VISIBLE else GONE
    }

    private fun isParameterMode() = currentFeature == ModeFeature.Parameter

    // 目标追踪选中状态
    private fun setTargetTrackSelected(selected: Boolean) {
        // This scans the whole list and updates every TargetTrack item, whereas the sibling
        // setters stop at the first match; with the single TargetTrack item built by
        // populateFeatures, both give the same result.
        for (index in 0 until featureRvAdapter.items.size) {
            val bean = featureRvAdapter.items[index]
            if (bean.mode == ModeFeature.TargetTrack) {
                bean.isSelected = selected
                featureRvAdapter.notifyItemChanged(index)
            }
        }
    }

    // 太阳追踪选中状态
    private fun setSunTackSelected(selected: Boolean) {
        // Returning to the label of the run lambda leaves the loop after the first matching item,
        // so it works like a break.
        run breaking@{
            for (index in 0 until featureRvAdapter.items.size) {
                val bean = featureRvAdapter.items[index]
                if (bean.mode == ModeFeature.SunTack) {
                    bean.isSelected = selected
                    featureRvAdapter.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    // 月亮追踪选中状态
    private fun setMoonTackSelected(selected: Boolean) {
        run breaking@{
            for (index in 0 until featureRvAdapter.items.size) {
                val bean = featureRvAdapter.items[index]
                if (bean.mode == ModeFeature.MoonTack) {
                    bean.isSelected = selected
                    featureRvAdapter.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    /**
     * The enabled flags written by these setters are what onItemClick checks: an item with
     * isEnable false ignores taps completely.
     */
    private fun setMoonTackEnabled(enabled: Boolean) {
        run breaking@{
            for (index in 0 until featureRvAdapter.items.size) {
                val bean = featureRvAdapter.items[index]
                if (bean.mode == ModeFeature.MoonTack) {
                    bean.isEnable = enabled
                    featureRvAdapter.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    private fun setSunTackEnabled(enabled: Boolean) {
        run breaking@{
            for (index in 0 until featureRvAdapter.items.size) {
                val bean = featureRvAdapter.items[index]
                if (bean.mode == ModeFeature.SunTack) {
                    bean.isEnable = enabled
                    featureRvAdapter.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    private fun setTargetTrackEnabled(enabled: Boolean) {
        run breaking@{
            for (index in 0 until featureRvAdapter.items.size) {
                val bean = featureRvAdapter.items[index]
                if (bean.mode == ModeFeature.TargetTrack) {
                    bean.isEnable = enabled
                    featureRvAdapter.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    private fun onLocationChanged(location: Location?) {
        this@BurstFeatureLayout.location = location
    }

    private fun observeLocation() {
        // Requires the hosting context to be a LifecycleOwner, because the context is cast
        // directly here and in observeViewModel.
        App.diData().locationLive.observe(context as LifecycleOwner, locationObserver)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        val bean = adapter.getItem(index) as ModeFeatureBean?
        if (bean?.isEnable == false) {
            return
        }
        // Sun and moon taps do not change the selection; they post Pair(0, location) for sun or
        // Pair(1, location) for moon to lunchSunAction and return before updateCountIndicator.
        if (bean?.mode == ModeFeature.SunTack || bean?.mode == ModeFeature.MoonTack) {
            if (bean?.mode == ModeFeature.SunTack) {
                viewModel?.lunchSunAction?.postValue(Pair(0, location))
            } else if (bean?.mode == ModeFeature.MoonTack) {
                viewModel?.lunchSunAction?.postValue(Pair(1, location))
            }
            return
        }
        // Target tracking is handed to the view model without changing currentFeature; the
        // selected state comes back later through cameraMediator.
        if (bean?.mode == ModeFeature.TargetTrack) {
            viewModel?.onTrackClick()
        } else {
            // The adapter highlight is moved before setCurrentFeature, so by the time the listener
            // is told, the list already shows the new choice.
            featureRvAdapter.setSelectedPosition(index)
            setCurrentFeature((adapter.getItem(index)!! as ModeFeatureBean).mode)
        }
        updateCountIndicator()
    }

    private fun initViews(){
        // The binding is attached to this LinearLayout, so the inflated views become its children.
        binding = LayoutBurstFeatureBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvLayoutBurstFeature.adapter = featureRvAdapter
        binding.rvLayoutBurstFeature.layoutManager = LinearLayoutManager(
            binding.rvLayoutBurstFeature.context,
            HORIZONTAL,
            false
        )
        featureRvAdapter.setOnItemClickListener { adapter, view, index ->
            onItemClick(adapter, view, index)
        }
        binding.rvLayoutBurstFeature.adapter = featureRvAdapter

        binding.itemCountLayoutBurstFeature.setListener(object : FeatureSliderLayout.OnFeatureSliderListener {
            override fun onParamChanged(featureParam: FeatureParam) {
            }
        })

        // A gear change is sent straight to the camera through the view model; the local display
        // is updated only when burstParamLive fires applyBurstParams.
        binding.itemCountLayoutBurst.setListener(object : FeatureGearLayout.OnFeatureGearLayoutListener {
            override fun onParamChanged(featureParam: FeatureParam) {
                viewModel?.sendSetFeatureParam(featureParam.commonParam)
            }
        })

        binding.itemIntervalLayoutBurstFeature.setListener(object : FeatureGearLayout.OnFeatureGearLayoutListener {
            override fun onParamChanged(featureParam: FeatureParam) {
                viewModel?.sendSetFeatureParam(featureParam.commonParam)
                // Interval index 0 uses the burst interval icon with the primary text colour, and
                // any other index uses the timelapse icon with the title colour. populateFeatures
                // and applyBurstParams use the same mapping, so all three places must change
                // together.
                if (featureParam.commonParam.index == 0) {
                    binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_burst_interval_default)
                    binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_primary_text_dark)
                } else {
                    binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_timelapse_interval_default)
                    binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_title_text_dark)
                }
            }
        })
    }

    private fun onProtocolVersionChanged(protocolVersion: ProtocolVersion) {
        // Only position 1 is checked, and only while it holds BurstCount, which relies on the
        // fixed order built in populateFeatures.
        val itemCount = featureRvAdapter.itemCount
        if (itemCount > 1) {
            val bean = featureRvAdapter.getItem(1) ?: return
            if (bean.mode == ModeFeature.BurstCount) {
                // Version 1.2 is greater than 1.1 and gets camera_astro_5, while 1.1 itself or
                // anything lower gets camera_astro_57. The name is set through the mode value
                // rather than the bean.
                val nameResId =
                    if (protocolVersion.isGreaterThan(ProtocolVersion(1, 1)))
                        R.string.camera_astro_5 else R.string.camera_astro_57
                bean.mode.setNameResId(nameResId)
                featureRvAdapter.notifyItemChanged(1)
            }
        }
    }

    /**
     * The item list is rebuilt before observing, because LiveData delivers its current value on
     * observe and the setters need the items to be present. Location is observed even in preview
     * mode; only the view model and protocol observers are skipped there.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        populateFeatures()
        observeLocation()
        if (isInEditMode) return
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each observer registered on attach is removed here; the view-model removals are skipped
        // when no view model was obtained.
        App.diData().locationLive.removeObserver(locationObserver)
        viewModel?.burstParamLive?.removeObserver(burstParamObserver)
        viewModel?.cameraMediator?.removeObserver(targetTrackSelectedObserver)
        viewModel?.sentryLive?.removeObserver(sunTackSelectedObserver)
        viewModel?.darkFieldStatus?.removeObserver(moonTackSelectedObserver)
        viewModel?.sunTackEnableLive?.removeObserver(sunTackEnabledObserver)
        viewModel?.calibrationLive?.removeObserver(moonTackEnabledObserver)
        viewModel?.calibLive?.removeObserver(targetTrackEnabledObserver)
        App.diData().protocolVersionLive.removeObserver(protocolVersionObserver)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This is also called when an ancestor's visibility changes, so the whole parent chain is
        // checked; the flag is set at once so that repeated calls queue only one listener.
        if (visibility == VISIBLE && !hasAutoScrolled && isShownInHierarchy(this)) {
            hasAutoScrolled = true
            binding.rvLayoutBurstFeature.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The work is delayed to the next global layout so that item widths are
                    // measured; the listener removes itself so it runs once.
                    binding.rvLayoutBurstFeature.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollToFitItems()
                }
            })
        }
    }

    /**
     * Climbs from the view to the root and returns false at the first view that is not VISIBLE;
     * the walk stops when a parent is not a View, such as the view root.
     */
    private fun isShownInHierarchy(v: View?): Boolean {
        var p: View? = v
        while (p != null) {
            if (p.visibility != VISIBLE) return false
            p = p.parent as? View
        }
        return true
    }

    /**
     * Distances are measured from the list's left edge as if it were unscrolled, using only view
     * widths. For example, with a width of 300 and four items of 100, the centres are 50, 150, 250
     * and 350; the fourth is past the edge, so the list scrolls by 50 to put that centre on the
     * right edge.
     */
    private fun scrollToFitItems() {
        val lm = binding.rvLayoutBurstFeature.layoutManager as LinearLayoutManager
        val rvWidth = binding.rvLayoutBurstFeature.width
        val itemCount = lm.itemCount
        var accumulate = 0
        var w = 0
        var half = 0
        var needScroll = 0

        for (i in 0 until itemCount) {
            // 未布局的条目沿用上一个条目的宽度
            val v = lm.findViewByPosition(i)
            // If the first positions are not laid out, w stays 0 and those positions add nothing
            // to the running total.
            if (v != null) {
                w = v.width
                half = w / 2
            }
            accumulate += w
            val centerX = accumulate - half
            if (centerX > rvWidth) { // 第一个中心点超出右侧：需要滚动
                needScroll = centerX - rvWidth
                break
            }
        }
        // When every centre fits, needScroll stays 0 and nothing scrolls.
        if (needScroll > 0) {
            binding.rvLayoutBurstFeature.scrollBy(needScroll, 0)
        }
    }

    private fun observeViewModel() {
        // Each observe call below immediately delivers the current value, if any, so item flags
        // catch up with the view model state as soon as the view is attached.
        val owner = context as LifecycleOwner
        // 连拍参数
        viewModel?.burstParamLive?.observe(owner, burstParamObserver)
        // 目标追踪选中状态
        viewModel?.cameraMediator?.observe(owner, targetTrackSelectedObserver)

        // 太阳追踪选中状态
        viewModel?.sentryLive?.observe(owner, sunTackSelectedObserver)
        // 月亮追踪选中状态
        viewModel?.darkFieldStatus?.observe(owner, moonTackSelectedObserver)

        // 判断是否可以太阳追踪
        viewModel?.sunTackEnableLive?.observe(owner, sunTackEnabledObserver)
        // 判断是否可以月亮追踪
        viewModel?.calibrationLive?.observe(owner, moonTackEnabledObserver)

        // 判断是否可以目标追踪
        viewModel?.calibLive?.observe(owner, targetTrackEnabledObserver)
        // 协议版本
        App.diData().protocolVersionLive.observe(owner, protocolVersionObserver)
    }

    /**
     * The items are built in a fixed order, and position 1 must stay BurstCount for
     * onProtocolVersionChanged. Each tracking item's initial selected state comes from the current
     * view model value, or false.
     */
    private fun populateFeatures() {
        val features = ArrayList<ModeFeatureBean>()
        features.add(ModeFeatureBean(ModeFeature.Parameter))
        features.add(ModeFeatureBean(ModeFeature.BurstCount))
        features.add(ModeFeatureBean(ModeFeature.TargetTrack, viewModel?.cameraMediator?.value ?: false))
        features.add(ModeFeatureBean(ModeFeature.SunTack, viewModel?.sentryLive?.value ?: false))
        features.add(ModeFeatureBean(ModeFeature.MoonTack, viewModel?.darkFieldStatus?.value ?: false))
        // Only the newer-version name is applied here. With a null version, or a version of 1.1 or
        // lower, the mode keeps whatever name it already had until protocolVersionObserver
        // delivers a value.
        if (App.diData().protocolVersionLive.value != null) {
            if (App.diData().protocolVersionLive.value!!.isGreaterThan(ProtocolVersion(1, 1))) {
                if (features[1].mode == ModeFeature.BurstCount){
                    features[1].mode.setNameResId(R.string.camera_astro_5)
                }
            }
        }
        featureRvAdapter.setItems(features)
        // The slider is always given burstCount, even when the gear control is the one shown
        // below.
        binding.itemCountLayoutBurstFeature.setFeatureParam(CameraParamCenter.instance.burstCount)
        // A non-null gearMode means the camera reports discrete steps; without it the interval
        // control is hidden entirely.
        if (CameraParamCenter.instance.burstInterval?.gearMode != null){
            binding.itemIntervalLayoutBurstFeature.visibility = VISIBLE
            binding.itemIntervalLayoutBurstFeature.bindParam(CameraParamCenter.instance.burstInterval)
            if (CameraParamCenter.instance.burstInterval?.commonParam?.index == 0) {
                binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_burst_interval_default)
                binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_primary_text_dark)
            } else {
                binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_timelapse_interval_default)
                binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_title_text_dark)
            }
        }else{
            binding.itemIntervalLayoutBurstFeature.visibility = View.GONE
        }
        // Exactly one of the two count controls is visible: the gear control when burstCount has a
        // gearMode, otherwise the slider.
        if (CameraParamCenter.instance.burstCount?.gearMode != null){
            binding.itemCountLayoutBurst.visibility = VISIBLE
            binding.itemCountLayoutBurstFeature.visibility = View.GONE
            binding.itemCountLayoutBurst.bindParam(CameraParamCenter.instance.burstCount)
        }else{
            binding.itemCountLayoutBurst.visibility = View.GONE
            binding.itemCountLayoutBurstFeature.visibility = VISIBLE
        }
    }

    /**
     * Repeats the control binding of populateFeatures from the slider step onward, leaving the
     * item list and the selection untouched.
     */
    private fun applyBurstParams(changed: Boolean){
        binding.itemCountLayoutBurstFeature.setFeatureParam(CameraParamCenter.instance.burstCount)
        if (CameraParamCenter.instance.burstInterval?.gearMode != null){
            binding.itemIntervalLayoutBurstFeature.visibility = VISIBLE
            binding.itemIntervalLayoutBurstFeature.bindParam(CameraParamCenter.instance.burstInterval)
            if (CameraParamCenter.instance.burstInterval?.commonParam?.index == 0) {
                binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_burst_interval_default)
                binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_primary_text_dark)
            } else {
                binding.itemIntervalLayoutBurstFeature.setFeatureIcon(R.drawable.icon_timelapse_interval_default)
                binding.itemIntervalLayoutBurstFeature.setTitleColor(R.color.dl_color_title_text_dark)
            }
        }else{
            binding.itemIntervalLayoutBurstFeature.visibility = View.GONE
        }
        if (CameraParamCenter.instance.burstCount?.gearMode != null){
            binding.itemCountLayoutBurst.visibility = VISIBLE
            binding.itemCountLayoutBurstFeature.visibility = View.GONE
            binding.itemCountLayoutBurst.bindParam(CameraParamCenter.instance.burstCount)
        }else{
            binding.itemCountLayoutBurst.visibility = View.GONE
            binding.itemCountLayoutBurstFeature.visibility = VISIBLE
        }
    }

    init {
        // The view model is scoped to the activity, so it is the same instance that other views of
        // that activity use; in preview mode it is left null.
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context as FragmentActivity)[PhotographyViewModel::class.java]
        }
        // The binding is inflated here, so the lateinit binding is ready before onAttachedToWindow
        // or any visibility callback uses it.
        initViews()
    }
}
