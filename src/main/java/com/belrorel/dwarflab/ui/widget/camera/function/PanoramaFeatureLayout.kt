/*
 * Shows a horizontal list with two modes, Parameter and Range, plus row and column sliders and a
 * total equal to row × col. Picking a mode stores it, tells the listener whether Parameter is now
 * active, and shows the settings block only for Range. The sliders load the shared
 * CameraParamCenter row and column params on attach and again whenever the view model's
 * panorama-updated LiveData emits true. Any slider change recomputes the total. The first time the
 * view and all its ancestors are visible, it waits for a layout pass and scrolls the list so the
 * first item that overflows lines up its center with the right edge.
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
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.databinding.LayoutPanoramaFeatureBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter

class PanoramaFeatureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutPanoramaFeatureBinding
    /**
     * Stays null in edit mode or when the context is not a FragmentActivity; every use goes
     * through ?., so live updates are then skipped.
     */
    private var viewModel: PhotographyViewModel? = null
    var listener: OnFeatureListener? = null


    // 当前选中的功能模式，默认为 Parameter
    private var currentFeature: ModeFeature = ModeFeature.Parameter

    // 标志量：防止在 onVisibilityChanged 中重复执行自动滚动对齐
    var hasAutoScrolled = false

    private val featureRvAdapter by lazy {
        ModeFeatureRvAdapter()
    }

    init {
        if (!isInEditMode && context is FragmentActivity) {
            // Scoped to the activity, so this view shares the PhotographyViewModel instance other
            // screens of that activity use.
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initView()
    }

    private fun setCurrentFeature(feature: ModeFeature) {
        this.currentFeature = feature
        // The listener receives true only when the stored mode is Parameter.
        listener?.onSelectedChanged(isParameterMode())
    }


    /**
     * False emissions are ignored; true reloads both sliders from the shared params and refreshes
     * the total.
     */
    private val panoramaParamObserver = Observer<Boolean> { b ->
        if (b) {
            setRowFeatureParam(CameraParamCenter.getInstance().panoramaRow)
            setColFeatureParam(CameraParamCenter.getInstance().panoramaCol)
            updatePanoramaCount()
        }
    }

    private fun observeViewModel() {
        // Registered on every attach and removed in onDetachedFromWindow, so reattaching does not
        // leave a stale registration.
        viewModel?.getPanoramaParamUpdated()?.observe(context as LifecycleOwner, panoramaParamObserver)
    }

    /**
     * Walks from the view up through its parents and returns false at the first one that is not
     * VISIBLE. The loop ends when a parent is not a View, which is the window root.
     */
    private fun isVisibleInHierarchy(view: View?): Boolean {
        var current = view
        while (current != null) {
            if (current.visibility != View.VISIBLE) {
                return false
            }
            // 向上寻址 parent，直到遇到 root View
            current = current.parent as? View
        }
        return true
    }

    /**
     * 初始化功能列表数据
     */
    private fun setupFeatures() {
        // Runs on each attach, so the two mode items and the slider values are reset from
        // CameraParamCenter every time. A null param leaves its slider as it was.
        featureRvAdapter.setItems(
            arrayListOf(
                ModeFeatureBean(ModeFeature.Parameter),
                ModeFeatureBean(ModeFeature.Range)
            )
        )
        setRowFeatureParam(CameraParamCenter.getInstance().panoramaRow)
        setColFeatureParam(CameraParamCenter.getInstance().panoramaCol)
        updatePanoramaCount()
    }

    /**
     * 初始化视图、适配器及点击事件监听
     */
    private fun initView() {
        binding =
            LayoutPanoramaFeatureBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvLayout.adapter = featureRvAdapter

        binding.rvLayout.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The click marks the position selected, stores the mode, notifies the listener and
            // toggles the Range block. item!! throws if the adapter yields null.
            featureRvAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as ModeFeatureBean?
                featureRvAdapter.setSelectedPosition(position)
                setCurrentFeature(item!!.mode)
                updateRangeVisibility()
            }
            adapter = featureRvAdapter
        }
        binding.itemRowLayout.apply {
            // Both sliders only trigger a recount. The value is read back from CameraParamCenter,
            // not from the callback's param.
            listener = object : FeatureSliderLayout.OnFeatureSliderListener {
                override fun onParamChanged(param: FeatureParam) {
                    updatePanoramaCount()
                }
            }
        }
        binding.itemColLayout.apply {
            listener = object : FeatureSliderLayout.OnFeatureSliderListener {
                override fun onParamChanged(param: FeatureParam) {
                    updatePanoramaCount()
                }
            }
        }
    }

    fun isParameterMode(): Boolean {
        return currentFeature == ModeFeature.Parameter
    }

    private fun updatePanoramaCount() {
        // The text is left unchanged if either param is missing.
        val rowParam = CameraParamCenter.getInstance().panoramaRow ?: return
        val colParam = CameraParamCenter.getInstance().panoramaCol ?: return

        // toInt truncates, e.g. 3.7 becomes 3.
        val currentRow = rowParam.currentInfo.continueValue.toInt()
        val currentCol = colParam.currentInfo.continueValue.toInt()

        setCountText(currentRow, currentCol)
    }


    /**
     * 私有方法：执行自动滚动，使第一个中心超出列表宽度的条目中心对齐到列表右边缘
     */
    private fun alignScroll() {
        // Widths are summed from position 0, ignoring margins and the current scroll offset.
        // Example with rvWidth 300 and items 120 wide: the centers are 60, 180, 300 and 420. 300
        // is not greater than 300, so the fourth item wins and the list scrolls by 120. A first
        // item with no view counts as width 0.
        val layoutManager = binding.rvLayout.layoutManager as LinearLayoutManager
        val rvWidth = binding.rvLayout.width
        val itemCount = layoutManager.itemCount

        var distanceToScroll = 0
        var currentRight = 0
        // 未布局的条目沿用上一个条目的宽度
        var itemWidth = 0
        var itemHalfWidth = 0

        for (i in 0 until itemCount) {
            val view = layoutManager.findViewByPosition(i)
            if (view != null) {
                itemWidth = view.width
                itemHalfWidth = itemWidth / 2
            }
            currentRight += itemWidth

            val itemCenterX = currentRight - itemHalfWidth

            if (itemCenterX > rvWidth) {
                distanceToScroll = itemCenterX - rvWidth
                break
            }
        }

        // If no center passes the right edge, the list does not scroll.
        if (distanceToScroll > 0) {
            binding.rvLayout.scrollBy(distanceToScroll, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the edit-mode return so the layout preview still shows the list and values.
        setupFeatures()

        if (isInEditMode) return
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        viewModel?.getPanoramaParamUpdated()?.removeObserver(panoramaParamObserver)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // 如果当前自身变为可见，并且尚未执行过自动对齐滚动
        if (visibility == View.VISIBLE && !hasAutoScrolled) {

            // 只有当自身以及所有父容器都可见时，才执行滚动计算
            if (isVisibleInHierarchy(this)) {
                hasAutoScrolled = true
                // The flag is set before layout so later visibility changes do not queue more
                // listeners. Waiting for global layout ensures item widths are measured, and
                // removing the listener makes it fire once.
                binding.rvLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.rvLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        alignScroll()
                    }
                })
            }
        }
    }

    /**
     * 更新范围布局的可见性
     */
    private fun updateRangeVisibility() {
        // GONE rather than INVISIBLE, so the block takes no space in Parameter mode.
        binding.itemSettingsLayout.visibility =
            if (currentFeature == ModeFeature.Range) View.VISIBLE else View.GONE
    }

    private fun setColFeatureParam(panoramaParam: FeatureParam?) {
        panoramaParam?.let {
            binding.itemColLayout.setFeatureParam(it)
        }
    }

    private fun setRowFeatureParam(panoramaParam: FeatureParam?) {
        panoramaParam?.let {
            binding.itemRowLayout.setFeatureParam(it)
        }
    }

    private fun setCountText(row: Int, col: Int) {
        // 核心逻辑：乘法计算
        val total = row * col
        binding.tvTotal.text = total.toString()
    }

}
