/*
 * Builds blank vertical spacer compositions for a CommonDialog. The dimen helpers turn a resource
 * into pixels and pass it to createSpace, which registers a Space composition that saves its size
 * under KEY_SIZE and inflates a spacer of that height. restoreSpace rebuilds a spacer from such a
 * bundle.
 */
@file:JvmName("SpaceComposition")

package com.belrorel.dwarflab.ui.fragment.dialog.composition

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.belrorel.lib_base.BaseApp
import com.belrorel.dwarflab.databinding.HolderCommonDialogSpaceBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition

fun CommonDialog.topSpace(@DimenRes dimenRes: Int): CommonDialog.Composition =
    createSpace(BaseApp.appContext.resources.getDimensionPixelSize(dimenRes), CompositionKey.Position.Top)

fun CommonDialog.bottomSpace(@DimenRes dimenRes: Int): CommonDialog.Composition =
    createSpace(BaseApp.appContext.resources.getDimensionPixelSize(dimenRes), CompositionKey.Position.Bottom)

fun CommonDialog.createSpace(size: Int, position: CompositionKey.Position): CommonDialog.Composition = addCustomComposition(
    CompositionKey.Space,
    { bundleOf("KEY_SIZE" to size) },
    { position },
    { _, _, contain ->
        HolderCommonDialogSpaceBinding.inflate(layoutInflater, contain, false).run {
            // The inflate call passes contain without attaching, so root gets layout params to
            // update here; only the height is replaced.
            root.updateLayoutParams<ViewGroup.LayoutParams> {
                height = size
            }
            root
        }
    }
)

/**
 * Java callers also get an overload without position, which defaults to Center.
 */
@JvmOverloads
fun CommonDialog.createSpaceByDimen(
    @DimenRes dimenRes: Int,
    position: CompositionKey.Position = CompositionKey.Position.Center
): CommonDialog.Composition =
    createSpace(BaseApp.appContext.resources.getDimensionPixelSize(dimenRes), position)

fun CommonDialog.restoreSpace(bundle: Bundle) {
    // If KEY_SIZE is missing, Bundle.getInt returns 0, so the spacer has zero height.
    createSpace(bundle.getInt("KEY_SIZE"), CommonDialog.getPositionFromBundle(bundle))
}
