/*
 * Holds the feedback screen's title as a string resource id in LiveData, which LogTypeActivity
 * observes; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.activity.setting

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.R

/**
 * 问题反馈视图模型
 */
class LogTypeViewModel : BaseViewModel() {

    val title: MutableLiveData<Int> = MutableLiveData(R.string.settings_log_14)

    override fun loadData() {

    }

    companion object
}
