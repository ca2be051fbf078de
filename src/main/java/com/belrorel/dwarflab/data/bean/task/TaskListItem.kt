/*
 * Rows of a grouped task list: a GroupHeader wraps a PhotoDTO and a TaskItem wraps a
 * PhotoProcessDTO, and each row's itemType code tells the two kinds apart.
 */
package com.belrorel.dwarflab.data.bean.task

sealed class TaskListItem(val itemType: Int) {
    /**
     * isExpanded, isSelected and isSlideMode are vars changed in place, and they also count in the
     * data-class equals.
     */
    data class GroupHeader(
        val taskInfo: PhotoDTO,
        var isExpanded: Boolean = true,
        var isSelected: Boolean = false,
        var isSlideMode: Boolean = false,
        val groupIndex: Int = 0
    ) : TaskListItem(TYPE_GROUP_HEADER)

    data class TaskItem(
        val groupId: Long,
        val process: PhotoProcessDTO, // 作业子项
        var isSlideMode: Boolean = false,
        val groupIndex: Int = 0
    ) : TaskListItem(TYPE_TASK_ITEM)

    companion object {
        const val TYPE_GROUP_HEADER = 0
        const val TYPE_TASK_ITEM: Int = 1
    }
}
