package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.belrorel.dwarflab.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Carries out a voice navigation target on the main screen. The target is a page name as
 * InstructionMapper gives it. Tab pages are selected in the bottom navigation (its listener
 * opens the community in its own activity); other pages are navigated to from the main nav host.
 * The result tells whether the page was reached; a name with no page on the main screen gives
 * false. The command type ("navigation" or "execution") only opens the page here: what a command
 * executes on a page is done by that page.
 */
object VoiceNavigator {

    private const val TAG = "VoiceNavigator"

    private val tabs: Map<String, Int> = mapOf(
        "首页" to R.id.navigation_device,
        "相册" to R.id.navigation_album,
        "设置" to R.id.navigation_settings,
        "社区" to R.id.navigation_photonverse,
    )

    private val pages: Map<String, Int> = mapOf(
        "连接设备" to R.id.navigation_device_search,
        "APP更新" to R.id.navigation_about_app,
        "OTA升级" to R.id.navigation_ota_upgrade,
        "重启设备" to R.id.navigation_my_device,
        "关机" to R.id.navigation_my_device,
        "恢复出厂设置" to R.id.navigation_device_reset,
        "联系客服" to R.id.navigation_support,
        "位置设置" to R.id.navigation_location,
        "多夜叠图" to R.id.navigation_mega_stack_picker,
        "天文后期" to R.id.navigation_post_process_picker,
        "任务列表" to R.id.navigation_task_list,
        "预约拍星入口" to R.id.navigation_schedule,
        "全部计划" to R.id.navigation_schedule,
        "本机任务" to R.id.navigation_schedule,
        "创建计划" to R.id.navigation_schedule,
        "上传日志" to R.id.navigation_upload_log,
        "日志分析" to R.id.navigation_log_analysis_list,
    )

    fun execute(
        targetName: String,
        activity: FragmentActivity,
        commandType: String,
        onResult: (Boolean) -> Unit,
    ) {
        AppLog.log(TAG, "execute target:$targetName type:$commandType")
        val reached = try {
            val tab = tabs[targetName]
            val page = pages[targetName]
            when {
                tab != null -> {
                    activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
                    true
                }
                page != null -> {
                    val controller = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)
                    if (controller.currentDestination?.id != page) controller.navigate(page)
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            AppLog.log(TAG, "execute target:$targetName failed: ${e.message}")
            false
        }
        onResult(reached)
    }
}
