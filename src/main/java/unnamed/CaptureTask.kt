package unnamed

/** A capture started from the capture screen (the screen keeps the current one). */
class CaptureTask
