/*
 * Names the five styles a dialog button can take; @Keep stops shrinking from renaming them.
 */
package com.belrorel.dwarflab.ui.fragment.dialog.composition

import androidx.annotation.Keep

@Keep
enum class ButtonStyle {
    SurfaceHighWithPrimary,
    SurfaceHighWithOnSurface,
    SurfaceHighWithOnSurfaceVariant,
    SurfaceHighWithError,
    PrimaryWithOnSurface,
}
