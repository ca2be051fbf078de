/*
 * Runs one firmware upgrade round for a connected device: it fetches a plan, downloads the first
 * task's file, checks its MD5, delivers it to the device and then waits for signs of a reboot.
 * Every round gets a new epoch from currentRoundEpoch, and each async step carries its epoch and
 * stops quietly once that epoch is no longer current, so a reset or a new round makes old work
 * harmless. Round work runs through launchRoundTask, one job at a time under a mutex, and each new
 * launch cancels the previous job. A page calls enterPage, which starts planning through
 * beginRound and runPlanCheck; startRound then arms a session, startUpgrade launches runTask, and
 * the outcome flows through handleDeliverOutcome to prepareReboot, completeRound or failRound. UI
 * state goes out through a StateFlow plus an optional listener, and events go out through a
 * SharedFlow plus an eventListener.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.FirmwareType
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask
import com.belrorel.dwarflab.data.bean.firmware.UpgradePlan
import com.belrorel.dwarflab.net.FirmwareTransferTimeoutException
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiFirmwareDownloader.DownloadResult
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeErrorMapper
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeErrorMapper.Outcome as DeliveryOutcome
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeErrorMapper.RecoveryAction
import com.belrorel.dwarflab.utils.WlanUtils
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import unnamed.BadgeCommand
import unnamed.DeliveryAttempt
import unnamed.HomeConnectionMonitor
import unnamed.MultiUpgradeUiState
import unnamed.UpgradeError
import unnamed.UpgradeFailure
import unnamed.UpgradeState as UpgradePhase
import com.belrorel.lib_base.utils.FileUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApRecoveryHelper
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.ConfigStore
/**
 * Takes every platform dependency as a lambda or flow, so all device, network, clock and delay
 * access goes through these parameters; createCoordinator supplies the app wiring, and the
 * defaults give no-op or null behaviour.
 */
class MultiUpgradeCoordinator internal constructor(
    private val scope: CoroutineScope,
    private val fetchPlan: suspend (UpgradeStateHolder.UpgradeDevice) -> UpgradePlan,
    private val currentDeviceSnapshot: () -> UpgradeStateHolder.UpgradeDevice?,
    private val awaitInternet: suspend () -> Unit = {},
    private val downloader: suspend (
        mac: String,
        task: FirmwareUpgradeTask,
        onProgress: (attemptId: String, offset: Long, total: Long) -> Unit
    ) -> DownloadResult,
    private val deliverer: suspend (
        task: FirmwareUpgradeTask,
        file: File,
        source: UpgradeStateHolder.UpgradeDevice?,
        onAttempt: (DeliveryAttempt) -> Unit
    ) -> Int?,
    private val connectionFlow: StateFlow<Boolean>,
    private val currentMac: () -> String?,
    private val currentWifiSsid: () -> String? = { null },
    private val md5Verifier: suspend (File, String) -> Boolean,
    private val eventListener: (Event) -> Unit = {},
    private val delayer: suspend (Long) -> Unit = { delay(it) },
    private val uiStateListener: ((MultiUpgradeUiState) -> Unit)? = null,
    private val connectionTruth: () -> Boolean? = { null },
    private val homeConnectionFlow: StateFlow<Boolean>? = connectionFlow,
    private val fallbackConnectionFlow: StateFlow<Long?>? = null,
    private val monoClock: () -> Long = { SystemClock.elapsedRealtime() },
    private val badgePort: BadgePort = object : BadgePort {
        // The default badge port ignores every command, so badge updates in failRound,
        // completeRound and markNoUpgrade have no effect unless a port is supplied.
        override fun onUpdate(info: BadgeCommand) {}
    },
    private val planSourceIsCurrent: (UpgradeStateHolder.UpgradeDevice) -> Boolean = { true },
    private val offlineSourceAfterDisconnect: (UpgradeStateHolder.UpgradeDevice) -> UpgradeStateHolder.UpgradeDevice? = { null },
    private val currentDeviceId: () -> Int? = { null },
    private val recoverApConnection: suspend (() -> Boolean) -> Unit = {},
    private val homeConnectionScope: CoroutineScope = scope
) {
    // Increases by one on every round start or reset through nextRoundEpoch; async work compares
    // its captured epoch against this value, and any mismatch means the work belongs to a replaced
    // round.
    @Volatile
    private var currentRoundEpoch: Long = 0L

    // Token of the page that last called enterPage; exitPage, retryRound and
    // getDeviceApCredentials act only when the caller passes this same token.
    @Volatile
    private var activeOwner: String? = null

    // The UpgradeRound being executed, or null while planning and after a failure, completion or
    // reset; replaceSession only swaps it for a round with the same epoch.
    @Volatile
    private var session: UpgradeRound? = null

    // Device snapshot the current round was planned from, kept so retryRound can plan again from
    // the same device.
    @Volatile
    private var roundEntrySource: UpgradeStateHolder.UpgradeDevice? = null

    // The single round task; launchRoundTask cancels it before starting a replacement, and
    // resetSession cancels it outright.
    @Volatile
    private var roundJob: Job? = null

    // Created by enterPage when the page passes its own connection flow; its connectionFlow and
    // disconnectSequence take priority over the constructor's homeConnectionFlow and
    // fallbackConnectionFlow.
    @Volatile
    private var homeMonitor: HomeConnectionMonitor? = null

    // Increased by each plan request, round start and reset, so a PlanRequest counts as current
    // only while its sequence still equals this value.
    private var planSequence: Long = 0L
    // Sequence of the outstanding required (round-bound) plan request; while it is set,
    // non-required requestPlan calls are refused.
    private var pendingPlanSequence: Long? = null

    private val _state = MutableStateFlow(MultiUpgradeUiState())
    val state: StateFlow<MultiUpgradeUiState> = _state
    // Events go out with tryEmit. With no subscriber they are dropped, and once eight events are
    // buffered for a slow subscriber further emits fail, so eventListener is the path that sees
    // every event.
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 8)
    val events: SharedFlow<Event> = _events
    // Serializes round tasks: a replacement job waits here until the cancelled job has released
    // the lock.
    private val mutex = Mutex()

    // Watches the state and reacts only to a transition from inactive to active; the initial null
    // previous counts as inactive, so a session that is already active at the first collected
    // value also starts keep-alive.
    init {
        scope.launch {
            var previous: MultiUpgradeUiState? = null
            state.collect { current ->
                val wasActive = previous?.isSessionActive == true
                previous = current
                // Keep the process alive while a session runs.
                if (!wasActive && current.isSessionActive) {
                    // Runs in its own coroutine because the foreground wait can suspend for a long
                    // time and would otherwise block this collector from seeing later states.
                    scope.launch { startKeepAliveWhenForeground() }
                }
            }
        }
    }

    fun isOwner(owner: String): Boolean {
        return activeOwner == owner
    }

    // A request passes only if it is still the latest one (see isCurrentRequest) and the tracker
    // still treats its source device as current.
    @Synchronized
    fun isRequestSourceCurrent(request: PlanRequest): Boolean {
        return isCurrentRequest(request) && planSourceIsCurrent(request.source)
    }

    // Means a round is planning or running, as reported by the UI state rather than by session,
    // which can be null during planning.
    fun isSessionActive(): Boolean {
        return state.value.isSessionActive
    }

    fun isUpgrading(): Boolean {
        return state.value.isUpgradeActive()
    }

    /** Runs [block] under the round mutex, replacing any previous round job. */
    @Synchronized
    fun launchRoundTask(epoch: Long, block: suspend () -> Unit) {
        if (!isCurrentEpoch(epoch)) {
            return
        }
        roundJob?.cancel()
        val job = scope.launch(start = CoroutineStart.LAZY) {
            mutex.withLock {
                // The previous job may have held the lock while this one was cancelled; this check
                // stops a job that was cancelled while it waited for the mutex.
                currentCoroutineContext().ensureActive()
                try {
                    if (isCurrentEpoch(epoch)) {
                        block()
                    }
                } catch (exception: CancellationException) {
                    // Cancellation is passed on unchanged so that a reset or replacement never
                    // turns into a Failed state.
                    throw exception
                } catch (exception: Exception) {
                    // Any other exception ends the round. When a session of this epoch exists and
                    // the phase is already PreparingReboot, the firmware was accepted, so the
                    // round completes instead of failing; without a session the round was still
                    // planning and counts as a network failure.
                    AppLog.d(TAG, "round task failed: round=$epoch, ${exception.javaClass.simpleName}")
                    val current = session
                    if (current != null && current.epoch == epoch) {
                        if (state.value.phase == UpgradePhase.PreparingReboot) {
                            completeRound(epoch, current)
                        } else {
                            failRound(
                                epoch,
                                current,
                                UpgradeFailure.General,
                                RecoveryAction.None,
                                keepDownload = true
                            )
                        }
                    } else {
                        failPlanning(epoch, UpgradeFailure.Network, RecoveryAction.PromptCheckConnection)
                    }
                }
            }
        }
        roundJob = job
        job.start()
    }

    // Only the owning page can exit. resetSession moves to a new epoch, which makes every
    // in-flight step of the old round stale before the home monitor is closed.
    @Synchronized
    fun exitPage(owner: String) {
        if (activeOwner != owner) {
            return
        }
        AppLog.d(TAG, "upgrade page exited: round=$currentRoundEpoch")
        activeOwner = null
        resetSession()
        homeMonitor?.close()
        homeMonitor = null
    }

    // Converts bytes to a percentage clamped to 0..100; for example offset 512 of total 2048 gives
    // 25, and a total of zero or less always gives 0.
    fun reportDownloadProgress(
        epoch: Long,
        attemptId: String,
        offset: Long,
        total: Long
    ) {
        val progress = if (total > 0L) {
            (100 * offset / total).toInt().coerceIn(0, 100)
        } else {
            0
        }

        // Compare-and-set loop: if another thread changes the state between the read and the
        // write, the loop reads again and decides again, so a progress update never overwrites a
        // concurrent phase change.
        while (true) {
            val current = _state.value
            var updated = current
            var changed = false
            // Progress is accepted only for the same epoch while a download phase is shown, so
            // late callbacks after PreparingFile or a failure are dropped.
            if (current.roundEpoch == epoch &&
                current.phase in setOf(UpgradePhase.DownloadMain, UpgradePhase.DownloadSub)
            ) {
                // The first callback after runTask clears downloadAttemptId adopts its attemptId.
                // Later callbacks must carry that same id, and an unchanged percentage is skipped;
                // for example with id "a" held, a callback from id "b" at 40% is ignored.
                val newAttemptId = current.downloadAttemptId.isEmpty()
                if ((newAttemptId || attemptId == current.downloadAttemptId) &&
                    (newAttemptId || progress != current.progress)
                ) {
                    updated = current.copy(
                        progress = progress,
                        downloadAttemptId = if (newAttemptId) attemptId else current.downloadAttemptId
                    )
                    changed = true
                }
            }
            // When nothing changed, updated is the same object as current, and the set still
            // confirms that the read was not raced before returning.
            if (_state.compareAndSet(current, updated)) {
                if (changed) {
                    AppLog.d(TAG, "download progress: $progress% ($offset/$total)")
                }
                return
            }
        }
    }

    // A request must carry the latest sequence. A round-bound request also needs the same epoch
    // and a state that is still planning, and an unbound request is valid only while no session is
    // active.
    @Synchronized
    fun isCurrentRequest(request: PlanRequest): Boolean {
        if (request.sequence == planSequence) {
            val roundEpoch = request.roundEpoch
            val current = if (roundEpoch != null) {
                roundEpoch == currentRoundEpoch && state.value.isPlanning
            } else {
                !isSessionActive()
            }
            if (current) {
                return true
            }
        }
        return false
    }

    // Replaces the whole state without an epoch check, so callers check the epoch first;
    // updateStateForEpoch is the variant that checks it.
    fun publishState(newState: MultiUpgradeUiState) {
        _state.value = newState
        uiStateListener?.invoke(newState)
    }

    // Acts only while the current epoch is still planning. The new state is built from defaults,
    // so any earlier plan or progress is dropped rather than kept.
    @Synchronized
    fun failPlanning(epoch: Long, failure: UpgradeFailure, recovery: RecoveryAction) {
        if (isCurrentEpoch(epoch) && state.value.isPlanning) {
            session = null
            publishState(
                MultiUpgradeUiState(
                    phase = UpgradePhase.Failed,
                    roundEpoch = epoch,
                    failure = failure,
                    recovery = recovery
                )
            )
        }
    }

    // Same guard as failPlanning. Both badges are cleared because the device needs no firmware.
    @Synchronized
    fun markNoUpgrade(epoch: Long, source: UpgradeStateHolder.UpgradeDevice) {
        if (isCurrentEpoch(epoch) && state.value.isPlanning) {
            session = null
            badgePort.onUpdate(BadgeCommand.FORCE_OFF)
            badgePort.onUpdate(BadgeCommand.RED_DOT_OFF)
            publishState(
                MultiUpgradeUiState(
                    phase = UpgradePhase.NoUpgrade,
                    roundEpoch = epoch,
                    noUpgradeSource = UpgradeSourceLabel.of(source)
                )
            )
        }
    }

    /** Waits for evidence that the device went down for its reboot; false after 5 minutes. */
    suspend fun awaitRebootReconnect(
        epoch: Long,
        disconnectSequence: Long?,
        homeConnection: StateFlow<Boolean>?,
        sequenceFlow: StateFlow<Long?>?
    ): Boolean {
        // Up to three watchers race to complete winner. CompletableDeferred keeps only the first
        // completion, so a later watcher finishing has no effect.
        val winner = CompletableDeferred<Boolean>()
        val jobs = ArrayList<Job>()
        try {
            // The sequence watcher wins when a non-null disconnect sequence differs from the one
            // seen at the delivery response, which means a new disconnect happened after the
            // reply; it never wins once the epoch has moved on.
            if (disconnectSequence != null && sequenceFlow != null) {
                jobs.add(scope.launch {
                    sequenceFlow.first { sequence ->
                        sequence != null && sequence != disconnectSequence && isCurrentEpoch(epoch)
                    }
                    winner.complete(true)
                })
            }
            if (homeConnection != null) {
                // The home-connection watcher wins as soon as the flow reports false, even if it
                // has flapped back since the delivery.
                jobs.add(scope.launch {
                    homeConnection.first { connected -> !connected }
                    winner.complete(true)
                })
            }
            // 300_000 ms is five minutes, measured through the injected delayer; reaching it
            // yields false, which prepareReboot records as rebootUnconfirmed.
            jobs.add(scope.launch {
                delayer(300_000L)
                winner.complete(false)
            })
            return winner.await()
        } finally {
            // Runs on every exit, including cancellation of the caller, so no watcher outlives the
            // wait.
            for (job in jobs) {
                job.cancel()
            }
        }
    }

    // Ignored for stale epochs, so a late planning step cannot overwrite the entry device of a
    // newer round.
    @Synchronized
    fun setEntrySource(epoch: Long, source: UpgradeStateHolder.UpgradeDevice) {
        if (isCurrentEpoch(epoch)) {
            roundEntrySource = source
        }
    }

    /** Waits up to 10 s until the connected device reports the session's identity. */
    suspend fun awaitDeviceIdentity(round: UpgradeRound): Boolean {
        // The deadline uses monoClock, and the loop polls every 100 ms through delayer, so the 10
        // s is about 100 polls.
        val deadline = monoClock() + 10_000L
        var loggedWaiting = false
        while (isCurrentEpoch(round.epoch)) {
            currentCoroutineContext().ensureActive()
            val mac = currentMac()
            val deviceId = currentDeviceId()
            // The checks run in a fixed order: a different MAC or a conflicting device id fails at
            // once, a known MAC succeeds once the id is either not required or known, and a lost
            // connection fails. For example, round.deviceId 7 with a matching MAC but a null live
            // id keeps polling until the id appears or the deadline passes.
            if (mac != null && !mac.equals(round.mac, ignoreCase = true)) {
                return false
            }
            if (round.deviceId != null && deviceId != null && round.deviceId != deviceId) {
                return false
            }
            if (mac != null && (round.deviceId == null || deviceId != null)) {
                return true
            }
            if (!connectionFlow.value || connectionTruth() == false) {
                return false
            }
            if (monoClock() >= deadline) {
                AppLog.d(TAG, "device identity wait timed out: epoch=${round.epoch}")
                return false
            }
            if (!loggedWaiting) {
                AppLog.d(TAG, "device connected, waiting for shared identity: epoch=${round.epoch}")
                loggedWaiting = true
            }
            delayer(100L)
        }
        return false
    }

    // Only the owner can retry, and only from Disconnect, CheckPlan, Failed or NoUpgrade, so a
    // round that is downloading or delivering cannot be restarted here. Returns the new epoch, or
    // null when refused.
    @Synchronized
    fun retryRound(owner: String): Long? {
        if (activeOwner != owner) {
            return null
        }
        if (state.value.phase !in setOf(
                UpgradePhase.Disconnect,
                UpgradePhase.CheckPlan,
                UpgradePhase.Failed,
                UpgradePhase.NoUpgrade
            )
        ) {
            return null
        }
        val saved = roundEntrySource
        // If the saved device is no longer current, the offline fallback from
        // offlineSourceAfterDisconnect replaces it; when that returns null the saved device is
        // used anyway. With no saved device, beginRound takes a fresh snapshot.
        val source = if (saved != null) {
            if (!planSourceIsCurrent(saved)) {
                offlineSourceAfterDisconnect(saved) ?: saved
            } else {
                saved
            }
        } else {
            null
        }
        return beginRound(source)
    }

    // Swaps the session and shows its step with progress reset and the AP-reconnect flag cleared.
    // The final epoch check reports whether the round survived the state listener callback.
    @Synchronized
    fun applySessionPhase(round: UpgradeRound): Boolean {
        if (!replaceSession(round)) {
            return false
        }
        updateStateForEpoch(round.epoch) {
            it.copy(phase = round.step, progress = 0, awaitingApReconnect = false)
        }
        return isCurrentEpoch(round.epoch)
    }

    // The transform applies only when the state still belongs to epoch. The listener is called
    // with whatever value the flow holds afterwards, even when nothing changed.
    fun updateStateForEpoch(epoch: Long, transform: (MultiUpgradeUiState) -> MultiUpgradeUiState) {
        _state.update { current ->
            if (current.roundEpoch == epoch) transform(current) else current
        }
        uiStateListener?.invoke(_state.value)
    }

    // Arms a session from a plan without launching any work. It refuses an empty plan, a
    // startEpoch that is not the current planning round, a new round while another is active, an
    // entry device that changed or has a different MAC, and a blank password unless forceSf is
    // set.
    @Synchronized
    fun startRound(
        plan: UpgradePlan,
        mac: String,
        ssid: String,
        psd: String,
        forceSf: Boolean,
        sourceBefore: UpgradeStateHolder.UpgradeDevice?,
        startEpoch: Long?
    ): Boolean {
        if (plan.tasks().isEmpty()) {
            return false
        }
        if (startEpoch != null && (startEpoch != currentRoundEpoch || !state.value.isPlanning)) {
            return false
        }
        if (startEpoch == null && isSessionActive()) {
            return false
        }
        if (sourceBefore != null &&
            (!planSourceIsCurrent(sourceBefore) || !sourceBefore.mac.equals(mac, ignoreCase = true))
        ) {
            return false
        }
        if (!forceSf && psd.isBlank()) {
            return false
        }

        // A null startEpoch takes a fresh epoch. runPlanCheck passes its own epoch, so the round
        // keeps the epoch it was planned under.
        val epoch = startEpoch ?: nextRoundEpoch()
        session = UpgradeRound(
            mac = mac,
            ssid = ssid,
            psd = psd,
            enabled = forceSf,
            epoch = epoch,
            step = UpgradePhase.Idle,
            plan = plan,
            deviceId = sourceBefore?.deviceId,
            extra = sourceBefore
        )
        // Bumping the sequence invalidates every outstanding plan request, so no late plan can
        // replace this session.
        planSequence += 1L
        pendingPlanSequence = null
        // Counts one extra step when the plan expects more; for example two tasks with expectMore
        // give totalOrdinal 3.
        val totalOrdinal = plan.tasks().size + (if (plan.expectMore()) 1 else 0)
        publishState(
            MultiUpgradeUiState(
                plan = plan,
                phase = UpgradePhase.Idle,
                currentOrdinal = 1,
                totalOrdinal = totalOrdinal,
                roundEpoch = epoch,
                forceUpgrade = isForceUpgrade(plan),
                expectMore = plan.expectMore()
            )
        )
        return true
    }

    // Refuses when no home connection source exists at all, because prepareReboot would have
    // nothing to watch. Starts only from Idle with a session of the shown epoch, which also makes
    // a second call return false.
    @Synchronized
    fun startUpgrade(epoch: Long?): Boolean {
        if (homeMonitor == null && homeConnectionFlow == null) {
            return false
        }
        val current = state.value
        if (epoch != null && epoch != current.roundEpoch) {
            return false
        }
        val round = session ?: return false
        if (current.phase == UpgradePhase.Idle && round.epoch == current.roundEpoch) {
            // The connected device must still be the one the plan was made for; a different MAC
            // fails the round but keeps its download records.
            val mac = currentMac()
            if (mac != null && !mac.equals(round.mac, ignoreCase = true)) {
                failRound(
                    round.epoch,
                    round,
                    UpgradeFailure.DeviceConnection,
                    RecoveryAction.PromptCheckConnection,
                    keepDownload = true
                )
                return false
            }
            // The download phase is published before launching, so the UI leaves Idle immediately.
            // Only index 0 is launched, and runTask ends the round after that task's outcome.
            publishState(current.copy(phase = downloadPhaseOf(round.plan.tasks().first())))
            launchRoundTask(round.epoch) {
                runTask(round.epoch, round, round.plan, round.plan.tasks(), 0)
            }
            return true
        }
        return false
    }

    /** Starts the keep-alive service once the app is in the foreground. */
    suspend fun startKeepAliveWhenForeground() {
        // Switches to the main dispatcher to read the app's foreground LiveData. It waits for a
        // true value, then checks again that the session is still active, since it may have ended
        // during the wait.
        try {
            withContext(Dispatchers.Main.immediate) {
                val foreground: LiveData<Boolean> = App.instance().appForeground
                while (foreground.value != true) {
                    AppLog.d(TAG, "keep-alive deferred: app in background, waiting for foreground edge")
                    foreground.asFlow().first { it == true }
                }
                if (!state.value.isSessionActive) {
                    AppLog.d(TAG, "keep-alive start cancelled: session ended before app foregrounded")
                    return@withContext
                }
                MultiUpgradeKeepAliveService.start(App.context())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // A failure other than cancellation only skips keep-alive for this round; the upgrade
            // itself continues.
            AppLog.d(TAG, "keep-alive foreground gate unavailable (${exception.message}), skip start this round")
        }
    }

    // A required request belongs to the current planning round and is recorded as pending; a
    // non-required request is refused while a session is active or a required request is pending.
    // Every accepted call bumps the sequence, which makes all earlier requests stale.
    @Synchronized
    fun requestPlan(source: UpgradeStateHolder.UpgradeDevice, required: Boolean = false): PlanRequest? {
        if (!planSourceIsCurrent(source)) {
            return null
        }
        if (required) {
            if (!state.value.isPlanning) {
                return null
            }
        } else if (isSessionActive() || pendingPlanSequence != null) {
            return null
        }
        planSequence += 1L
        val request = PlanRequest(planSequence, source, if (required) currentRoundEpoch else null)
        if (required) {
            pendingPlanSequence = request.sequence
        }
        return request
    }

    // A new epoch makes every in-flight step stale. The published default state carries that new
    // epoch, so later updateStateForEpoch calls for the old epoch change nothing.
    @Synchronized
    fun resetSession() {
        val epoch = nextRoundEpoch()
        planSequence += 1L
        pendingPlanSequence = null
        roundJob?.cancel()
        session = null
        roundEntrySource = null
        publishState(MultiUpgradeUiState(roundEpoch = epoch))
    }

    // Cancels only the shown epoch, and only when the state says it can be cancelled.
    @Synchronized
    fun cancelRound(epoch: Long): Boolean {
        if (currentRoundEpoch == epoch && state.value.isCancellable) {
            resetSession()
            return true
        }
        return false
    }

    // Not synchronized itself; enterPage and retryRound call it while holding the lock. The state
    // starts as Disconnect with a loading indicator until runPlanCheck moves it to CheckPlan.
    fun beginRound(entrySource: UpgradeStateHolder.UpgradeDevice? = null): Long {
        val epoch = nextRoundEpoch()
        planSequence += 1L
        pendingPlanSequence = null
        session = null
        val source = entrySource ?: snapshotEntryDevice()
        roundEntrySource = source
        publishState(
            MultiUpgradeUiState(
                globalLoading = true,
                phase = UpgradePhase.Disconnect,
                roundEpoch = epoch
            )
        )
        // launchRoundTask sees the epoch just created, so the plan check always launches unless
        // another thread advances the epoch first.
        launchRoundTask(epoch) {
            runPlanCheck(epoch, source)
        }
        return epoch
    }

    // Succeeds only while a session of the same epoch exists. Once failRound or completeRound has
    // cleared session, every later phase update returns false, and runTask stops.
    @Synchronized
    fun replaceSession(round: UpgradeRound): Boolean {
        if (isCurrentEpoch(round.epoch)) {
            val current = session
            if (current != null && current.epoch == round.epoch) {
                session = round
                return true
            }
        }
        return false
    }

    @Synchronized
    fun nextRoundEpoch(): Long {
        currentRoundEpoch += 1L
        return currentRoundEpoch
    }

    // Emits Cleared(Cancelled) even when no round was active.
    @Synchronized
    fun cancel() {
        resetSession()
        emitEvent(Event.Cleared(ClearReason.Cancelled))
    }

    // A throwing snapshot is logged and treated like no device.
    fun snapshotEntryDevice(): UpgradeStateHolder.UpgradeDevice? {
        return try {
            currentDeviceSnapshot()
        } catch (exception: Exception) {
            AppLog.d(TAG, "entry device snapshot failed: ${exception.javaClass.simpleName}")
            null
        }
    }

    /** Fetches the upgrade plan for the entry device, retrying IO failures up to four attempts. */
    suspend fun runPlanCheck(epoch: Long, entrySource: UpgradeStateHolder.UpgradeDevice?) {
        // Planning waits for internet access first; a reset during this wait makes the epoch
        // stale, and the check below then ends the task without touching state.
        awaitInternet()
        currentCoroutineContext().ensureActive()
        if (!isCurrentEpoch(epoch)) {
            return
        }
        val source = entrySource ?: snapshotEntryDevice()
        // Only a device whose type reports isDracoFamily can be planned; otherwise planning fails
        // with a connection prompt.
        if (source == null || !DeviceType.getType(source.deviceId).isDracoFamily) {
            AppLog.d(TAG, "entry device snapshot unavailable: round=$epoch")
            failPlanning(epoch, UpgradeFailure.DeviceConnection, RecoveryAction.PromptCheckConnection)
            return
        }
        setEntrySource(epoch, source)
        updateStateForEpoch(epoch) { it.copy(phase = UpgradePhase.CheckPlan) }

        // Up to four attempts. Only IOException retries, with a 2 s pause between tries, so the
        // fourth IO failure (attempt 3) ends as a Network failure; every other outcome returns on
        // its first occurrence.
        for (attempt in 0 until 4) {
            var request: PlanRequest? = null
            try {
                val result = UpgradePlanFetcher.fetchPlanAndStart(
                    source,
                    planSourceIsCurrent,
                    offlineSourceAfterDisconnect,
                    { isCurrentEpoch(epoch) && state.value.isPlanning }
                ) { candidate ->
                    currentCoroutineContext().ensureActive()
                    if (!isCurrentEpoch(epoch)) {
                        throw CancellationException("Upgrade round ended")
                    }
                    request?.let { clearPendingSequence(it) }
                    request = requestPlan(candidate, true) ?: throw UpgradePlanSourceChangedException()
                    fetchPlan(candidate)
                }
                val issued = request
                // A result whose request was superseded by a reset or a newer request is dropped
                // silently, because the newer work owns the state.
                if (!isCurrentEpoch(epoch) || issued == null || !isCurrentRequest(issued)) {
                    return
                }
                val confirmed = request
                if (confirmed == null || !isRequestSourceCurrent(confirmed)) {
                    throw UpgradePlanSourceChangedException()
                }
                setEntrySource(epoch, result.source)
                // An empty task list ends in NoUpgrade; otherwise startRound arms the session
                // under this same epoch, with staMode as forceSf.
                if (result.response.tasks().isEmpty()) {
                    markNoUpgrade(epoch, result.source)
                } else if (!startRound(
                        result.response,
                        result.source.mac,
                        result.source.ssid,
                        result.source.password,
                        result.source.staMode,
                        result.source,
                        epoch
                    )
                ) {
                    failPlanning(epoch, UpgradeFailure.DeviceConnection, RecoveryAction.PromptCheckConnection)
                }
                return
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: UpgradePlanSourceChangedException) {
                failPlanning(epoch, UpgradeFailure.DeviceConnection, RecoveryAction.PromptCheckConnection)
                return
            } catch (exception: PlanFetchBusinessException) {
                // A business error carries the server code and offers no recovery action.
                failPlanning(epoch, UpgradeFailure.Business(exception.code), RecoveryAction.None)
                return
            } catch (exception: IOException) {
                AppLog.d(TAG, "plan IO failure: round=$epoch, attempt=$attempt, ${exception.javaClass.simpleName}")
                if (attempt == 3) {
                    failPlanning(epoch, UpgradeFailure.Network, RecoveryAction.PromptCheckConnection)
                    return
                }
                delayer(2000L)
            } catch (exception: JsonSyntaxException) {
                failPlanning(epoch, UpgradeFailure.Network, RecoveryAction.PromptCheckConnection)
                return
            } catch (exception: Exception) {
                AppLog.d(TAG, "plan request failed: round=$epoch, ${exception.javaClass.simpleName}")
                failPlanning(epoch, UpgradeFailure.General, RecoveryAction.None)
                return
            } finally {
                // Always clears the pending marker, even on a retry or an exception, so
                // non-required requests are accepted again afterwards.
                request?.let { clearPendingSequence(it) }
            }
        }
    }

    // Errors are logged and swallowed, so a failure here never stops failRound or completeRound.
    fun clearDownloadRecords(mac: String) {
        try {
            FirmwareDownloadStore.deleteAllForDevice(mac)
        } catch (exception: Exception) {
            AppLog.d(TAG, "clear download records failed: ${exception.message}")
        }
    }

    // Hands out the device AP name and password only to the owning page, and only while a session
    // exists.
    @Synchronized
    fun getDeviceApCredentials(owner: String): Pair<String, String>? {
        val current = session ?: return null
        if (activeOwner != owner) {
            return null
        }
        return current.ssid to current.psd
    }

    suspend fun deliverWithWatchdog(
        epoch: Long,
        task: FirmwareUpgradeTask,
        file: File,
        source: UpgradeStateHolder.UpgradeDevice?,
        timeoutMs: Long
    ): DeliveryResult {
        // The watchdog arms only after the deliverer reports its first attempt, and after
        // timeoutMs it only logs; it never cancels the delivery.
        val startedAt = monoClock()
        val firstAttempt = CompletableDeferred<DeliveryAttempt>()
        var attemptRef: DeliveryAttempt? = null
        val watchdog = scope.launch {
            firstAttempt.await()
            delayer(timeoutMs)
            if (isCurrentEpoch(epoch)) {
                AppLog.d(TAG, "deliver still pending after ${timeoutMs}ms, task=${task.fileName}, epoch=$epoch")
            }
        }
        try {
            // Each attempt gets a supplier of the current disconnect sequence, which yields null
            // once the epoch is stale. attemptRef keeps the latest attempt, and its
            // disconnectSequenceAtResponse becomes prepareReboot's baseline.
            val code = deliverer(task, file, source) { attempt ->
                val sequenceFlow = homeMonitor?.disconnectSequence ?: fallbackConnectionFlow
                attempt.bindDisconnectSequence {
                    if (isCurrentEpoch(epoch) && sequenceFlow != null) sequenceFlow.value else null
                }
                attemptRef = attempt
                firstAttempt.complete(attempt)
            }
            return DeliveryResult(code, attemptRef?.disconnectSequenceAtResponse)
        } finally {
            // The watchdog is cancelled on success, failure and cancellation alike.
            watchdog.cancel()
            AppLog.d(TAG, "deliver finished: cost=${monoClock() - startedAt}ms, task=${task.fileName}, epoch=$epoch")
        }
    }

    // tryEmit never suspends. Listener exceptions are logged so that an emit inside failRound or
    // completeRound cannot throw.
    fun emitEvent(event: Event) {
        _events.tryEmit(event)
        try {
            eventListener(event)
        } catch (exception: Exception) {
            AppLog.d(TAG, "event listener failed: ${exception.javaClass.simpleName}")
        }
    }

    // Throws when neither this call nor the constructor provides a home connection. When the same
    // owner re-enters with no flow, or with the flow its monitor already watches, the current
    // epoch is returned and no new round starts.
    @Synchronized
    fun enterPage(owner: String, homeConnection: StateFlow<Boolean>?): Long {
        if (homeConnection == null && homeConnectionFlow == null) {
            throw IllegalStateException("Home connection source is required")
        }
        if (activeOwner == owner) {
            if (homeConnection == null) {
                return currentRoundEpoch
            }
            if (homeMonitor?.connectionFlow === homeConnection) {
                return currentRoundEpoch
            }
        }
        // Any other entry replaces the monitor, which is null when no flow was passed, takes
        // ownership and plans a fresh round.
        homeMonitor?.close()
        homeMonitor = if (homeConnection != null) {
            HomeConnectionMonitor(homeConnectionScope, homeConnection)
        } else {
            null
        }
        activeOwner = owner
        val epoch = beginRound()
        AppLog.d(TAG, "upgrade page entered: round=$epoch")
        return epoch
    }

    /** Downloads, verifies and delivers the task at [index], then hands the device reply on. */
    suspend fun runTask(
        epoch: Long,
        round: UpgradeRound,
        plan: UpgradePlan,
        tasks: List<FirmwareUpgradeTask>,
        index: Int
    ) {
        // An index past the end completes the round; a stale epoch returns before any state is
        // touched.
        var current = round
        if (index >= tasks.size) {
            if (isCurrentEpoch(epoch)) {
                completeRound(epoch, current)
            }
            return
        }
        if (!isCurrentEpoch(epoch)) {
            return
        }
        val task = tasks[index]
        val phase = downloadPhaseOf(task)
        // mode records the task index, and attemptId is cleared until a download succeeds.
        current = current.copy(epoch = epoch, step = phase, mode = index, attemptId = "")
        if (!replaceSession(current)) {
            return
        }
        // Resume progress from a matching partial download left by an earlier attempt.
        val resumedProgress = if (task.fileSize > 0L) {
            val file = FirmwareDownloadStore.getRecordFile(
                File(App.context().filesDir, "multi_firmware"),
                current.mac,
                task.firmwareType,
                task.fileName
            )
            val record = FirmwareDownloadStore.getRecord(
                FirmwareDownloadStore.buildTaskKey(current.mac, task.firmwareType, task.fileName)
            )
            var downloaded = 0L
            if (record != null && record.isSameFileIdentity(task) && file.exists()) {
                downloaded = file.length()
            }
            (downloaded * 100 / task.fileSize).toInt().coerceIn(0, 100)
        } else {
            0
        }
        updateStateForEpoch(epoch) {
            it.copy(
                plan = plan,
                phase = phase,
                currentOrdinal = index + 1,
                totalOrdinal = tasks.size + (if (plan.expectMore()) 1 else 0),
                progress = resumedProgress,
                downloadAttemptId = "",
                forceUpgrade = isForceUpgrade(plan),
                expectMore = plan.expectMore()
            )
        }
        // Progress callbacks go through reportDownloadProgress, which drops them once this epoch
        // or phase is gone.
        val download = downloader(current.mac, task) { attemptId, offset, total ->
            reportDownloadProgress(epoch, attemptId, offset, total)
        }
        if (!isCurrentEpoch(epoch)) {
            return
        }
        // A cancelled download returns silently. Every failure keeps the download records: a
        // network error or transfer timeout prompts a connection check, HTTP 403 or 410 prompts a
        // redownload, and anything else fails with no recovery action.
        val ready = when (download) {
            is DownloadResult.Cancelled -> return
            is DownloadResult.NoSpace -> {
                failRound(epoch, current, UpgradeFailure.General, RecoveryAction.None, keepDownload = true)
                return
            }
            is DownloadResult.Failed -> {
                val connectionProblem = download.isNetworkError || download.isTransferTimeout
                val fileGone = download.httpCode == 403 || download.httpCode == 410
                failRound(
                    epoch,
                    current,
                    if (connectionProblem) UpgradeFailure.Network else UpgradeFailure.General,
                    if (connectionProblem) {
                        RecoveryAction.PromptCheckConnection
                    } else if (fileGone) {
                        RecoveryAction.PromptRedownload
                    } else {
                        RecoveryAction.None
                    },
                    keepDownload = true
                )
                return
            }
            is DownloadResult.Success -> download
        }
        // PreparingFile also records which download attempt produced the file.
        updateStateForEpoch(epoch) {
            it.copy(phase = UpgradePhase.PreparingFile, downloadAttemptId = ready.attemptId)
        }
        // An MD5 mismatch uses failRound's default keepDownload = false, so the download records
        // are cleared and the next try starts from scratch.
        if (!md5Verifier(ready.file, task.fileMd5)) {
            failRound(epoch, current, UpgradeFailure.Md5Mismatch, RecoveryAction.PromptVerifyRedownload)
            return
        }
        if (!isCurrentEpoch(epoch)) {
            AppLog.d(TAG, "deliver skipped: stale epoch $epoch (current $currentRoundEpoch)")
            return
        }
        val mac = currentMac()
        if (mac != null && !mac.equals(current.mac, ignoreCase = true)) {
            AppLog.d(TAG, "deliver aborted: device changed before deliver, current=$mac session=${current.mac}")
            failRound(
                epoch,
                current,
                UpgradeFailure.DeviceConnection,
                RecoveryAction.PromptCheckConnection,
                keepDownload = true
            )
            return
        }
        // When the enabled flag (from forceSf) is false, delivery needs the phone on the device
        // AP. The check triggers on a lost connection, an explicit false from connectionTruth, or
        // a known Wi-Fi SSID that differs from a non-blank session SSID.
        if (!current.enabled) {
            val wifiSsid = currentWifiSsid()
            if (!connectionFlow.value || connectionTruth() == false ||
                wifiSsid != null && !current.ssid.isBlank() && wifiSsid != current.ssid
            ) {
                AppLog.d(TAG, "deliver precheck: wifi '$wifiSsid' != device ap '${current.ssid}', await user reconnect")
                updateStateForEpoch(epoch) {
                    it.copy(phase = uploadPhaseOf(task), progress = 0, awaitingApReconnect = true)
                }
                // Poll until the phone is back on the device AP; retry AP recovery at most every 10 s.
                var lastRecoveryAt: Long? = null
                // The loop leaves once the connection is up, connectionTruth is not false, and the
                // SSID is unknown or matches. It polls every 2 s and ends with the epoch.
                while (isCurrentEpoch(epoch)) {
                    val ssidNow = currentWifiSsid()
                    if (connectionFlow.value && connectionTruth() != false &&
                        (ssidNow == null || ssidNow == current.ssid)
                    ) {
                        AppLog.d(TAG, "deliver precheck: device ap reconnected, continue deliver")
                        break
                    }
                    val now = monoClock()
                    // Recovery is tried only when the phone is already on the right SSID but not
                    // connected, with connectionTruth preferred over connectionFlow. It runs at
                    // most once per 10 s; for example, tries at 0 s skip the polls at 2 to 8 s and
                    // run again at 10 s.
                    if (!current.ssid.isBlank() && ssidNow == current.ssid) {
                        val connected = connectionTruth() ?: connectionFlow.value
                        if (!connected && (lastRecoveryAt == null || now - lastRecoveryAt >= 10_000L)) {
                            lastRecoveryAt = now
                            try {
                                // The lambda lets the recovery helper stop once this round is no
                                // longer waiting on the upload phase or the phone has left the AP.
                                recoverApConnection {
                                    isCurrentEpoch(epoch) &&
                                        _state.value.awaitingApReconnect &&
                                        _state.value.phase == uploadPhaseOf(task) &&
                                        currentWifiSsid() == current.ssid
                                }
                            } catch (exception: CancellationException) {
                                throw exception
                            } catch (exception: Exception) {
                                AppLog.d(TAG, "AP connection recovery failed: ${exception.message}")
                            }
                        }
                    }
                    delayer(2000L)
                }
                if (!isCurrentEpoch(epoch)) {
                    return
                }
                // The AP wait can be long, so the device MAC is checked again before delivering.
                val macNow = currentMac()
                if (macNow != null && !macNow.equals(current.mac, ignoreCase = true)) {
                    AppLog.d(TAG, "deliver aborted: device changed during await, current=$macNow session=${current.mac}")
                    failRound(
                        epoch,
                        current,
                        UpgradeFailure.DeviceConnection,
                        RecoveryAction.PromptCheckConnection,
                        keepDownload = true
                    )
                    return
                }
            }
        }
        if (!awaitDeviceIdentity(current)) {
            failRound(
                epoch,
                current,
                UpgradeFailure.DeviceConnection,
                RecoveryAction.PromptCheckConnection,
                keepDownload = true
            )
            return
        }
        // The session now carries the upload step and the attempt id of the verified file.
        current = current.copy(epoch = epoch, step = uploadPhaseOf(task), attemptId = ready.attemptId)
        if (!applySessionPhase(current)) {
            return
        }
        val delivery = try {
            val timeoutMs = uploadTimeoutMillis(task)
            deliverWithWatchdog(epoch, task, ready.file, current.extra, timeoutMs)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: FirmwareTransferTimeoutException) {
            AppLog.d(TAG, "upload transfer timeout: ${exception.reason}")
            failRound(
                epoch,
                current,
                UpgradeFailure.DeviceConnection,
                RecoveryAction.PromptCheckConnection,
                keepDownload = true
            )
            return
        } catch (exception: Exception) {
            AppLog.d(TAG, "deliver exception (outcome unknown): ${exception.message}")
            DeliveryResult(null, null)
        }
        handleDeliverOutcome(
            epoch,
            current,
            plan,
            task,
            delivery.code,
            delivery.disconnectSequenceAtResponse
        )
    }

    @Synchronized
    fun failRound(
        epoch: Long,
        round: UpgradeRound,
        failure: UpgradeFailure,
        recovery: RecoveryAction,
        responseCode: Int? = null,
        keepDownload: Boolean = false
    ) {
        // Ignores stale epochs, so a late failure cannot overwrite a newer round.
        if (!isCurrentEpoch(epoch)) {
            return
        }
        if (!keepDownload) {
            clearDownloadRecords(round.mac)
        }
        session = null
        updateStateForEpoch(epoch) {
            it.copy(
                globalLoading = false,
                phase = UpgradePhase.Failed,
                failure = failure,
                recovery = recovery,
                responseCode = responseCode,
                awaitingApReconnect = false
            )
        }
        // The only code run between the two checks is the state transform and uiStateListener;
        // this second check skips the badge and event if that callback started a new round.
        if (!isCurrentEpoch(epoch)) {
            return
        }
        badgePort.onUpdate(BadgeCommand.FORCE_OFF)
        emitEvent(Event.Cleared(ClearReason.Failed))
    }

    // Download records are always cleared, and the state becomes Done with progress 100.
    // rebootUnconfirmed is true only when prepareReboot timed out.
    @Synchronized
    fun completeRound(epoch: Long, round: UpgradeRound, rebootUnconfirmed: Boolean = false) {
        if (!isCurrentEpoch(epoch)) {
            return
        }
        clearDownloadRecords(round.mac)
        session = null
        updateStateForEpoch(epoch) {
            it.copy(phase = UpgradePhase.Done, progress = 100, rebootUnconfirmed = rebootUnconfirmed)
        }
        if (!isCurrentEpoch(epoch)) {
            return
        }
        // Badges stay on when the plan expects more steps after this round.
        if (!round.plan.expectMore()) {
            badgePort.onUpdate(BadgeCommand.FORCE_OFF)
            badgePort.onUpdate(BadgeCommand.RED_DOT_OFF)
        }
        // Noop is emitted just before Cleared(Completed), so subscribers always see both in that
        // order.
        emitEvent(Event.Noop)
        emitEvent(Event.Cleared(ClearReason.Completed))
    }

    @Synchronized
    fun clearPendingSequence(request: PlanRequest) {
        // Clears only the marker for this request, so clearing an older request never frees a
        // newer pending one.
        if (pendingPlanSequence == request.sequence) {
            pendingPlanSequence = null
        }
    }

    // Does nothing once the session has been cleared or replaced. The monitor's flows are
    // preferred over the constructor fallbacks, and the disconnect baseline is the delivery's
    // sequence or, if absent, the current value.
    suspend fun prepareReboot(epoch: Long, round: UpgradeRound, disconnectSequence: Long?) {
        if (!replaceSession(round.copy(step = UpgradePhase.PreparingReboot))) {
            return
        }
        val monitor = homeMonitor
        val homeConnection = monitor?.connectionFlow ?: homeConnectionFlow
        val sequenceFlow = monitor?.disconnectSequence ?: fallbackConnectionFlow
        val sequence = disconnectSequence ?: sequenceFlow?.value
        // Home already disconnected counts as reboot evidence, so the round completes at once with
        // the reboot confirmed.
        if (homeConnection != null && !homeConnection.value) {
            completeRound(epoch, round)
            return
        }
        updateStateForEpoch(epoch) { it.copy(phase = UpgradePhase.PreparingReboot, progress = 100) }
        val confirmed = awaitRebootReconnect(epoch, sequence, homeConnection, sequenceFlow)
        if (isCurrentEpoch(epoch)) {
            // A timeout still completes the round, marked rebootUnconfirmed, rather than failing
            // it.
            completeRound(epoch, round, !confirmed)
        }
    }

    suspend fun handleDeliverOutcome(
        epoch: Long,
        round: UpgradeRound,
        plan: UpgradePlan,
        task: FirmwareUpgradeTask,
        code: Int?,
        disconnectSequence: Long?
    ) {
        if (!isCurrentEpoch(epoch)) {
            AppLog.d(TAG, "deliver outcome dropped: stale epoch $epoch (current $currentRoundEpoch)")
            return
        }
        if (code == null) {
            AppLog.d(TAG, "deliver failed with no response code, device connection dialog")
        }
        // Progress goes to 100 before the outcome is known, whatever the result.
        updateStateForEpoch(epoch) { it.copy(progress = 100) }
        // The mapper decides from the reply code and the plan's force flag; the three outcomes
        // lead to reboot wait, trusted failure, or an unverified result.
        val mapping = UpgradeErrorMapper.decideMulti(code, isForceUpgrade(plan))
        val outcome = mapping.outcome
        val recovery = mapping.recoveryAction
        AppLog.d(TAG, "deliver outcome code:$code, outcome:$outcome, recovery:$recovery")
        when (mapping.outcome) {
            DeliveryOutcome.TrustedSuccess -> {
                prepareReboot(epoch, round, disconnectSequence)
            }
            DeliveryOutcome.TrustedFailure -> {
                // A reply that never came is a connection failure; any other code is told by
                // responseCode.
                val failure = UpgradeFailure.DeviceConnection.takeIf { mapping.fallbackError == UpgradeError.Connection }
                // Codes listed in TRUSTED_RESPONSE_CODES make keepDownload false, so their
                // download records are cleared; any other code, including null, keeps them.
                failRound(
                    epoch,
                    round,
                    failure ?: UpgradeFailure.General,
                    mapping.recoveryAction,
                    code,
                    keepDownload = code !in TRUSTED_RESPONSE_CODES
                )
            }
            DeliveryOutcome.VerifyAfterFailure -> {
                // An unverified result uses the default keepDownload = false, clearing the
                // records, and prompts the user to upload logs.
                failRound(epoch, round, UpgradeFailure.UnverifiedResult, RecoveryAction.PromptUploadLog, code)
            }
        }
    }

    // Unsynchronized read of the volatile counter, so the async checks can run without taking the
    // lock.
    fun isCurrentEpoch(epoch: Long): Boolean {
        return epoch == currentRoundEpoch
    }

    companion object {
        private const val TAG = "MultiUpgradeCoordinator"

        /** Device reply codes whose failure keeps the downloaded firmware for a retry. */
        private val TRUSTED_RESPONSE_CODES = setOf(-1, 1, -2, 2, -3, 3, -4, -15)

        @Volatile
        private var instance: MultiUpgradeCoordinator? = null

        fun createCoordinator(): MultiUpgradeCoordinator {
            // The handler swallows uncaught exceptions without logging. SupervisorJob keeps one
            // failed child from cancelling the others.
            val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
            val coordinatorScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
            val tracker = App.getAppViewModel().upgradeSourceTracker
            // Shares the coordinator's job, so it is cancelled with it, but dispatches on the main
            // thread for the home monitor.
            val homeScope = CoroutineScope(coordinatorScope.coroutineContext + Dispatchers.Main.immediate)
            // Maps each badge command onto app LiveData with postValue, so it can be called from
            // any thread.
            val badgePort = object : BadgePort {
                override fun onUpdate(info: BadgeCommand) {
                    when (info) {
                        BadgeCommand.FORCE_OFF -> App.instance().forceUpgradeBadge.postValue(0)
                        BadgeCommand.RED_DOT_OFF -> App.instance().upgradeRedDot.postValue(false)
                        BadgeCommand.RED_DOT_ON -> App.instance().upgradeRedDot.postValue(true)
                        BadgeCommand.FORCE_ON -> App.instance().forceUpgradeBadge.postValue(1)
                    }
                }
            }
            return MultiUpgradeCoordinator(
                scope = coordinatorScope,
                fetchPlan = { source -> TryAllEntriesCoroutine().invokeTyped(source) as UpgradePlan },
                currentDeviceSnapshot = { tracker.getUpgradeDevice(includeCached = true) },
                awaitInternet = { NetworkWaiter.awaitInternet() },
                downloader = { mac, task, onProgress ->
                    MultiFirmwareDownloader(App.instance().filesDir).downloadWithTimeout(mac, task, onProgress)
                },
                deliverer = { task, file, source, onAttempt ->
                    DeliverFirmwareSuspend(task, file, source, onAttempt)
                },
                connectionFlow = App.instance().deviceConnected,
                currentMac = { tracker.getUpgradeDevice()?.mac },
                currentWifiSsid = {
                    try {
                        val ssid = WlanUtils.getCurrentSsid(App.context())
                        // Blank values and the "<unknown ssid>" placeholder both become null,
                        // which the AP checks treat as an unknown SSID.
                        if (ssid != null && !ssid.isBlank() && ssid != "<unknown ssid>") ssid else null
                    } catch (exception: Exception) {
                        AppLog.d(TAG, "currentWifiSsid read failed: ${exception.message}")
                        null
                    }
                },
                md5Verifier = FileContentCheck,
                connectionTruth = {
                    runCatching { MyWsManager.getInstance()?.connectedFlow?.value }.getOrNull()
                },
                homeConnectionFlow = null,
                monoClock = { SystemClock.elapsedRealtime() },
                badgePort = badgePort,
                planSourceIsCurrent = { source -> tracker.isCurrent(source) },
                offlineSourceAfterDisconnect = { source -> tracker.findRollbackTarget(source) },
                currentDeviceId = { tracker.getUpgradeDevice()?.deviceId },
                recoverApConnection = { stillWaiting -> ApRecoveryHelper.recoverApConnection(stillWaiting) },
                homeConnectionScope = homeScope
            )
        }

        /**
         * MAIN maps to DownloadMain; every other firmware type maps to DownloadSub.
         */
        private fun downloadPhaseOf(task: FirmwareUpgradeTask): UpgradePhase {
            if (task.firmwareType == FirmwareType.MAIN) {
                return UpgradePhase.DownloadMain
            }
            return UpgradePhase.DownloadSub
        }

        /**
         * Double-checked creation: the volatile read avoids locking once an instance exists, and
         * the check under lock ensures only one coordinator is built.
         */
        fun getOrCreate(): MultiUpgradeCoordinator {
            val existing = instance
            if (existing == null) {
                return synchronized(this) {
                    instance ?: createCoordinator().also {
                        instance = it
                    }
                }
            }
            return existing
        }

        /**
         * Exhaustive over the plan variants; NoUpgradeNeeded is never forced.
         */
        private fun isForceUpgrade(plan: UpgradePlan): Boolean {
            return when (plan) {
                is UpgradePlan.UpgradeMainOnly -> plan.isForce
                is UpgradePlan.UpgradeSubOnly -> plan.isForce
                is UpgradePlan.UpgradeMainThenSub -> plan.isForce
                UpgradePlan.NoUpgradeNeeded -> false
            }
        }

        /**
         * Returns null until getOrCreate has run.
         */
        fun getInstance(): MultiUpgradeCoordinator? {
            return instance
        }

        /**
         * Every task gets 120 s, and deliverWithWatchdog uses it only to time its log message.
         */
        fun uploadTimeoutMillis(task: FirmwareUpgradeTask): Long {
            return 120_000L
        }

        /**
         * Same split as downloadPhaseOf: MAIN maps to UploadMain, all other types to UploadSub.
         */
        private fun uploadPhaseOf(task: FirmwareUpgradeTask): UpgradePhase {
            if (task.firmwareType == FirmwareType.MAIN) {
                return UpgradePhase.UploadMain
            }
            return UpgradePhase.UploadSub
        }
    }

    // Cancelled comes from cancel, Failed from failRound and Completed from completeRound.
    enum class ClearReason {
        Cancelled,
        Failed,
        Completed
    }

    // code is null when the device sent no reply or delivery threw; the sequence is null when no
    // attempt was reported or the epoch was stale.
    data class DeliveryResult(
        val code: Int?,
        val disconnectSequenceAtResponse: Long?
    )

    // roundEpoch is null for requests not bound to a planning round, which stay current only while
    // no session is active.
    data class PlanRequest(
        val sequence: Long,
        val source: UpgradeStateHolder.UpgradeDevice,
        val roundEpoch: Long?
    )

    sealed class Event {
        data class Cleared(val reason: ClearReason) : Event()

        object Noop : Event()
    }

    // Logs only the exception class name under the coordinator tag.
    internal object UncaughtExceptionLogger : AbstractCoroutineContextElement(
        CoroutineExceptionHandler,
    ),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLog.log(TAG, "uncaught upgrade exception: ${exception.javaClass.simpleName}")
        }
    }

    /**
     * Keep-alive service 只跟随 active upgrade 状态的变化启停。
     */
    internal class KeepAliveCollector(
        private val lastActive: Ref.ObjectRef<Boolean?>,
        private val coordinator: MultiUpgradeCoordinator,
    ) : FlowCollector<MultiUpgradeUiState> {

        /**
         * Every collected state goes to onKeepAliveState.
         */
        override suspend fun emit(value: MultiUpgradeUiState) {
            onKeepAliveState(value)
        }

        /**
         * lastActive starts out null, so the first state always acts. After that only changes of
         * isUpgradeActive start or stop the service, and a failed stop is logged.
         */
        suspend fun onKeepAliveState(state: MultiUpgradeUiState) {
            if (lastActive.element == state.isUpgradeActive()) {
                return
            }

            lastActive.element = state.isUpgradeActive()

            if (state.isUpgradeActive()) {
                coordinator.startKeepAliveWhenForeground()
            } else {
                try {
                    MultiUpgradeKeepAliveService.stop(
                        App.getContext(),
                    )
                } catch (e: Exception) {
                    AppLog.log(TAG, "keep-alive stop failed: ${e.javaClass.simpleName}")
                }
            }
        }
    }

    /**
     * 在 IO 线程读取文件校验值，并与期望值做忽略大小写的比较。
     */
    internal object FileContentCheck : suspend (File, String) -> Boolean {

        override suspend fun invoke(
            file: File,
            expect: String,
        ): Boolean {
            return withContext(
                AppDispatchers.ioDispatcher,
            ) {
                // A null MD5 result counts as a mismatch.
                val actual = FileUtil.fileMd5(
                    file,
                )
                actual != null && actual.equals(expect, ignoreCase = true)
            }
        }
    }

    internal class RecoverRef(
        private val receiver: ApRecoveryHelper,
    ) : suspend (() -> Any?) -> Any? {

        override suspend fun invoke(
            function: () -> Any?,
        ): Any? {
            // Forwards the helper's wait check, casting its result to Boolean; a non-Boolean
            // result would throw ClassCastException.
            return receiver
                .recoverApConnection {
                    function() as Boolean
                }
        }
    }

    internal object SnapshotIgnorer :
        (UpgradeStateHolder.UpgradeDevice) -> UpgradeStateHolder.UpgradeDevice? {

        override fun invoke(
            it: UpgradeStateHolder.UpgradeDevice,
        ): UpgradeStateHolder.UpgradeDevice? {
            // Always yields null, which is the same as the constructor's default offline fallback.
            return null
        }
    }

    internal class OfflineSnapshotRef(
        private val receiver: UpgradeStateHolder,
    ) : (UpgradeStateHolder.UpgradeDevice) -> UpgradeStateHolder.UpgradeDevice? {

        override fun invoke(
            p0: UpgradeStateHolder.UpgradeDevice,
        ): UpgradeStateHolder.UpgradeDevice? {
            // Delegates to the holder's rollback lookup, the same call createCoordinator wires
            // into offlineSourceAfterDisconnect.
            return receiver.findRollbackTarget(
                p0,
            )
        }
    }

    internal class IsCurrentRef(
        private val receiver: UpgradeStateHolder,
    ) : (UpgradeStateHolder.UpgradeDevice) -> Boolean {

        override fun invoke(
            p0: UpgradeStateHolder.UpgradeDevice,
        ): Boolean {
            // Delegates to the holder's isCurrent check used for planSourceIsCurrent.
            return receiver.isCurrent(
                p0,
            )
        }
    }

    internal object NullSupplier : () -> Nothing? {

        /**
         * Returns null, matching the constructor's null defaults for currentWifiSsid,
         * connectionTruth and currentDeviceId.
         */
        override fun invoke(): Nothing? {
            return null
        }
    }

    internal object EmptySupplier : () -> Nothing? {

        /**
         * Returns null, like NullSupplier.
         */
        override fun invoke(): Nothing? {
            return null
        }
    }

    internal object NoValueSupplier : () -> Nothing? {

        /**
         * Returns null, like NullSupplier.
         */
        override fun invoke(): Nothing? {
            return null
        }
    }

    /**
     * 默认的 recover 实现：不做任何处理。
     */
    internal object NoOpRecover : suspend (() -> Any?) -> Unit {

        /**
         * Never calls the supplied check, matching the constructor's default recoverApConnection.
         */
        override suspend fun invoke(
            function: () -> Any?,
        ) {
        }
    }

    internal object NoOpSuspend : suspend () -> Unit {

        /**
         * Returns at once, matching the default awaitInternet.
         */
        override suspend fun invoke() {
        }
    }

    internal object IsTrue : suspend (Boolean?) -> Boolean {

        override suspend fun invoke(
            value: Boolean?,
        ): Boolean {
            // Both null and false give false.
            return value == true
        }
    }

    internal object DelayAction : suspend (Long) -> Unit {

        override suspend fun invoke(
            millis: Long,
        ) {
            // Plain coroutine delay, the same as the constructor's default delayer.
            delay(millis)
        }
    }
}
