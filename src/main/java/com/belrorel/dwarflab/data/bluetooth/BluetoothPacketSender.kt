/*
 * Sends packets to one BLE device in order, polling the next only after the previous write
 * succeeds. Every step and write callback goes through runIfActive, so nothing proceeds when it
 * declines the block. A failed packet is resent on its own, then the whole list is restarted a
 * limited number of times. finish sets the finished flag, which makes late callbacks return early,
 * and reports the outcome to the listener.
 */
package com.belrorel.dwarflab.data.bluetooth

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import java.util.LinkedList
import java.util.Objects
import java.util.Queue
import unnamed.BleUuids
import unnamed.BleCommand
import unnamed.Packet
import unnamed.AppLog
class BluetoothPacketSender(
    private val device: BleDevice?,
    private val mtu: Int,
    private val mPacketList: List<Packet>,
    private val runIfActive: (block: () -> Unit) -> Boolean,
    private val attemptId: Long?,
) {

    interface PacketSenderListener

    private var writeType: Int = 2
    private var listener: ((Boolean) -> Unit)? = null
    /**
     * Holds packets not yet polled; a packet being resent is already out of it.
     */
    private var queue: Queue<Packet> = LinkedList(mPacketList)
    /**
     * Counts full-list restarts; start does not reset it, so the limit covers the sender's whole
     * life.
     */
    private var retryCount: Int = 0
    private var finished: Boolean = false

    init {
        mPacketList.size
    }

    fun start(writeType: Int, listener: ((success: Boolean) -> Unit)?) {
        this.listener = listener
        this.writeType = writeType
        this.finished = false
        dispatchNext()
    }

    /**
     * sequence doubles as each packet's failure count, so it is zeroed here; the queue is rebuilt
     * from the full list, so packets already written are sent again.
     */
    fun requeueAll() {
        mPacketList.forEach { it.sequence = 0 }
        queue = LinkedList(mPacketList)
    }

    private fun dispatchNext(): Boolean = runIfActive {
        sendNext()
    }

    private fun submitPacket(packet: Packet): Boolean = runIfActive {
        writePacket(packet)
    }

    private fun sendNext() {
        if (finished) return
        // An empty queue means every packet was written, so an empty list reports success at once.
        if (queue.isEmpty()) {
            finish(true)
            return
        }
        val packet = queue.poll()
        submitPacket(packet)
    }

    private fun writePacket(packet: Packet) {
        if (finished) return
        val bytes = packet.toBytes()
        device?.mac
        packet.sequence
        packet.toString()
        // Split size equals the packet length, so the library writes the packet as one chunk.
        BleManager.getInstance().setSplitWriteNum(bytes.size)
            .write(
                device,
                BleUuids.SERVICE.toString(),
                BleUuids.WRITE.toString(),
                bytes,
                object : BleWriteCallback() {

                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?,
                    ) {
                        runIfActive {
                            handleWriteSuccess(packet = packet, current = current, total = total, justWrite = justWrite)
                        }
                    }

                    override fun onWriteFailure(exception: BleException) {
                        runIfActive {
                            handleWriteFailure(exception = exception, packet = packet)
                        }
                    }

                })
    }

    private fun handleWriteSuccess(
        packet: Packet,
        current: Int,
        total: Int,
        justWrite: ByteArray?,
    ) {
        if (finished) return
        attemptId
        Objects.toString(packet)
        dispatchNext()
    }

    private fun handleWriteFailure(
        exception: BleException,
        packet: Packet,
    ) {
        if (finished) return
        AppLog.log("BluetoothPacketSender", "sendPacket onWriteFailure attemptId=$attemptId error=$exception packet=$packet")
        // Masking drops the sign bits from the command byte (byte -1 becomes 255) so it can be
        // compared with the reset value.
        val packetCmdValue = packet.command.toInt() and 0xFF
        val firewareResetCmdValue = BleCommand.Reset.cmd
        if (packetCmdValue == firewareResetCmdValue) {
            finish(false)
        } else {
            // With sequence at 0, failures one to three resend this packet, and the fourth falls
            // through to a full restart.
            packet.sequence++
            if (packet.sequence <= 3) { //单包重传
                submitPacket(packet)
            } else {
                // Restarts one to three requeue the list and start again; a fourth exhausted round
                // reports failure.
                retryCount++
                if (retryCount <= 3) {
                    requeueAll()
                    start(writeType, listener)
                } else {
                    finish(false)
                }
            }
        }
    }

    private fun finish(success: Boolean) {
        finished = true
        listener?.invoke(success)
    }

    companion object
}
