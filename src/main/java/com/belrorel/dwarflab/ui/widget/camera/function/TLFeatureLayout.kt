/*
 * A horizontal strip of time-lapse features with interval and total-duration gear pickers, plus a
 * label showing the resulting film length. The constructor looks up the PhotographyViewModel when
 * the context is a FragmentActivity and inflates the layout. Each attach rebuilds the feature list
 * from the current LiveData values, binds both gears and starts observing. Detach removes those
 * same observers. Clicks on Sun and Moon items post a DarkFrameResult carrying the last known
 * location, Target Track calls onTrackClick, and any other item becomes the selection and is
 * reported to the listener. Gear changes recompute the film length and send the new parameter to
 * the view model.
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
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.databinding.LayoutTimeLapseFeatureBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter
import java.util.Collections
import unnamed.DarkFrameResult
import unnamed.TimeFormatter
import unnamed.AppLog
class TLFeatureLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Receives onSelectedChanged(true) only when the newly selected item is Parameter. Track items
     * never trigger it.
     */
    var listener: OnFeatureListener? = null
    private var _binding: LayoutTimeLapseFeatureBinding? = null
    /**
     * Throws if read before initViews. The init block runs initViews during construction, so it is
     * set for the view's whole lifetime.
     */
    private val binding get() = _binding!!
    private val featureRvAdapter by lazy { ModeFeatureRvAdapter() }
    /**
     * Starts as Parameter even though no item is marked selected in the adapter. Only a click on a
     * non-track item changes it.
     */
    private var currentFeature: ModeFeature = ModeFeature.Parameter
    /**
     * Public, so a caller can reset it to false and the next transition to fully visible scrolls
     * again.
     */
    var hasAutoScrolled = false  // 标记是否已自动滚动
    /**
     * The latest value from App.instance.locationLive. It only updates while attached and may
     * still be null when a Sun or Moon click reads it.
     */
    private var location: Location? = null

    // ViewModel引用
    private var viewModel: PhotographyViewModel? = null

    /**
     * Each observer is kept in a field so onDetachedFromWindow can pass the exact same instance to
     * removeObserver. A fresh lambda would never match the registered one.
     */
    private val timeLapseRefreshObserver = Observer<Boolean?> { refreshTimeGears(it) }
    private val targetTrackSelectedObserver = Observer<Boolean?> { setTargetTrackSelected(it) }
    private val sunTrackSelectedObserver = Observer<Boolean?> { setSunTrackSelected(it) }
    private val moonTrackSelectedObserver = Observer<Boolean?> { setMoonTrackSelected(it) }
    private val sunTrackEnabledObserver = Observer<Boolean?> { setSunTrackEnabled(it) }
    private val moonTrackEnabledObserver = Observer<Boolean?> { setMoonTrackEnabled(it) }
    private val targetTrackEnabledObserver = Observer<Boolean?> { setTargetTrackEnabled(it) }
    private val locationObserver = Observer<Location?> { updateLocation(it) }

    init {
        // Sharing the activity-scoped ViewModelProvider means this view sees the same
        // PhotographyViewModel instance as the activity and its other views.
        if (!isInEditMode && context is androidx.fragment.app.FragmentActivity) {
            viewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }

        init()
    }

    fun initViews() {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's child. Calling
        // initViews a second time would add a second copy.
        _binding = LayoutTimeLapseFeatureBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvLayoutTlFeature.adapter = featureRvAdapter
        binding.rvLayoutTlFeature.layoutManager = LinearLayoutManager(
            binding.rvLayoutTlFeature.context, RecyclerView.HORIZONTAL, false
        )
        featureRvAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as ModeFeatureBean?
            if (bean?.isEnable == false) return@setOnItemClickListener
            
            // 特殊处理Solar Tracking和Moon Tracking功能
            if (bean?.mode == ModeFeature.SunTack || bean?.mode == ModeFeature.MoonTack) {
                // 获取当前位置信息，可能为null
                val currentLocation = location
                
                // Both track branches return before updateTimeLapseVisibility, so clicking them
                // leaves the selection, currentFeature and the settings panel untouched.
                when (bean?.mode) {
                    ModeFeature.SunTack -> {
                        // 通知类型0及当前位置
                        viewModel?.getTimeLapseResultLive()?.postValue(DarkFrameResult(0, currentLocation))
                        return@setOnItemClickListener // 不处理UI选择
                    }
                    ModeFeature.MoonTack -> {
                        // 通知类型1及当前位置
                        viewModel?.getTimeLapseResultLive()?.postValue(DarkFrameResult(1, currentLocation))
                        return@setOnItemClickListener // 不处理UI选择
                    }
                    else -> {}
                }
            }
            
            // 特殊处理Target Tracking功能
            if (bean?.mode == ModeFeature.TargetTrack) {
                // 调用viewModel的onTrackClick方法
                viewModel?.onTrackClick()
            } else {
                // 对于其他功能，选中该功能
                featureRvAdapter.selectedPosition = position
                currentFeature = (adapter.getItem(position) as ModeFeatureBean).mode
                // isParameterFeature is evaluated after currentFeature is updated. Choosing
                // TLSettings therefore reports false, and choosing Parameter reports true.
                listener?.onSelectedChanged(isParameterFeature())
            }
            
            // Only reached for Target Track and plain selections. For Target Track currentFeature
            // is unchanged, so visibility stays the same.
            updateTimeLapseVisibility()
        }
        binding.rvLayoutTlFeature.adapter = featureRvAdapter

        // 区间Gear监听
        binding.intervalLayout.listener = object :
            FeatureGearLayout.OnFeatureGearLayoutListener {
            // Recomputes from CameraParamCenter's current gears, not from the passed featureParam,
            // and then forwards featureParam.commonParam to the view model.
            override fun onParamChanged(featureParam: FeatureParam) {
                refreshGearParams()

                viewModel?.sendSetFeatureParam(featureParam.commonParam)
            }
        }
        // 总时长Gear监听
        binding.filmDurationLayout.listener = object :
            FeatureGearLayout.OnFeatureGearLayoutListener {
            // Same handling as the interval gear: refresh the film length label, then send the
            // changed parameter.
            override fun onParamChanged(featureParam: FeatureParam) {
                refreshGearParams()

                viewModel?.sendSetFeatureParam(featureParam.commonParam)
            }
        }
    }

    fun isParameterFeature() = currentFeature == ModeFeature.Parameter

    /**
     * Returns early, leaving the previous label text, if either the interval or the total-time
     * parameter is missing from CameraParamCenter.
     */
    fun refreshGearParams() {
        val intervalParam = CameraParamCenter.getInstance().tlInterval ?: return
        val intervalTime = intervalParam.getCurrentGearName()
        val filmDurationParam = CameraParamCenter.getInstance().tlTotalTime ?: return
        val filmDuration = filmDurationParam.getCurrentGearName()
        // 更新成片时长
        updateShotCount(intervalTime, filmDuration)
    }

    /**
     * Scrolls just far enough that the first item extending past the right edge is half visible,
     * hinting that more items follow. Example: container 300 and four items of width 100. The
     * cumulative widths minus half an item are 50, 150, 250, then 350. Since 350 exceeds 300, the
     * strip scrolls by 50.
     */
    fun autoScrollToRight() {
        val layoutManager = binding.rvLayoutTlFeature.layoutManager as LinearLayoutManager
        val containerWidth = binding.rvLayoutTlFeature.width
        val itemCount = layoutManager.itemCount

        // 计算使首个超出容器的item一半可见所需的滚动量
        var totalItemWidth = 0
        var itemWidth = 0
        var itemWidthThreshold = 0
        var requiredScrollX = 0

        for (i in 0 until itemCount) {
            // findViewByPosition returns null for items not laid out. They reuse the last measured
            // width, so if the first items are unmeasured, 0 is added until a measured one
            // appears.
            val itemView = layoutManager.findViewByPosition(i)
            if (itemView != null) {
                itemWidth = itemView.width
                itemWidthThreshold = itemWidth / 2  // 1/2部分宽度
            }
            // item尚未加载时沿用上一个item的宽度
            totalItemWidth += itemWidth

            // 计算当前item开始且1/2宽度可见时需要的滚动量
            val scrollNeeded = totalItemWidth - itemWidthThreshold
            // If every item fits, the loop ends with requiredScrollX still 0 and no scroll
            // happens.
            if (scrollNeeded > containerWidth) {
                requiredScrollX = scrollNeeded - containerWidth
                break
            }
        }

        // 只有当需要滚动时才执行
        if (requiredScrollX > 0) {
            binding.rvLayoutTlFeature.scrollBy(requiredScrollX, 0)
        }
    }

    /**
     * The settings panel is shown only while TLSettings is the current feature. Parameter hides
     * it.
     */
    fun updateTimeLapseVisibility() {
        binding.settingsLayout.visibility =
            if (currentFeature == ModeFeature.TLSettings) View.VISIBLE else View.GONE
    }

    /**
     * 根据拍摄间隔和总时长计算成片时长
     * @param intervalStr 拍摄间隔字符串，如"2s"、"5s"等
     * @param filmDurationStr 总时长字符串，如"∞"、"2m"等
     */
    fun updateShotCount(intervalStr: String, filmDurationStr: String) {
        // Any parse failure, such as an interval with no digits, is caught and printed, and the
        // label keeps its old text.
        try {
            // 提取拍摄间隔数值（秒）
            val intervalSeconds = intervalStr.replace("[^\\d.]".toRegex(), "").toDouble()

            // 处理无限大的情况
            if (filmDurationStr == "∞") {
                binding.tvFinalFilmDuration.text = "∞"
                return
            }

            // 成片时长 = 总时长 / (拍摄间隔 * 30)，成片帧率为30
            val samplingRate = 30
            // 无法识别单位时按1计
            var totalFrames = 1

            // Seconds are tested first and exclude "mins", because "mins" also ends in "s". Any
            // other suffix leaves totalFrames at 1.
            when {
                // 处理秒单位
                filmDurationStr.endsWith("s") && !filmDurationStr.endsWith("mins") -> {
                    val secondsStr = filmDurationStr.replace("[^\\d.]".toRegex(), "")
                    // Despite its name, totalFrames holds seconds of output film: duration /
                    // interval gives the frame count, and dividing by 30 fps gives seconds.
                    // Example: "300s" at interval 2 is ceil(300 / 60) = 5.
                    totalFrames = Math.ceil(secondsStr.toDouble() / (intervalSeconds * samplingRate)).toInt()
                }
                // 处理分钟单位
                filmDurationStr.endsWith("min") || filmDurationStr.endsWith("mins") || filmDurationStr.endsWith(
                    "m"
                ) -> {
                    val minutesStr = filmDurationStr.replace("[^\\d.]".toRegex(), "")
                    val minutesInt = minutesStr.toDouble()
                    AppLog.d("TLFeatureLayout", "totalTimeInt: $minutesInt")
                    // Example: "60m" at interval "2s" gives ceil(3600 / 60) = 60, which is passed
                    // to TimeFormatter.formatSeconds.
                    totalFrames = Math.ceil(minutesInt * 60.0 / (intervalSeconds * samplingRate)).toInt()
                }
            }

            binding.tvFinalFilmDuration.text = TimeFormatter.formatSeconds(totalFrames)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Casts context to LifecycleOwner, so the observers stop with that owner's lifecycle as well
     * as at detach. Selected-state LiveData and enabled-state LiveData are paired per track here
     * exactly as in setupFeatures.
     */
    fun observeViewModel() {
        // 监听定时拍摄刷新事件
        viewModel?.getTimeLapseRefreshLive()?.observe(context as LifecycleOwner, timeLapseRefreshObserver)

        // 监听TargetTrack功能状态变化
        viewModel?.getCameraMediator()?.observe(context as LifecycleOwner, targetTrackSelectedObserver)
        
        // 监听Solar Tracking功能状态变化
        viewModel?.getSentryLive()?.observe(context as LifecycleOwner, sunTrackSelectedObserver)
        
        // 监听Moon Tracking功能状态变化
        viewModel?.getDarkFieldStatus()?.observe(context as LifecycleOwner, moonTrackSelectedObserver)

        // 监听 sunTrack 控制使能
        viewModel?.getSunTrackLive()?.observe(
            context as LifecycleOwner,
            sunTrackEnabledObserver)
        // 监听 moonTrack 控制使能
        viewModel?.getCalibrationLive()?.observe(
            context as LifecycleOwner,
            moonTrackEnabledObserver)
        // 监听 targetTracking 控制使能
        viewModel?.getCalibLive()?.observe(
            context as LifecycleOwner,
            targetTrackEnabledObserver)

        // 监听 location 更新
        App.instance.locationLive.observe(context as LifecycleOwner, locationObserver)
    }

    /**
     * Removes exactly the observers added in observeViewModel. Edit mode skips removal because
     * nothing was registered there.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            viewModel?.getTimeLapseRefreshLive()?.removeObserver(timeLapseRefreshObserver)
            viewModel?.getCameraMediator()?.removeObserver(targetTrackSelectedObserver)
            viewModel?.getSentryLive()?.removeObserver(sunTrackSelectedObserver)
            viewModel?.getDarkFieldStatus()?.removeObserver(moonTrackSelectedObserver)
            viewModel?.getSunTrackLive()?.removeObserver(sunTrackEnabledObserver)
            viewModel?.getCalibrationLive()?.removeObserver(moonTrackEnabledObserver)
            viewModel?.getCalibLive()?.removeObserver(targetTrackEnabledObserver)
            App.instance.locationLive.removeObserver(locationObserver)
        }
        super.onDetachedFromWindow()
    }

    /**
     * setupFeatures runs before the edit-mode check, so the layout preview still shows the feature
     * list, with every track flag false.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setupFeatures()

        if (isInEditMode) {
            return
        }

        observeViewModel()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Requires every ancestor to be visible, not just this view. The one-shot global layout
        // listener delays the scroll until the items have real widths.
        if (visibility == View.VISIBLE && !hasAutoScrolled && isVisibleUpToRoot(this)) {
            hasAutoScrolled = true
            binding.rvLayoutTlFeature.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the scroll runs only once, even though global layout fires
                    // on every later layout pass.
                    binding.rvLayoutTlFeature.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    autoScrollToRight()
                }
            })
        }
    }

    fun isVisibleUpToRoot(view: View?): Boolean {
        var currentView = view
        while (currentView != null) {
            if (currentView.visibility != View.VISIBLE) {
                return false
            }
            // Stops when the parent is not a View, which happens at the window root, and then
            // reports visible.
            currentView = currentView.parent as? View
        }
        return true
    }

    fun init() {
        initViews()
    }

    /**
     * Rebuilt on every attach, using the LiveData values current at that moment. Each track item's
     * second argument comes from the LiveData its selected observer watches, and its third from
     * the LiveData its enabled observer watches.
     */
    fun setupFeatures() {
        val features: MutableList<ModeFeatureBean> = ArrayList()
        Collections.addAll(
            features,
            ModeFeatureBean(ModeFeature.Parameter),
            ModeFeatureBean(ModeFeature.TLSettings),
            ModeFeatureBean(ModeFeature.TargetTrack, viewModel?.getCameraMediator()?.value == true, viewModel?.getCalibLive()?.value == true),
            ModeFeatureBean(ModeFeature.SunTack, viewModel?.getSentryLive()?.value == true, viewModel?.getSunTrackLive()?.value == true),
            ModeFeatureBean(ModeFeature.MoonTack, viewModel?.getDarkFieldStatus()?.value == true, viewModel?.getCalibrationLive()?.value == true)
        )
        featureRvAdapter.items = features

        // Binding both gears and then refreshing keeps the pickers and the film length label
        // consistent with CameraParamCenter.
        binding.intervalLayout.bindParam(CameraParamCenter.getInstance().tlInterval)
        binding.filmDurationLayout.bindParam(CameraParamCenter.getInstance().tlTotalTime)
        refreshGearParams()
    }

    /**
     * The refresh flag is ignored. Any emission, including false, rebinds both gears and
     * recomputes the label.
     */
    private fun refreshTimeGears(refresh: Boolean?) {
        binding.intervalLayout.bindParam(CameraParamCenter.getInstance().tlInterval)
        binding.filmDurationLayout.bindParam(CameraParamCenter.getInstance().tlTotalTime)
        refreshGearParams()
    }
    
    /**
     * 设置TargetTrack功能的选中状态
     * @param selected 是否选中
     */
    private fun setTargetTrackSelected(selected: Boolean?) {
        // Unlike the other setters, this one does not break after a match. The list holds only one
        // Target Track item, so the result is the same.
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.TargetTrack) {
                // A null emission from the LiveData throws here. The same holds for every setter
                // below.
                item.selected = selected!!
                featureRvAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * 设置SunTrack功能的选中状态
     * @param selected 是否选中
     */
    private fun setSunTrackSelected(selected: Boolean?) {
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.SunTack) {
                item.selected = selected!!
                featureRvAdapter.notifyItemChanged(i)
                break
            }
        }
    }
    
    /**
     * 设置MoonTrack功能的选中状态
     * @param selected 是否选中
     */
    private fun setMoonTrackSelected(selected: Boolean?) {
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.MoonTack) {
                item.selected = selected!!
                featureRvAdapter.notifyItemChanged(i)
                break
            }
        }
    }
    
    /**
     * 设置SunTrack功能的启用/禁用状态
     * @param isCalibrated 是否启用
     */
    private fun setSunTrackEnabled(isCalibrated: Boolean?) {
        // The parameter controls the item's isEnable flag, which the click listener checks before
        // handling any click.
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.SunTack) {
                item.isEnable = isCalibrated!!
                featureRvAdapter.notifyItemChanged(i)
                break
            }
        }
    }
    
    /**
     * 设置MoonTrack功能的启用/禁用状态
     * @param isCalibrated 是否启用
     */
    private fun setMoonTrackEnabled(isCalibrated: Boolean?) {
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.MoonTack) {
                item.isEnable = isCalibrated!!
                featureRvAdapter.notifyItemChanged(i)
                break
            }
        }
    }
    
    /**
     * 设置TargetTrack功能的启用/禁用状态
     * @param isCalibrated 是否启用
     */
    private fun setTargetTrackEnabled(isCalibrated: Boolean?) {
        val items = featureRvAdapter.items
        for (i in items.indices) {
            val item = items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.TargetTrack) {
                item.isEnable = isCalibrated!!
                featureRvAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Only stores the value. It is read the next time a Sun or Moon item is clicked.
     */
    private fun updateLocation(location: Location?) {
        this.location = location
    }

    companion object
}
