/*
 * Wraps one media item with mutable flags for selection, swipe state, expansion and a request to
 * reset swipes.
 */
package com.belrorel.dwarflab.data.bean.megastack

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo

data class MegaListBean(
    val items: MediaItemInfo,
    var isSelect: Boolean = false,
    var isSlide: Boolean = false,//是否滑动
    var expand: Boolean = false,//该项是否展开
    var isResetSwipe: Boolean = false,//重置所有item的滑动状态为没有滑动
)
