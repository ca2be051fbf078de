/*
 * Builds and edits the flat list of group headers and task rows, in which each GroupHeader is
 * followed by its TaskItems only while expanded. buildList creates that list from PhotoDTO groups
 * and a set of collapsed ids. The other functions find, remove or toggle entries in an existing
 * list and return a new list. toggleGroup flips isExpanded on the existing header object, so old
 * and new lists share that header.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.TaskListItem

object TaskListHelper {

    // ---- 分组查找 ----
    fun indexOfGroup(list: List<TaskListItem>, groupId: Long): Int {
        // Linear scan that returns the first matching header, or -1.
        list.forEachIndexed { index, item ->
            if (item is TaskListItem.GroupHeader && item.taskInfo.id == groupId) {
                return index
            }
        }
        return -1
    }


    // ---- 任务查找 ----
    fun indexOfTask(list: List<TaskListItem>, groupId: Long, taskId: Long): Int {
        // A row matches only on both its group id and its task id; returns -1 if none matches.
        list.forEachIndexed { index, item ->
            if (item is TaskListItem.TaskItem &&
                item.groupId == groupId &&
                item.process.id == taskId
            ) {
                return index
            }
        }
        return -1
    }

    /**
     * 构建完整 item 列表
     */
    fun buildItemList(groups: List<PhotoDTO>, collapsedGroupIds: Set<Long>): List<TaskListItem> {
        return buildList(groups, 0, collapsedGroupIds)
    }

    /**
     * 构建完整 item 列表，分组序号从 startIndex 开始
     */
    fun buildList(groups: List<PhotoDTO>, startIndex: Int, collapsedGroupIds: Set<Long>): MutableList<TaskListItem> {
        val list = mutableListOf<TaskListItem>()
        groups.forEachIndexed { index, group ->
            val groupId = group.id ?: 0L
            val isExpanded = !collapsedGroupIds.contains(groupId)
            // With startIndex 10, the third group gets groupIndex 12, and its task rows get the
            // same value.
            val groupItem = TaskListItem.GroupHeader(group, isExpanded, groupIndex = startIndex + index)
            list.add(groupItem)

            // A collapsed group contributes only its header; its tasks stay in
            // group.photoProcessList.
            if (groupItem.isExpanded) {
                group.photoProcessList?.forEach { task ->
                    list.add(TaskListItem.TaskItem(groupId, task, groupIndex = startIndex + index))
                }
            }
        }
        return list
    }

    /**
     * Items for these groups, numbered from groupStartIndex; only groups whose id is in
     * selectedIds (the expanded ones) show their tasks.
     */
    fun buildAndSortTasks(groups: List<PhotoDTO>, selectedIds: Set<Any>, groupStartIndex: Int = 0): MutableList<TaskListItem> {
        // Ids 1, 2 and 3 with selectedIds {2} give collapsed {1, 3}. A group with a null id is
        // never in collapsed, so it is built expanded.
        val collapsed = groups.mapNotNull { it.id }.filterNot { selectedIds.contains(it) }.toSet()
        return buildList(groups, groupStartIndex, collapsed)
    }

    // ---- 删除任务组 ----
    fun removeGroup(list: List<TaskListItem>, groupId: Long): List<TaskListItem> {
        val result = mutableListOf<TaskListItem>()
        // skip is recomputed at every header, so rows are dropped from the matching header up to
        // the next header.
        var skip = false
        for (item in list) {
            if (item is TaskListItem.GroupHeader) {
                skip = item.taskInfo.id == groupId
                if (!skip) result.add(item)
            } else if (!skip) {
                result.add(item)
            }
        }
        return result
    }

    // ---- 删除任务 ----
    fun removeTask(
        list: MutableList<TaskListItem>,
        groupId: Long,
        taskId: Long
    ): MutableList<TaskListItem> {
        // 删除任务
        val newList = list.filterNot {
            // filterNot builds a new list, and the input list is left unchanged.
            it is TaskListItem.TaskItem &&
                    it.groupId == groupId &&
                    it.process.id == taskId
        }.toMutableList()
        // 检查该 group 下是否还有任务
        val groupIndex = newList.indexOfFirst { it is TaskListItem.GroupHeader && it.taskInfo.id == groupId }
        if (groupIndex != -1) {
            // If no task of this group remains (items after an expanded header, or the group's data
            // when collapsed), the header is removed too.
            val header = newList[groupIndex] as TaskListItem.GroupHeader
            // An expanded header checks the rows after it for this group. A collapsed header
            // checks its data for any task with another id, so a collapsed group holding only task
            // 5 loses its header when task 5 is removed.
            val hasTask = if (header.isExpanded) {
                newList.drop(groupIndex + 1).any {
                    it is TaskListItem.TaskItem && it.groupId == groupId
                }
            } else {
                header.taskInfo.photoProcessList?.any { it.id != taskId } == true
            }
            if (!hasTask) {
                // 没有任务了，直接移除分组
                newList.removeAt(groupIndex)
            }
        }
        return newList
    }

    // ---- 展开/折叠任务组 ----
    fun toggleGroup(list: List<TaskListItem>, groupId: Long): MutableList<TaskListItem> {
        val newList = mutableListOf<TaskListItem>()
        var i = 0
        while (i < list.size) {
            val item = list[i]
            if (item is TaskListItem.GroupHeader && item.taskInfo.id == groupId) {
                // Mutates the shared header in place rather than copying it.
                item.isExpanded = !item.isExpanded
                newList.add(item)
                // 展开时把子任务加入
                if (item.isExpanded) {
                    // Expanding rebuilds the rows from taskInfo.photoProcessList, so new rows
                    // reflect the group's current data.
                    item.taskInfo.photoProcessList?.forEach { task ->
                        newList.add(TaskListItem.TaskItem(groupId = groupId, process = task, groupIndex = item.groupIndex))
                    }
                }
                // 跳过原列表中现有的子任务
                i++
                while (i < list.size && list[i] is TaskListItem.TaskItem && (list[i] as TaskListItem.TaskItem).groupId == groupId) {
                    i++
                }
            } else {
                newList.add(item)
                i++
            }
        }
        return newList
    }

}
