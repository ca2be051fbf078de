/*
 * Pairs the selected and normal icon resource ids for one function menu item.
 */
package com.belrorel.dwarflab.data.bean.camera

data class FunctionMenuBean(
    var mSelectIcon: Int,
    var mNormalIcon: Int
)
