/*
 * Plays a cached audio file only if both the epoch and the identity of the speak session still
 * match, so stale completions stay silent.
 */
package unnamed

import java.io.File

/** 播放缓存文件 */
class PlayAudioFile(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant,
    private val client: StreamingTtsClient,
    private val audioFile: File) {
    fun run() {
        if (epoch == cloud.generation && cloud.speakSession === client) {
            cloud.audioPlayer?.play(audioFile)
        }
    }
}
