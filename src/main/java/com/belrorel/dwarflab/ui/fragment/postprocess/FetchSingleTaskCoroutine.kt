/*
 * Fetches one photo's task through the network API on a coroutine and posts the converted task
 * response or a login-expired flag to the view model.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.NetApi
import unnamed.ErrorCodes
import unnamed.ServiceLocator
import unnamed.AppLog
class FetchSingleTaskCoroutine(
    private val photoId: Long,
    private val vm: AstroProcessPreviewVM,
) {
    suspend operator fun invoke() {
        try {
            //  用户id
            val userId = App.Companion.instance().loginInfo().value?.userId() ?: ""
            val netApi = ServiceLocator.Companion.create(NetApi::class.java)
            val result =
                netApi.getSingleTasks(userId, photoId)
            AppLog.log("AstroProcessPreviewVM", "getSingleTasks result: ${result}")
            // Code 0 posts the converted response and returns, so the login-expired check runs
            // only for other codes.
            if (result.code == 0) {
                if (result.data == null) {
                    // Called before conversion, which still runs with the null data.
                    vm.onTaskMissing()
                }
                val tasksResp = vm.toTaskResp(result.data)
                vm.taskResp().postValue(tasksResp)
                return
            }
            val code = result.code
            // A null code or one not recognised as login-expired posts nothing.
            if (code != null && ErrorCodes.isLoginExpired(code)) {
                vm.loginExpired().postValue(true)
            }
        } catch (ex: Exception) {
            // Failures are only logged; no state is posted to the view model.
            AppLog.log("AstroProcessPreviewVM", "getSingleTasks exception: $ex")
        }
    }

}
