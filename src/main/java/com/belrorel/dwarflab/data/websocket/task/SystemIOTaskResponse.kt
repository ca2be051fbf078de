/*
 * Declares the system IO task websocket responses, binding each WsCmd's cmd code to its payload
 * type; NotifyTaskState carries ResNotifyTaskState.
 */
package com.belrorel.dwarflab.data.websocket.task

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.TaskCenterProto

sealed class SystemIOTaskResponse<out T>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {
    //通知任务状态
    object NotifyTaskState :
        SystemIOTaskResponse<TaskCenterProto.ResNotifyTaskState>(WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE)

}
