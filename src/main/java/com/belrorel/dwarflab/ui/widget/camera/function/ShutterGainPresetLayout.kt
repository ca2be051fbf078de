/*
 * Shows a horizontal list of shutter/gain presets for either the Tele or the Wide camera. The
 * PhotographyViewModel comes from the hosting FragmentActivity. On the first attach it observes
 * the preset list and the selected index for both cameras, and each observer ignores updates for
 * the camera that is not current. applyCameraType switches the camera and resubmits that camera's
 * current list. Tapping a preset while the layout is enabled sends it, with its position, to
 * applyDarkFrame.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.databinding.LayoutSutterGainPresetBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ShutterGainPresetAdapter
import com.belrorel.lib_base.BaseApp

class ShutterGainPresetLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var _binding: LayoutSutterGainPresetBinding? = null
    private var viewModel: PhotographyViewModel? = null
    private val presetAdapterLazy: Lazy<ShutterGainPresetAdapter> = lazy { ShutterGainPresetAdapter() }
    private val presets = arrayListOf<ShutterGainPresetBean>()
    private val binding: LayoutSutterGainPresetBinding
        get() = this._binding!!
    private val presetAdapter: ShutterGainPresetAdapter
        get() = this.presetAdapterLazy.value
    /**
     * Chooses which LiveData feeds the list; Tele is the default.
     */
    private var cameraType: CameraType = CameraType.Tele
    /**
     * Keeps observeViewModel to one call per instance, even when the view is attached again.
     */
    private var observersAdded = false

    init {
        if (!isInEditMode &&
            context is FragmentActivity
        ) {
            viewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }
        initView()
    }

    private fun initView() {
        _binding = LayoutSutterGainPresetBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.apply {
            // dp-to-px with rounding to nearest; at density 2.0 this gives 4*2+0.5=8.5 → 8px
            // between items and 8*2+0.5=16.5 → 16px at the ends.
            recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
            )
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            presetAdapter.setOnItemClickListener { adapter, _, position ->
                if (!isEnabled) {
                    return@setOnItemClickListener
                }
                viewModel?.applyDarkFrame(ShutterGainPresetBean(presetAdapter.items[position], position))
            }
            recyclerView.adapter = presetAdapter
        }
    }

    fun observeViewModel() {
        // When the context is not a LifecycleOwner, nothing is observed and the list updates only
        // through applyCameraType.
        if (context !is LifecycleOwner) return
        viewModel?.apply {
            // mainPreviewLive carries the Tele preset list and wideListLive the Wide one;
            // teleValueLive and wideValueLive carry the selected index.
            mainPreviewLive.observe(context as LifecycleOwner, {
                if (cameraType != CameraType.Tele)
                    return@observe
                submitPresets(it)
            })
            wideListLive.observe(context as LifecycleOwner, {
                if (cameraType != CameraType.Wide)
                    return@observe
                submitPresets(it)
            })
            teleValueLive.observe(context as LifecycleOwner, {
                if (cameraType != CameraType.Tele)
                    return@observe
                presetAdapter.setSelectedPosition(it)
            })
            wideValueLive.observe(context as LifecycleOwner, {
                if (cameraType != CameraType.Wide)
                    return@observe
                presetAdapter.setSelectedPosition(it)
            })
        }
    }

    fun submitPresets(darkFrameList: List<ShutterGainBean>?) {
        if (darkFrameList == null) {
            arrayListOf<ShutterGainBean>()
        }
        presetAdapter.submitList(darkFrameList)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so the list shows the current LiveData values even though the
        // observers are registered only once.
        applyCameraType(cameraType)
        if (isInEditMode || observersAdded) {
            return
        }
        observersAdded = true
        observeViewModel()
    }

    fun applyCameraType(cameraType: CameraType) {
        this.cameraType = cameraType
        // With no view model, only the camera type is stored.
        viewModel?.apply {
            if (cameraType == CameraType.Tele) {
                submitPresets(mainPreviewLive.value)
            } else {
                submitPresets(wideListLive.value)
            }
        }
    }

    companion object
}
