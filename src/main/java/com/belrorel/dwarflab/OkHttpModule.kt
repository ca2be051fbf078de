/*
 * Glide module class for the app, with no overrides.
 */
package com.belrorel.dwarflab

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class OkHttpModule : AppGlideModule() {

    private val TAG = "OkHttpModule"
}
