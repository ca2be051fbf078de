/*
 * Compares two lists of album media items for DiffUtil. Two items count as the same entry when
 * their file paths match, and only then are their contents compared with equals.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo

class PageDiffUtil(
    oldModels: List<Any>,
    newModels: List<Any>
) :
    DiffUtil.Callback() {
    private val oldList = oldModels
    private val newList = newModels


    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Every element of both lists must be a MediaItemInfo, or these casts throw
        // ClassCastException.
        val oldBean: MediaItemInfo = oldItem as MediaItemInfo
        val newBean: MediaItemInfo = newItem as MediaItemInfo
        return oldBean.filePath == newBean.filePath
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem == newItem
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The base callback returns null, so a changed item is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
