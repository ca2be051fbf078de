package com.belrorel.lib_base.multiprocessing.sdk

/** A part of the app that runs in another process; intents whose action is its key are its own. */
interface IRemoteProcessSdk {
    val key: String
}
