package unnamed

/** The account password rule the set-password screen states (account_password_rule). */
object PasswordUtils {
    private val rule = Regex("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,20}$")

    /** True for 8 to 20 printable characters holding at least one letter and one digit. */
    fun isValidPassword(password: String): Boolean = rule.matches(password)
}
