package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects a list flow while [owner] is at least started and hands each list to [block].
 * Written from its caller, StarSearchFilterListFragment.
 */
fun <T> Flow<List<T>>.collectOnList(owner: LifecycleOwner, block: (List<T>) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { block(it) }
        }
    }
}
