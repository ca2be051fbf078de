/*
 * Retry action that puts the fragment's status dialog into its loading state, then asks the view
 * model to stop stacking.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

class StatusHudRetryAction(private val fragment: MegaStackingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.statusDialog.showLoading(
            fragment.childFragmentManager,
            null
        )
        fragment.viewModel.stopStacking()
    }
}
