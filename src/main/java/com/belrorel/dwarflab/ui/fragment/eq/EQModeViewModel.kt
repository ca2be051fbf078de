package com.belrorel.dwarflab.ui.fragment.eq

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppLog
class EQModeViewModel : ViewModel() {

    val bassLevel = MediatorLiveData<Int>()
    val trebleLevel = MediatorLiveData<Int>()
    val midLevel = MediatorLiveData<Int>()
    val preset = MediatorLiveData<Any?>()  // 预设值
    val balance = MediatorLiveData<Int>()  // 平衡
    val enabled = MediatorLiveData<Boolean>()
    val loading = MediatorLiveData<Boolean?>()    //加载状态
    val errorMessage = MediatorLiveData<String?>()    // 错误信息
    val saveStatus = MediatorLiveData<Boolean?>()    // 保存状态

    val equalizerResult = MediatorLiveData<Any>()
    val sliderPosition = MediatorLiveData<Int>()
    val countdown = MutableLiveData<Int>(40)
    val connectState = MediatorLiveData<Boolean?>()    //   设备的网络连接状态
    val toastMessage = MediatorLiveData<String?>()    // Toast 消息
    private var countdownJob: Job? = null
    val dirty = MediatorLiveData<Boolean?>()    //标记

    private val scope = CoroutineScope(AppDispatchers.mainDispatcher)


    /**
     * Cancels any running countdown first so two jobs never post interleaved values. Posts every
     * value from countDownTotal down to 0 inclusive, one second apart. For example, 40 posts 41
     * values, with the last at about 40 s. A negative total posts nothing.
     */
    fun startCountdown(countDownTotal: Int) {
        AppLog.log(tag, "开始倒计时")
        countdownJob?.cancel()
        countdownJob = scope.launch {
            for (i in countDownTotal downTo 0) {
                AppLog.log(tag, "开始倒计时: $i")
                // postValue keeps only the latest value if several arrive before the main thread
                // applies them.
                countdown.postValue(i)
                delay(1000)
            }
        }
    }

    /**
     * countdown keeps its last posted value; it is not reset.
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
    }

    companion object {
        private const val tag = "EQModeViewModel"
    }
}
