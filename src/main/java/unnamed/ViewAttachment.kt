package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * What attachViewToActivity changed on the activity, so detachViewFromActivity can undo it: the
 * back handler and lifecycle observer it added, and the orientation it replaced.
 */
class ViewAttachment(
    val activity: ComponentActivity,
    val previousRequestedOrientation: Int,
    val callback: OnBackPressedCallback,
    val observer: DefaultLifecycleObserver,
)
