package com.belrorel.dwarflab.ui.fragment.task

import androidx.lifecycle.ViewModel
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.Logger2
import unnamed.Logger4
import unnamed.NetworkManagerHolder
import unnamed.AppDispatchers

class TaskListViewModel : ViewModel(){

    fun deleteUploadedSource(photoId:Long, callback: ((success:Boolean)->Unit)?) {
        // Blocks the calling thread until an attempt succeeds or all of them fail.
        runBlocking {
            try{
                val networkManager = NetworkManagerHolder.networkManager
                Logger2.d("NetworkTrace","tryAllEntry开始执行 firstUsePingServer:${true}")
                val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry?, Throwable>>()
                var result:ApiResponse? = null
                val recommendEntry = networkManager.recommendEntry(true)
                Logger2.d("NetworkBind","tryAllEntry recommend(${recommendEntry?.action}):${recommendEntry?.monitorEntry}")
                if(recommendEntry != null){
                    Logger2.d("NetworkTrace","tryAllEntry 开始使用推荐网络执行action")
                    //firstly try run recommendNetwork
                    recommendEntry.let {
                        val action = it.action
                        val startTime = System.currentTimeMillis()
                        val monitorInfo = networkManager.getMonitorEntry(action)
                        try {
                            // A failed cast to NetHttpApi is caught below like any other error. It
                            // is recorded against the entry, and the list is tried next.
                            result = (action as NetHttpApi).deletePhoto(photoId)
                            val endTime = System.currentTimeMillis()
                            Logger2.d("NetworkBind", "tryRunEntry($action) Success(${endTime - startTime}ms):\nresult:$result\nNetworkEntry:$monitorInfo")
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            val endTime = System.currentTimeMillis()
                            Logger2.d("NetworkBind", "tryRunEntry($action) Error(${endTime - startTime}ms):\nerror:${th.message} $th\nNetworkEntry:$monitorInfo")
                            result = null
                            networkManager.recordError(recommendEntry,th)
                            errorList.add(Pair(recommendEntry,th))
                        }
                    }
                }
                if(result != null){
                    Logger2.d("NetworkTrace","tryAllEntry 推荐网络执行成功")
                        //success
                }else{
                    if(recommendEntry != null){
                        Logger2.d("NetworkTrace","tryAllEntry 推荐网络执行失败，result=null")
                    }
                    Logger2.d("NetworkTrace","tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${networkManager.bindEntryList?.size}")
                    // The loop runs over a copy of bindEntryList. A null or empty list skips
                    // straight to the default action.
                    for(entry in networkManager.bindEntryList?.toList() ?: emptyList()){
                        // A null entry throws here, outside the inner try, so it ends the whole
                        // attempt instead of moving to the next entry.
                        val action = entry!!.action
                        val startTime = System.currentTimeMillis()
                        val monitorInfo = networkManager.getMonitorEntry(action)
                        try{
                            result = (action as NetHttpApi).deletePhoto(photoId)
                            val endTime = System.currentTimeMillis()
                            Logger2.d("NetworkBind", "tryRunEntry($action) Success(${endTime - startTime}ms):\nresult:$result\nNetworkEntry:$monitorInfo")

                        }catch (th: Throwable){
                            th.printStackTrace()
                            val endTime = System.currentTimeMillis()
                            Logger2.d("NetworkBind", "tryRunEntry($action) Error(${endTime - startTime}ms):\nerror:${th.message} $th\nNetworkEntry:$monitorInfo")
                            // Reset so a value from an earlier attempt is never read as this
                            // entry's success.
                            result = null
                            networkManager.recordError(entry,th)
                            errorList.add(Pair(entry,th))
                        }
                        // Stops at the first non-null response, so later entries are never called.
                        if(result != null){
                            //success,break
                            break
                        }
                    }


                    if(result == null){
                        Logger2.d("NetworkTrace","tryAllEntry 所有网络失败，尝试使用默认值")
                        //try run defaultNetwork
                        networkManager.defaultAction.apply{
                            val startTime = System.currentTimeMillis()
                            val monitorInfo = networkManager.getMonitorEntry(this)
                            try{
                                result = (this as NetHttpApi).deletePhoto(photoId)
                                val endTime = System.currentTimeMillis()
                                Logger2.d("NetworkBind", "tryRunEntry($this) Success(${endTime - startTime}ms):\nresult:$result\nNetworkEntry:$monitorInfo")
                            }catch(th:Throwable){
                                th.printStackTrace()
                                val endTime = System.currentTimeMillis()
                                Logger2.d("NetworkBind", "tryRunEntry($this) Error(${endTime - startTime}ms):\nerror:${th.message} $th\nNetworkEntry:$monitorInfo")
                                // If the default action fails, its error is rethrown straight to
                                // the outer catch. The TryAllError below is then never built, and
                                // the collected errorList is dropped.
                                throw th
                            }

                        }
                        // This is reached only when the default action returns null instead of
                        // throwing.
                        if(result == null){
                            //all error
                            Logger2.d("NetworkTrace","tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                            throw NetworkManager.TryAllError(errorList)
                        }

                    }
                }


                // Any non-null response from any source counts as success, and the callback runs
                // on the main dispatcher.
                withContext(AppDispatchers.mainDispatcher) {
                    callback?.invoke(true)
                }
                Logger4.i("TaskListViewModel", "deleteUploadedSource photoId:$photoId response:$result")
            }catch (th:Throwable){
                Logger4.e("TaskListViewModel", "deleteUploadedSource Exception:${th.message}")
                if(th is BaseHttpApi.ErrorWithCode){
                    // Only error code 301104 reports false to the callback. Any other failure is
                    // logged and the callback is never invoked.
                    if(th.code == 301104){
                        //delete failed
                        withContext(AppDispatchers.mainDispatcher) {
                            callback?.invoke(false)
                        }
                    }
                }
            }
        }
    }
}
