/*
 * Wraps a lazily built IME-avoidance handle so a bottom sheet can start, reapply and reset
 * keyboard avoidance over its lifecycle. create stores a factory that reads the view and window
 * providers only when attach runs. attach builds and starts at most one handle, applyInsets
 * forwards to it, and detach resets it and drops it. Calls made before attach, or after detach, do
 * nothing.
 */
package unnamed

import android.view.View
import android.view.Window
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceHandle

internal class BottomSheetImeAvoider(
        private val controllerFactory: () -> BottomSheetImeAvoidanceHandle?,
) {
    private var handle: BottomSheetImeAvoidanceHandle? = null

    fun applyInsets() {
        handle?.apply()
    }

    fun attach() {
        if (handle != null) {
            return
        }
        // A second attach is ignored while a handle exists. If the factory returns null, handle
        // stays null and a later attach tries again.
        handle = controllerFactory()?.also { it.start() }
    }

    fun detach(resetInsets: Boolean = true) {
        handle?.reset(resetInsets)
        // Clearing the handle lets the next attach build a fresh controller from the providers'
        // current views.
        handle = null
    }

    companion object {
        fun create(
                observedViewProvider: () -> View?,
                contentViewProvider: () -> View?,
                windowProvider: () -> Window?,
                shouldAvoidIme: () -> Boolean,
                insetsViewProvider: (() -> View?)? = null,
        ): BottomSheetImeAvoider {
            return BottomSheetImeAvoider(
                    controllerFactory = {
                        createController(
                                observedViewProvider = observedViewProvider,
                                contentViewProvider = contentViewProvider,
                                windowProvider = windowProvider,
                                shouldAvoidIme = shouldAvoidIme,
                                insetsViewProvider = insetsViewProvider,
                        )
                    },
            )
        }

        private fun createController(
                observedViewProvider: () -> View?,
                contentViewProvider: () -> View?,
                windowProvider: () -> Window?,
                shouldAvoidIme: () -> Boolean,
                insetsViewProvider: (() -> View?)?,
        ): BottomSheetImeAvoidanceHandle? {
            // Without an observed view or a content view no controller is made, so attach leaves
            // the avoider idle.
            val observedView = observedViewProvider() ?: return null
            val contentView = contentViewProvider() ?: return null
            return BottomSheetImeAvoidanceController(
                    observedView = observedView,
                    contentView = contentView,
                    windowProvider = windowProvider,
                    shouldAvoidIme = shouldAvoidIme,
                    insetsView = insetsViewProvider?.invoke(),
            )
        }
    }
}
