/*
 * Sorts AttachmentState values by their order field, smallest first; equal orders compare as 0.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.image.AttachmentState
import java.util.Comparator

class AsrDialogImageComparator : Comparator<AttachmentState> {
    override fun compare(a: AttachmentState, b: AttachmentState): Int = compareValues(a.order, b.order)
}
