/*
 * The caller builds the sheet with newInstance and the chained setters, which only store the
 * picture list, the title and the click listener; it then shows the sheet through showDialog.
 * onCreateView reads those fields: it sets the title when one was given, wires the close icon, and
 * gives the list an inline adapter whose rows are plain padded TextViews. onStart then clears the
 * window background and anchors a full-width, content-height window to the bottom.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.DialogStellarDownloadBinding
import com.belrorel.dwarflab.entity.task.StellarPicture
import com.belrorel.lib_base.base.BaseDialogFragment

/**
 * A bottom sheet listing the formats a result can be downloaded or shared in. Tapping one closes
 * the sheet and hands that entry's url to the item listener; the close button only closes.
 */
class DialogStellarDownload : BaseDialogFragment() {

    companion object {
        fun newInstance() = DialogStellarDownload()
    }

    /**
     * Starts empty, so a sheet shown without setPictures lists no rows. The adapter reads this
     * field for both the count and each bound row.
     */
    private var pictures: List<StellarPicture> = emptyList()
    /**
     * A null title leaves the layout's own title text in place.
     */
    private var title: String? = null
    private var onItemClick: ((String) -> Unit)? = null

    fun setPictures(pictures: List<StellarPicture>): DialogStellarDownload {
        this.pictures = pictures
        return this
    }

    fun setTitle(title: String): DialogStellarDownload {
        this.title = title
        return this
    }

    fun setOnItemClick(listener: (String) -> Unit): DialogStellarDownload {
        onItemClick = listener
        return this
    }

    fun show(manager: FragmentManager) = showDialog(manager)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogStellarDownloadBinding.inflate(inflater, container, false)
        title?.let { binding.tvTitle.text = it }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.rvFormat.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFormat.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = TextView(parent.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    textSize = 16f
                    // 16 dp is converted to pixels with the screen density and applied on all four
                    // sides. For example, at density 3.0 this gives 48 px.
                    val pad = (16 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad, pad, pad)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The picture is captured at each bind, so the listener set here reports the url
                // of the row the holder currently shows, even after the holder is reused.
                val picture = pictures[position]
                (holder.itemView as TextView).text = picture.text
                holder.itemView.setOnClickListener {
                    // dismissAllowingStateLoss still closes the sheet if the host has already
                    // saved its state. The url is handed on after the dismissal has started.
                    dismissAllowingStateLoss()
                    onItemClick?.invoke(picture.url)
                }
            }

            override fun getItemCount(): Int = pictures.size
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
