package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.databinding.HolderCommonDialogCheckBoxBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey

/**
 * The check box row of a CommonDialog ("don't show again" and the like). The text and the
 * checked state are saved, so a restored dialog shows the same box; the callback is not, so a
 * restored box reports to nobody.
 */
object CheckBoxHelper {

    @JvmStatic
    fun createCheckBoxComposition(
        dialog: CommonDialog,
        checkBoxText: String,
        checked: Boolean,
        onCheckChange: (Boolean) -> Unit,
    ): CommonDialog.Composition {
        var isChecked = checked
        return dialog.addCustomComposition(
            key = CompositionKey.CheckBox,
            onSave = { bundleOf(KEY_TEXT to checkBoxText, KEY_CHECKED to isChecked) },
            action = { _, _, contain ->
                val binding = HolderCommonDialogCheckBoxBinding.inflate(dialog.layoutInflater, contain, false)
                binding.root.text = checkBoxText
                binding.root.isChecked = isChecked
                binding.root.setOnCheckedChangeListener { _, value ->
                    isChecked = value
                    onCheckChange(value)
                }
                binding.root
            },
        )
    }

    private const val KEY_TEXT = "KEY_TEXT"
    private const val KEY_CHECKED = "KEY_CHECKED"

    internal fun restore(dialog: CommonDialog, bundle: Bundle) {
        createCheckBoxComposition(dialog, bundle.getString(KEY_TEXT, ""), bundle.getBoolean(KEY_CHECKED), {})
    }
}

/** Rebuilds the check box saved by [CheckBoxHelper.createCheckBoxComposition]. */
fun CommonDialog.restoreCheckBox(bundle: Bundle) = CheckBoxHelper.restore(this, bundle)
