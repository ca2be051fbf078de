package unnamed

import android.view.View

/** Kotlin call form of [ViewExtensionsKt.setOnSafeClickListener]: one click per [intervalMillis]. */
fun View.setOnSafeClickListener(intervalMillis: Long = 600, onSafeClick: (View) -> Unit) =
    ViewExtensionsKt.setOnSafeClickListener(this, intervalMillis, onSafeClick)
