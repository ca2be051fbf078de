/*
 * Holds a named group of settings items, each with a string resource id, text and arrow flag.
 */
package com.belrorel.dwarflab.entity

data class SettingsGroupEntity(
    val groupName:String,
    val list:List<GroupItem>
){
    data class GroupItem(
        val itemNameResId:Int,
        var content:String,
        var isShowArraw:Boolean
    )
}
