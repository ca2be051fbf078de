/*
 * Runs refreshConfig, logs any failure and publishes it as RefreshState.Error, then clears the
 * refreshing flag whether or not it failed.
 */
package com.belrorel.dwarflab.manager

import unnamed.AppLog
/**
 * 刷新配置（协程版本）
 */
suspend fun AppConfigManager.refreshConfigCoroutine() {
    try {
        refreshConfig()
    } catch (e: Exception) {
        AppLog.log("AppConfigManager", "Refresh failed: ${e.message}")
        _refreshState.value = AppConfigManager.RefreshState.Error(e.message ?: "Unknown error")
    } finally {
        setRefreshing(false)
    }
}
