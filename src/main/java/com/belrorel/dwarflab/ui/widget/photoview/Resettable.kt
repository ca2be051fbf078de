package com.belrorel.dwarflab.ui.widget.photoview

/**
 * 提供重置能力接口
 */
interface Resettable {

    /**
     * 重置要处理的实体对象
     */
    fun reset()
}
