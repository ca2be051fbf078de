package unnamed

/** A percentage such as 25.7f as a whole percent (25), dropping the fraction. */
fun Float.toPercent(): Int = toInt()
