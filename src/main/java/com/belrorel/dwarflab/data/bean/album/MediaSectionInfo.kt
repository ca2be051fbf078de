/*
 * Groups album items under one date, derives the section's selection state from its items, and
 * formats that date as a header title in English, Chinese or any given locale.
 */
package com.belrorel.dwarflab.data.bean.album

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *描述: 用于相册组分组标题和组内容数据信息
 **/
data class MediaSectionInfo(
    val date: Date,
    val items: List<MediaItemInfo>,
) {

    val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH)
    val dateFormat_CN = SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA)

    fun isSelected(): Boolean {
        // An empty section counts as selected; otherwise a single unselected item makes the whole
        // section unselected.
        if (items.isNullOrEmpty()) {
            return true
        }
        items.forEach {
            if (!it.isSelected) {
                return false
            }
        }
        return true
    }

    fun setSelected(selected: Boolean) {
        items.forEach {
            it.isSelected = selected
        }
    }

    fun title(isChinese: Boolean) = if (isChinese) {
        dateFormat_CN.format(date)
    } else {
        dateFormat.format(date)
    }

    fun title(locale: Locale) = DateFormat
        .getDateInstance(DateFormat.FULL, locale)
        .format(date)

}
