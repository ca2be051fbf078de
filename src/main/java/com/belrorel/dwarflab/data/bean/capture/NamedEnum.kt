/*
 * Enums exposing a string-resource name and integer value; item name defaults to nameResId.
 */
package com.belrorel.dwarflab.data.bean.capture

import androidx.annotation.StringRes

interface NamedEnum {

    @get:StringRes
    val itemNameResId: Int
        get() = nameResId

    @get:StringRes
    val nameResId: Int

    val intValue: Int
}
