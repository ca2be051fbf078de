/*
 * Turns voice-navigation highlight events into visible actions on the capture screen. Each event
 * first clears the previous highlight, then goes to one of three handlers: a fixed special
 * command, a shooting-mode switch, or a plain view lookup by id. Most handlers flash the target
 * view yellow and then, after a main-thread delay, tap it, so the user sees what is about to be
 * pressed. A mode switch chains several delayed steps: technique bar, scene icon, mode dialog,
 * then the matching list item. Lens switching reads a pending target from CameraStateManager and
 * either drives the zoom lens panel or sets the live camera type directly.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.fragment.dialog.ShootingModeSelectDialog
import com.belrorel.dwarflab.ui.widget.capture.ZoomLensPanel

/**
 * CaptureActivity 语音导航处理器
 * 负责处理语音导航控制逻辑（镜头切换、视图高亮、模式切换）
 */
class VoiceCaptureController(
    private val activity: FragmentActivity
) {

    /**
     * Registers the observer with the activity; until this runs, no event reaches
     * handleHighlightEvent.
     */
    fun initVoiceNavigation() {
        VaLogger.navigationInfo("初始化CaptureActivity语音导航处理器")

        // 监听高亮事件
        VoiceNavigationHighlighter.INSTANCE.observeHighlight(activity) { event ->
            handleHighlightEvent(event as HighlightState.Highlight)
        }
    }

    /**
     * Checks the event in priority order: special command, then mode instruction, then view id. An
     * empty instruction skips both string checks and goes straight to the view-id path, so such
     * events need a usable viewId.
     */
    private fun handleHighlightEvent(event: HighlightState.Highlight) {
        VaLogger.navigationInfo("收到高亮事件: 目标=${event.targetName}, ViewID=${event.viewId}, 指令=${event.instruction}, 跳过点击=${event.skipClick}")

        // Removes any highlight the highlighter still shows before the new event is acted on.
        VoiceNavigationHighlighter.INSTANCE.clearHighlight()

        // 优先检查特殊指令
        if (event.instruction.isNotEmpty() && handleSpecialCommand(event.instruction)) {
            VaLogger.navigationInfo("特殊指令已处理")
            return
        }

        if (event.instruction.isNotEmpty() && isModeInstruction(event.instruction)) {
            // 模式切换：点击场景图标 -> 弹窗中选择模式
            handleModeSwitch(event.instruction, event.targetName)
            return
        }

        // 普通 viewId 处理（高亮并可选点击）
        highlightViewById(event.viewId, event.targetName, event.skipClick)
    }

    // ==================== 特殊指令处理 ====================
    
    private fun handleSpecialCommand(instruction: String): Boolean {
        // Returns true only for the five fixed strings, after starting their action. Any other
        // string returns false, and the caller falls through to the mode and view-id checks.
        VaLogger.navigationDebug("检查特殊指令: $instruction")
        return when (instruction) {
            "shooting_switch_lens" -> {
                switchLens()
                true
            }
            "mode_deep_sky_track" -> {
                handleTrackTarget()
                true
            }
            "mode_deep_sky_cancel_goto" -> {
                handleCancelGoto()
                true
            }
            "mode_solar_track" -> {
                handleSolarTrack()
                true
            }
            "mode_solar_cancel_track" -> {
                handleCancelSolarTrack()
                true
            }
            else -> false
        }
    }

    /**
     * The target lens comes from the pending cameraType field, not from the event, and the current
     * lens comes from cameraTypeLive. Example: pending Tele, live Wide, panel visible and enabled
     * gives a selector flash, then 800 ms later a programmatic select of the Tele button.
     */
    private fun switchLens() {
        val cameraController = CameraStateManager
        val targetType = cameraController.cameraType

        if (targetType == null) {
            VaLogger.navigationWarn("切换镜头无 camera_type，不执行（请明确长焦/广角）")
            showToast("未识别目标镜头，请说明切换到长焦或广角")
            return
        }
        // The pending request is cleared right after it is read, so it is used up even when a
        // later check returns without switching.
        cameraController.cameraType = null

        // 已在目标镜头时不再切换，仅高亮镜头按钮
        val currentType = cameraController.cameraTypeLive.value
        val lensNameForClick = if (targetType == CameraType.Tele) "T(长焦)" else "W(广角)"
        val panel = activity.findViewById<View>(R.id.zoom_lens_panel) as? ZoomLensPanel
        // 镜头选择器不可用时不执行切换
        if (panel != null && !panel.isLensSelectorEnabled()) {
            VaLogger.navigationWarn("画中画隐藏或摄像头切换中，不执行镜头切换")
            showToast("当前暂时无法切换长焦/广角主画面")
            return
        }
        // A panel that exists but is not VISIBLE is treated like a missing one, so none of its
        // buttons are highlighted or clicked.
        val effectivePanelNonNull = panel?.takeIf { it.visibility == View.VISIBLE }

        if (currentType == targetType) {
            VaLogger.navigationInfo("已是目标镜头 ${targetType.name}，仅高亮不切换")
            effectivePanelNonNull?.findViewById<View>(R.id.lens_selector)?.let { highlightView(it) }
            effectivePanelNonNull?.findLensButton(targetType)?.let { highlightView(it) }
            return
        }

        // Without a visible panel the live value is set directly, with no highlight and no toast.
        if (effectivePanelNonNull == null) {
            VaLogger.navigationWarn("zoom_lens_panel 不可用，回退直接切换: ${targetType.name}")
            cameraController.cameraTypeLive.setValueOnMain(targetType)
            return
        }

        val lensButton = effectivePanelNonNull.findViewById<View>(R.id.lens_selector)
        lensButton?.let { highlightView(it) }

        VaLogger.navigationInfo("切换镜头: ${currentType?.name ?: "null"} → ${targetType.name}，程序点击 $lensNameForClick 按钮")
        // The 800 ms delay lets the selector flash before the press. If selectLens returns false,
        // the code sets the live value instead and tells the user.
        Handler(Looper.getMainLooper()).postDelayed({
            if (effectivePanelNonNull.selectLens(targetType)) {
                VaLogger.navigationInfo("已程序点击 $lensNameForClick 按钮")
                effectivePanelNonNull.findLensButton(targetType)?.let { highlightView(it) }
            } else {
                VaLogger.navigationWarn("$lensNameForClick 选择器不可见，回退直接切换")
                cameraController.cameraTypeLive.setValueOnMain(targetType)
                showToast("镜头选择器不可见，已直接切换为${lensName(targetType)}")
            }
        }, 800)
    }

    // ==================== 视图高亮与控制 ====================
    
    /**
     * 通过 viewId 查找视图并直接高亮
     * skipClick 代表是否禁止点击
     */
    private fun highlightViewById(viewId: Int, targetName: String, skipClick: Boolean) {
        // A missing or non-VISIBLE view ends the call with only a warning, so it is neither
        // highlighted nor clicked.
        val targetView = activity.findViewById<View>(viewId)

        if (targetView == null) {
            VaLogger.navigationWarn("未找到视图: ViewID=$viewId, 目标=$targetName")
            return
        }

        if (targetView.visibility != View.VISIBLE) {
            VaLogger.navigationWarn("视图不可见: ViewID=$viewId, 目标=$targetName")
            return
        }

        VaLogger.navigationInfo("找到视图: $targetName (${targetView.javaClass.simpleName})")
        highlightView(targetView)

        if (!skipClick) {
            // 延迟点击，让高亮动画先执行
            Handler(Looper.getMainLooper()).postDelayed({
                // Enabled and visible are checked again when the click runs, because either may
                // change during the 800 ms wait.
                clickViewIfEnabled(targetView, targetName)
            }, 800L)
        }
    }

    /**
     * 高亮指定视图（黄色闪烁效果）
     */
    private fun highlightView(view: View) {
        // Any exception while animating or changing the background is logged and swallowed, so a
        // failed highlight never stops the caller's next delayed step.
        try {
            VaLogger.navigationDebug("高亮视图: ${view.javaClass.simpleName}")

            // The original background is saved first, because the animation replaces it with plain
            // colours and it must be put back afterwards.
            val originalBackground = view.background
            // One pass runs 0 to 1 to 0 over 400 ms, and repeatCount 3 gives four passes, 1600 ms
            // in total. That is why the restore below is posted at 1600 ms.
            val animator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
                duration = 400
                repeatCount = 3
                addUpdateListener { valueAnimator ->
                    view.setBackgroundColor(valueAnimator)
                }
            }

            animator.start()

            // 动画结束后恢复背景
            Handler(Looper.getMainLooper()).postDelayed({
                restoreBackground(view, originalBackground)
            }, 1600L)

            VaLogger.navigationInfo("高亮动画已启动")
        } catch (e: Exception) {
            VaLogger.navigationError("高亮视图失败", e)
        }
    }

    /**
     * 设置动画背景颜色
     */
    private fun View.setBackgroundColor(valueAnimator: ValueAnimator) {
        // Maps the animated fraction to alpha. For example, 0.5 gives 127 (127.5 truncated), so
        // the yellow is fully opaque at the middle of each pass.
        val value = valueAnimator.animatedValue as Float
        val alpha = (255 * value).toInt()
        val color = Color.argb(alpha, 255, 255, 0) // 黄色
        // This resolves to View's own Int overload, not to this extension, because the argument is
        // an Int.
        setBackgroundColor(color)
    }

    private fun restoreBackground(view: View, drawable: Drawable?) {
        // A null drawable leaves the view with no background.
        view.background = drawable
    }

    /**
     * 点击视图（如果可点击）
     */
    private fun clickViewIfEnabled(view: View, targetName: String) {
        // Disabled or hidden views are only logged and are never clicked.
        if (view.isEnabled && view.visibility == View.VISIBLE) {
            VaLogger.navigationInfo("点击视图: $targetName")
            view.performClick()
        } else {
            VaLogger.navigationWarn("视图不可点击: $targetName")
        }
    }

    // ==================== 模式切换 ====================
    
    /**
     * 模式切换指令
     * 解析指令找到对应的拍摄模式，然后点击场景图标打开弹窗并选择模式
     */
    private fun handleModeSwitch(instruction: String, targetName: String) {
        // An unknown instruction stops here with a warning, before anything is highlighted.
        // Otherwise the delays chain: bar flash, 300 ms to icon flash, 800 ms to icon tap, 500 ms
        // to dialog search, 800 ms to item tap, about 2.4 s in all.
        VaLogger.navigationInfo("处理模式切换指令: $instruction, 目标: $targetName")

        val targetMode = ShootingModeRegistry.findMode(instruction)
        if (targetMode == null) {
            VaLogger.navigationWarn("未找到拍摄模式: $instruction")
            return
        }

        VaLogger.navigationInfo("找到拍摄模式: ${targetMode.displayName}")

        // 高亮技术栏
        activity.findViewById<View>(R.id.technique_bar)?.let { techniqueBar ->
            highlightView(techniqueBar)
        }

        // 延迟高亮场景图标并打开弹窗
        Handler(Looper.getMainLooper()).postDelayed({
            highlightTechniqueIcon(targetMode)
        }, 300)
    }

    /**
     * 高亮场景图标并点击打开模式选择弹窗
     */
    private fun highlightTechniqueIcon(targetMode: ShootingModeRegistry.CaptureMode) {
        // If the scene icon is missing, the chain stops silently and no dialog is opened.
        val techniqueIcon = activity.findViewById<View>(R.id.ivScene) ?: return

        VaLogger.navigationDebug("高亮技术图标")
        highlightView(techniqueIcon)

        // 延迟点击打开弹窗
        Handler(Looper.getMainLooper()).postDelayed({
            openTechniqueMode(techniqueIcon, targetMode)
        }, 800)
    }

    private fun openTechniqueMode(techniqueIcon: View, targetMode: ShootingModeRegistry.CaptureMode) {
        VaLogger.navigationInfo("点击技术图标打开模式选择弹窗")
        // The tap is expected to open the mode dialog, and the 500 ms wait below gives it time to
        // attach before the search.
        techniqueIcon.performClick()

        // 延迟查找并点击目标模式
        Handler(Looper.getMainLooper()).postDelayed({
            selectModeInDialog(targetMode.displayName)
        }, 500)
    }

    /**
     * 在弹窗中查找并点击指定模式
     */
    private fun selectModeInDialog(targetModeDisplayName: String) {
        VaLogger.navigationInfo("在弹窗中查找模式: $targetModeDisplayName")

        // Looks only at fragments held directly by the activity's fragment manager and takes the
        // first ShootingModeSelectDialog among them.
        val dialog = activity.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .firstOrNull { it is ShootingModeSelectDialog }

        if (dialog == null) {
            VaLogger.navigationWarn("未找到ShootingModeSelectDialog")
            return
        }

        VaLogger.navigationInfo("找到ShootingModeSelectDialog")

        // The dialog's view is null until it has been created, so a search that runs too early
        // ends here with a warning.
        val dialogView = dialog.view ?: run {
            VaLogger.navigationWarn("Dialog view为null")
            return
        }

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rv_mode) ?: run {
            VaLogger.navigationWarn("未找到模式选择RecyclerView")
            return
        }

        VaLogger.navigationDebug("找到模式RecyclerView，item数量: ${recyclerView.adapter?.itemCount}")

        // 查找目标模式item
        val targetPosition = findModePosition(recyclerView, targetModeDisplayName)

        if (targetPosition >= 0) {
            // The holder is looked up again by position. If it is no longer bound, the item is
            // neither highlighted nor clicked, and nothing is logged.
            recyclerView.findViewHolderForAdapterPosition(targetPosition)?.let { holder ->
                VaLogger.navigationDebug("高亮并点击模式item: $targetPosition")
                highlightView(holder.itemView)

                Handler(Looper.getMainLooper()).postDelayed({
                    clickModeItem(holder, targetModeDisplayName)
                }, 800)
            }
        } else {
            VaLogger.navigationWarn("未找到模式: $targetModeDisplayName")
        }
    }

    /**
     * 查找模式在RecyclerView中的位置
     */
    private fun findModePosition(recyclerView: RecyclerView, targetModeDisplayName: String): Int {
        // Scans adapter positions in order and skips any position with no bound view holder or no
        // tv_mode text, so only items currently laid out can match.
        for (i in 0 until (recyclerView.adapter?.itemCount ?: 0)) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
            val modeText = holder.itemView.findViewById<TextView>(R.id.tv_mode) ?: continue

            val itemText = modeText.text.toString()
            VaLogger.navigationVerbose("[$i] 模式文本: $itemText")

            // Matches the whole label, ignoring case. The first match wins, and -1 means no item
            // matched.
            if (itemText.equals(targetModeDisplayName, ignoreCase = true)) {
                VaLogger.navigationInfo("找到目标模式在位置: $i")
                return i
            }
        }
        return -1
    }

    /**
     * 点击模式item
     */
    private fun clickModeItem(holder: RecyclerView.ViewHolder, targetModeDisplayName: String) {
        VaLogger.navigationInfo("点击模式item: $targetModeDisplayName")
        holder.itemView.performClick()
    }


    // ==================== 特殊指令处理 ====================
    
    /**
     * 处理取消Goto指令
     */
    private fun handleCancelGoto() {
        // Performs the same highlight and delayed tap on the atlas button as handleTrackTarget,
        // except that a missing button is ignored here without a warning.
        VaLogger.navigationInfo("处理取消Goto指令")

        activity.findViewById<View>(R.id.tv_atlas)?.let { atlasButton ->
            VaLogger.navigationInfo("找到星图按钮，高亮并点击")

            highlightView(atlasButton)

            Handler(Looper.getMainLooper()).postDelayed({
                clickAtlasCancelGoto(atlasButton)
            }, 800)
        }
    }

    private fun clickAtlasCancelGoto(atlasButton: View) {
        VaLogger.navigationInfo("点击星图按钮")
        atlasButton.performClick()
    }

    /**
     * 处理天文目标跟踪指令
     */
    private fun handleTrackTarget() {
        VaLogger.navigationInfo("处理天文目标跟踪指令")

        // The elvis branch logs a warning only when the atlas button is not found.
        activity.findViewById<View>(R.id.tv_atlas)?.let { atlasButton ->
            VaLogger.navigationInfo("找到星图按钮，高亮并点击")

            highlightView(atlasButton)

            Handler(Looper.getMainLooper()).postDelayed({
                clickAtlasTrack(atlasButton)
            }, 800)
        } ?: VaLogger.navigationWarn("星图按钮不存在")
    }

    private fun clickAtlasTrack(atlasButton: View) {
        VaLogger.navigationInfo("点击星图按钮")
        atlasButton.performClick()
    }

    /**
     * 处理太阳系取消跟踪指令
     */
    private fun handleCancelSolarTrack() {
        VaLogger.navigationInfo("处理取消太阳系跟踪指令")

        // The scene icon id comes from the registry's UiElement rather than R.id.ivScene. A
        // missing view ends the call silently.
        val sceneIcon = ShootingModeRegistry.UiElement.SCENE_ICON
        activity.findViewById<View>(sceneIcon.viewId)?.let { sceneIconView ->
            VaLogger.navigationInfo("找到场景图标: ${sceneIcon.viewId}")

            highlightView(sceneIconView)

            Handler(Looper.getMainLooper()).postDelayed({
                clickSceneIconCancelTrack(sceneIconView)
            }, 800)
        }
    }

    private fun clickSceneIconCancelTrack(sceneIconView: View) {
        VaLogger.navigationInfo("点击场景图标取消跟踪")
        sceneIconView.performClick()
    }

    /**
     * 处理太阳系跟踪指令
     */
    private fun handleSolarTrack() {
        VaLogger.navigationInfo("处理太阳系跟踪指令")

        // Same steps as handleCancelSolarTrack: flash the scene icon, then tap it after 800 ms.
        // The two differ only in their log text.
        val sceneIcon = ShootingModeRegistry.UiElement.SCENE_ICON
        activity.findViewById<View>(sceneIcon.viewId)?.let { sceneIconView ->
            VaLogger.navigationInfo("找到场景图标: ${sceneIcon.viewId}")

            highlightView(sceneIconView)

            Handler(Looper.getMainLooper()).postDelayed({
                clickSceneIconTrack(sceneIconView)
            }, 800)
        }
    }

    private fun clickSceneIconTrack(sceneIconView: View) {
        VaLogger.navigationInfo("点击场景图标触发跟踪")
        sceneIconView.performClick()
    }

    // ==================== 辅助方法 ====================

    private fun isModeInstruction(instruction: String): Boolean {
        // The registry alone decides whether an instruction reaches handleModeSwitch.
        return ShootingModeRegistry.isModeInstruction(instruction)
    }

    /**
     * Every type other than Tele is named wide-angle.
     */
    private fun lensName(type: CameraType): String = if (type == CameraType.Tele) "长焦" else "广角"

    private fun showToast(message: String) {
        // Toast failures are logged instead of thrown, so a failed message never interrupts the
        // lens-switch path.
        try {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            VaLogger.navigationError("toast 失败: $message", e)
        }
    }
}
