/*
 * Shows picked log attachments as thumbnails, each with a size label and a cancel button. The data
 * source depends on the API level: from Android 10 on, the size and image come from the item's
 * content uri, and below that from its file path. Glide loads each thumbnail with a placeholder
 * cell and rounded corners. Cancel taps go to the callback set by setOnCancelClick, gated by
 * isDisallowCancel.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.ItemUploadLogFileBinding
import com.belrorel.lib_base.utils.FileUtil
import unnamed.AlbumLimitInfo
import unnamed.DrawableIds2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class LogFileAdapter : BaseQuickAdapter<AlbumLimitInfo, LogFileAdapter.FileVH>() {

    class FileVH(
        parent: ViewGroup,
        val binding: ItemUploadLogFileBinding = ItemUploadLogFileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    private var onCancelClick: ((AlbumLimitInfo) -> Unit)? = null
    private var selectedPosition = -1

    /**
     * Every assignment rebinds all rows through notifyDataSetChanged, although the flag is only
     * read when a cancel button is tapped.
     */
    var isDisallowCancel = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FileVH = FileVH(parent)

    override fun onBindViewHolder(holder: FileVH, position: Int, item: AlbumLimitInfo?) {
        if (item == null) return
        holder.binding.let {
            // An index of -1 (the add placeholder) hides both the size and the cancel button.
            it.tvSize.isVisible = item.index != -1
            it.ivCancel.isVisible = item.index != -1

            // The uri branch starts at Android 10; older versions read the size and image from
            // item.path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The size returned by FileUtil is shown with an M suffix appended.
                it.tvSize.text = "${FileUtil.getUriSize(context, item.uri, 3)}M"
                Glide.with(App.getInstance())
                    .load(item.uri)
                    .apply(RequestOptions()
                        .placeholder(
                            ResourceHelper.getDrawable(context, DrawableIds2.settings_image_uploader_cell)
                        )
                    )
                    .apply(RequestOptions.bitmapTransform(
                        RoundedCorners((4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
                    ))
                    .into(it.fileIcon)
            } else {
                it.tvSize.text = "${FileUtil.getPathSize(item.path, 3)}M"
                Glide.with(App.getInstance())
                    .load(item.path)
                    .apply(RequestOptions()
                        .placeholder(
                            ResourceHelper.getDrawable(context, DrawableIds2.settings_image_uploader_cell)
                        )
                    )
                    .apply(RequestOptions.bitmapTransform(
                        RoundedCorners((4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
                    ))
                    .into(it.fileIcon)
            }

            // The listener reads isDisallowCancel at tap time, not at bind time, so the callback
            // fires only if the flag is true when the button is tapped.
            it.ivCancel.setOnClickListener {
                if (isDisallowCancel) onCancelClick?.invoke(item)
            }
        }
    }

    fun setOnCancelClick(onClickCallback: ((AlbumLimitInfo) -> Unit)?) {
        this.onCancelClick = onClickCallback
    }
}
