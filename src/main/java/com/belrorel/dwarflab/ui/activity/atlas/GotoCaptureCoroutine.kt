/*
 * Returns at once if the activity is not alive; otherwise hides the star panel, dismisses the goto
 * dialog, starts CaptureActivity with the bean when present, a from-atlas flag and an EQ-mode flag
 * only when requested, then calls onRetryAtlas.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Intent
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import unnamed.BundleKeys
import unnamed.dismissDialogSafely

suspend fun AtlasActivity.GotoCaptureCoroutine(
    bean: AtlasGotoTodoBean?,
    isShowEQMode: Boolean
) {
    if (!isAlive()) {
        return
    }

    this.hideStarPanel()
    this.gotoDialog.dismissDialogSafely()

    startActivity(
        Intent(this, CaptureActivity::class.java).apply {
            bean?.let { putExtra(BundleKeys.atlasGotoBeanKey(), it) }
            putExtra(BundleKeys.fromAtlasKey(), true)
            if (isShowEQMode) {
                putExtra(BundleKeys.showEqModeKey(), true)
            }
        }
    )

    this.onRetryAtlas()
}
