/*
 * A vertical list of camera modes built from a fixed set, plus AutoCapture when the device
 * protocol supports it. The highlighted row follows the app-wide camera-mode LiveData. A tap asks
 * CamModeHelper to switch modes and does not change the highlight itself; the highlight moves when
 * the observer sees the new mode.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.databinding.LayoutCamModeBinding
import com.belrorel.dwarflab.ui.adapter.CamModeTypeAdapter
import unnamed.CamModeHelper

class CamModeLayout : ConstraintLayout {
    private val camModeAdapter: CamModeTypeAdapter by lazy { createCamModeAdapter() }
    private var binding: LayoutCamModeBinding? = null
    private val getBinding: LayoutCamModeBinding get() = binding!!

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The context must be a LifecycleOwner. The observer is registered before setUp inflates the
     * list; the adapter is lazy and is created on first use either way.
     */
    init {
        App.getInstance().getCamMode().observe(context as LifecycleOwner) {
            onCamModeChanged(it)
        }

        setUp()
    }

    private fun createCamModeAdapter(): CamModeTypeAdapter {
        return CamModeTypeAdapter()
    }

    private fun initRecyclerView() {
        binding = LayoutCamModeBinding.inflate(LayoutInflater.from(context), this, true)
        getBinding.rvLayoutCamMode.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            camModeAdapter.setOnItemClickListener(this@CamModeLayout::onItemClick)
            adapter = camModeAdapter
        }
    }

    fun setUp() {
        initRecyclerView()
        loadCamModes()
    }

    fun loadCamModes() {
        // 根据实际需求动态设置数据和选中状态
        val camModes = mutableListOf<CamModeType>()
        camModes.addAll(
            listOf(
                CamModeType.Photo,
                CamModeType.Video,
                CamModeType.Astro,
                CamModeType.Panorama,
                CamModeType.Burst,
                CamModeType.TimeLapse
            )
        )
        // A null protocol version counts as unsupported, so AutoCapture is not added.
        if (App.getInstance().getProtocolVersion().value?.isSupportSentry() == true) {
            camModes.add(CamModeType.AutoCapture)
        }
        val cur = App.getInstance().getCamMode().value
        // For example, the current mode Astro gives selectedPosition 2. A mode missing from the
        // list leaves the adapter's selectedPosition unchanged.
        for ((index, it) in camModes.withIndex()) {
            if (it == cur) {
                camModeAdapter.selectedPosition = index
                break
            }
        }
        camModeAdapter.items = camModes
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 处理点击事件
        val item = adapter.getItem(position) as CamModeType
        // The selection updates later, through onCamModeChanged, once the mode LiveData changes.
        CamModeHelper.switchCamMode(item, false)
    }

    private fun onCamModeChanged(camModeType: CamModeType) {
        camModeAdapter.setSelectedCamMode(camModeType)
    }
}
