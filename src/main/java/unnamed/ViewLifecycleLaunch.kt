package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in the scope of the lifecycle that hosts this view (its view-tree owner, else its
 * context when that is a LifecycleOwner), so the work is cancelled when that lifecycle ends.
 * Returns null, and runs nothing, when the view has no lifecycle.
 */
fun View.launchWithViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job? =
    (findViewTreeLifecycleOwner() ?: context as? LifecycleOwner)?.lifecycleScope?.launch(block = block)
