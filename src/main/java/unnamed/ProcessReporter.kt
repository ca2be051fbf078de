package unnamed

import android.app.Application
import android.content.Context
import android.os.Process

/**
 * Records which process started, with its pid and the app version, once the app may log.
 */
object ProcessReporter {
    fun report(context: Context) {
        val process = Application.getProcessName()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        AppLog.log("ProcessReporter", "process:$process pid:${Process.myPid()} version:$version")
    }
}
