/*
 * Coordinates multi-step guide dialogs so that each host and group runs at most one guide at a
 * time. Requests arrive through requestQueue, which keeps pending guides and later picks the
 * highest-priority one whose predicate and dependency allow it, or through requestReplace, which
 * keeps only the latest request and ends a running guide of another type. tryStartNext claims the
 * group under a shared lock, gives the run a fresh session id and token, and hands display to
 * GuideDialogManager. showStep then shows one step at a time and saves progress, and its callbacks
 * advance, finish or abort the run. finishFlow clears the running mark for the matching session,
 * after which tryStartNext can start the next guide.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.ui.guide.overlay.GuideDialogFragment
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object GuideOrchestrator {

    /**
     * Read without the lock in getStepAt, so it uses a concurrent map; it keeps each running
     * flow by its type.
     */
    private val activeGuides = ConcurrentHashMap<String, GuideSequence>()
    /**
     * Guards groupStates and every GroupState field; the predicates and flow providers are also
     * invoked while it is held.
     */
    private val lock = Any()

    /**
     * Maps hostKey to groupKey to state. It is a plain HashMap, so every read and write happens
     * inside synchronized(lock).
     */
    private val groupStates = HashMap<String, HashMap<String, GroupState>>()

    // Each started flow gets a new session id; callbacks carrying an older id are ignored.
    private val sessionCounter = AtomicLong(1L)

    /**
     * QUEUE picks among many pending requests by priority; REPLACE keeps only the most recent
     * request.
     */
    enum class GroupMode { QUEUE, REPLACE }

    /**
     * Stored in pendingQueue under its type, so a second request of the same type overwrites the
     * first while keeping the first one's insertion position.
     */
    private data class Pending(
        val type: String,
        val priority: Int,
        val dependencyType: String?,
        val predicate: (Fragment) -> Boolean,
        val flowProvider: (Fragment) -> GuideSequence
    )

    private data class ReplaceReq(
        val type: String,
        val predicate: (Fragment) -> Boolean,
        val flowProvider: (Fragment) -> GuideSequence
    )

    /**
     * sessionId 0 is never issued because the counter starts at 1. runningType non-null means the
     * group is busy, and runningToken has the form "guide.<type>.session.<id>".
     */
    private data class GroupState(
        val mode: GroupMode,
        var sessionId: Long = 0L,
        var runningType: String? = null,
        var runningToken: String? = null,
        var latestReplace: ReplaceReq? = null,
        val pendingQueue: LinkedHashMap<String, Pending> = LinkedHashMap(),
        var appCtx: Context? = null
    )

    /**
     * Uses the class name, so two instances of the same fragment class share one host key.
     */
    fun fragmentKey(fragment: Fragment): String = fragment.javaClass.name

    fun requestQueue(
        fragment: Fragment,
        hostKey: String = fragmentKey(fragment),
        groupKey: String = "default_queue",
        type: String,
        priority: Int = 0,
        dependencyType: String? = null,
        predicate: (Fragment) -> Boolean = { true },
        flowProvider: (Fragment) -> GuideSequence
    ) {
        val context = fragment.context ?: return
        val appContext = context.applicationContext ?: return

        // A guide already recorded as done is never queued again.
        if (GuideProgressStore.isDone(appContext, type)) return

        val fm = fragment.parentFragmentManager
        val tag = GuideDialogFragment.buildTag(type)
        // If a dialog for this type is already attached, it is raised instead of queuing a
        // duplicate.
        if (fm.findFragmentByTag(tag) != null) {
            AppLog.w("GuideOrchestrator", "requestQueue dialog already showing, type: $type")
            GuideDialogManager.bringToFront(fm, type)
            return
        }

        synchronized(lock) {
            val groupState = getOrCreateGroup(hostKey, groupKey, GroupMode.QUEUE)
            // Kept so that finishFlow, which receives no context, can record the token.
            groupState.appCtx = appContext

            groupState.pendingQueue[type] = Pending(
                type = type,
                priority = priority,
                dependencyType = dependencyType,
                predicate = predicate,
                flowProvider = flowProvider
            )
        }

        tryStartNext(fragment, hostKey, groupKey)
    }

    fun requestReplace(
        fragment: Fragment,
        hostKey: String,
        groupKey: String,
        type: String,
        predicate: (Fragment) -> Boolean,
        flowProvider: (Fragment) -> GuideSequence
    ) {
        val context = fragment.context ?: return
        val appContext = context.applicationContext ?: return

        if (GuideProgressStore.isDone(appContext, type)) return

        val fm = fragment.parentFragmentManager

        // Captured under the lock so finishFlow ends only the run seen here. If a newer session
        // starts in between, finishFlow's id check makes it do nothing.
        var runningSessionId = 0L
        val toDismissType: String? = synchronized(lock) {
            val groupState = getOrCreateGroup(hostKey, groupKey, GroupMode.REPLACE)
            groupState.appCtx = appContext

            groupState.latestReplace = ReplaceReq(
                type = type,
                predicate = predicate,
                flowProvider = flowProvider
            )

            val running = groupState.runningType
            runningSessionId = groupState.sessionId
            // Null when nothing is running or the same type is running; in the latter case nothing
            // is dismissed and the stored request waits until that run ends.
            if (running == type) null else running
        }

        if (!toDismissType.isNullOrEmpty()) {
            dismissDialog(fm, toDismissType)
            // Ends the replaced flow even when no dialog of it shows to abort it, so its running
            // mark no longer holds back tryStartNext.
            finishFlow(hostKey, groupKey, toDismissType, runningSessionId, fm)
        }

        tryStartNext(fragment, hostKey, groupKey)
    }

    /**
     * Chooses and claims the next guide under the lock, copies the result into locals, and does
     * all dialog work after releasing it.
     */
    private fun tryStartNext(
        fragment: Fragment,
        hostKey: String,
        groupKey: String
    ) {
        val app = fragment.context?.applicationContext ?: return

        var startedType: String? = null
        var startedFlow: GuideSequence? = null
        var startedSessionId: Long = 0L
        val fm = fragment.parentFragmentManager

        synchronized(lock) {
            val groupState = groupStates[hostKey]?.get(groupKey) ?: return
            // Only one guide runs per group; the next start happens after finishFlow clears this.
            if (groupState.runningType != null) return

            when (groupState.mode) {
                GroupMode.REPLACE -> {
                    val req = groupState.latestReplace ?: return
                    if (!req.predicate(fragment)) return

                    val flow = req.flowProvider(fragment)
                    // Registered here so getStepAt can find the running guide's steps by type.
                    activeGuides[flow.type] = flow

                    groupState.latestReplace = null
                    // getAndIncrement hands out the current value. For example, with the counter
                    // at 5 the run gets session 5, the counter moves to 6, and the token becomes
                    // "guide.<type>.session.5".
                    groupState.sessionId = sessionCounter.getAndIncrement()
                    groupState.runningType = flow.type
                    groupState.runningToken = "guide.${flow.type}.session.${groupState.sessionId}"

                    startedFlow = flow
                    startedSessionId = groupState.sessionId
                    startedType = flow.type
                }

                GroupMode.QUEUE -> {
                    // A pending guide may only show once the guide it depends on is done.
                    fun canShow(type: String?): Boolean {
                        if (type.isNullOrEmpty()) return true
                        return GuideProgressStore.isDone(app, type)
                    }

                    val usable = groupState.pendingQueue
                        .values
                        .filter { it.predicate(fragment) }
                        .filter { canShow(it.dependencyType) }

                    // Highest priority wins, and on a tie the first entry in insertion order wins.
                    // For example, A(1), B(2), C(2) queued in that order picks B.
                    val pick = usable.maxByOrNull { it.priority } ?: return

                    // Removed as soon as it is picked, so it leaves the queue even if the check
                    // below finds it already done.
                    groupState.pendingQueue.remove(pick.type)

                    val flow = pick.flowProvider(fragment)
                    activeGuides[flow.type] = flow

                    groupState.sessionId = sessionCounter.getAndIncrement()
                    groupState.runningType = flow.type
                    groupState.runningToken = "guide.${flow.type}.session.${groupState.sessionId}"

                    startedFlow = flow
                    startedSessionId = groupState.sessionId
                    startedType = flow.type
                }
            }
        }

        if (startedType.isNullOrEmpty()) return
        val guide = startedFlow ?: return

        // The guide may have been completed since it was requested. The run is ended and the next
        // one is tried. The recursion stops because each pass removes a pending entry or clears
        // latestReplace.
        if (GuideProgressStore.isDone(app, guide.type)) {
            finishFlow(hostKey, groupKey, guide.type, startedSessionId, fm)
            tryStartNext(fragment, hostKey, groupKey)
            return
        }

        val tag = GuideDialogFragment.buildTag(guide.type)
        // The run stays marked as running; the existing dialog is only raised.
        if (fm.findFragmentByTag(tag) != null) {
            AppLog.i("GuideOrchestrator", "tryStartNext dialog already showing, type: ${guide.type}")
            GuideDialogManager.bringToFront(fm, guide.type)
            return
        }

        // Shown through GuideDialogManager's queue for this type, resuming at the step index
        // stored by GuidePersistence.
        GuideDialogManager.enqueue(fm, guide.type) {
            val startIndex = GuidePersistence.loadStep(app, guide.type)
            showStep(fragment, hostKey, groupKey, guide, startIndex, startedSessionId, fm)
        }
    }

    private fun dismissDialog(fm: FragmentManager, type: String) {
        val tag = GuideDialogFragment.buildTag(type)
        val f = fm.findFragmentByTag(tag)
        // Uses dismissAllowingStateLoss so dismissal still works after the host's state has been
        // saved.
        if (f is GuideDialogFragment) f.dismissAllowingStateLoss()
    }

    private fun showStep(
        fragment: Fragment,
        hostKey: String,
        groupKey: String,
        guide: GuideSequence,
        index: Int,
        sessionId: Long,
        fm: FragmentManager
    ) {
        val context = fragment.context
        // A detached host has no parentFragmentManager of its own, so the caller's manager is used.
        val appContext = context?.applicationContext ?: run {
            finishFlow(hostKey, groupKey, guide.type, sessionId, fm)
            return
        }

        // Returns silently when the group is gone or the session is stale. A null token for a
        // current run ends the run instead.
        val tokenSnapshot: String = synchronized(lock) {
            val g = groupStates[hostKey]?.get(groupKey) ?: return
            if (g.sessionId != sessionId || g.runningType != guide.type) return
            g.runningToken
        } ?: run {
            finishFlow(hostKey, groupKey, guide.type, sessionId, fragment.parentFragmentManager)
            return
        }

        // Uses the token snapshot taken under the lock, so the persistence check cannot see a
        // token from a newer session.
        val ok = GuidePersistence.isStillValid(appContext, guide.type, tokenSnapshot)
        if (!ok) {
            finishFlow(hostKey, groupKey, guide.type, sessionId, fragment.parentFragmentManager)
            return
        }

        // Checked again because isStillValid ran outside the lock and the run may have been ended
        // meanwhile.
        if (!isSessionActive(hostKey, groupKey, guide.type, sessionId)) {
            return
        }

        // Past the last step: the guide is complete.
        val step = guide.steps.getOrNull(index)
        // getOrNull also returns null for a negative index. For example, with 3 steps, index 3
        // completes the guide, clears its saved step and starts the next one.
        if (step == null) {
            GuideProgressStore.markDone(appContext, guide.type)
            GuidePersistence.clear(appContext, guide.type)
            finishFlow(hostKey, groupKey, guide.type, sessionId, fm)
            tryStartNext(fragment, hostKey, groupKey)
            return
        }

        // Saved before showing so that a later start resumes at this step.
        GuidePersistence.saveStep(appContext, guide.type, index)

        val tag = GuideDialogFragment.buildTag(guide.type)
        if (fm.findFragmentByTag(tag) != null) {
            AppLog.i("GuideOrchestrator", "dialog already showing, type=${guide.type}")
            GuideDialogManager.bringToFront(fm, guide.type)
            return
        }

        val total = guide.steps.size

        GuideDialogFragment.show(
            host = fragment,
            type = guide.type,
            stepIndex = index,
            totalSteps = total,
            token = tokenSnapshot,
            onNext = {
                AppLog.i("GuideOrchestrator", "onNext ENTER type=${guide.type}, index=$index, sessionId=$sessionId")

                val active = isSessionActive(hostKey, groupKey, guide.type, sessionId)
                AppLog.i("GuideOrchestrator", "onNext sessionActive=$active")
                if (!active) return@show

                AppLog.i("GuideOrchestrator", "onNext ENQUEUE type=${guide.type}, nextIndex=${index + 1}")

                GuideDialogManager.enqueue(fm, guide.type) {
                    // Only this task advances the index, one step per onNext, while the session is
                    // still active.
                    val nextIndex = index + 1

                    AppLog.i("GuideOrchestrator", "onNext TASK RUN type=${guide.type}, nextIndex=$nextIndex")

                    // Posting to the host's view defers the next step to a later pass of the main
                    // message queue. Without a view, the next step is shown at once.
                    val view = fragment.view
                    if (view != null) {
                        view.post {
                            showStep(fragment, hostKey, groupKey, guide, nextIndex, sessionId, fm)
                        }
                    } else {
                        showStep(fragment, hostKey, groupKey, guide, nextIndex, sessionId, fm)
                    }
                }
            },
            onStepDismissed = {
                AppLog.i("GuideOrchestrator", "onStepDismissed type: ${guide.type}")
                GuideDialogManager.dismiss(fm, guide.type)
            },
            onDismissFlow = {
                if (!isSessionActive(hostKey, groupKey, guide.type, sessionId)) {
                    return@show
                }

                AppLog.i("GuideOrchestrator", "onDismissFlow type: ${guide.type}")

                if (guide.dismissAsDone) {
                    // With dismissAsDone, closing the flow counts as completion, so the guide is
                    // not requested again and its saved step is dropped.
                    GuideProgressStore.markDone(appContext, guide.type)
                    GuidePersistence.clear(appContext, guide.type)
                }

                finishFlow(hostKey, groupKey, guide.type, sessionId, fm)
                if (fragment.context == null) return@show
                tryStartNext(fragment, hostKey, groupKey)
            },
            onAbort = {
                if (!isSessionActive(hostKey, groupKey, guide.type, sessionId)) return@show
                AppLog.i("GuideOrchestrator", "onAbort type: ${guide.type}")
                finishFlow(hostKey, groupKey, guide.type, sessionId, fm)
            }
        )
    }

    /**
     * True only when both the session id and the type match the group's current run, which lets
     * callbacks from an ended or replaced run be ignored.
     */
    private fun isSessionActive(
        hostKey: String,
        groupKey: String,
        type: String,
        sessionId: Long
    ): Boolean {
        synchronized(lock) {
            val g = groupStates[hostKey]?.get(groupKey) ?: return false
            return g.sessionId == sessionId && g.runningType == type
        }
    }

    /**
     * Ends the run only for the matching session and type; pendingQueue and latestReplace are left
     * untouched. A return inside synchronized leaves finishFlow itself, so on a mismatch nothing
     * is recorded or dismissed.
     */
    private fun finishFlow(
        hostKey: String,
        groupKey: String,
        type: String,
        sessionId: Long,
        fm: FragmentManager
    ) {
        var ctxToRecord: Context? = null
        var tokenToRecord: String? = null

        synchronized(lock) {
            val g = groupStates[hostKey]?.get(groupKey) ?: return
            if (g.sessionId != sessionId) return
            if (g.runningType != type) return

            tokenToRecord = g.runningToken
            ctxToRecord = g.appCtx

            g.runningType = null
            g.runningToken = null
            // After removal, getStepAt returns null for this type.
            activeGuides.remove(type)
        }

        val c = ctxToRecord
        val t = tokenToRecord
        // The token is written outside the lock, using the context stored by the last request for
        // the group.
        if (c != null && !t.isNullOrEmpty()) {
            GuidePersistence.saveToken(c, type, t)
        }

        GuideDialogManager.dismiss(fm, type)

        AppLog.i("GuideOrchestrator", "onFlowFinished hostKey: $hostKey, groupKey: $groupKey, fm: $fm")
    }

    /**
     * The mode applies only when the group is first created. A later call with another mode keeps
     * the original one. Callers must hold the lock.
     */
    private fun getOrCreateGroup(hostKey: String, groupKey: String, mode: GroupMode): GroupState {
        val host = groupStates.getOrPut(hostKey) { HashMap() }
        return host.getOrPut(groupKey) { GroupState(mode = mode) }
    }

    /**
     * Reads activeGuides without the lock. Returns null when the type is not running, the index is
     * out of range, or the step is not a GuideHighlight.
     */
    fun getStepAt(
        type: String,
        stepIndex: Int
    ): GuideHighlight? = activeGuides[type]?.steps?.getOrNull(stepIndex) as? GuideHighlight
}
