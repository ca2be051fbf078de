/*
 * Runs a one-second countdown on the view model's coroutine scope and posts each remaining value
 * to countdownData for the dialog to observe.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceResetTutorialVM : ViewModel() {

    private var job: Job? = null

    val countdownData = MutableLiveData<Int>()

    fun startCountdown(duration: Int) {
        // Cancelling the previous job keeps a second call from running two loops that post
        // interleaved values.
        job?.cancel()
        job = viewModelScope.launch {
            // With duration 30 this posts 30, 29, ... 0, which is 31 values; a negative duration
            // posts nothing.
            for (i in duration downTo 0) {
                countdownData.postValue(i)
                delay(1000)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
