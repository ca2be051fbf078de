/*
 * Returns true once loadConfigSource completes; any exception it throws reaches the caller.
 */
package com.belrorel.dwarflab.manager

/**
 * 加载配置源（协程版本）
 */
suspend fun AppConfigManager.loadConfigSourceCoroutine(source: AppConfigManager.ConfigSource): Boolean {
    loadConfigSource(source)

    return true
}
