package unnamed

/** Why an upload with a bucket token failed, as far as its credentials are concerned. */
enum class CredentialErrorKind {
    /** The temporary credentials ran out: a fresh token may succeed. */
    EXPIRED,

    /** The credentials are refused: a retry will not change that. */
    ACCESS_DENIED,

    /** Not a credential problem. */
    OTHER,
}
