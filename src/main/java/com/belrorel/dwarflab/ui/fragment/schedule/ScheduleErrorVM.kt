/*
 * Loads the stored shooting tasks for one schedule and publishes them to observers. loadData does
 * nothing, so taskList stays empty until refreshTaskInfo runs.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.db.AppDataDB
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.AppLog
class ScheduleErrorVM: BaseViewModel() {
    private val tag = "ScheduleErrorVM"
    val taskList = MutableLiveData<List<ShootingTask>>()
    override fun loadData() {
    }


    fun refreshTaskInfo(scheduleId: String) {
        // The query runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val resultList = AppDataDB.getInstance()
                .getScheduleDao()
                .getScheduleTasks(scheduleId)
            // postValue hands the list to the main thread, which is required because this code
            // runs on an IO thread.
            taskList.postValue(resultList)

            AppLog.log(tag, "refreshTaskInfo " +
                    " scheduleId:${scheduleId}" +
                    ",result_size:${resultList?.size}")
        }
    }
}
