/*
 * Lets a mega stack task list tell its host about file clicks, chosen items, selection and list
 * visibility.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo

interface OnMegaTaskEventCallback{
    fun onFileClicked(filePath: String)

    fun onSelectChanged(isSelect: Boolean)

    fun onVisibilityChanged(isVisible: Boolean)

    fun onItemsChosen(infos: List<MediaItemInfo>, position: Int)
}
