package unnamed

import androidx.annotation.StringRes
import com.belrorel.dwarflab.R

/** The log-analysis feedback bar: whose detail it is, and what it says once feedback is in. */
object FeedbackHelper {

    /** Title and hint after feedback; the email variant copies the support address on long press. */
    data class Variant(@StringRes val titleRes: Int, @StringRes val hintRes: Int, val copyEmailOnLongPress: Boolean)

    /** Another signed-in user than the one the detail was loaded for (blank or null is nobody). */
    fun isUserChanged(oldUserId: String?, newUserId: String?): Boolean = oldUserId.orEmpty() != newUserId.orEmpty()

    /**
     * Status 1 is "helpful"; any other (2, "not helpful") points to customer service when it is
     * available, else to the support email address.
     */
    fun createVariant(status: Int, customerServiceAvailable: Boolean?): Variant = when {
        status == 1 -> Variant(R.string.voice_assistant_47, R.string.log_feedback_helpful_hint, false)
        customerServiceAvailable == true -> Variant(R.string.voice_assistant_47, R.string.log_feedback_support_hint, false)
        else -> Variant(R.string.voice_assistant_47, R.string.log_feedback_email_hint, true)
    }
}
