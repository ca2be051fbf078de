/*
 * Routes the navigation instruction in an assistant reply to one of four handlers: device control,
 * log upload, lens switching, or a mapped page target. Two public entries feed executeInstruction.
 * execute passes an Activity. executeWithContext first gates non-control instructions on
 * allowActivation and AppStatusChecker, then runs with the application context and no Activity.
 * Page changes go through navigate, which either launches MainActivity with extras or hands
 * FragmentActivity hosts to VoiceFlowLauncher. Callers learn outcomes only through Callbacks, and
 * a non-null request token must pass SessionTokenManager before any MainActivity launch.
 */
package com.belrorel.dwarflab.voice.smart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.entity.AppNavigationData
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.activity.album.AlbumActivity
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import unnamed.AppStatusChecker
import unnamed.ConfigStore
import unnamed.OverlayPermissionChecker
import unnamed.ResourceIds
import unnamed.SessionTokenManager
import unnamed.VaLogger
import unnamed.VoiceFlowLauncher
import unnamed.VoiceNavigationHighlighter

/**
 * 导航执行器
 * 统一处理智能体返回的指令，执行导航或设备控制
 */
object NavExecutor {

    /**
     * Chooses navigateWithCallback over navigateLegacy in navigateFragment; nothing in this object
     * reassigns it.
     */
    private var useNewFlow = true

    /**
     * 执行回调。
     */
    interface Callbacks {

        /**
         * Invoked when work is handed off or done, such as just before startActivity or when a
         * control instruction needs no navigation; the default is a no-op.
         */
        fun onFinished() {}

        fun onResult(success: Boolean) {}

        /**
         * A non-null token must pass isTokenValid or launches return silently; it is also
         * forwarded as an extra when overlay permission is granted, while null skips both.
         */
        fun getRequestToken(): String? = null
    }

    /**
     * 执行智能体指令。
     *
     * @param data 智能体返回数据
     * @param context 执行上下文
     * @param activity 当前 Activity，可为空
     * @param callbacks 执行回调
     * @param allowActivation 是否允许在未激活状态下执行
     */
    private fun executeInstruction(data: AiChatResBean.Data?, context: Context, activity: Activity?, callbacks: Callbacks, allowActivation: Boolean = true) {
        // A null payload or missing app_navigation ends execution without any callback.
        val chatData = data ?: return
        val navData = chatData.app_navigation ?: return
        val instruction = navData.instruction

        // 空指令直接返回
        if (instruction.isNullOrEmpty()) {
            // A null or empty instruction also returns with no callback.
            return
        }
        
        // 1. 设备控制指令处理
        if (DeviceCommandHandler.isControlInstruction(instruction)) {
            val pbData = chatData.pb_data
            // Null and empty pb_data both count as no payload for the handler.
            val hasPbData = !(pbData.isNullOrEmpty())

            // A missing command_type becomes "execution" for the handler, but the navigation below
            // falls back to "navigation" instead.
            val commandType = navData.command_type ?: "execution"
            val result = DeviceCommandHandler.execute(instruction, commandType, hasPbData)

            if (result.success) {
                // Navigation needs both success and a non-null target; success without a target
                // only finishes.
                if (result.shouldNavigate && result.navigationTarget != null) {
                    // 需要进行特定页面的跳转
                    navigate(activity, allowActivation, context, callbacks, result.navigationTarget, navData.command_type ?: "navigation")
                } else {
                    // 不需要跳转
                    callbacks.onFinished()
                }
            } else {
                // 执行失败
                result.message?.let { msg ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            }
            // Control instructions never reach the later branches; on failure only a toast
            // appears, if a message exists, and no callback fires.
            return
        }
        
        // 2. 设备日志上传处理
        if (instruction == "settings_upload_log_exe") {
            // Log upload goes straight to launchUploadLog, bypassing navigate and its activation
            // check.
            launchUploadLog(navData, context, callbacks)
            return
        }

        // 3. 切换镜头处理
        if (instruction == "shooting_switch_lens") {
            val cameraController = CameraStateManager
            // camera_type is converted with toInt; 0 selects Tele, 1 selects Wide, and any other
            // value or a missing parameter yields null.
            val cameraType = navData.parameters?.camera_type?.toInt()?.let {
                when (it) {
                    0 -> CameraType.Tele // 长焦
                    1 -> CameraType.Wide // 广角
                    else -> null
                }
            }
            // Written to the shared CameraStateManager even when null, replacing any earlier
            // choice.
            cameraController.cameraType = cameraType
            // An Activity exists only via execute; without one the panel is highlighted here and
            // navigation targets "拍摄".
            if (activity != null) {
                switchCameraLens(activity, callbacks)
            } else {
                // 请求高亮变焦镜头面板
                VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(
                    ResourceIds.zoom_lens_panel,
                    true,
                    "切换镜头",
                    instruction
                )
                // With a null activity, navigate launches MainActivity only when activation
                // passes, and reports false either way.
                navigate(activity = activity, allowActivation = allowActivation, context = context, callbacks = callbacks, targetName = "拍摄", commandType = "execution")
            }
            return
        }

        // 4. 常规映射指令处理
        val mappingResult = InstructionMapper.INSTANCE.mapInstruction(instruction, navData.command_type, context) ?: return
        // A null mapping ends silently; otherwise the mapped targetName is navigated with the
        // instruction's own command_type.
        navigate(activity = activity, allowActivation = allowActivation, context = context, callbacks, targetName = mappingResult.targetName, commandType = navData.command_type)
    }

    /**
     * Activity 专用入口
     */
    fun execute(data: AiChatResBean.Data?, activity: Activity, callbacks: Callbacks) {
        // The Activity doubles as context, and navigate skips AppStatusChecker whenever an
        // Activity is present.
        executeInstruction(data, activity, activity, callbacks)
    }

    /**
     * Context 专用入口
     *
     * @param data 智能体返回数据
     * @param context 执行上下文
     * @param callbacks 执行回调
     * @param allowActivation 是否允许在未激活状态下执行
     */
    fun executeWithContext(
        data: AiChatResBean.Data?,
        context: Context,
        callbacks: Callbacks = createCallbacks(),
        allowActivation: Boolean = true
    ) {
        // The chain yields null if data, app_navigation or instruction is missing, and null counts
        // as non-control.
        val instruction = data?.app_navigation?.instruction
        // 控制指令不需要激活，直接放行
        val isControl = instruction != null && DeviceCommandHandler.isControlInstruction(instruction)
        
        // Example: allowActivation=false with a mapped instruction reports false at once, while a
        // control instruction proceeds regardless.
        if (!isControl && (!allowActivation || !AppStatusChecker.check(context))) {
            callbacks.onResult(false)
            return
        }
        
        // 使用 applicationContext 执行后续导航逻辑，避免持有传入的 Context
        val appContext = context.applicationContext
        // A null activity routes later navigation through launchMain, which adds NEW_TASK because
        // an application context is not an Activity.
        executeInstruction(data, appContext, null, callbacks, allowActivation)
    }
    
    /**
     * 启动带指令的 MainActivity
     */
    fun launchMain(targetName: String, commandType: String, activity: Context, callbacks: Callbacks) {
        val token = callbacks.getRequestToken()
        // An invalid token aborts with no onFinished, no launch and no onResult.
        if (token != null && !SessionTokenManager.INSTANCE.isTokenValid(token)) return

        val intent = Intent(activity, MainActivity::class.java)
        
        // 传递 requestToken
        if (token != null && OverlayPermissionChecker.hasPermission(activity)) {
            // The token is forwarded only with overlay permission; otherwise MainActivity starts
            // without it.
            intent.putExtra("voice_navigation_request_token", token)
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on the back stack, delivering
        // the extras through onNewIntent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (activity !is Activity) {
            // Starting an activity from a non-Activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        // 传递目标
        intent.putExtra("voice_navigation_target", targetName)
        intent.putExtra("voice_navigation_command_type", commandType)
        
        // onFinished runs before startActivity, so callers see it ahead of the launch.
        callbacks.onFinished()
        activity.startActivity(intent)
    }

    /**
     * 启动日志上传处理
     */
    fun launchUploadLog(appNavigation: AppNavigationData, activity: Context, callbacks: Callbacks) {
        // 1. 处理通用参数存储 (如 user_email)
        val email = appNavigation.parameters?.user_email?.takeIf { it.isNotBlank() }
        email?.let {
            // A non-blank email is stored before the token check, so it persists even if the
            // launch is then aborted.
            ConfigStore.save(ConfigStore.Entry.emailKey, it)
        }

        // 2. 验证 Token
        val token = callbacks.getRequestToken()
        // Same gate as launchMain: an invalid token returns silently, after the email save.
        if (token != null && !SessionTokenManager.INSTANCE.isTokenValid(token)) return
        
        // 3. 构建 MainActivity Intent
        val intent = Intent(activity, MainActivity::class.java)
        
        if (token != null && OverlayPermissionChecker.hasPermission(activity)) {
            intent.putExtra("voice_navigation_request_token", token)
        }

        // Token forwarding and launch flags mirror launchMain.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (activity !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        // 4. 设置上传日志特有参数
        intent.putExtra("navigate_to_upload_log", true)
        // These flags mark a log-upload launch; no voice_navigation_target extra is set on this
        // path.
        intent.putExtra("is_voice_triggered", true)
        
        // 将参数透传给 Activity
        appNavigation.parameters?.let { params ->
            params.problem_type?.let { intent.putExtra("problem_type", it) }
            params.problem_description?.let { intent.putExtra("problem_description", it) }
            // Each parameter is copied only when non-null; user_email is forwarded even if blank,
            // unlike the stored value.
            params.user_email?.let { intent.putExtra("user_email", it) }
        }

        // 5. 启动页面并回调
        callbacks.onFinished()
        // This path never calls onResult.
        activity.startActivity(intent)
    }
    
    /**
     * 创建默认回调
     */
    fun createCallbacks(): Callbacks {
        // Inherits every default: no-op hooks and a null token, which disables token checks.
        return object : Callbacks {}
    }

    /**
     * 执行指令跳转。
     * activity 不为空时走 Activity 分支，否则走 Main 启动分支。
     */
    private fun navigate(activity: Activity?, allowActivation: Boolean, context: Context, callbacks: Callbacks, targetName: String, commandType: String) {
        if (activity == null) {
            // MainActivity launches only if allowActivation and AppStatusChecker both pass.
            if (allowActivation && AppStatusChecker.check(context)) {
                launchMain(targetName, commandType, context, callbacks)
            }
            // Reported whether or not the launch happened.
            callbacks.onResult(false)
            return
        }

        // A present Activity skips activation checks entirely.
        navigateActivity(targetName, commandType, activity, callbacks)
    }

    /**
     * 在 Activity 上下文中执行跳转。
     */
    fun navigateActivity(targetName: String, commandType: String, activity: Activity, callbacks: Callbacks) {
        VaLogger.navigationInfo("执行指令导航: target=$targetName, type=$commandType")
        // 特殊处理：相册界面
        if (activity is AlbumActivity) {
            // From the album screen the target is reached by relaunching MainActivity, and the
            // result is reported as false.
            launchMain(targetName, commandType, activity, callbacks)
            callbacks.onResult(false)
            return
        }
        
        // 特殊处理：NavActivity 启动 MainActivity
        if (activity.javaClass.simpleName == "NavActivity") {
            launchMain(targetName, commandType, activity, callbacks)
            callbacks.onResult(false)
            return
        }
        
        // 处理 Fragment 导航
        if (activity is FragmentActivity) {
            // Only FragmentActivity hosts navigate in place with a real result; any other Activity
            // relaunches MainActivity and reports false.
            navigateFragment(targetName, commandType, activity, callbacks)
        } else {
            launchMain(targetName, commandType, activity, callbacks)
            callbacks.onResult(false)
        }
    }
    
    /**
     * Fragment 内部导航
     */
    fun navigateFragment(targetName: String, commandType: String, activity: FragmentActivity, callbacks: Callbacks) {
        // onFinished fires before navigation starts; the outcome arrives later through the lambda.
        callbacks.onFinished()
        // Adapts onResult to the Boolean function both VoiceFlowLauncher entries accept.
        val success = { v: Boolean -> callbacks.onResult(v) }
        
        if (useNewFlow) {
            // autoHideFloating=true is passed only on this flow.
            VoiceFlowLauncher.navigateWithCallback(targetName, activity, commandType, autoHideFloating = true, success)
        } else {
            VoiceFlowLauncher.navigateLegacy(targetName, activity, commandType, success)
        }
    }
    
    fun switchCameraLens(activity: Activity, callbacks: Callbacks) {
        // Recognised by simple class name, not by type.
        val isCameraActivity = activity.javaClass.simpleName == "CaptureActivity"
        // 请求高亮变焦镜头面板
        VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(
            ResourceIds.zoom_lens_panel,
            true,
            "切换镜头",
            "shooting_switch_lens"
        )
        // On the capture screen only onFinished fires, with no navigation and no onResult.
        if (isCameraActivity) {
            callbacks.onFinished()
            return
        }
        // Elsewhere, navigates to "拍摄" from the current Activity, following navigateActivity's
        // branches.
        navigateActivity("拍摄", "execution", activity, callbacks)
    }
}
