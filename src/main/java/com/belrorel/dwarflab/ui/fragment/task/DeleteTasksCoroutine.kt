/*
 * Deletes tasks on the server and then from the local database, reporting the outcome through a
 * callback run on the main thread. run() sends taskIds through NetworkManagerHolder.tryAllEntry,
 * reports success, then removes each id in taskIdList locally and dispatches an event. The
 * reported flag keeps an error raised after success was reported from also triggering a failure
 * callback.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.db.AppDataDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.NetworkManagerHolder
import unnamed.TaggedLiveDataRegistry
import unnamed.AppLog
class DeleteTasksCoroutine(val taskIdList :List<Long>, val isAllSelect :Boolean, val taskIds:String,val callback:(Boolean)->Unit) {

    suspend fun run(){
        var reported = false
        try {
            var result: ApiResponse<Any>? = null
            // Recommended entry first, then every bound entry, then the default one
            NetworkManagerHolder.tryAllEntry(firstUsePingServer = true) { api ->
                api.deleteTask(taskIds)
            }.let {
                result = it
            }
            // Success is reported before local cleanup, so a database or dispatch error afterwards
            // is only logged.
            withContext(Dispatchers.Main) {
                callback(true)
            }
            reported = true
            taskIdList.forEach { taskId->
                AppDataDB.getInstance().getAstroLaterTaskDao().deleteById(taskId)
            }
            // Event 162 carries "delete_all" when isAllSelect is true, otherwise "delete_partial".
            TaggedLiveDataRegistry.dispatch(162,
                if (isAllSelect) "delete_all" else "delete_partial",
                false
            )
            // The server response is logged only once local cleanup has finished without error.
            AppLog.info("TaskListViewModel", "deleteTasks taskIds:$taskIds response:$result")
        } catch (e: BaseHttpApi.ErrorWithCode) {
            AppLog.error("TaskListViewModel", "deleteTasks Exception:${e.message}")
            // Failure is reported unless success was already reported.
            if(!reported){
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }

        } catch (e: Throwable) {
            AppLog.error("TaskListViewModel", "deleteTasks Exception:${e.message}")
            if (!reported) {
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }
        }
    }

}
