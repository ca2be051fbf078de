/*
 * Lists dark-frame presets in a two-column grid and hands a chosen preset to the host through
 * callback properties. When hosted by a FragmentActivity, it observes the CaptureViewModel's tele
 * and wide dark-frame lists and selected indices, and applies an update only when it belongs to
 * the camera the ViewModel currently marks as active. Each list is shown behind a leading
 * placeholder entry. Tapping a real entry builds a preset from it and its adapter position and
 * passes it to applyPreset, which fires the tele or wide callbacks that the host assigns.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParameterDark
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.databinding.ItemCamParameterDarkBinding
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import com.belrorel.dwarflab.ui.adapter.CamParamDarkAdapter
import com.belrorel.lib_base.BaseApp


class CamParameterDarkView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {
    /**
     * Created on first access, which happens in initView during construction.
     */
    val darkAdapter by lazy { createDarkAdapter() }

    /**
     * Assigned in initView from init, so it is set once the constructor returns.
     */
    lateinit var bindind: ItemCamParameterDarkBinding

    /**
     * Stays null in the layout editor or when the context is not a FragmentActivity; then no
     * observers are added and the grid changes only through direct submitDarkFrames calls.
     */
    private var viewModel : CaptureViewModel? = null

    private val tag = "CamParameterDarkView"

    init {
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context as FragmentActivity).get(CaptureViewModel::class.java)
        }
        initView()
    }

    /**
     * The callbacks start null; the click listeners read them when a tap happens, so assigning
     * them after construction still takes effect.
     */
    var onBackPage : (() -> Unit)? = null

    var onUpdateCameraParam: ((camType: CameraType, paramType: ParamType, data: ShutterGainBean) -> Unit)? = null

    var onSetBinning: ((index: Int) -> Unit)? = null

    var onClickedWideDark: ((ShutterGainPresetBean) -> Unit)? = null

    var onClickedTeleDark: ((ShutterGainPresetBean) -> Unit)? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            //如果是使用布局编辑器打开的View，则不进行下述的逻辑
            return
        }
        observeViewModel()
    }

    /**
     * Set to true on the first attach even if no observer could be registered, so a later attach
     * does not retry.
     */
    private var observersAdded = false

    private fun observeViewModel() {
        // Registered on the first attach only, so a re-attach adds no duplicates.
        if (observersAdded) return
        observersAdded = true
        if (context is LifecycleOwner) {
            viewModel?.also { vm ->
                vm.teleDarkFrameList().observe(context as LifecycleOwner) {
                    // An update for the camera that is not active is dropped here rather than
                    // stored, so switching cameras shows new frames only when that camera's list
                    // emits again.
                    if (vm.currentCameraType().value == CameraType.Tele) {
                        submitDarkFrames(it as MutableList<ShutterGainBean>)
                    }
                }

                vm.wideDarkFrameList().observe(context as LifecycleOwner) {
                    if (vm.currentCameraType().value == CameraType.Wide) {
                        submitDarkFrames(it as MutableList<ShutterGainBean>)
                    }
                }

                vm.teleDarkSelectedIndex().observe(context as LifecycleOwner) {
                    if (vm.currentCameraType().value == CameraType.Tele) {
                        // The index is passed unchanged to the adapter as a selected position.
                        darkAdapter.setSelectedPosition(it!!)
                    }
                }

                vm.wideDarkSelectedIndex().observe(context as LifecycleOwner) {
                    if (vm.currentCameraType().value == CameraType.Wide) {
                        darkAdapter.setSelectedPosition(it!!)
                    }
                }
            }

        }
    }

    /**
     * Example: three frames become four items, with the placeholder at 0 and the frames at 1 to 3,
     * so a frame's adapter position is its list index plus one.
     */
    fun submitDarkFrames(darkFrameList: MutableList<ShutterGainBean>) {
        val replaceList = mutableListOf<ParameterDark>()
        // The placeholder has no shutterGainBean, so the click handler ignores taps on it.
        replaceList.add(ParameterDark(null, true))
        replaceList.addAll(darkFrameList.map { ParameterDark(it) })
        darkAdapter.submitList(replaceList)
    }


    private fun createDarkAdapter() = CamParamDarkAdapter()

    private fun initView() {
        bindind = ItemCamParameterDarkBinding.inflate(LayoutInflater.from(context), this, true)

        val layoutManager = GridLayoutManager(context, 2)
        bindind.recyclerView.layoutManager = layoutManager
        bindind.recyclerView.adapter = darkAdapter

        bindind.backButton.setOnClickListener { onBackPage?.invoke() }
        darkAdapter.setOnItemClickListener { adapter, _, position ->
            if (isEnabled) {
                val data = adapter.items[position] as ParameterDark
                data.shutterGainBean?.also { gain ->
                    applyPreset(ShutterGainPresetBean(gain, position))
                }
            }
        }

        bindind.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Six dp on every side, so adjacent cells end up 12 dp apart.
                val m = dpToPx(6f)
                outRect.set(m, m, m, m)
            }

            fun dpToPx(dp: Float): Int {
                // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 6 dp
                // gives 12.5 and becomes 12 px.
                return (dp * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            }
        })

    }

    /**
     * isTele chooses the branch. Tele fires the preset callback, then gain, then exposure, then
     * binning with binIndex. Wide fires the same calls except binning. Any unset callback is
     * skipped.
     */
    fun applyPreset(bean: ShutterGainPresetBean) {
        if (bean.darkFrame.isTele) {
            onClickedTeleDark?.invoke(bean)
            bean.darkFrame.apply {
                onUpdateCameraParam?.invoke(CameraType.Tele, ParamType.GAIN, this)
                onUpdateCameraParam?.invoke(CameraType.Tele, ParamType.EXP, this)
                onSetBinning?.invoke(this.binIndex)
            }

        }
        else {
            onClickedWideDark?.invoke(bean)
            bean.darkFrame.apply {
                onUpdateCameraParam?.invoke(CameraType.Wide, ParamType.GAIN, this)
                onUpdateCameraParam?.invoke(CameraType.Wide, ParamType.EXP, this)
            }

        }
    }

}
