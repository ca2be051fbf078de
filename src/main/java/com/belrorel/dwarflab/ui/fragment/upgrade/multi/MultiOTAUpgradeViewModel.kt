/*
 * Ties one upgrade page's actions to a random session id, and several actions check that id with
 * the shared coordinator before they take effect. attachConnection hands the page's connection
 * flow to the coordinator and returns an epoch. The caller later passes that epoch to
 * finishUpgrade or to the epoch guards. Tracking starts through startTracking and ends through
 * stopTracking, which also exits the page in the coordinator; cancel, finish and clearing the
 * ViewModel all route there.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.ws.request.WsRestartReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import unnamed.UpgradeState
import unnamed.UpgradeStateTracker

/**
 * 升级页 ViewModel。
 *
 * 1. session 代理：持有 sessionId，协调者调用附带 sessionId，并校验仍持有会话。
 * 2. 进度跟踪代理：[stateTracker] 持有 inProgress 状态。
 */
internal class MultiOTAUpgradeViewModel : ViewModel() {

    /**
     * 这个升级页会话的唯一 id，用来隔离状态所有权。
     */
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * Obtained once at construction through getOrCreate; the guards below rely on sessionId rather
     * than on this instance being private to the page.
     */
    private val repository = MultiUpgradeCoordinator.getOrCreate()

    /**
     * The custom getter reads repository.state on every access instead of caching the flow.
     */
    val connectionFlow get() = repository.state

    /** 进度跟踪 */
    private val stateTracker = UpgradeStateTracker(viewModelScope, connectionFlow)

    /** 升级进行中为 true，转发给 Fragment 监听 */
    val inProgressFlow get() = stateTracker.inProgressFlow

    /** 守卫：会话仍有效且 [expectedEpoch] 校验通过。 */
    fun isEpochActive(expectedEpoch: Long?): Boolean =
        repository.isOwner(sessionId) && (expectedEpoch == null || repository.isCurrentEpoch(expectedEpoch))

    /** 代理：会话仍存在时通知协调者取消升级，随后停止跟踪。 */
    fun cancelUpgrade() {
        if (repository.isOwner(sessionId)) {
            repository.cancel()
        }
        // Runs even when ownership was already lost, so cancel always stops the tracker and exits
        // the page.
        stopTracking()
    }

    /** 仅读：返回当前会话的升级状态。 */
    fun getUpgradeState() = repository.state.value

    /** 结束升级意图。会话失效或 [expectedEpoch] 校验未通过时忽略。 */
    fun finishUpgrade(expectedEpoch: Long): Boolean {
        if (!repository.isOwner(sessionId)) return false
        if (!repository.isCurrentEpoch(expectedEpoch)) return false
        // Both checks must pass before tracking stops; false tells the caller the finish was stale
        // and nothing changed.
        stopTracking()
        return true
    }

    /** 代理：启动进度跟踪（会话仍存在才开始）。 */
    fun startTracking() {
        if (repository.isOwner(sessionId)) {
            stateTracker.start()
        }
    }

    /** 守卫：会话仍有效且 [epoch] 为当前 epoch。 */
    fun isEpochCurrent(epoch: Long): Boolean =
        repository.isOwner(sessionId) && repository.isCurrentEpoch(epoch)

    /** 代理：停止跟踪。 */
    private fun stopTracking() {
        stateTracker.stop()
        // Passes sessionId with no ownership check, so the exit reaches the coordinator even after
        // the session lost ownership.
        repository.exitPage(sessionId)
    }

    /**
     * 把当前连接转发给协调者订阅，返回新的 epoch。
     */
    fun attachConnection(homeConnection: StateFlow<Boolean>): Long =
        repository.enterPage(sessionId, homeConnection)

    /** 代理：重新开始升级。 */
    fun retry() {
        resetUpgrade()
    }

    /** 代理：升级失败时重新开始。 */
    fun retryIfFailed() {
        // Reads the latest phase synchronously; in any other phase, for example Disconnect,
        // nothing happens.
        if (connectionFlow.value.phase == UpgradeState.Failed) {
            resetUpgrade()
        }
    }

    /** 代理：重置升级状态。 */
    private fun resetUpgrade() {
        // Unlike stopTracking this does not call exitPage, so the session stays entered while
        // retryRound runs; it checks no ownership and does not restart the tracker.
        stateTracker.stop()
        repository.retryRound(sessionId)
    }

    /** 代理：发送设备重启请求（WS）。 */
    fun sendRestartRequest() {
        if (repository.isOwner(sessionId)) {
            // getInstance may return null, in which case the safe call sends nothing.
            MyWsManager.getInstance()?.sendBytes(WsRestartReq().wsPacketByteString)
        }
    }

    override fun onCleared() {
        // Stops the tracker and exits the page when the ViewModel is destroyed, before the base
        // cleanup.
        stopTracking()
        super.onCleared()
    }
}
