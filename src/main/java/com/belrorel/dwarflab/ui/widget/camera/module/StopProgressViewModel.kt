/*
 * Holds LiveData fields for a progress display and runs a looping animator that cycles dotsText
 * through one to three dots. The animator repeats until stopDotsAnimation or onCleared cancels it.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StopProgressViewModel : ViewModel() {
    val titleText:  MutableLiveData<String> = MutableLiveData("")
    val subtitleText: MutableLiveData<Boolean>  = MutableLiveData()
    val detailText: MutableLiveData<Boolean>  = MutableLiveData()
    val progressVisible: MutableLiveData<Boolean>  = MutableLiveData(true)
    val cancelVisible: MutableLiveData<Boolean>  = MutableLiveData(false)
    val dotsText: MutableLiveData<String> = MutableLiveData("")

    private var animator: ValueAnimator? = null

    fun startDotsAnimation() {
        val frames = arrayOf(".", "..", "...")
        // A call while the animator is running is a no-op, so repeated calls do not stack
        // animators.
        if (animator?.isRunning == true) return

        animator?.cancel()
        // Values run from 0 to 3 within each 1200ms cycle; 3 maps through 3 % 3 to the first
        // frame, and the accelerating interpolator makes later frames shorter.
        animator = ValueAnimator.ofInt(0, 3).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                dotsText.postValue(frames[value % frames.size])
            }
            start()
        }
    }

    fun stopDotsAnimation() {
        animator?.cancel()
    }

    override fun onCleared() {
        animator?.cancel()
        super.onCleared()
    }

    companion object
}
