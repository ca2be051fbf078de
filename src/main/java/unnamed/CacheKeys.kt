package unnamed

import com.belrorel.voiceassistant.image.PreviewInput

/** Cache keys of encoded thumbnails: what a thumbnail is made from and every limit that shapes it. */
object CacheKeys {
    fun build(preview: PreviewParams, policy: PreviewThumbnailEncoder.EncoderPolicy): String {
        val source = when (val input = preview.input) {
            is PreviewInput.DeviceFile -> "device:${input.path}"
            is PreviewInput.ContentUri -> "uri:${input.uri}"
            is PreviewInput.LocalFile -> "file:${input.path}"
            is PreviewInput.CloudUrl -> "cloud:${input.url}"
        }
        return "$source|edge=${preview.maxEdge}|q=${preview.qualityCap}|max=${preview.maxPayloadBytes}" +
            "|policy=${policy.maxEdge}/${policy.fallbackEdge}/${policy.maxBytes}/v${policy.encoderVersion}"
    }
}
