package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** The drawable of the resource [res] in this context's theme. */
fun Context.drawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)

/** The text of the string resource [res] in this context's locale. */
fun Context.string(@StringRes res: Int): String = getString(res)
