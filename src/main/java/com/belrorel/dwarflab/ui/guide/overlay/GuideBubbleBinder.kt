/*
 * Contract for filling a bubble view from a step spec, its controller and its position in the
 * flow.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import android.view.View
import unnamed.GuideStepSpec

interface GuideBubbleBinder {
    fun bind(view: View, spec: GuideStepSpec, controller: GuideController, stepIndex: Int, totalSteps: Int)
}
