package unnamed

import android.content.Context
import com.belrorel.dwarflab.base.App
import com.qiyukf.unicorn.api.YSFOptions

/**
 * Sets up what the app keeps off until the policies are agreed: the crash log writer and the
 * customer-service options that MainViewModel's SDK start reads.
 */
object StartupHelper {
    private const val TAG = "StartupHelper"

    fun initialize(context: Context, isCountryChinese: Boolean) {
        CrashHandler.getInstance().init(context)
        App.appViewModel.options = YSFOptions()
        AppLog.log(TAG, "initialize isCountryChinese:$isCountryChinese")
    }
}
