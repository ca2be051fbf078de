package com.belrorel.dwarflab.ui.fragment.connect

import android.widget.Button
import androidx.annotation.DrawableRes

/** Shows the given loader icon at the start of the button's text while a connection runs. */
fun Button.showLoadingIcon(@DrawableRes icon: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
}

/** Removes the loader icon again. */
fun Button.hideLoadingIcon() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}
