package unnamed

import com.belrorel.voiceassistant.image.PreviewInput

/** What a thumbnail is made from, and the limits it is held to. */
data class PreviewParams(
    val input: PreviewInput,
    val maxEdge: Int,
    val qualityCap: Int,
    val maxPayloadBytes: Int,
    /** The picture the thumbnail belongs to; the payload carries it. */
    val identity: SourceKey,
)
