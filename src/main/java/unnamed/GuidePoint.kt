package unnamed

import android.graphics.PointF

/** A guide line of the reservation curve: its label and the two ends of the line. */
data class GuidePoint(val label: String, val left: PointF, val right: PointF)
