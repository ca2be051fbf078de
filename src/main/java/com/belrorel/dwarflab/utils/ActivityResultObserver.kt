/*
 * Registers a StartActivityForResult launcher with an ActivityResultRegistry when its lifecycle
 * owner reaches onCreate, and unregisters it in onDestroy. Callers must set callback, key and
 * registry before adding this as an observer. Otherwise the unset lateinit field throws
 * UninitializedPropertyAccessException in onCreate.
 */
package com.belrorel.dwarflab.utils

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * onCreate时注册launcher，onDestroy时注销
 */
class ActivityResultObserver : DefaultLifecycleObserver {
    lateinit var callback: (ActivityResult) -> Unit
    lateinit var key: String
    lateinit var registry: ActivityResultRegistry
    private var launcher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(
            key,
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        launcher?.unregister()
    }
}
