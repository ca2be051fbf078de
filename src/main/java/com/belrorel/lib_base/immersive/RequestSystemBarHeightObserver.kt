/*
 * When its owner is destroyed, it detaches itself from the lifecycle and drops its callback from a
 * shared registry.
 */
package com.belrorel.lib_base.immersive

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import unnamed.ImmersiveCallbackRegistry

class RequestSystemBarHeightObserver : DefaultLifecycleObserver {

    var callback: ((topHeight: Int, bottomHeight: Int) -> Unit)? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        // Only the callback held at destroy time is removed from the registry.
        ImmersiveCallbackRegistry.getCallbacks().remove(callback)
    }

}
