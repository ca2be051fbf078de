/*
 * Holds a camera's main and sub firmware rollback indexes with display strings, and compares them
 * against another version or a minimum main index. An index of -1 (ROLLBACK_INDEX_UNKNOWN) means
 * unknown. Every comparison returns false whenever an index it involves is unknown.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * Camera firmware version info (main + sub)
 */
data class MultiFwVersion(
    val mainRollbackIndex: Long,  // -1 for unknown
    val subRollbackIndex: Long,   // -1 for unknown
    val mainVersionDisplay: String,
    val subVersionDisplay: String,
    val deviceId : Int = 6
) {
    // 比和当前主版本是否相同
    fun isMainEqualTo(target: MultiFwVersion): Boolean {
        // Checking only this side is enough: a known index can never equal -1, so a known index
        // against an unknown target is false, and both unknown is also false rather than a match.
        return  mainRollbackIndex != ROLLBACK_INDEX_UNKNOWN && mainRollbackIndex == target.mainRollbackIndex
    }

    // 比和当前主版本是否低于
    fun isMainLessThan(target: MultiFwVersion): Boolean {
        return  mainRollbackIndex != ROLLBACK_INDEX_UNKNOWN
            && target.mainRollbackIndex != ROLLBACK_INDEX_UNKNOWN
            && mainRollbackIndex < target.mainRollbackIndex
    }
    // 是否满足副版本升级条件
    fun isMainSatisfiedForSubUpgrade(minMainRollbackIndex : Long) : Boolean{
        // Main 3 with minimum 3 passes and main 2 does not. An unknown minimum never passes.
        return  mainRollbackIndex != ROLLBACK_INDEX_UNKNOWN
                && minMainRollbackIndex != ROLLBACK_INDEX_UNKNOWN
                && mainRollbackIndex >= minMainRollbackIndex
    }

    // 比和当前副版本是否相同
    fun isSubEqualTo(target: MultiFwVersion): Boolean {
        return subRollbackIndex != ROLLBACK_INDEX_UNKNOWN && subRollbackIndex == target.subRollbackIndex
    }

    // 比和当前副版本是否低于
    fun isSubLessThan(target: MultiFwVersion): Boolean {
        return subRollbackIndex != ROLLBACK_INDEX_UNKNOWN
                && target.subRollbackIndex != ROLLBACK_INDEX_UNKNOWN
                && subRollbackIndex < target.subRollbackIndex
    }


    // 获取要请求的索引
    fun requestIndexes() : Pair<Long,Long>{
        // Negative indexes, including unknown -1, are sent as 0. The pair is ordered sub first,
        // then main, so main 5 with sub -1 gives (0, 5).
        return Pair(
            if(subRollbackIndex < 0) 0L else subRollbackIndex,
            if(mainRollbackIndex < 0) 0L else mainRollbackIndex
        )
    }

    companion object {
        const val ROLLBACK_INDEX_UNKNOWN = -1L
    }
}
