package unnamed

import com.belrorel.dwarflab.proto.NotifyProto
import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat
import java.io.IOException

/**
 * Decodes the payload of a multi-target track notification: a protobuf message whose field 1
 * repeats one NotifyProto.TrackResult per tracked target. Other fields are skipped.
 */
object MultiTrackResultDecoder {

    private const val TRACK_RESULT_FIELD = 1

    @Throws(IOException::class)
    fun decode(bytes: ByteArray): List<NotifyProto.TrackResult> {
        val input = CodedInputStream.newInstance(bytes)
        val results = ArrayList<NotifyProto.TrackResult>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            if (WireFormat.getTagFieldNumber(tag) == TRACK_RESULT_FIELD &&
                WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED
            ) {
                results.add(NotifyProto.TrackResult.parseFrom(input.readBytes()))
            } else if (!input.skipField(tag)) {
                break
            }
        }
        return results
    }
}
