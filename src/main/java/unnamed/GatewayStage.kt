package unnamed

/** The step of the voice assistant's image sharing at which a GatewayError arose. */
enum class GatewayStage {
    VALIDATE,
    THUMBNAIL,
    UPLOAD,
    REGISTER,
    PRE_SUBMIT,
    SUBMIT,
    REPLY,
    LIST
}
