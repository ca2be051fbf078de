/*
 * Shows a dialog pinned to the top of the screen that lists media types with their counts and lets
 * the user pick one. onCreateView reads the list and the current position from the arguments, then
 * setupViews fills the header and the recycler list. onStart restyles the window once the dialog
 * exists. Tapping a row reports its type through listener and closes the dialog, while tapping the
 * header only closes it.
 */
package com.belrorel.dwarflab.ui.fragment.album

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.belrorel.dwarflab.data.bean.album.MediaCount
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.databinding.FragmentMediaTypeBinding
import com.belrorel.dwarflab.databinding.ItemMediaTypeBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import java.util.Objects
import unnamed.ColorRes
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class MediaTypeFragment : BaseDialogFragment() {
    private var _binding: FragmentMediaTypeBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding: FragmentMediaTypeBinding get() = _binding!!
    /**
     * Replaced by the list from the arguments when arguments are present; a missing or wrongly
     * typed list leaves it null.
     */
    private var mediaList: ArrayList<MediaCount>? = arrayListOf()
    private var position: Int = 0
    var listener: OnMediaTypeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaTypeBinding.inflate(inflater, container, false)
        arguments?.let {
            position = it.getInt("position", 0)
            @Suppress("DEPRECATION")
            mediaList = when {
                // On Android 13 and newer the class-typed lookup is used, and on older versions
                // getParcelableArrayList is used.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getParcelable(
                    "list",
                    ArrayList::class.java
                ) as? ArrayList<MediaCount>

                else -> it.getParcelableArrayList<MediaCount>("list")
            }
        }
        Objects.toString(mediaList)
        setupViews()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; a transparent background, zero
        // decor padding, top gravity, full width and wrapped height turn the dialog into a
        // full-width strip along the top edge.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ColorRes.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                gravity = Gravity.TOP
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun setupViews() {
        // The header names the currently selected type, so mediaList must hold an entry at
        // position.
        binding.textView.text = context?.let { ResourceHelper.getString(it, mediaList!![position].type.nameRes) }
        binding.textView.setOnClickListener {
            dismiss()
        }
        binding.recyclerView.linear().setup {
            addType<MediaCount>(LayoutResourceIds.item_media_type)
            onBind {
                val itemMediaTypeBinding = getBinding<ItemMediaTypeBinding>()
                val mediaCount = _data as MediaCount
                // Only the row whose layout position equals the position from the arguments shows
                // the check icon and the highlighted background; for example, position 2 marks the
                // third row.
                val isSelected = layoutPosition == this@MediaTypeFragment.position
                itemMediaTypeBinding.apply {
                    nameText.text = ResourceHelper.getString(context, mediaCount.type.nameRes)
                    subtitleText.text = mediaCount.count.toString()
                    checkIcon.isGone = !isSelected
                    root.setCardBackgroundColor(
                        ResourceHelper.getColor(
                            context,
                            if (isSelected) ColorRes.dl_color_surface_container_highest
                            else ColorRes.dl_color_transparent
                        )
                    )
                }
            }
            // If no listener is set, the dialog still dismisses and the choice is dropped.
            onClick(ResourceIds.item_card_view) {
                val mediaCount = _data as MediaCount
                listener?.onMediaTypeSelected(mediaCount.type)
                dismiss()
            }
        }.models = mediaList
    }

    companion object

    interface OnMediaTypeListener {
        fun onMediaTypeSelected(mediaType: MediaType)
    }
}
