package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color of the resource [res] in this context's theme. */
fun Context.tintColor(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)
