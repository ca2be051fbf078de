/*
 * Shows one activity-level guide step as a dialog that the user cannot cancel, with at most one
 * dialog per guide type at a time. The companion's show passes type, index, total and token as
 * arguments and stores the four callbacks on the new instance. Overrides give the base class the
 * host activity and a step loaded from ActivityGuideOrchestrator by type and index.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityGuideOrchestrator
import unnamed.GuideStep

/**
 * Root Activity 级新手引导 DialogFragment。
 */
internal class ActivityGuideDialogFragment : BaseGuideDialogFragment<AppCompatActivity>() {

    companion object {
        fun show(
            host: AppCompatActivity,
            type: String,
            index: Int,
            total: Int,
            token: String,
            onNext: () -> Unit,
            onStepDismissed: () -> Unit,
            onDismissFlow: () -> Unit,
            onAbort: () -> Unit
        ) {
            val fragmentManager = host.supportFragmentManager
            // Showing the dialog after state is saved would throw on commit, so the flow is
            // aborted instead.
            if (fragmentManager.isStateSaved) {
                onAbort()
                return
            }
            val tag = buildTag(type)
            val existing = fragmentManager.findFragmentByTag(tag)
            // A dialog with this type's tag already exists, so nothing is shown and no callback
            // fires.
            if (existing != null) return
            val fragment = ActivityGuideDialogFragment().apply {
                arguments = createArguments(type, index, total, token)
                nextAction = onNext
                dismissNextAction = onStepDismissed
                userDismissAction = onDismissFlow
                abortAction = onAbort
                isCancelable = false
            }
            fragment.show(fragmentManager, tag)
        }

        fun buildTag(type: String): String {
            return "ActivityGuideDialogFragment.$type"
        }
    }

    override val logTag: String
        get() = "ActivityGuideDialogFragment"

    /**
     * Null when the fragment is detached or its activity is not an AppCompatActivity.
     */
    override fun findHostOwner(): AppCompatActivity? {
        return activity as? AppCompatActivity
    }

    override suspend fun loadStep(type: String, index: Int): GuideStep? {
        return ActivityGuideOrchestrator.getActivityGuideStep(type, index)
    }
}
