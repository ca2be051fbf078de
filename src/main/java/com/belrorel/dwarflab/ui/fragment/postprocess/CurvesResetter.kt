/*
 * Resets the colour-grade curves, then posts a not-exporting state and a message template through
 * the fragment's view model, whatever flag arrives.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import unnamed.MessageTemplates

internal class CurvesResetter(private val frag: PanoProcessPreviewFrag) : (Boolean) -> Unit {
    override fun invoke(reset: Boolean) {
        frag.colorGradeLayout?.viewCurves?.reset()
        frag.vm.exportingLiveData.postValue(false)
        frag.vm.messageLiveData().postValue(MessageTemplates.template_57)
    }
}
