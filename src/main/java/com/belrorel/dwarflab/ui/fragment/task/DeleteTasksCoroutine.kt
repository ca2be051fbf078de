package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.db.AppDataDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.TaggedLiveDataRegistry
import unnamed.AppLog
class DeleteTasksCoroutine(val taskIdList :List<Long>, val isAllSelect :Boolean, val taskIds:String,val callback:(Boolean)->Unit) {

    suspend fun run(){

        try {
            // Used only for the log line below.
            var result: ApiResponse? = null
            // Recommended entry first, then every bound entry, then the default one
            tryAllEntryWithResult(firstUsePingServer = true) { api ->
                (api as NetHttpApi).deleteTasks(taskIds)
            }.let {
                result = it
            }
            // Success is reported before local rows are removed, so a later failure in deletion or
            // posting is only logged.
            withContext(Dispatchers.Main) {
                callback(true)
            }
            // Runs only when the remote delete returned without throwing.
            taskIdList.forEach { taskId->
                AppDataDB.get().taskDao().deleteById(taskId)
            }
            TaggedLiveDataRegistry.post(162,
                if (isAllSelect) "delete_all" else "delete_partial"
            )
            AppLog.info("TaskListViewModel", "deleteTasks taskIds:$taskIds response:$result")
        } catch (e: BaseHttpApi.ErrorWithCode) {
            AppLog.error("TaskListViewModel", "deleteTasks Exception:${e.message}")
            // Only this error code reports failure; other error codes and other throwables are
            // logged and leave the callback uncalled.
            if(e.code == 301104){
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }

        } catch (e: Throwable) {
            AppLog.error("TaskListViewModel", "deleteTasks Exception:${e.message}")
        }
    }

}
