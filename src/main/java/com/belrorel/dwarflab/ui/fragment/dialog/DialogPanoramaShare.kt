/*
 * Shows a bottom-anchored, full-width sheet that lists panorama share formats. Picking a format
 * hands its PanoramaShareType to the caller's callback and closes the sheet. Callers chain
 * newInstance(), setData and setCallback before showing it, because onViewCreated reads items once
 * to fill the adapter and wires the adapter's selection to onTypeSelected. The close icon
 * dismisses without calling the callback.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.task.PanoramaShareBean
import com.belrorel.dwarflab.data.bean.task.PanoramaShareType
import com.belrorel.dwarflab.databinding.DialogPanoramaShareBinding
import com.belrorel.dwarflab.ui.adapter.PanoramaShareFormatAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ColorRes
import com.belrorel.lib_base.BaseApp

class DialogPanoramaShare: BaseDialogFragment() {

    companion object {
        fun newInstance(): DialogPanoramaShare {
            return DialogPanoramaShare()
        }
    }

    private var binding: DialogPanoramaShareBinding? = null
    /**
     * Starts empty, so a sheet shown without setData lists nothing. A setData call made after
     * onViewCreated does not reach the adapter.
     */
    private var items: List<PanoramaShareBean> = mutableListOf()

    /**
     * Kept only in this field and not in the arguments, so an instance recreated by the system has
     * no callback and a selection just dismisses.
     */
    private var callback: ((PanoramaShareType) -> Unit)? = null

    fun setCallback(callback: ((PanoramaShareType) -> Unit)?): DialogPanoramaShare {
        this.callback = callback
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogPanoramaShareBinding = DialogPanoramaShareBinding.inflate(inflater, container, false)
        binding = dialogPanoramaShareBinding
        return dialogPanoramaShareBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ColorRes.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            var layoutParams = attributes
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the sheet to the
            // bottom edge. Writing attributes back applies the change to the window.
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            formatList.layoutManager = LinearLayoutManager(context)
            formatList.adapter = PanoramaShareFormatAdapter()
                .also {
                    // The first row starts selected, even when items is empty.
                    it.selectedPosition = 0
                    it.submitList(items)
                    it.onTypeSelected = { type ->
                        onTypeSelected(type)
                    }
                }
            // Adds 8 dp above and below every row, converted to px and rounded. At density 2.75, 8
            // * 2.75 + 0.5 = 22.5 truncates to 22 px per side, so neighbouring rows sit 44 px
            // apart.
            formatList.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val margin = 8f
                    outRect.set(
                        0,
                        (BaseApp.appContext.resources.displayMetrics.density * margin + 0.5f).toInt(),
                        0,
                        (margin * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    )
                }
            })
            closeIcon.setOnClickListener {
                onCloseClick()
            }
        }
    }

    /**
     * The callback runs before dismiss; with no callback set, the sheet just closes.
     */
    private fun onTypeSelected(type: PanoramaShareType) {
        callback?.invoke(type)
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Keeps the list reference as given and returns this for chaining.
     */
    fun setData(data: List<PanoramaShareBean>): DialogPanoramaShare {
        this.items = data
        return this
    }
}
