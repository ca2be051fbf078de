package unnamed

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.databinding.HolderCommonDialogErrorTextBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey

/**
 * The line of small text under an edit box of a CommonDialog (the character count or the
 * "too long" warning). Its caller rewrites the text as the input changes.
 */
object EditCountHelper {

    @JvmStatic
    fun createCountComposition(
        dialog: CommonDialog,
        text: String,
        textColorInt: Int,
    ): CommonDialog.Composition = dialog.addCustomComposition(
        key = CompositionKey.ErrorText,
        onSave = { view ->
            bundleOf(KEY_TEXT to (view as TextView).text.toString(), KEY_COLOR to textColorInt)
        },
        action = { _, _, contain ->
            val binding = HolderCommonDialogErrorTextBinding.inflate(dialog.layoutInflater, contain, false)
            binding.root.text = text
            binding.root.setTextColor(textColorInt)
            binding.root
        },
    )

    private const val KEY_TEXT = "KEY_TEXT"
    private const val KEY_COLOR = "KEY_COLOR"

    internal fun restore(dialog: CommonDialog, bundle: Bundle) {
        createCountComposition(dialog, bundle.getString(KEY_TEXT, ""), bundle.getInt(KEY_COLOR))
    }
}

/** Rebuilds the text line saved by [EditCountHelper.createCountComposition]. */
fun CommonDialog.restoreErrorText(bundle: Bundle) = EditCountHelper.restore(this, bundle)
