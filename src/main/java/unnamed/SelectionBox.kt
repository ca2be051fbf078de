package unnamed

/**
 * Wraps the result of a selection that may itself be null, so a caller can tell "no result yet"
 * (no box, e.g. a timeout) from "selected nothing" (a box holding null).
 */
class SelectionBox<T>(val value: T?)
