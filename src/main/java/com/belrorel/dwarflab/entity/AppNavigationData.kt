/*
 * Holds one navigation instruction as data: the instruction text, a command type string and
 * optional parameters grouped in a nested data class (problem type, description, user email,
 * camera type).
 */
package com.belrorel.dwarflab.entity

/**
 * 应用导航数据模型
 */
data class AppNavigationData(
    val instruction: String,    // 导航指令
    val command_type: String,   // 命令类型：navigation（导航）或 execution（执行）
    val parameters: NavigationParameters? = null  // 导航参数（可选）
) {
    /**
     * 导航参数
     */
    data class NavigationParameters(
        /** 问题类型 */
        val problem_type: String? = null,

        val problem_description: String? = null,
        /** 用户邮箱 */
        val user_email: String? = null,
        /** 相机类型 */
        val camera_type: Int? = null
    )

    /**
     * Expected values for command_type; since that field is a plain String, nothing here enforces
     * them.
     */
    companion object {
        /** 导航类型 - 页面导航 */
        const val COMMAND_TYPE_NAVIGATION = "navigation"

        /** 导航类型 - 执行命令 */
        const val COMMAND_TYPE_EXECUTION = "execution"
    }
}
