package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.databinding.HolderCommonDialogBorderButtonBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey

private const val KEY_CONTENT = "KEY_CONTENT"

/**
 * Rebuilds the outlined button saved under [CompositionKey.BorderButton]. The click action is not
 * saved, so the restored button only dismisses the dialog, as the other restored buttons do.
 */
fun CommonDialog.restoreBorderButton(bundle: Bundle) {
    val content = bundle.getString(KEY_CONTENT) ?: ""
    addCustomComposition(CompositionKey.BorderButton, { bundleOf(KEY_CONTENT to content) }) { dialog, _, contain ->
        HolderCommonDialogBorderButtonBinding.inflate(layoutInflater, contain, false).root.apply {
            text = content
            setOnClickListener { dialog.dismiss() }
        }
    }
}
