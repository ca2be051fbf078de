/*
 * Keeps a title string resource id in LiveData, set at construction and handed out still mutable
 * through getTitleRes; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData

import com.belrorel.lib_base.base.BaseViewModel

import unnamed.StringResourceIds

class VoiceAssistantViewModel : BaseViewModel() {
    private val titleRes = MutableLiveData(StringResourceIds.voice_assistant_5)

    override fun loadData() {
    }

    fun getTitleRes(): MutableLiveData<Int> = titleRes
}
