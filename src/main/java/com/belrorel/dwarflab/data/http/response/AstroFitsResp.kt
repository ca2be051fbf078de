/*
 * Pairs an integer totalCount with a list of AstroFitsInfo records.
 */
package com.belrorel.dwarflab.data.http.response

import com.belrorel.dwarflab.data.bean.album.AstroFitsInfo

data class AstroFitsResp(
    val totalCount: Int,
    val fitsInfo: List<AstroFitsInfo>
)
