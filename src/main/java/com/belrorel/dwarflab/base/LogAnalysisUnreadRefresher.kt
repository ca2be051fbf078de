package com.belrorel.dwarflab.base

import com.belrorel.dwarflab.net.LogAnalysisApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.LogAnalysisClient

/**
 * Asks the log-analysis service again for the unread count (the first task page carries it),
 * for example after a detail was read, and publishes it in unreadCountData.
 */
object LogAnalysisUnreadRefresher {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun refreshFrom(source: String) {
        val userId = App.get().loginSessionData.value?.userId ?: return
        scope.launch {
            try {
                val api = LogAnalysisClient.INSTANCE.defaultValue() as LogAnalysisApi
                api.getAnalysisTasks(userId, page = 1, pageSize = 1, status = null).data?.unreadCount?.let {
                    App.get().unreadCountData.value = it
                }
            } catch (e: Exception) {
                AppLog.log("LogAnalysisUnreadRefresher", "refresh from $source failed: ${e.message}")
            }
        }
    }
}
