/*
 * Formats a stacked frame count. It adds the SO and HO counts only for the SHO filter and only
 * when both are known, so format(30, SHO, 10, 20) gives "30（SO 20 / HO 10）".
 */
package com.belrorel.dwarflab.data.bean.album

import com.belrorel.dwarflab.data.bean.capture.FilterType

object AlbumStackedCountFormatter {

    fun format(totalCount: Int, rawFilter: String?, hoCount: Int?, soCount: Int?): String {
        val filterType = FilterType.findByValue(rawFilter)
        return if (filterType == FilterType.FILTER_SHO && hoCount != null && soCount != null) {
            "$totalCount（SO $soCount / HO $hoCount）"
        } else {
            totalCount.toString()
        }
    }
}
