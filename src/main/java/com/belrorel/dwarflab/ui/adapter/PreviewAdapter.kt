/*
 * Supplies ViewPager2 pages for media preview, with one video, panorama or photo fragment per
 * item. A page's identity is its file path turned into a Long by ItemIdHelper, and getItemId,
 * containsItem and findFragment all use it. This keeps a fragment tied to its file when the list
 * changes. updateItems diffs against the current list, replaces it, then dispatches the changes.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.ui.fragment.preview.PanoPreviewFrag
import com.belrorel.dwarflab.ui.fragment.preview.PhotoPreviewFragment
import com.belrorel.dwarflab.ui.fragment.preview.VideoPreviewFragment
import unnamed.ItemIdHelper

class PreviewAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val tag = "PreviewAdapter"

    val items = ArrayList<MediaItemInfo>()

    /**
     * FragmentStateAdapter tags the fragments it adds as "f" plus the item id, so this finds the
     * live fragment for a position in the host's child fragment manager, or returns null.
     */
    fun findFragment(position: Int): Fragment? {
        return fragment.childFragmentManager.findFragmentByTag("f${getItemId(position)}")
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val filePath = items[position].filePath
        val itemId = getItemId(position)
    }

    override fun getItemCount(): Int {
        items.size
        return items.size
    }

     /**
      * Scans every item, so the cost grows with the list size; an empty list gives false.
      */
     override fun containsItem(itemId: Long): Boolean {
        if (items.isEmpty()) {
            return false
        }
        for (item in items) {
            if (ItemIdHelper.toItemId(item.filePath) == itemId) {
                return true
            }
        }
        return false
    }
    override fun getItemId(position: Int): Long {
        return ItemIdHelper.toItemId(items[position].filePath)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        item.toString()
        // Video and Panorama get their own fragments; every other media type uses the photo
        // preview.
        if (item.type == MediaType.Video) {
            return VideoPreviewFragment.newInstance(item)
        } else if (item.type == MediaType.Panorama) {
            return PanoPreviewFrag.newInstance(item)
        } else {
            return PhotoPreviewFragment.newInstance(item)
        }
    }

    fun updateItems(newItems: List<MediaItemInfo>) {
        val oldItems = items
        newItems.size
        oldItems.size
        // The diff is computed before the clear below, because oldItems is the same list object as
        // items.
        val diffResult = DiffUtil.calculateDiff(PageDiffUtil(oldItems, newItems))
        items.size
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

}
