/*
 * A LifecycleOwner whose state the caller moves by hand through stop, reset, resume and destroy.
 */
package com.belrorel.dwarflab.ui.widget.capture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class PopupLifecycleOwner : LifecycleOwner {

    /**
     * A LifecycleRegistry built this way requires its state changes to happen on the main thread.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle = registry

    fun stop() {
        registry.currentState = Lifecycle.State.CREATED
    }

    fun reset() {
        registry.currentState = Lifecycle.State.CREATED
    }

    fun resume() {
        // Passes through STARTED on the way to RESUMED; stop and reset both drop back to CREATED.
        registry.currentState = Lifecycle.State.STARTED
        registry.currentState = Lifecycle.State.RESUMED
    }

    fun destroy() {
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
