/*
 * Shows a horizontal list of mode features, plus bird and UFO tracking items, for sentry shooting.
 * The list holds Parameter, and also Subject when the protocol version supports UFO. The
 * PhotographyViewModel comes from the hosting FragmentActivity. On each attach the view applies
 * the current protocol version and subscribes to the selection, motor-state and protocol-version
 * LiveData, and it removes those observers on detach. Picking a list item changes currentFeature,
 * which notifies listener and shows or hides the sentry settings panel. The first time the view is
 * fully visible, it waits for a layout pass and then scrolls the list so a partly hidden item
 * comes into view.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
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
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.databinding.LayoutSentryFeatureBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter

class SentryFeatureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private val tag = "SentryFeatureLayout"
    /**
     * Assigned in initView, which the init block calls, so binding is non-null for the rest of the
     * view's life.
     */
    private var _binding: LayoutSentryFeatureBinding? = null
    private val binding: LayoutSentryFeatureBinding
        get() = _binding!!
    /**
     * The setter notifies listener on every assignment, even when the value does not change,
     * passing true only for Parameter.
     */
    private var currentFeature: ModeFeature = ModeFeature.Parameter
        set(value) {
            field = value
            this.listener?.onSelectedChanged(this.isParameterFeature())
        }
        get() = field
    var listener: OnFeatureListener? = null
    private val featureAdapter: Lazy<ModeFeatureRvAdapter> = lazy { ModeFeatureRvAdapter() }
    private var viewModel: PhotographyViewModel? = null
    /**
     * The observers are kept in fields so that onDetachedFromWindow removes the same instances
     * that observeViewModel registered.
     */
    private val parameterSelectedObserver = Observer<Boolean> { isSelected -> setParameterSelected(isSelected) }
    private val subjectSelectedObserver = Observer<Boolean> { isSelected -> setSubjectSelected(isSelected) }
    private val motionStateObserver = Observer<MotionMotorState> { runningType ->
        updateTrackEnabled(runningType)
    }
    // the emitted value is ignored; the current value is read again with the default fallback
    private val protocolVersionObserver = Observer<Any?> { _ ->
        applyProtocolVersion(App.instance().getProtocolVersionLive().value ?: ProtocolVersion(1, 3))
    }
    /**
     * Set once and never reset, so the automatic scroll happens at most once per instance.
     */
    var hasAutoScrolled = false

    init {
        // In layout preview, or when the host is not a FragmentActivity, viewModel stays null and
        // every viewModel?. block below does nothing.
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }
        initView()
    }

    /**
     * A disabled item is also dimmed to 40% alpha; for example, a state where bird tracking is off
     * leaves itemBird unclickable and faded.
     */
    fun updateTrackEnabled(runningType: MotionMotorState) {
        binding.itemBird.isEnabled = runningType.isBirdTrackEnable()
        binding.itemBird.alpha = if (runningType.isBirdTrackEnable()) 1f else 0.4f
        binding.itemUfo.isEnabled = runningType.isUFOTrackEnable()
        binding.itemUfo.alpha = if (runningType.isUFOTrackEnable()) 1f else 0.4f
    }

    fun setSubjectSelected(isSelected: Boolean) {
        binding.itemUfo.isSelected = isSelected
        binding.ivUfo.isSelected = isSelected
        binding.tvUfo.isSelected = isSelected
        // The UFO guide text is visible only while the subject is selected.
        binding.tvUfoGuide.visibility = if (isSelected) VISIBLE else GONE
    }

    /**
     * Casts context to LifecycleOwner, so the host must be one; it is called on every attach, and
     * each registration here has a matching removal in onDetachedFromWindow.
     */
    fun observeViewModel() {
        viewModel?.apply {
            parameterSelectedLive.observe(context as LifecycleOwner, parameterSelectedObserver)
            subjectSelectedLive.observe(context as LifecycleOwner, subjectSelectedObserver)
        }
        MotionMotorManager.instance.getMotionStateLive()
            .observe(context as LifecycleOwner, motionStateObserver)
        App.instance().getProtocolVersionLive().observe(context as LifecycleOwner, protocolVersionObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        viewModel?.apply {
            parameterSelectedLive.removeObserver(parameterSelectedObserver)
            subjectSelectedLive.removeObserver(subjectSelectedObserver)
        }
        MotionMotorManager.instance.getMotionStateLive().removeObserver(motionStateObserver)
        App.instance().getProtocolVersionLive().removeObserver(protocolVersionObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs before the edit-mode check, so the layout preview also gets a populated list.
        applyProtocolVersion(App.instance().getProtocolVersionLive().value ?: ProtocolVersion(1, 3))
        if (isInEditMode) {
            return
        }
        observeViewModel()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Width can only be read after the next layout pass. Only one listener is added, and it
        // removes itself, so the scroll runs once.
        if (visibility == VISIBLE && !hasAutoScrolled && isShownInHierarchy(this)) {
            hasAutoScrolled = true
            binding.rvLayoutBurstFeature.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rvLayoutBurstFeature.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollItemsIntoView()
                }
            })
        }
    }

    /**
     * Walks from the view up through its parents and returns false at the first one that is not
     * VISIBLE; the loop ends at the first parent that is not a View.
     */
    fun isShownInHierarchy(view: View?): Boolean {
        var current = view
        while (current != null) {
            if (current.visibility != VISIBLE) return false
            current = current.parent as? View
        }
        return true
    }

    /**
     * Example: if the version lacks UFO support, the list shrinks to the single Parameter item.
     */
    fun applyProtocolVersion(protocolVersion: ProtocolVersion) {
        val items: List<ModeFeatureBean> = if (protocolVersion.isSupportUFO()) {
            mutableListOf(
                ModeFeatureBean(ModeFeature.Parameter),
                ModeFeatureBean(ModeFeature.Subject)
            )
        } else {
            mutableListOf(
                ModeFeatureBean(ModeFeature.Parameter)
            )
        }

        // Subject must not stay selected after its item leaves the list; the assignment also
        // notifies listener through the setter.
        if (currentFeature == ModeFeature.Subject && !protocolVersion.isSupportUFO()) {
            currentFeature = ModeFeature.Parameter
        }

        featureRvAdapter.apply {
            // The adapter is replaced only when the item count differs, so a same-length list
            // keeps its existing items and selection.
            if (this.items.size != items.size) {
                setItems(items)
                notifyDataSetChanged()
            }
        }
        updateSettingsVisibility()
        // The selection and track states are restored from the current LiveData values; missing
        // selections default to selected and a missing motor state to None.
        viewModel?.apply {
            setParameterSelected(parameterSelectedLive.value ?: true)
            setSubjectSelected(subjectSelectedLive.value ?: true)
        }
        updateTrackEnabled(MotionMotorManager.instance.getMotionStateLive().value ?: MotionMotorState.None)
    }

    fun initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        _binding = LayoutSentryFeatureBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.apply {
            // binding variable 5 holds the view model
            setVariable(5, this@SentryFeatureLayout.viewModel)
            rvLayoutBurstFeature.adapter = featureRvAdapter
            rvLayoutBurstFeature.layoutManager =
                LinearLayoutManager(rvLayoutBurstFeature.context, LinearLayoutManager.HORIZONTAL, false)
            featureRvAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? ModeFeatureBean
                if (item?.isEnable == false) {
                    //locked
                    return@setOnItemClickListener
                }
                // A click on the already-selected position changes nothing and does not notify
                // listener.
                if (featureRvAdapter.getSelectedPosition() != position) {
                    currentFeature = item!!.getMode()
                    featureRvAdapter.selectMode(currentFeature)
                    updateSettingsVisibility()
                }
            }
            rvLayoutBurstFeature.adapter = featureRvAdapter
            // These clicks only post a value to the app-wide feature LiveData; the value reaches
            // observers later on the main thread, and this view's state is not changed here.
            itemBird.setOnClickListener {
                App.instance().getFeatureSelectLive().postValue(ModeFeature.BIRD)
            }
            itemUfo.setOnClickListener {
                App.instance().getFeatureSelectLive().postValue(ModeFeature.UFO)
            }
        }
    }

    fun isParameterFeature(): Boolean {
        return currentFeature == ModeFeature.Parameter
    }

    /**
     * Example: with a 300px list and 100px items, the running midpoints are 50, 150, 250 and 350;
     * the fourth is the first past 300, so the list scrolls by 50. If no midpoint passes the edge,
     * scrollX stays 0 and the list does not move.
     */
    fun scrollItemsIntoView() {
        val manager = binding.rvLayoutBurstFeature.layoutManager as LinearLayoutManager
        val recyclerViewWidth = binding.rvLayoutBurstFeature.width
        var totalI = 0
        var itemWidth = 0
        var halfWidth = 0
        var scrollX = 0
        // scroll until the middle of the first item reaching past the right edge is visible;
        // positions without a laid-out view reuse the last measured width
        for (i in 0 until manager.itemCount) {
            val itemView = manager.findViewByPosition(i)
            if (itemView != null) {
                itemWidth = itemView.width
                halfWidth = itemWidth / 2
                totalI += itemWidth
                val realTotal = totalI - halfWidth
                if (realTotal > recyclerViewWidth) {
                    scrollX = realTotal - recyclerViewWidth
                    break
                }
            } else {
                totalI += itemWidth
                val realTotal = totalI - halfWidth

                if (realTotal > recyclerViewWidth) {
                    scrollX = realTotal - recyclerViewWidth
                    break
                }
            }
        }

        if (scrollX > 0) {
            binding.rvLayoutBurstFeature.scrollBy(scrollX, 0)
        }
    }

    fun updateSettingsVisibility() {
        // The sentry settings panel is shown only while Subject is the current feature.
        binding.itemSettingsLayoutSentry.visibility = if (currentFeature == ModeFeature.Subject) VISIBLE else GONE
    }

    private val featureRvAdapter: ModeFeatureRvAdapter
        get() = featureAdapter.value

    /**
     * The parameter selection state is shown on the bird item and its icon and label.
     */
    fun setParameterSelected(isSelected: Boolean) {
        binding.itemBird.isSelected = isSelected
        binding.ivBird.isSelected = isSelected
        binding.tvBird.isSelected = isSelected
    }


}
