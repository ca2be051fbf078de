package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableDeferred

/**
 * Opens once a fragment's enter animation is over, so that work which would disturb the
 * animation (a guide, a heavy first load) can [await] it. A fragment either hands its enter
 * animation to [createEnterAnimation], which opens the gate when the animation ends, and calls
 * [open] itself when there is none; or it [attach]es the gate, which then opens when the fragment
 * is resumed. Once open the gate stays open.
 */
class EnterAnimGate(private var fragment: Fragment? = null) {

    private val entered = CompletableDeferred<Unit>()

    val isOpen: Boolean get() = entered.isCompleted

    /** Opens the gate when [fragment] is resumed. */
    fun attach(fragment: Fragment) {
        this.fragment = fragment
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                open()
            }
        })
    }

    fun open() {
        entered.complete(Unit)
    }

    fun markEntered() = open()

    /** Returns at once when the gate is open, else when it opens. */
    suspend fun await() {
        entered.await()
    }

    /**
     * The enter animation [nextAnim] (a view animation resource), opening the gate when it ends.
     * Null for an exit, for no animation, or for one that is no view animation; the caller then
     * opens the gate itself on enter.
     */
    fun createEnterAnimation(enter: Boolean, nextAnim: Int): Animation? {
        if (!enter || nextAnim == 0) return null
        val context = fragment?.context ?: return null
        val animation = runCatching { AnimationUtils.loadAnimation(context, nextAnim) }.getOrNull() ?: return null
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                open()
            }
        })
        return animation
    }

    fun createAnimation(enter: Boolean, nextAnim: Int): Animation? = createEnterAnimation(enter, nextAnim)
}
