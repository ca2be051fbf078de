/*
 * One page of atlas results, with its page number and page size.
 */
package com.belrorel.dwarflab.data.bean.atlas

data class AtlasBean(
    val data: List<AtlasData>,
    val page_num: Int,
    val page_size: Int
)
