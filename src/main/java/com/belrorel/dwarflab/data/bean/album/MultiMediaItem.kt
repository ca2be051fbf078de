/*
 * Models a list row that is either a header with a title or a media entry, chosen by itemType.
 */
package com.belrorel.dwarflab.data.bean.album

/**
 *描述: 多类型列表Item信息
 **/
data class MultiMediaItem(
    val itemType: Int,
    val headerTitle: String? = null,
    val mediaItemInfo: MediaItemInfo? = null,
) {
    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_MEDIA = 1
    }
}
