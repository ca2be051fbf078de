package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.ApRecoveryHelper
import unnamed.AppDispatchers
import unnamed.Logger2
import unnamed.MultiUpgradeUiState
import unnamed.StringUtils

internal class MultiUpgradeCoordinator {

    internal object UncaughtExceptionLogger : AbstractCoroutineContextElement(
        CoroutineExceptionHandler,
    ),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the exception's class name is logged. The message and stack trace are dropped.
            Logger2.log(
                TAG,
                "uncaught upgrade exception: ${exception.javaClass.simpleName}",
            )
        }
    }

    /**
     * Keep-alive service 只跟随 active upgrade 状态的变化启停。
     */
    internal class KeepAliveCollector(
        private val lastActive: Ref.ObjectRef<Boolean?>,
        private val coordinator: MultiUpgradeCoordinator,
    ) : FlowCollector<MultiUpgradeUiState> {

        override suspend fun emit(value: MultiUpgradeUiState) {
            onKeepAliveState(value)
        }

        suspend fun onKeepAliveState(state: MultiUpgradeUiState) {
            // A null lastActive never equals a Boolean, so the first emitted state always triggers
            // a start or a stop. After that, only changes in the active flag do anything.
            if (lastActive.element == state.isUpgradeActive()) {
                return
            }

            // The flag is recorded before acting. A failed stop is therefore not retried until the
            // state turns active and then inactive again.
            lastActive.element = state.isUpgradeActive()

            if (state.isUpgradeActive()) {
                coordinator.startKeepAlive()
            } else {
                // A failed stop is logged and swallowed so collection keeps running. A failure
                // from startKeepAlive is not caught here and reaches the collector.
                try {
                    MultiUpgradeKeepAliveService.stop(
                        App.getContext(),
                    )
                } catch (e: Exception) {
                    Logger2.log(
                        TAG,
                        "keep-alive stop failed: ${e.javaClass.simpleName}",
                    )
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
            // Hashing needs the whole file content, so it runs on the IO dispatcher instead of the
            // caller's thread.
            return withContext(
                AppDispatchers.ioDispatcher,
            ) {
                val actual = FileUtil.fileMd5(
                    file,
                )
                // A null checksum always counts as a mismatch.
                actual != null && StringUtils.equals(
                    actual,
                    expect,
                    true,
                )
            }
        }
    }

    internal class RecoverRef(
        private val receiver: ApRecoveryHelper,
    ) : suspend (() -> Any?) -> Any? {

        override suspend fun invoke(
            function: () -> Any?,
        ): Any? {
            return receiver
                .recover(
                    function,
                )
        }
    }

    internal object SnapshotIgnorer :
        (MultiUpgradeDeviceContext.Snapshot) -> MultiUpgradeDeviceContext.Snapshot? {

        override fun invoke(
            it: MultiUpgradeDeviceContext.Snapshot,
        ): MultiUpgradeDeviceContext.Snapshot? {
            // Every snapshot is discarded; the result is null for any input.
            return null
        }
    }

    internal class OfflineSnapshotRef(
        private val receiver: MultiUpgradeDeviceContext,
    ) : (MultiUpgradeDeviceContext.Snapshot) -> MultiUpgradeDeviceContext.Snapshot {

        override fun invoke(
            p0: MultiUpgradeDeviceContext.Snapshot,
        ): MultiUpgradeDeviceContext.Snapshot {
            return receiver.offlineSnapshotAfterApDisconnect(
                p0,
            )
        }
    }

    internal class IsCurrentRef(
        private val receiver: MultiUpgradeDeviceContext,
    ) : (MultiUpgradeDeviceContext.Snapshot) -> Boolean {

        override fun invoke(
            p0: MultiUpgradeDeviceContext.Snapshot,
        ): Boolean {
            return receiver.isCurrent(
                p0,
            )
        }
    }

    internal object NullSupplier : () -> Nothing? {

        override fun invoke(): Nothing? {
            return null
        }
    }

    internal object EmptySupplier : () -> Nothing? {

        override fun invoke(): Nothing? {
            return null
        }
    }

    internal object NoValueSupplier : () -> Nothing? {

        override fun invoke(): Nothing? {
            return null
        }
    }

    /**
     * 默认的 recover 实现：不做任何处理。
     */
    internal object NoOpRecover : suspend (() -> Any?) -> Unit {

        override suspend fun invoke(
            function: () -> Any?,
        ) {
        }
    }

    internal object NoOpSuspend : suspend () -> Unit {

        override suspend fun invoke() {
        }
    }

    internal object IsTrue : suspend (Boolean?) -> Boolean {

        override suspend fun invoke(
            value: Boolean?,
        ): Boolean {
            // Null counts as false.
            return value == true
        }
    }

    internal object DelayAction : suspend (Long) -> Unit {

        override suspend fun invoke(
            millis: Long,
        ) {
            // This suspends without blocking a thread and can be cancelled. Zero or negative
            // millis return at once.
            delay(millis)
        }
    }

    companion object {
        private const val TAG = "MultiUpgradeCoordinator"
    }

}
