/*
 * Records mono 16-bit PCM at 16 kHz from the microphone on its own urgent-audio-priority thread
 * and hands it to a Listener in 6400-byte packets. start checks the permission, claims the
 * recording flag atomically, builds and starts an AudioRecord, then launches the read thread. stop
 * clears the flag, stops the recorder, waits briefly for the thread and releases the recorder.
 * Failures are reported through Listener.onError and a false return, not thrown.
 */
package com.belrorel.voiceassistant.asr.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.MessageException
import unnamed.VaLogger

class AsrAudioRecorder(private val context: Context) {
    /**
     * Guards against a second start and also tells the read loop when to exit.
     */
    private val recording = AtomicBoolean(false)

    /**
     * Volatile because the read thread compares it with its own captured recorder while stop on
     * another thread sets it to null.
     */
    @Volatile
    private var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null
    private var listener: Listener? = null
    /**
     * Set from getMinBufferSize before the thread starts; readLoop sizes its reads from it.
     */
    private var bufferSize = 0

    /**
     * onAudio runs on the record thread; onError can run on the caller of start or on the record
     * thread.
     */
    interface Listener {
        fun onAudio(data: ByteArray)
        fun onError(error: Throwable)
    }

    fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Returns true when recording has begun or was already running, false on any failure.
     */
    @SuppressLint("MissingPermission")
    fun start(): Boolean {
        // 检查权限
        if (!hasPermission()) {
            // The flag is not yet set here, so a permission failure leaves the recorder idle and
            // start can be retried.
            val error = SecurityException("无录音权限 (RECORD_AUDIO)")
            VaLogger.asrInfo("AsrAudioRecorder start failed: ${error.message}")
            listener?.onError(error)
            return false
        }

        // getAndSet lets only one of two concurrent calls go on to create a recorder; the other
        // returns true.
        if (recording.getAndSet(true)) {
            VaLogger.asrInfo("AsrAudioRecorder already recording")
            return true
        }

        try {
            val sampleRate = ASR_SAMPLE_RATE
            val channelMask = AudioFormat.CHANNEL_IN_MONO
            val encoding = AudioFormat.ENCODING_PCM_16BIT

            val minBufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                channelMask,
                encoding
            )

            // Every failure path after the flag was claimed sets it back to false so a later start
            // can try again.
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
                val error = IllegalStateException("设备不支持此音频配置")
                listener?.onError(error)
                recording.set(false)
                return false
            }

            bufferSize=minBufferSize
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelMask,
                encoding,
                bufferSize
            )

            // The AudioRecord constructor can return an object that failed to initialize instead
            // of throwing, so its state is checked.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                val error = IllegalStateException("AudioRecord 初始化失败")
                listener?.onError(error)
                audioRecord?.release()
                audioRecord = null
                recording.set(false)
                return false
            }

            audioRecord?.startRecording()

            // The thread is started after startRecording, so its first read already has a running
            // source.
            recordThread = Thread {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
                readLoop()
            }.apply {
                name = "AsrAudioRecorder"
                start()
            }
            VaLogger.asrInfo("AsrAudioRecorder started: bufferSize=$bufferSize, packetSize=$ASR_PACKET_SIZE")
            return true
        } catch (e: Exception) {
            VaLogger.asrInfo("AsrAudioRecorder start failed: ${e.message}")
            listener?.onError(e)
            recording.set(false)
            audioRecord?.release()
            audioRecord = null
            return false
        }
    }

    /**
     * Does nothing when not recording. Clearing the flag first makes readLoop exit and keeps
     * errors caused by stopping from reaching the listener.
     */
    fun stop() {
        if (!recording.getAndSet(false)) {
            return
        }

        VaLogger.asrInfo("AsrAudioRecorder stopping...")
        try {
            audioRecord?.stop()
        } catch (e: Exception) {
            VaLogger.asrInfo("AsrAudioRecorder stop error: ${e.message}")
        }

        // Waits at most 150 ms for the loop to end before releasing the recorder.
        recordThread?.join(150)
        recordThread = null
        audioRecord?.release()
        audioRecord = null
    }

    private fun readLoop() {
        // Reads a quarter of the minimum buffer at a time; with a 1280-byte minimum each read asks
        // for 320 bytes.
        val smallBuffer = ByteArray(bufferSize / 4)
        val packet = ByteArray(ASR_PACKET_SIZE)
        var packetOffset = 0

        // Captured so that if audioRecord is replaced or cleared, this loop stops instead of
        // reading a different recorder.
        val record = audioRecord
        try {
            while (recording.get() && audioRecord === record) {
                val read = record?.read(smallBuffer, 0, smallBuffer.size) ?: -1

                when {
                    read < 0 -> {
                        VaLogger.asrInfo("AsrAudioRecorder read error: $read")
                        // A failed read is reported only while still recording, so one caused by
                        // stop stays silent.
                        if (recording.get()) {
                            listener?.onError(MessageException("录音读取失败: $read"))
                        }
                        break
                    }

                    read > 0 -> {
                        // The read is split across packets, so no bytes of it are dropped
                        var readOffset = 0
                        while (readOffset < read) {
                            // Example: packetOffset 6200 and read 320 give copied 200, which fills
                            // and sends the packet; the next pass copies the other 120 bytes into
                            // the emptied packet.
                            val copied = minOf(
                                read - readOffset,
                                packet.size - packetOffset
                            )
                            System.arraycopy(
                                smallBuffer,
                                readOffset,
                                packet,
                                packetOffset,
                                copied
                            )

                            packetOffset += copied
                            readOffset += copied

                            if (packetOffset >= packet.size) {
                                // Copied because the packet array is reused for the next packet.
                                val data = packet.copyOf(packet.size)
                                listener?.onAudio(data)
                                packetOffset = 0
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (recording.get()) {
                VaLogger.asrInfo("AsrAudioRecorder recording error: ${e.message}")
                listener?.onError(e)
            }
        }

        // 输出最后一个不完整的包
        if (packetOffset > 0 && recording.get() && audioRecord === record) {
            val lastData = packet.copyOf(packetOffset)
            listener?.onAudio(lastData)
        }
        VaLogger.asrInfo("AsrAudioRecorder recording loop ended")
    }

    companion object {
        /**
         * 16000 samples per second at 2 bytes each is 32000 bytes per second, so one 6400-byte
         * packet holds 200 ms.
         */
        private const val ASR_SAMPLE_RATE = 16000
        private const val ASR_PACKET_SIZE = 6400
    }
}
