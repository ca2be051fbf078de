package unnamed

/** Where NfcEntryActivity sends an intent. */
enum class NfcAction {
    /** Consent is still pending: the splash shows the policy first, then the entry is handled. */
    PrivacyThenNfc,

    /** The main screen reads the tag, or opens the link. */
    Main,

    /** Not an outside entry: nothing is opened. */
    Ignore,
}
