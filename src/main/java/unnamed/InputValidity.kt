package unnamed

/** Result of [NumberValidationKt.validateNumber]: accepted, malformed, or above the maximum. */
enum class InputValidity { Valid, Invalid, Limit }
