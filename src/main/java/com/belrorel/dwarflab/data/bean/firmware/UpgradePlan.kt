/*
 * Models the outcome of a firmware check as one of four plans, from no upgrade to a main task
 * followed by a sub task. tasks() turns any plan into an ordered list with the main task first.
 * currentTask() takes the head of that list, or null when the plan is NoUpgradeNeeded.
 * expectMore() reads the flag that only the main-only plan carries and returns false for every
 * other plan.
 */
package com.belrorel.dwarflab.data.bean.firmware

/**
 * Because the class is sealed, the when in tasks() needs no else branch, so adding a subclass
 * fails to compile until tasks() gains a branch for it.
 */
sealed class UpgradePlan {
    /** 无需升级。 */
    object NoUpgradeNeeded : UpgradePlan()

    /** 仅大固件升级。 */
    data class UpgradeMainOnly(
        val mainTask: FirmwareUpgradeTask,
        val isForce: Boolean = false,
        /**
         * 响应是否含 targetAppRollbackIndex（"待更多"标记，见 UpgradePlanMapper.mapSingle）。
         */
        val expectMore: Boolean = false,
    ) : UpgradePlan()

    /** 仅小固件升级。 */
    data class UpgradeSubOnly(
        val subTask: FirmwareUpgradeTask,
        val isForce: Boolean = false,
    ) : UpgradePlan()

    /**
     * 大 + 小固件升级。
     * [minMainRollbackIndex]：大固件回滚下限。
     */
    data class UpgradeMainThenSub(
        val mainTask: FirmwareUpgradeTask,
        val subTask: FirmwareUpgradeTask,
        val minMainRollbackIndex: Long,
        val isForce: Boolean = false,
    ) : UpgradePlan()

    /** 当前应下载的首任务（大优先；无任务则 null）。 */
    fun currentTask(): FirmwareUpgradeTask? = tasks().firstOrNull()

    /** 有序任务列表（main 在前）。 */
    fun tasks(): List<FirmwareUpgradeTask> = when (this) {
        is NoUpgradeNeeded -> emptyList()
        is UpgradeMainOnly -> listOf(mainTask)
        is UpgradeSubOnly -> listOf(subTask)
        is UpgradeMainThenSub -> listOf(mainTask, subTask)
    }

    /** 是否属待更多迭代（仅 UpgradeMainOnly 可能为 true）。 */
    fun expectMore(): Boolean = (this as? UpgradeMainOnly)?.expectMore ?: false
}
