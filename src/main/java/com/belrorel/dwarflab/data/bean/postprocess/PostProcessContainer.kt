/*
 * Holds one post-process type with mutable flags that start as enabled and not done.
 */
package com.belrorel.dwarflab.data.bean.postprocess

data class PostProcessContainer(
    val type: PostProcessType,
    var isEnabled: Boolean = true,
    var isDone: Boolean = false
)
