/*
 * A LinearLayout for a camera screen that shows a horizontal strip of feature items above four
 * gear pickers, all backed by a PhotographyViewModel taken from the host FragmentActivity. The
 * strip is rebuilt from the app's current mode, and its items' flags are first seeded from view
 * model LiveData and then kept current by observers that are registered once, on the first attach.
 * A tap on an item either posts a tack request carrying the last observed location, forwards a
 * track click, or makes that item the current feature, which notifies the listener and shows or
 * hides the settings panel. When the view first becomes visible up the whole tree, the strip
 * scrolls once after layout.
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
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.databinding.LayoutRecordFeatureBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter
import unnamed.DarkFrameResult

class RecordFeatureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true as attachToParent makes the inflated layout's views children of this
     * LinearLayout itself.
     */
    private val binding: LayoutRecordFeatureBinding = LayoutRecordFeatureBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Receives onSelectedChanged(isParameterMode) on every assignment to currentFeature, including
     * one that assigns the value it already holds.
     */
    var listener: OnFeatureListener? = null

    private val featureRvAdapter by lazy { ModeFeatureRvAdapter() }

    /**
     * Written only by the location observer, so it stays null until the first emission; tack
     * requests pass it on as it is.
     */
    private var lastLocation: Location? = null
    /**
     * Each observe call adds a new observer, so this flag keeps a detach and reattach from
     * registering every observer a second time.
     */
    private var observersAdded = false
    /**
     * Set to true once the one-time scroll is scheduled; resetting it to false lets the next
     * qualifying visibility change schedule another scroll.
     */
    var hasAutoScrolled = false
    private lateinit var sharedViewModel: PhotographyViewModel

    /**
     * Walks up through parents while they are Views and returns false at the first one that is
     * INVISIBLE or GONE; the walk ends when a parent is not a View.
     */
    fun isVisibleUpTree(view: View?): Boolean {
        var v: View? = view
        while (v != null) {
            if (v.visibility != VISIBLE) return false
            v = v.parent as? View
        }
        return true
    }

    fun refreshAll() {
        buildFeatureItems()
        refreshGearPickers()
    }

    /**
     * A mode value of 1 gives four items without RecordSettings; any other value, null included,
     * gives five. Null LiveData values count as false, and the two flags come from the same
     * LiveData that the observers below later copy into isSelected and isEnable.
     */
    fun buildFeatureItems(){
        val modeChange = App.instance.getCurrentMode().value
        val items = if (modeChange == 1) {
            listOf(
                ModeFeatureBean(ModeFeature.Parameter),
                ModeFeatureBean(ModeFeature.TargetTrack, sharedViewModel.cameraMediator.value ?: false, sharedViewModel.calibLive.value ?: false),
                ModeFeatureBean(ModeFeature.SunTack, sharedViewModel.sentryLive.value ?: false, sharedViewModel.sunTackEnableLive.value ?: false),
                ModeFeatureBean(ModeFeature.MoonTack, sharedViewModel.darkFieldStatus.value ?: false, sharedViewModel.calibrationLive.value ?: false)
            )
        } else {
            listOf(
                ModeFeatureBean(ModeFeature.Parameter),
                ModeFeatureBean(ModeFeature.RecordSettings),
                ModeFeatureBean(ModeFeature.TargetTrack, sharedViewModel.cameraMediator.value ?: false, sharedViewModel.calibLive.value ?: false),
                ModeFeatureBean(ModeFeature.SunTack, sharedViewModel.sentryLive.value ?: false, sharedViewModel.sunTackEnableLive.value ?: false),
                ModeFeatureBean(ModeFeature.MoonTack, sharedViewModel.darkFieldStatus.value ?: false, sharedViewModel.calibrationLive.value ?: false)
            )
        }

        // This installs new bean objects, so every later in-place flag update by an observer
        // applies to this list until the next rebuild.
        featureRvAdapter.setItems(items)
        featureRvAdapter.notifyDataSetChanged()
    }

    /**
     * The setter runs on each assignment, so the listener hears about fallbacks to Parameter as
     * well as taps.
     */
    private var currentFeature: ModeFeature = ModeFeature.Parameter
        set(value) {
            field = value
            listener?.onSelectedChanged(isParameterMode)
        }

    val isParameterMode: Boolean get() = currentFeature == ModeFeature.Parameter

    /**
     * The view model is set only outside edit mode and only when the context is a
     * FragmentActivity, and every method that reads sharedViewModel needs that to have happened.
     */
    init {
        if (!isInEditMode && context is FragmentActivity) {
            sharedViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        setupViews()
    }

    fun setupViews() {
        binding.rvLayoutTlFeature.adapter = featureRvAdapter
        binding.rvLayoutTlFeature.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // A null item passes the enable check. Sun and moon taps post a request tagged 0 or 1 and
        // return before selection, so currentFeature stays as it was; a TargetTrack tap also
        // leaves the selection alone.
        featureRvAdapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.getItem(i) as ModeFeatureBean?

            if (item != null && !item.isEnable) return@setOnItemClickListener

            if (item?.mode == ModeFeature.SunTack || item?.mode == ModeFeature.MoonTack) {
                val lastLocation = lastLocation
                if (item?.mode == ModeFeature.SunTack) {
                    sharedViewModel.tackRequestLive.postValue(DarkFrameResult(0, lastLocation))
                    return@setOnItemClickListener
                } else if (item?.mode == ModeFeature.MoonTack) {
                    sharedViewModel.tackRequestLive.postValue(DarkFrameResult(1, lastLocation))
                    return@setOnItemClickListener
                }
            }
            if (item?.mode == ModeFeature.TargetTrack) {
                sharedViewModel.onTrackClick()
            } else {
                featureRvAdapter.setSelectedPosition(i)
                val itemMode = adapter.getItem(i) as ModeFeatureBean
                currentFeature = itemMode.mode
            }

            updateSettingsVisibility()
        }
        binding.rvLayoutTlFeature.adapter = featureRvAdapter

        // The tele pickers pass the tapped gear index straight to the view model, which then
        // handles the resolution or frame rate switch.
        binding.itemTeleResolutionPicker.setListener(object : TapGearPickerLayout2.OnTapGearPickerListener {
            override fun onGearSelected(index: Int) {
                sharedViewModel.switchResolution(index)
            }
        })
        binding.itemTeleFpsPicker.setListener(object : TapGearPickerLayout2.OnTapGearPickerListener {
            override fun onGearSelected(index: Int) {
                sharedViewModel.requestSwitchFrameRate(index)
            }
        })
        binding.itemWideResolutionPicker.setListener(object : TapGearPickerLayout2.OnTapGearPickerListener {
            override fun onGearSelected(index: Int) {
            }
        })
        binding.itemWideFpsPicker.setListener(object : TapGearPickerLayout2.OnTapGearPickerListener {
            override fun onGearSelected(index: Int) {
            }
        })
    }

    /**
     * Accumulates item widths left to right and stops at the first item whose center lies past the
     * visible width. For example, with rvWidth 300 and four 100-wide items, the centers are 50,
     * 150, 250 and 350, so the offset is 50 and the fourth item's center lands on the right edge.
     * If no center passes the edge, there is no scroll.
     */
    fun autoScroll() {
        val layoutManager = binding.rvLayoutTlFeature.layoutManager as LinearLayoutManager
        val rvWidth = binding.rvLayoutTlFeature.width
        val itemCount = layoutManager.itemCount
        var totalWidth = 0
        var itemWidth = 0
        var halfItemWidth = 0
        var scrollOffset = 0

        for (i in 0 until itemCount) {
            val view = layoutManager.findViewByPosition(i)
            // Items not laid out yet reuse the width of the last measured one
            if (view != null) {
                itemWidth = view.width
                halfItemWidth = itemWidth / 2
            }
            totalWidth += itemWidth
            val itemCenter = totalWidth - halfItemWidth
            if (itemCenter > rvWidth) {
                scrollOffset = itemCenter - rvWidth
                break
            }
        }

        if (scrollOffset > 0) {
            binding.rvLayoutTlFeature.scrollBy(scrollOffset, 0)
        }
    }

    fun updateSettingsVisibility() {
        binding.itemSettingsLayout.visibility =
            if (currentFeature == ModeFeature.RecordSettings) VISIBLE else GONE
    }

    /**
     * When the tele resolution is at gear 0, fps gear 1 is disabled; in every other case,
     * including a null resolution, fps gear 0 is disabled.
     */
    fun refreshGearPickers() {
        binding.itemTeleResolutionPicker.setFeatureParam(CameraParamCenter.instance.teleResolution)
        val teleResolution = CameraParamCenter.instance.teleResolution
        if (teleResolution != null && teleResolution.currentInfo?.gearIndex == 0) {
            binding.itemTeleFpsPicker.setDisabledIndex(1)
        } else {
            binding.itemTeleFpsPicker.setDisabledIndex(0)
        }
        binding.itemTeleFpsPicker.setFeatureParam(CameraParamCenter.instance.teleFps)
        binding.itemWideResolutionPicker.setFeatureParam(CameraParamCenter.instance.wideResolution)
        binding.itemWideFpsPicker.setFeatureParam(CameraParamCenter.instance.wideFps)
    }

    /**
     * The items and pickers are refreshed on every attach, but the observers are added only on the
     * first one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshAll()
        if (isInEditMode) return
        if (!observersAdded) {
            observersAdded = true
            observeViewModels()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be an ancestor, and visibility is that view's own value, so the whole
        // chain is checked before the one-time scroll is scheduled.
        if (visibility == VISIBLE && !hasAutoScrolled && isVisibleUpTree(this)) {
            // Item widths are only known after layout, so the scroll waits for the next global
            // layout. Only one listener is added, and it removes itself, so the list scrolls once.
            hasAutoScrolled = true
            binding.rvLayoutTlFeature.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rvLayoutTlFeature.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    autoScroll()
                }
            })
        }
    }


    /**
     * Every observer is bound to the host context as a LifecycleOwner, so it lives as long as the
     * activity and not as long as this view.
     */
    fun observeViewModels() {
        App.instance.getCurrentMode().observe(context as LifecycleOwner) {
            buildFeatureItems()
            // After a rebuild in mode 1 there is no RecordSettings item, so a selection that
            // pointed at it falls back to Parameter.
            if (currentFeature == ModeFeature.RecordSettings &&
                featureRvAdapter.items.none { (it as ModeFeatureBean).mode == ModeFeature.RecordSettings }) {
                currentFeature = ModeFeature.Parameter
                featureRvAdapter.selectMode(currentFeature)
            }
            updateSettingsVisibility()
        }

        sharedViewModel.recordParamChangedLive.observe(context as LifecycleOwner) { refreshGearPickers() }

        // In mode 1 there is no RecordSettings item and the update is ignored. Disabling the item
        // while it is selected moves the selection back to Parameter and hides the settings panel.
        sharedViewModel.recordSettingsEnableLive.observe(context as LifecycleOwner) { enabled ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.RecordSettings }
            if (index < 0) return@observe
            val item = featureRvAdapter.items[index] as ModeFeatureBean
            item.isEnable = enabled
            featureRvAdapter.notifyItemChanged(index)

            if (!enabled && currentFeature == ModeFeature.RecordSettings) {
                currentFeature = ModeFeature.Parameter
                updateSettingsVisibility()
                featureRvAdapter.selectMode(currentFeature)
            }
        }

        // This and the following observers find an item by its mode, change one flag on it in
        // place and rebind only that row. An item that is missing is skipped.
        sharedViewModel.cameraMediator.observe(context as LifecycleOwner) { selected ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.TargetTrack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isSelected = selected
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        sharedViewModel.sentryLive.observe(context as LifecycleOwner) { selected ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.SunTack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isSelected = selected
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        sharedViewModel.darkFieldStatus.observe(context as LifecycleOwner) { selected ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.MoonTack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isSelected = selected
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        // Sun tack selection comes from sentryLive and its enable state from this LiveData,
        // matching the two values used in buildFeatureItems.
        sharedViewModel.sunTackEnableLive.observe(context as LifecycleOwner) { enabled ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.SunTack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isEnable = enabled
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        sharedViewModel.calibrationLive.observe(context as LifecycleOwner) { enabled ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.MoonTack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isEnable = enabled
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        sharedViewModel.calibLive.observe(context as LifecycleOwner) { enabled ->
            val index = featureRvAdapter.items.indexOfFirst { (it as ModeFeatureBean).mode == ModeFeature.TargetTrack }
            if (index >= 0) {
                (featureRvAdapter.items[index] as ModeFeatureBean).isEnable = enabled
                featureRvAdapter.notifyItemChanged(index)
            }
        }

        // Only caches the latest location; nothing is redrawn until a sun or moon tap reads it.
        App.instance.getLocation().observe(context as LifecycleOwner) {
            lastLocation = it
        }
    }

    companion object
}
