/*
 * Sets up process-wide state once the application is created: it stores itself and its application
 * context in the companion, creates an app-wide ViewModelStore, initializes MMKV, gives WebView a
 * per-process data directory and registers ProcessBroadcastReceiver. Because the application is
 * its own ViewModelStoreOwner, ViewModels from createAppViewModelProvider live as long as the
 * process. The companion accessors and viewModelStore throw if read before onCreate has run.
 */
package com.belrorel.lib_base

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.belrorel.lib_base.utils.ProcessBroadcastReceiver
import com.tencent.mmkv.MMKV
import kotlin.properties.Delegates

open class BaseApp : Application(), ViewModelStoreOwner {

    companion object {
        @JvmField
        val INSTANCE = this

        private lateinit var sInstance: BaseApp

        /**
         * The JVM getter is renamed so it does not clash with the getAppContext() function.
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        @get:JvmName("appContextValue")
        var appContext: Context by Delegates.notNull()

        fun getAppContext(): Context = appContext

        fun getAppContextDelegate(): Context = appContext

        fun getInstance(): BaseApp = sInstance
    }

    private lateinit var mAppViewModelStore: ViewModelStore
    private var mFactory: ViewModelProvider.Factory? = null

    val viewModelFactory: ViewModelProvider.Factory
        get() = mFactory ?: ViewModelProvider.AndroidViewModelFactory.getInstance(this).also { mFactory = it }

    fun createAppViewModelProvider() = ViewModelProvider(this, viewModelFactory)

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        appContext = applicationContext
        mAppViewModelStore = ViewModelStore()
        MMKV.initialize(this)
        setWebViewProcessSuffix()
        ProcessBroadcastReceiver.instance.register()
    }

    private fun setWebViewProcessSuffix() {
        // From API 28, WebView needs a separate data directory in each process, so the process
        // name is used as the suffix; it must be set before any WebView is used in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val suffix = Application.getProcessName()
            WebView.setDataDirectorySuffix(suffix)
        }
    }
}
