/*
 * Exposes screen state as LiveData fields and runs a countdown on a private main-dispatcher scope,
 * posting the remaining seconds into countdown once per second; countdown holds 40 until a
 * countdown posts.
 */
package com.belrorel.dwarflab.ui.fragment.eq

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppLog
class EQModeViewModel : ViewModel() {

    val bassLevel = MediatorLiveData<Int>()
    val trebleLevel = MediatorLiveData<Boolean>()
    val midLevel = MediatorLiveData<Boolean>()
    val preset = MediatorLiveData<Boolean>()
    val balance = MediatorLiveData<Boolean>()
    val enabled = MediatorLiveData<Int>()
    val loading = MediatorLiveData<Boolean>()
    val errorMessage = MediatorLiveData<Boolean>()
    val saveStatus = MediatorLiveData<Int>()

    val equalizerResult = MediatorLiveData<Boolean>()
    val sliderPosition = MediatorLiveData<String>()
    val countdown = MutableLiveData<Int>(40)
    val connectState = MediatorLiveData<Int>()
    val toastMessage = MediatorLiveData<Boolean>()
    private var countdownJob: Job? = null
    val dirty = MediatorLiveData<String>()

    private val scope = CoroutineScope(AppDispatchers.mainDispatcher)


    fun startCountdown(countDownTotal: Int) {
        AppLog.log(tag, "开始倒计时")
        // Cancelling the earlier job first means a second call restarts the countdown instead of
        // running two side by side.
        countdownJob?.cancel()
        countdownJob = scope.launch {
            // The range includes zero: a total of 3 posts 3, 2, 1, 0, then waits one more second
            // before the job ends.
            for (i in countDownTotal downTo 0) {
                AppLog.log(tag, "开始倒计时: $i")
                countdown.postValue(i)
                delay(1000)
            }
        }
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops any countdown still running when the ViewModel is cleared.
        scope.cancel()
    }

    companion object {
        private const val tag = "EQModeViewModel"
    }
}
