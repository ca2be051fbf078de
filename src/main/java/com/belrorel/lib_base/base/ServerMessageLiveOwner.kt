package com.belrorel.lib_base.base

import androidx.lifecycle.LiveData
import unnamed.ServerMessageEvent

/**
 * Optional hook for ViewModels that expose server-driven prompts.
 */
interface ServerMessageLiveOwner {
    /**
     * A null value, or a ViewModel not implementing this, means prompts are simply not observed.
     */
    val serverMessages: LiveData<ServerMessageEvent>?
}
