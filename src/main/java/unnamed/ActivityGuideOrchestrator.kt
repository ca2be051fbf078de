/*
 * Decides which guide overlay runs next for each host activity and group, and keeps late callbacks
 * from acting on a flow that has already ended. enqueue records a pending entry. startNextQueued
 * picks one entry, starts a numbered session for it and hands the display to GuideDialogManager,
 * which later calls showGuide. The dialog callbacks (onNext, onStepDismissed, onDismissFlow,
 * onAbort) check the session id and type again before acting, and finishSession clears the running
 * slot. startNextQueued is only called from enqueue, so a pending entry starts only when some
 * later enqueue call runs.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.ui.guide.overlay.ActivityGuideDialogFragment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * ActivityGuideOrchestrator
 *
 * 负责“按宿主(Activity)+分组(group)”管理指导层的执行顺序。
 * 核心能力：
 * - QUEUE：按优先级排队执行，带依赖判断与完成跳过。
 * - Session：每次新流程启动生成递增 sessionId，避免旧回调串台。
 */
object ActivityGuideOrchestrator {
    /**
     * 指导执行模式
     * QUEUE: 入队 + 依赖判断 + 优先级顺序执行
     * REPLACE: 替换模式，当前不会启动任何流程
     */
    enum class GroupMode { QUEUE, REPLACE }

    /** 指导入口封装（内部使用） */
    abstract class GuideFlow

    /** 排队中的指导项（按 group 管理） */
    private data class Pending(
        val type: String,
        val priority: Int,
        val dependencyType: String?,
        val predicate: (AppCompatActivity) -> Boolean,
        val flowProvider: (AppCompatActivity) -> GuideSequence
    )

    /**
     * 单个分组的执行态
     * - sessionId: 当前流程会话 ID，用于过滤旧回调
     * - runningType / runningToken: 当前运行的指导类型与 token
     */
    private data class GroupState(
        val mode: GroupMode,
        var sessionId: Long = 0L,
        var runningType: String? = null,
        var runningToken: String? = null,
        var latestReplace: GuideFlow? = null,
        val pendingQueue: LinkedHashMap<String, Pending> = linkedMapOf()
    )

    /** 当前活跃 guide（type -> GuideSequence） */
    private val activeGuides = ConcurrentHashMap<String, GuideSequence>()
    /**
     * Guards groupStates and every GroupState field; activeGuides is written under it but read by
     * getActivityGuideStep without it.
     */
    private val lock = Any()
    /** hostKey -> (groupKey -> GroupState) */
    private val groupStates = hashMapOf<String, HashMap<String, GroupState>>()
    /** sessionId 递增器（用于区分完整流程，避免旧回调串台） */
    private val sessionCounter = AtomicLong(1)

    /** 队列模式：入队并尝试执行（带依赖 + 优先级 + 完成跳过） */
    fun enqueue(
        activity: AppCompatActivity,
        hostKey: String = activity.getActivityName(),
        groupKey: String = DEFAULT_GROUP_KEY,
        type: String,
        priority: Int = 0,
        dependencyType: String? = null,
        predicate: (AppCompatActivity) -> Boolean = { true },
        flowProvider: (AppCompatActivity) -> GuideSequence
    ) {
        val appContext = activity.applicationContext
        // Types already marked done are dropped before the queue is touched, so a finished guide
        // is never queued again.
        if (GuideProgressStore.isDone(appContext, type)) return
        synchronized(lock) {
            val group = getOrCreateGroup(hostKey, groupKey, GroupMode.QUEUE)
            // Keyed by type: enqueuing the same type again replaces its pending entry, and the
            // LinkedHashMap keeps the entry's first insertion position.
            group.pendingQueue[type] = Pending(type, priority, dependencyType, predicate, flowProvider)
        }
        // Called outside the lock; it returns at once while another flow in this group is running.
        startNextQueued(activity, hostKey, groupKey)
    }

    /**
     * 展示流程中的指定步骤
     * - 仅当会话与 token 仍有效时展示
     * - 步骤越界视为流程完成
     */
    private fun showGuide(
        activity: AppCompatActivity,
        hostKey: String,
        groupKey: String,
        flow: GuideSequence,
        stepIndex: Int,
        flowSessionId: Long
    ) {
        val appContext = activity.applicationContext
        val manager = activity.supportFragmentManager

        // The token is read under the lock, and the method returns silently if the group is gone
        // or another session or type now owns it.
        val runningToken = synchronized(lock) {
            val group = groupStates[hostKey]?.get(groupKey) ?: return
            if (group.sessionId != flowSessionId || group.runningType != flow.type) return
            group.runningToken
        }
        // A session that still matches but has no token is ended rather than shown.
        if (runningToken == null) {
            finishSession(hostKey, groupKey, flow.type, flowSessionId, manager, appContext)
            return
        }
        // 统一校验：token 已失效则结束本次流程
        if (!GuidePersistence.isStillValid(appContext, flow.type, runningToken)) {
            finishSession(hostKey, groupKey, flow.type, flowSessionId, manager, appContext)
            return
        }
        // Checked again because the lock was released around isStillValid, and a finish could have
        // run in between.
        if (!isSessionCurrent(hostKey, groupKey, flow.type, flowSessionId)) {
            return
        }
        // Any index with no step ends the flow: 3 in a 3-step flow, and negative indices too,
        // since getOrNull returns null for them. markDone then makes later enqueue calls skip this
        // type.
        if (flow.steps.getOrNull(stepIndex) == null) {
            // 没有更多步骤：标记完成并收尾
            GuideProgressStore.markDone(appContext, flow.type)
            GuidePersistence.clear(appContext, flow.type)
            finishSession(hostKey, groupKey, flow.type, flowSessionId, manager, appContext)
            return
        }
        // Saved before showing, so a later start resumes here through loadStep.
        GuidePersistence.saveStep(appContext, flow.type, stepIndex)
        // 已经存在弹窗则刷新，避免重复创建
        if (manager.findFragmentByTag(ActivityGuideDialogFragment.buildTag(flow.type)) != null) {
            GuideDialogManager.bringToFront(manager, flow.type)
            return
        }
        // The four callbacks are next, single-step close, close flow and abort. onNext receives
        // the current stepIndex and adds one itself.
        ActivityGuideDialogFragment.show(
            activity,
            flow.type,
            stepIndex,
            flow.steps.size,
            runningToken,
            { onNext(flow, hostKey, groupKey, flowSessionId, manager, activity, stepIndex) },
            {
                // 单步关闭：仅关闭弹窗
                onStepDismissed(flow, manager)
            },
            {
                // 关闭整个流程
                onDismissFlow(flow, hostKey, groupKey, flowSessionId, appContext, manager)
            },
            {
                // 二次确认跳过：结束本次会话
                onAbort(flow, hostKey, groupKey, flowSessionId, manager, appContext)
            }
        )
    }

    /** 队列模式：尝试执行下一个可执行指导 */
    private fun startNextQueued(
        activity: AppCompatActivity,
        hostKey: String,
        groupKey: String
    ) {
        val appContext = activity.applicationContext
        val manager = activity.supportFragmentManager
        // Results are captured inside the lock and used after it, so persistence and fragment
        // calls run unlocked.
        var nextType: String? = null
        var nextFlow: GuideSequence? = null
        var nextToken: String? = null
        var nextSessionId = -1L

        synchronized(lock) {
            val group = groupStates[hostKey]?.get(groupKey) ?: return
            val mode = group.mode
            // Only one flow per group runs at a time; the others stay pending.
            if (group.runningType != null) return
            when (mode) {
                GroupMode.QUEUE -> {
                    // Example: A with priority 1, and B with priority 5 whose dependency is not
                    // done, gives A. On equal priority maxByOrNull keeps the first maximum, so the
                    // earlier-inserted entry wins.
                    val next = group.pendingQueue.values
                        .filter { it.predicate(activity) }
                        .filter { dependency -> isTypeAllowed(appContext, dependency.dependencyType) }
                        .maxByOrNull { it.priority }
                        ?: return
                    // Removed as soon as it is chosen, so ending the flow never puts it back; it
                    // returns only through a new enqueue.
                    group.pendingQueue.remove(next.type)
                    val flow = next.flowProvider(activity)
                    activeGuides[flow.type] = flow
                    group.sessionId = sessionCounter.getAndIncrement()
                    group.runningType = flow.type
                    // For type "crop" in session 7 this gives "guide.crop.session.7".
                    group.runningToken = "guide.${flow.type}.session.${group.sessionId}"
                    nextType = flow.type
                    nextFlow = flow
                    nextSessionId = group.sessionId
                    nextToken = group.runningToken
                }
                GroupMode.REPLACE -> return
            }
        }

        val flow = nextFlow
        if (nextType.isNullOrEmpty() || flow == null || nextToken.isNullOrEmpty()) return
        // Done status is checked again for the type the provider returned, and the session just
        // opened is closed without showing anything.
        if (GuideProgressStore.isDone(appContext, flow.type)) {
            // 已完成：直接跳过，不进入队列重复执行
            finishSession(hostKey, groupKey, flow.type, nextSessionId, manager, appContext)
            return
        }
        // The dialog is reused, and the session started above stays marked as running.
        if (manager.findFragmentByTag(ActivityGuideDialogFragment.buildTag(flow.type)) != null) {
            GuideDialogManager.bringToFront(manager, flow.type)
            return
        }
        // The captured session id lets showGuide ignore this call if the session has been replaced
        // or ended before it runs.
        GuideDialogManager.enqueue(manager, flow.type) {
            // 从已保存的步骤继续
            val stepIndex = GuidePersistence.loadStep(appContext, flow.type)
            showGuide(activity, hostKey, groupKey, flow, stepIndex, nextSessionId)
        }
    }

    /**
     * 队列流程的“下一步”回调
     * - 延迟推进，避免 Fragment 事务冲突
     */
    private fun onNext(
        flow: GuideSequence,
        hostKey: String,
        groupKey: String,
        flowSessionId: Long,
        manager: FragmentManager,
        activity: AppCompatActivity,
        stepIndex: Int
    ) {
        AppLog.log("ActivityGuideOrchestrator", "onNext, type=${flow.type}")
        // Taps from a dialog whose session has ended or been replaced are ignored.
        if (!isSessionCurrent(hostKey, groupKey, flow.type, flowSessionId)) return
        GuideDialogManager.enqueue(manager, flow.type) {
            // NOTE: 不在 Fragment commit 过程中直接切下一步
            activity.window.decorView.post {
                // A step past the end makes showGuide mark the flow done and finish it.
                showGuide(activity, hostKey, groupKey, flow, stepIndex + 1, flowSessionId)
            }
        }
    }

    /** 点击过程中的“关闭/看看”只关闭弹窗 */
    private fun onStepDismissed(flow: GuideSequence, manager: FragmentManager) {
        AppLog.log("ActivityGuideOrchestrator", "onStepDismissed, type=${flow.type}")
        // The session stays running, so the group stays occupied and no other queued guide starts
        // until the flow is finished.
        GuideDialogManager.dismiss(manager, flow.type)
    }

    /**
     * 关闭整个流程
     * - dismissAsDone 时写入 done 并清除进度
     * - 停止当前流程
     */
    private fun onDismissFlow(
        flow: GuideSequence,
        hostKey: String,
        groupKey: String,
        flowSessionId: Long,
        appContext: Context,
        manager: FragmentManager
    ) {
        AppLog.log("ActivityGuideOrchestrator", "onDismissFlow, type=${flow.type}")
        // A stale dialog cannot end a newer session.
        if (!isSessionCurrent(hostKey, groupKey, flow.type, flowSessionId)) return
        // Without dismissAsDone the flow is only stopped; saved progress stays for a later run.
        if (flow.dismissAsDone) {
            GuideProgressStore.markDone(appContext, flow.type)
            GuidePersistence.clear(appContext, flow.type)
        }
        finishSession(hostKey, groupKey, flow.type, flowSessionId, manager, appContext)
    }

    /**
     * 跳过
     * - 停止当前流程
     */
    private fun onAbort(
        flow: GuideSequence,
        hostKey: String,
        groupKey: String,
        flowSessionId: Long,
        manager: FragmentManager,
        appContext: Context
    ) {
        AppLog.log("ActivityGuideOrchestrator", "onAbort, type=${flow.type}")
        if (!isSessionCurrent(hostKey, groupKey, flow.type, flowSessionId)) return
        // Unlike onDismissFlow, nothing is marked done and saved progress is kept, so a later
        // enqueue of this type can resume at the saved step.
        finishSession(hostKey, groupKey, flow.type, flowSessionId, manager, appContext)
    }

    // ---- 内部工具 ----

    private fun AppCompatActivity.getActivityName(): String {
        // The default hostKey is the runtime class name, so every instance of one activity class
        // shares the same groups.
        return this::class.java.name
    }

    /** 获取当前活跃指导的指定步骤 */
    fun getActivityGuideStep(type: String, step: Int): GuideStep? {
        // Returns a step only between a flow's start and finishSession, and null when the element
        // at that index is not a GuideStep.
        val flow = activeGuides[type] ?: return null
        return flow.steps.getOrNull(step) as? GuideStep
    }

    private fun isTypeAllowed(context: Context, type: String?): Boolean {
        // A null or empty dependency counts as met; otherwise the dependency type must already be
        // done.
        if (type.isNullOrEmpty()) return true
        return GuideProgressStore.isDone(context, type)
    }

    /**
     * The caller must hold lock because both maps are plain HashMaps; mode is applied only when
     * the group is first created.
     */
    private fun getOrCreateGroup(hostKey: String, groupKey: String, mode: GroupMode): GroupState {
        val hostGroups = groupStates.getOrPut(hostKey) { hashMapOf() }
        return hostGroups.getOrPut(groupKey) { GroupState(mode) }
    }

    private fun isSessionCurrent(hostKey: String, groupKey: String, type: String, sessionId: Long): Boolean {
        synchronized(lock) {
            val group = groupStates[hostKey]?.get(groupKey) ?: return false
            // Both the id and the type must match; a type check alone would accept callbacks from
            // an earlier session of the same type.
            return group.sessionId == sessionId && group.runningType == type
        }
    }

    private fun finishSession(
        hostKey: String,
        groupKey: String,
        type: String,
        sessionId: Long,
        manager: FragmentManager,
        appContext: Context
    ) {
        // Only the session that owns the slot may clear it; an older session returns without
        // touching persistence or the dialog.
        val token = synchronized(lock) {
            val group = groupStates[hostKey]?.get(groupKey) ?: return
            if (group.sessionId != sessionId) return
            if (group.runningType != type) return
            val runningToken = group.runningToken
            group.runningType = null
            group.runningToken = null
            // After this, getActivityGuideStep returns null for the type.
            activeGuides.remove(type)

            runningToken
        }
        if (!token.isNullOrEmpty()) {
            // The finished session's token is handed to GuidePersistence outside the lock.
            GuidePersistence.saveToken(appContext, type, token)
        }
        // Runs for every matching session, even when no token was stored.
        GuideDialogManager.dismiss(manager, type)
    }

    private const val DEFAULT_GROUP_KEY = "default_queue"
}
