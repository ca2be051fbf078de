/*
 * Orders AttachmentState values ascending by their order field using compareValues.
 */
package unnamed

import com.belrorel.voiceassistant.image.AttachmentState

private class ImageComparator : Comparator<AttachmentState> {
    override fun compare(o1: AttachmentState, o2: AttachmentState): Int {
        return compareValues(o1.order, o2.order)
    }
}
