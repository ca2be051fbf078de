package unnamed

/** The voice chat dialog's input state machine (AsrDialog). */
enum class AsrState {
    IDLE,
    RECORDING,
    CANCEL_PENDING,
    SENDING,
    KEYBOARD_INPUT,
    ERROR
}
