package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows short messages as snackbars at the bottom of the screen that holds the given view.
 * "Indefinite" snackbars stay until tapped or replaced by the next one; the others hide after
 * the long duration. "WithOffset" lifts the bar by 16 dp above the bottom edge.
 */
object SnackbarHelper {

    private const val DEFAULT_OFFSET_DP = 16

    @JvmField
    val instance: SnackbarHelper = this

    @JvmStatic
    fun getInstance(): SnackbarHelper = this

    /** Makes and shows a snackbar; [offsetDp] lifts it above the bottom edge. */
    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        view: View,
        message: CharSequence,
        duration: Int = Snackbar.LENGTH_LONG,
        offsetDp: Int = 0,
    ): Snackbar {
        val snackbar = Snackbar.make(context, view, message, duration)
        if (offsetDp != 0) {
            (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.bottomMargin += (offsetDp * context.resources.displayMetrics.density + 0.5f).toInt()
                snackbar.view.layoutParams = lp
            }
        }
        if (duration == Snackbar.LENGTH_INDEFINITE) {
            snackbar.view.setOnClickListener { snackbar.dismiss() }
        }
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    fun showSnackbar(context: Context, view: View, message: CharSequence): Snackbar =
        show(context, view, message)

    @JvmStatic
    fun showSnackbarWithOffset(context: Context, view: View, message: CharSequence): Snackbar =
        show(context, view, message, Snackbar.LENGTH_LONG, DEFAULT_OFFSET_DP)

    @JvmStatic
    fun showIndefiniteSnackbar(context: Context, view: View, message: CharSequence): Snackbar =
        show(context, view, message, Snackbar.LENGTH_INDEFINITE)

    @JvmStatic
    fun showIndefiniteSnackbarWithOffset(context: Context, view: View, message: CharSequence): Snackbar =
        show(context, view, message, Snackbar.LENGTH_INDEFINITE, DEFAULT_OFFSET_DP)

    /** A short message on the given background, like a toast. */
    @JvmStatic
    fun showToast(context: Context, view: View, message: CharSequence, @DrawableRes background: Int): Snackbar {
        val snackbar = Snackbar.make(context, view, message, Snackbar.LENGTH_SHORT)
        snackbar.view.setBackgroundResource(background)
        snackbar.show()
        return snackbar
    }

    /** A short message over the activity's content. */
    @JvmStatic
    fun showActivityToast(activity: Activity, message: CharSequence): Snackbar =
        show(activity, activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT, DEFAULT_OFFSET_DP)
}
