/*
 * A horizontal strip of feature items is shown inside this layout, and its state is kept in step
 * with the host activity's PhotographyViewModel. The view model is looked up once in the
 * constructor, and then setupView inflates the list. Each attach rebuilds four items from the
 * current LiveData values and registers observers once. LiveData updates then flip each item's
 * selected or enabled flag. Clicks either send a request to the view model or change the current
 * feature and notify the listener. On first becoming visible, the list scrolls once after its next
 * layout pass.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.databinding.LayoutRegularFeatureBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter
import unnamed.DarkFrameResult

class RegularFeatureLayout : LinearLayout {
    private var _binding: LayoutRegularFeatureBinding? = null

    /**
     * Reading this before setupView throws, but setupView runs in every constructor, so later
     * calls always find it set.
     */
    private val binding get() = _binding!!

    private var lastLocation: Location? = null

    private val tag = "RegularFeatureLayout"

    /**
     * Starts as Parameter, so isParameterMode returns true until another item is clicked.
     */
    private var currentFeature = ModeFeature.Parameter

    private var viewModel: PhotographyViewModel? = null

    /**
     * The observers are bound to the activity's lifecycle, not the view's. Without this guard,
     * each detach and reattach would add another set that lives until the activity is destroyed.
     */
    private var observersRegistered = false

    var listener: OnFeatureListener? = null

    private val featureRvAdapter by lazy { createFeatureRvAdapter() }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            // Only a FragmentActivity context yields a view model. Otherwise viewModel stays null
            // and every viewModel?. call in this class does nothing.
            if(context is FragmentActivity){
                viewModel= ViewModelProvider(context)[PhotographyViewModel::class.java]
            }
        }
        setupView()
    }

    private fun createFeatureRvAdapter(): ModeFeatureRvAdapter = ModeFeatureRvAdapter()

    private fun onLocationChanged(location: Location?) {
        lastLocation = location
    }

    private fun onTargetTrackSelectedChanged(isSelected: Boolean) {
        // Unlike the sun and moon handlers, this loop has no break, so every TargetTrack item in
        // the list is updated.
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.TargetTrack) continue
            feature.isSelected = isSelected
            featureRvAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Stops at the first SunTack item, redrawing just that row.
     */
    private fun onSunTrackSelectedChanged(isSelected: Boolean) {
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.SunTack) continue
            feature.isSelected = isSelected
            featureRvAdapter.notifyItemChanged(position)
            break
        }
    }

    private fun onMoonTrackSelectedChanged(isSelected: Boolean) {
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.MoonTack) continue
            feature.isSelected = isSelected
            featureRvAdapter.notifyItemChanged(position)
            break
        }
    }

    /**
     * The isEnable flag set here is what makes onItemClick ignore taps on this item.
     */
    private fun onSunTrackEnableChanged(enable:Boolean){
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.SunTack) continue
            feature.isEnable = enable
            featureRvAdapter.notifyItemChanged(position)
            break
        }
    }

    private fun onMoonTrackEnableChanged(enable:Boolean){
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.MoonTack) continue
            feature.isEnable = enable
            featureRvAdapter.notifyItemChanged(position)
            break
        }
    }


    private fun onTargetTrackEnableChanged(enable:Boolean){
        for (position in 0 until featureRvAdapter.items.size) {
            val feature = (featureRvAdapter.items[position] as ModeFeatureBean)
            if (feature.mode != ModeFeature.TargetTrack) continue
            feature.isEnable = enable
            featureRvAdapter.notifyItemChanged(position)
            break
        }
    }

    /**
     * The listener receives true only when Parameter is the new feature.
     */
    private fun setCurrentFeature(feature: ModeFeature) {
        currentFeature = feature
        listener?.onSelectedChanged(isParameterMode())
    }

    // Sun and moon items post a request with the last known location, the target-track item
    // is handed to the view model, any other item becomes the current feature.
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A disabled item returns at once. A null item passes that check and every mode test, so
        // it reaches the selection branch.
        val item = adapter.getItem(position) as ModeFeatureBean?
        if (item?.isEnable == false) return
        // Sun and moon items return early, so they never move the selection or change
        // currentFeature.
        if (item?.mode == ModeFeature.SunTack || item?.mode == ModeFeature.MoonTack) {
            val location = lastLocation
            if (item?.mode == ModeFeature.SunTack) {
                viewModel?.trackRequestLive?.postValue(DarkFrameResult(0, location))
            } else if (item?.mode == ModeFeature.MoonTack) {
                viewModel?.trackRequestLive?.postValue(DarkFrameResult(1, location))
            }
            return
        } else if (item?.mode == ModeFeature.TargetTrack) {
            viewModel?.onTrackClick()
        }
        // TargetTrack has already been forwarded to the view model and is kept out of selection
        // here.
        if (item?.mode != ModeFeature.TargetTrack) {
            featureRvAdapter.selectedPosition = position
            // The row position is used as the enum index. This requires the list order built in
            // loadFeatureItems to match ModeFeature's declaration order.
            setCurrentFeature(ModeFeature.values()[position])
        }
    }

    fun observeViewModels() {
        // The cast throws if the context is not a LifecycleOwner. Location is observed even when
        // viewModel is null.
        App.getInstance().getLocationLive().observe(context as LifecycleOwner, ::onLocationChanged)
        viewModel?.let {
            // Selected flags come from cameraMediator, sentryLive and darkFieldStatus. Enable
            // flags come from sunTackEnableLive, calibrationLive and calibLive.
            it.cameraMediator.observe(context as LifecycleOwner, ::onTargetTrackSelectedChanged)
            it.sentryLive.observe(context as LifecycleOwner, ::onSunTrackSelectedChanged)
            it.darkFieldStatus.observe(context as LifecycleOwner,::onMoonTrackSelectedChanged)

            it.sunTackEnableLive.observe(context as LifecycleOwner,::onSunTrackEnableChanged)
            it.calibrationLive.observe(context as LifecycleOwner, ::onMoonTrackEnableChanged)
            it.calibLive.observe(context as LifecycleOwner,::onTargetTrackEnableChanged)
        }
    }

    /**
     * 判断当前控件是否可见
     * @param view View
     * @return Boolean
     */
    fun isViewVisible(view: View?): Boolean {
        var currentView = view
        // Walks up through the parents until one is not a View. For example, a visible view whose
        // grandparent is GONE returns false, while a fully visible chain ends at the root and
        // returns true.
        while (currentView != null) {
            if (currentView.visibility != View.VISIBLE) {
                return false
            }
            currentView = currentView.parent as? View
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The list is rebuilt on every attach, so item flags reflect the LiveData values at that
        // moment even before the observers deliver.
        loadFeatureItems()
        if (isInEditMode || observersRegistered) return
        observersRegistered = true
        observeViewModels()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The changed view may be an ancestor, so the whole chain is checked. autoScrollPending
        // stops a second listener from being added before the first layout pass runs.
        if (visibility == View.VISIBLE && !hasAutoScrolled && !autoScrollPending && isViewVisible(this)) {
            autoScrollPending = true
            // 使用 ViewTreeObserver 确保在布局完成后再执行滚动
            binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs once, after the next layout, when item views have real widths for
                    // scrollToCenter to measure.
                    override fun onGlobalLayout() {
                        // 移除监听器,避免重复调用
                        binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // 执行滚动
                        scrollToCenter()
                        // 标记已经自动滚动过
                        hasAutoScrolled = true
                    }
                })
        }
    }


    fun loadFeatureItems() {
        val featureList = ArrayList<ModeFeatureBean>()
        // A missing view model or an unset value yields false. The three track items therefore
        // start unselected and disabled until their enable LiveData turns true.
        featureList
            .addAll(
                mutableListOf<ModeFeatureBean>(
                    ModeFeatureBean(ModeFeature.Parameter),
                    ModeFeatureBean(
                        ModeFeature.TargetTrack,
                        viewModel?.cameraMediator?.value ?: false,
                        viewModel?.calibLive?.value == true
                    ),
                    ModeFeatureBean(
                        ModeFeature.SunTack,
                        viewModel?.sentryLive?.value == true,
                        viewModel?.sunTackEnableLive?.value == true
                    ),
                    ModeFeatureBean(
                        ModeFeature.MoonTack,
                        viewModel?.darkFieldStatus?.value == true,
                        viewModel?.calibrationLive?.value == true
                    )
                )
            )
        featureRvAdapter.items = featureList
        // Seeds the location so a sun or moon tap before the first location update still has the
        // current value.
        lastLocation = App.getInstance().getLocationLive().value
    }

    var hasAutoScrolled = false  // 标记是否已经自动滚动过

    /**
     * Set when the layout listener is added, and never cleared afterwards.
     */
    private var autoScrollPending = false

    fun setupView() {
        // Passing true attaches the inflated layout directly to this LinearLayout.
        _binding = LayoutRegularFeatureBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        with(binding) {
            recyclerView.adapter = featureRvAdapter
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = featureRvAdapter
            // The lambda forwards the adapter's arguments to onItemClick.
            adapter.setOnItemClickListener { quickAdapter, view, position ->
                onItemClick(quickAdapter, view, position)
            }
            recyclerView.adapter = adapter
        }
    }

    fun isParameterMode(): Boolean {
        return ModeFeature.Parameter == currentFeature
    }

    fun scrollToCenter() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val recyclerViewWidth = binding.recyclerView.width
        var totalWidth = 0
        var itemWidth = 0
        var halfItemWidth = 0
        // Example: width 300 with four 100-wide items gives distances 50, 150, 250 and then 350.
        // At 350 the list scrolls by 50, bringing the midpoint of the fourth item to the right
        // edge. This assumes the list starts unscrolled, because scrollBy is relative.
        for (position in 0 until layoutManager.itemCount) {
            val view = layoutManager.findViewByPosition(position)
            // A position without a laid-out view reuses the previous item's width, or 0 if none
            // has been seen yet.
            if (view != null) {
                itemWidth = view.width
                halfItemWidth = itemWidth / 2
            }
            totalWidth += itemWidth
            val scrollDistance = totalWidth - halfItemWidth
            if (scrollDistance > recyclerViewWidth) {
                // 滚动到可以完全展示最后一个完整的Item
                val targetScrollDistance = scrollDistance - recyclerViewWidth
                // 进行滚动
                binding.recyclerView.scrollBy(targetScrollDistance, 0)
                break
            }

        }
    }
}
