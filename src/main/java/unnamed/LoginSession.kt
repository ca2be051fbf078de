package unnamed

import com.belrorel.dwarflab.entity.user_info.LoginInfo
import java.io.Serializable

/**
 * The signed-in session: the access token, the user id and the login response it came from.
 * AppViewModel keeps it, and the main process hands it to the other processes in a Bundle, so it
 * is Serializable. Callers read it as a triple (first = token, second = user id, third = info) or
 * by name.
 */
data class LoginSession(
    val token: String,
    val userId: String,
    val info: LoginInfo,
) : Serializable {

    val first: String get() = token
    val second: String get() = userId
    val third: LoginInfo get() = info

    /** The function form is read as the user id: Home compares it with a running upload's uploader. */
    fun first(): String = userId
    fun token(): String = token
    fun userToken(): String = token
    fun e(): String = token
    fun userId(): String = userId
    fun email(): String = info.username
    fun getData(): LoginInfo = info

    /** The token is never printed. */
    override fun toString(): String = "LoginSession(token=<redacted>, userId=$userId, info=$info)"
}
