package com.belrorel.dwarflab.ui.guide.anchor

import android.view.View

/** 新手引导中“高亮对象”的抽象 */
interface AnchorTarget<OWNER : Any> {
    /**
     * 若已存在视图（已绑定/预取/ViewStub 已 inflate），返回其 View；
     * 若视图尚未存在（如 ViewStub 未 inflate）返回 null。
     */
    fun resolveView(owner: OWNER): View?

    /**
     * 等待视图真正出现后返回（Fragment: 等到视图可用；Activity: 通常直接返回）
     */
    suspend fun awaitAnchorView(owner: OWNER): View?
}
