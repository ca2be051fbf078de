package unnamed

/** Where NfcEntryActivity sends an intent. */
enum class NfcAction {
    /** Consent is still pending: the splash shows the policy first, then the tag is handled. */
    PrivacyThenNfc,

    /** The main screen reads the tag. */
    Main,

    /** Not a tag scan: nothing is opened. */
    Ignore,
}
