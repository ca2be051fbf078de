/*
 * Adds a Lottie animation section to a `CommonDialog` through `addCustomComposition`. Each
 * registration supplies two lambdas: one saves the raw resource, height and padding into a
 * `Bundle`, and one builds the view from those same values. The restore functions read that
 * `Bundle` back through the shared private keys and register again, so the dialog can be rebuilt
 * after its state is saved.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.belrorel.dwarflab.databinding.HolderCommonDialogLottieBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey

internal fun CommonDialog.showLottieDialog(@RawRes rawRes: Int, viewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT, padding: Int = 0): CommonDialog.Composition {
    // The first lambda is the state saver. The `action` lambda builds the content view each time
    // the composition is shown.
    return addCustomComposition(CompositionKey.Lottie, {
        bundleOf(
            KEY_RAW_RES to rawRes,
            KEY_VIEW_HEIGHT to viewHeight,
            KEY_PADDING to padding
        )
    }, action = { dialog, config, contain ->
        createLottieView(padding, rawRes, viewHeight, dialog, config, contain)
    })
}

/**
 * The view is inflated without attaching it to `contain` and is returned, so placing it stays with
 * `addCustomComposition`.
 */
private fun CommonDialog.createLottieView(padding: Int, rawRes: Int, viewHeight: Int, dialog: CommonDialog, config: CommonDialog.Config, contain: ViewGroup): View {
    return HolderCommonDialogLottieBinding
        .inflate(layoutInflater, contain, false).apply {
            // The same padding applies to all four sides. For example, 16 gives 16 px on each
            // edge.
            root.setPadding(padding, padding, padding, padding)
            root.updateLayoutParams<ViewGroup.LayoutParams> {
                height = viewHeight
            }
            // The animation is set and started as soon as the view is built.
            root.setAnimation(rawRes)
            root.playAnimation()
        }.root
}

/**
 * Reads the keys saved by `showLottieDialog` and registers the composition again under
 * `CompositionKey.Lottie`.
 */
internal fun CommonDialog.showFromBundle(bundle: Bundle) {
    showLottieDialog(bundle.getInt(KEY_RAW_RES, 0), bundle.getInt(KEY_VIEW_HEIGHT), bundle.getInt(KEY_PADDING))
}

/**
 * The save lambdas and both restore functions use these keys, so renaming one breaks restoring.
 */
private const val KEY_RAW_RES = "KEY_RAW_RES"
private const val KEY_VIEW_HEIGHT = "KEY_VIEW_HEIGHT"
private const val KEY_PADDING = "KEY_PADDING"

/**
 * Rebuilds a dot-lottie animation saved under [CompositionKey.DotLottie]: a zipped .lottie raw
 * resource, which the Lottie view reads like a plain one. The same keys are saved again.
 */
internal fun CommonDialog.restoreDotLottie(bundle: Bundle) {
    val rawRes = bundle.getInt(KEY_RAW_RES, 0)
    val viewHeight = bundle.getInt(KEY_VIEW_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val padding = bundle.getInt(KEY_PADDING)
    addCustomComposition(CompositionKey.DotLottie, {
        bundleOf(KEY_RAW_RES to rawRes, KEY_VIEW_HEIGHT to viewHeight, KEY_PADDING to padding)
    }, action = { dialog, config, contain ->
        createLottieView(padding, rawRes, viewHeight, dialog, config, contain)
    })
}
