package unnamed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.voice.smart.InstructionMapper
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Carries out a voice navigation target the way a user would: the target page node is looked up in
 * NavigationRegistry, PathPlanner plans the steps from the page on screen to it, and each step is
 * done, once the page it starts from is on screen, on whichever activity is in front (a view found and highlighted, then clicked; back; waiting
 * for an activity to start; a list scrolled). A "navigation" command stops at showing a control
 * that is the target; an "execution" command also clicks it. Each step waits as ActivityWaiter and
 * ViewReadiness say (a view ready, a highlight shown, an activity started, a list filled); the
 * activity in front is the one the app's own lifecycle tracking (ActivityHolder) last saw resumed. A target on the capture screen that is
 * a shooting-mode instruction is opened on the capture screen and handed to its voice controller
 * (VoiceCaptureController) as a highlight event carrying the instruction.
 */
object VoiceFlowLauncher {

    private const val CAPTURE_ACTIVITY = "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity"
    private const val MAIN_ACTIVITY = "com.belrorel.dwarflab.ui.activity.main.MainActivity"
    private const val STEP_DELAY_MS = 300L
    private const val POLL_MS = 100L

    private val scope = MainScope()

    /** The new flow: the floating ball is hidden while the steps run when [autoHideFloating] is set. */
    fun navigateWithCallback(
        targetName: String,
        activity: FragmentActivity,
        commandType: String?,
        autoHideFloating: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        if (autoHideFloating) VoiceAssistantView.forceHide(activity)
        run(targetName, activity, commandType) { reached ->
            if (autoHideFloating) front(activity).let { VoiceAssistantView.resetForceHidden(it) }
            callback(reached)
        }
    }

    /** The older flow: the same steps, with the floating ball left as it is. */
    fun navigateLegacy(targetName: String, activity: FragmentActivity, commandType: String?, callback: (Boolean) -> Unit) =
        run(targetName, activity, commandType, callback)

    private fun run(targetName: String, activity: FragmentActivity, commandType: String?, done: (Boolean) -> Unit) {
        VaLogger.navigationInfo("语音导航: target=$targetName, type=$commandType")
        val nodes = NavigationRegistry.INSTANCE.buildNodes()
        // A capture-screen instruction with no page node of its own (solar tracking) is the capture screen's.
        val target = PathPlanner.INSTANCE.findNode(targetName, nodes) ?: nodes["capture"]?.takeIf { modeInstructionFor(targetName) != null }
        if (target == null) {
            done(false)
            return
        }
        val modeInstruction = if (target.activityClassName == CAPTURE_ACTIVITY) modeInstructionFor(targetName) else null
        val planned = if (modeInstruction != null) "capture" else target.id
        val current = currentNodeId(activity, nodes)
        val steps = if (current == planned && modeInstruction != null) emptyList()
        else PathPlanner.INSTANCE.computePath(current, planned, nodes).steps
        if (steps.isEmpty() && current != planned) {
            done(false)
            return
        }
        // A control (not a page) is only shown by a "navigation" command.
        val showOnly = commandType == "navigation" && target.nodeType in setOf(NodeType.VIEW, NodeType.DIALOG_ITEM)
        runSteps(activity, steps, showOnly, nodes) { reached ->
            if (reached && modeInstruction != null) {
                val viewId = target.entryView?.viewId ?: 0
                VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(viewId, showOnly, targetName, modeInstruction)
            }
            done(reached)
        }
    }

    /** The shooting-mode instruction InstructionMapper maps to [targetName], if there is one. */
    private fun modeInstructionFor(targetName: String): String? =
        (InstructionMapper.instructionMap as Map<*, *>).entries.firstOrNull { (key, value) ->
            (value as InstructionMapper.MappingResult).targetName == targetName &&
                ShootingModeRegistry.isModeInstruction(key as String)
        }?.key as String?

    /** The page node on screen: the main screen's destination, else the activity's own node. */
    private fun currentNodeId(activity: Activity, nodes: Map<String, PageNode>): String {
        if (activity.javaClass.name == MAIN_ACTIVITY) {
            val destination = runCatching {
                activity.findNavController(ResourceIds.nav_host_fragment_activity_main).currentDestination?.id
            }.getOrNull()
            return destination?.let { NavigationRegistry.INSTANCE.nodeIdForResId(it) } ?: "home"
        }
        return nodes.values.firstOrNull {
            it.activityClassName == activity.javaClass.name && (it.parentId == null || it.nodeType == NodeType.ACTIVITY)
        }?.id ?: "home"
    }

    /** The activity in front (the one the app last saw resumed), else [fallback]. */
    private fun front(fallback: FragmentActivity): FragmentActivity =
        ActivityHolder.INSTANCE.currentFragmentActivity ?: fallback

    private fun runSteps(activity: FragmentActivity, steps: List<NavStep>, showOnly: Boolean, nodes: Map<String, PageNode>, done: (Boolean) -> Unit) {
        scope.launch {
            var reached = true
            for ((index, step) in steps.withIndex()) {
                VaLogger.navigationDebug("步骤 ${index + 1}/${steps.size}: ${step.label} (${step.from} → ${step.to})")
                val last = index == steps.size - 1
                if (!runStep(activity, step, showOnly && last, nodes)) {
                    reached = false
                    break
                }
            }
            done(reached)
        }
    }

    /**
     * A step acts on its own page: on the main screen, whose page can be told, it waits for the
     * page the step starts from, and a page already left for the step's target counts as done.
     */
    private suspend fun runStep(activity: FragmentActivity, step: NavStep, showOnly: Boolean, nodes: Map<String, PageNode>): Boolean {
        if (tellsPage(activity, step.from) && !awaitPage(activity, step.from, nodes)) {
            return currentNodeId(front(activity), nodes) == step.to
        }
        return runStepOnItsPage(activity, step, showOnly, nodes)
    }

    private suspend fun runStepOnItsPage(activity: FragmentActivity, step: NavStep, showOnly: Boolean, nodes: Map<String, PageNode>): Boolean =
        when (val action = step.action) {
            is UIAction.NavigateAction -> {
                // A list may rebind its rows while the page settles, so a row found before that is
                // looked up again.
                var view: View? = null
                for (attempt in 1..3) {
                    val found = awaitView(activity, action.target, action.timeoutMs) ?: break
                    val wait = if (found.parent is RecyclerView) WaitTarget.RECYCLER_CLICK else WaitTarget.TAB_SWITCH
                    if (ActivityWaiter.waitForViewReady(found, ViewReadiness.getOperationConfig(wait))) {
                        view = found
                        break
                    }
                }
                when {
                    // A tab or top-level page with no view of its own is a destination of the main graph.
                    view == null -> step.direction == StepDirection.SWITCH && navigateTo(front(activity), action.target.viewId)
                    else -> {
                        if (action.highlight) {
                            VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(view.id, true, step.label, "")
                            ActivityWaiter.waitForViewReady(view, ViewReadiness.getOperationConfig(WaitTarget.HIGHLIGHT_SHOW))
                        }
                        when {
                            action.skipClick || showOnly -> true
                            // The page moved on while the view was made ready: its click is not this page's any more.
                            tellsPage(activity, step.from) && currentNodeId(front(activity), nodes) != step.from ->
                                currentNodeId(front(activity), nodes) == step.to
                            else -> {
                                clickTarget(view, action.target).performClick()
                                true
                            }
                        }
                    }
                }
            }
            is UIAction.ContentRootAction -> {
                front(activity).onBackPressedDispatcher.onBackPressed()
                delay(STEP_DELAY_MS)
                true
            }
            is UIAction.WaitForLaunchAction -> awaitActivity(action.activityClassName)
            is ScheduleLayouts.RecyclerSpec -> {
                delay(action.delayMillis)
                val list = findInWindows(front(activity)) { it.id == action.recyclerViewId } as? RecyclerView
                if (ActivityWaiter.waitForRecyclerViewReady(list, action.position + 1)) {
                    if (action.smoothScroll) list!!.smoothScrollToPosition(action.position) else list!!.scrollToPosition(action.position)
                }
                true
            }
            else -> true
        }

    private fun navigateTo(activity: FragmentActivity, destination: Int?): Boolean {
        if (destination == null) return false
        return runCatching {
            val controller = activity.findNavController(ResourceIds.nav_host_fragment_activity_main)
            if (controller.graph.findNode(destination) == null) return false
            controller.navigate(destination)
            true
        }.getOrDefault(false)
    }

    /** Whether [nodeId] is a page of the main screen that its navigation can report as shown. */
    private fun tellsPage(activity: FragmentActivity, nodeId: String): Boolean =
        front(activity).javaClass.name == MAIN_ACTIVITY &&
            (nodeId == "home" || NavigationRegistry.resIdToNodeId.containsValue(nodeId))

    /** Waits, as ViewReadiness says for a page change, until the page on screen is [nodeId]. */
    private suspend fun awaitPage(activity: FragmentActivity, nodeId: String, nodes: Map<String, PageNode>): Boolean {
        val config = ViewReadiness.getOperationConfig(WaitTarget.FRAGMENT_NAVIGATE)
        val deadline = SystemClock.uptimeMillis() + config.timeout
        while (currentNodeId(front(activity), nodes) != nodeId) {
            if (SystemClock.uptimeMillis() >= deadline) return false
            delay(config.pollInterval)
        }
        return true
    }

    /** Waits, as ViewReadiness says for an activity switch, until [className] is the resumed activity. */
    private suspend fun awaitActivity(className: String): Boolean {
        val config = ViewReadiness.getOperationConfig(WaitTarget.ACTIVITY_SWITCH)
        val deadline = SystemClock.uptimeMillis() + config.timeout
        while (ActivityHolder.INSTANCE.currentActivity?.javaClass?.name != className) {
            if (SystemClock.uptimeMillis() >= deadline) return false
            delay(config.pollInterval)
        }
        return true
    }

    /**
     * Polls for the view [target] names until it shows or [timeoutMs] pass; a list that has more
     * below is scrolled on between polls, since a row further down is not laid out yet.
     */
    private suspend fun awaitView(activity: FragmentActivity, target: ViewIdentifier, timeoutMs: Long): View? {
        val deadline = SystemClock.uptimeMillis() + timeoutMs
        while (true) {
            findView(front(activity), target)?.let { return it }
            if (SystemClock.uptimeMillis() >= deadline) return null
            (findInWindows(front(activity)) { it is RecyclerView && it.canScrollVertically(1) } as? RecyclerView)
                ?.let { it.scrollBy(0, it.height / 2) }
            delay(POLL_MS)
        }
    }

    /** The shown view that [target] names, on the activity or one of its dialogs. */
    private fun findView(activity: FragmentActivity, target: ViewIdentifier): View? = when (target.searchStrategy) {
        SearchStrategy.BY_ID -> target.viewId?.takeIf { it != 0 }?.let { id -> findInWindows(activity) { it.id == id } }
        SearchStrategy.BY_TEXT_RES_ID -> target.viewTextResId?.let { res ->
            val text = activity.getString(res)
            // A text the identifier names within a parent (highlightParentId) counts only inside that parent.
            findInWindows(activity) { view ->
                view is TextView && view.text?.toString()?.trim() == text &&
                    target.highlightParentId.let { id -> id == null || generateSequence<View>(view) { it.parent as? View }.any { it.id == id } }
            }
        }
        SearchStrategy.BY_RECYCLER_ITEM -> {
            val text = target.itemTextResId?.let { activity.getString(it) } ?: target.itemText
            val list = findInWindows(activity) { it.id == target.recyclerViewId } as? RecyclerView
            list?.let { rv ->
                (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { item ->
                    target.itemPosition?.let { rv.getChildAdapterPosition(item) == it }
                        ?: (find(item) { it is TextView && it.text?.toString()?.trim() == text } != null)
                }
            }
        }
    }

    /** What a click on [view] goes to: the parent the identifier names, else the nearest clickable one. */
    private fun clickTarget(view: View, target: ViewIdentifier): View {
        var candidate: View? = view
        while (candidate != null) {
            if (target.highlightParentId?.let { candidate!!.id == it } ?: candidate.isClickable) return candidate
            candidate = candidate.parent as? View
        }
        return view
    }

    private fun findInWindows(activity: FragmentActivity, match: (View) -> Boolean): View? {
        dialogRoots(activity.supportFragmentManager).forEach { root -> find(root, match)?.let { return it } }
        return find(activity.window.decorView, match)
    }

    /** The windows of the dialogs shown over the activity, last shown first. */
    private fun dialogRoots(manager: FragmentManager): List<View> = manager.fragments.reversed().flatMap { fragment ->
        val own = (fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView
        listOfNotNull(own) + dialogRoots(fragment.childFragmentManager)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        }
        return null
    }
}
