package com.belrorel.dwarflab.entity

 /**
  * AI聊天响应数据类
  * @param data 聊天内容及相关信息
  * @param event 事件类型
  * @param role 角色
  */
 data class AiChatResBean(
    val data: Data?,
    val event: String?,
    val role: String?,
)
 {
    /**
     * 聊天数据详情
     * @param content 聊天内容
     * @param created_at 创建时间
     * @param id 消息ID
     * @param sequence_number 序列号
     * @param conversation_count 对话次数
     * @param metadata 元数据信息
     * @param thread_id 消息所属会话ID
     * @param title 标题
     * @param user_id 所属用户ID
     * @param action 动作类型
     * @param cmd 命令标识符
     * @param data_length 数据长度
     * @param module_id 模块ID
     * @param pb_data Protobuf 数据
     * @param app_navigation 应用导航数据
     * @param code 错误码
     * @param errMsg 错误信息
     * @param errorMsg 错误信息字段
     */
     data class Data(
        val content: String?,
        val created_at: String?,
        val id: String?,
        val sequence_number: Int?,
        val conversation_count: Int?,
        val metadata: Metadata?,
        val thread_id: String?, // 消息所属会话id
        val title: String?, // 消息标题
        val user_id: String?, // 消息所属用户id
        val action: String?,
        val cmd: Int?,
        val data_length: Int?,
        val module_id: Int?,
        val pb_data: String?,  // protobuf数据
        val app_navigation: AppNavigationData?,
        val message_uuid: String?,
        val code: String?,
        val errMsg : String? = null, // 错误字段
        val errorMsg : String? = null, // 错误字段
    ) {
         /**
         * 元数据信息
         * @param source 来源
         * @param version 版本
         */
         data class Metadata(
            val source: String?, // 来源
            val version: String? // 版本信息
        )
    }
}
