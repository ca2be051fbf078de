package unnamed

/**
 * Why a verification code is asked for; the code is the one the account screens pass on, and the
 * machine check before sending the code is titled by [titleRes].
 */
enum class VerifyType(val code: Int, val titleRes: Int) {
    Register(0, StringResourceIds.profile_24),
    ResetPassword(1, StringResourceIds.profile_24),
    Cancellation(2, StringResourceIds.profile_24),
    BindAccount(3, StringResourceIds.profile_24);

    companion object {
        /** The type of that code; Register for an unknown one. */
        @JvmStatic
        fun fromCode(code: Int): VerifyType = entries.firstOrNull { it.code == code } ?: Register
    }
}
