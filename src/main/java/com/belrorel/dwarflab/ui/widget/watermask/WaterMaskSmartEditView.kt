/*
 * Edits either a watermark sign or its longer content text, with a length limit checked against
 * UTF-8 bytes. showContent chooses the mode. A sign gets a limit of 80, has its newlines stripped
 * and saves on the IME Done action, while content gets 160 and keeps Enter as a newline. Each text
 * change goes to onContentChanged and refreshes a bytes-over-limit counter. The save button sends
 * onContentConfirmed and hides the keyboard, and until showContent runs the view acts in content
 * mode.
 */
package com.belrorel.dwarflab.ui.widget.watermask

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.databinding.ViewWaterMaskSmartEditBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.widget.edittext.UTF8ByteLengthFilter
import unnamed.KeyboardHelper
import com.belrorel.lib_base.BaseApp

class WaterMaskSmartEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val tag = "WaterMaskRoutineInfoVie"
    private var viewModel: MainViewModel? = null
    private var binding: ViewWaterMaskSmartEditBinding? = null

    /**
     * Set by showContent and passed with each callback so the host can tell a sign edit from a
     * content edit.
     */
    private var isSign = false
    /**
     * Shown as the counter's right-hand number, against the text's UTF-8 byte count.
     */
    private var maxLength = 160
    /**
     * Removes newlines from typed or pasted text; it always returns a replacement, so unchanged
     * input also passes through replace.
     */
    private val newlineFilter = InputFilter { source, _, _, _, _, _ -> source.toString().replace("\n", "") }

    /**
     * Reads the outer view's private isSign and maxLength on each change, so a later showContent
     * takes effect without registering again.
     */
    private class ContentTextWatcher(
        private val binding: ViewWaterMaskSmartEditBinding,
        private val view: WaterMaskSmartEditView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            // lineCount is 0 before the first layout, so at least 1 is reported.
            val lineCount = if (binding.contentEdit.lineCount == 0) 1 else binding.contentEdit.lineCount
            val lineHeight = binding.contentEdit.lineHeight
            val paddingTop = binding.contentEdit.paddingTop
            val paddingBottom = binding.contentEdit.paddingBottom
            val tag = view.tag
            val density = BaseApp.appContext.resources.displayMetrics.density
            val max = view.maxLength
            view.editCallback?.onContentChanged(s.toString(), lineCount, view.isSign)
            // Counts UTF-8 bytes, e.g. "aé" is 1 + 2 = 3, shown as "3 / 80" in sign mode.
            val strBytes = s.toString().toByteArray(Charsets.UTF_8).size
            binding.limitText.text = strBytes.toString() + " / " + view.maxLength.toString()
        }
    }

    companion object {
        private fun onEditorAction(
            binding: ViewWaterMaskSmartEditBinding,
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Reacts to the Done action or an Enter key event; anything else returns false so
            // default handling runs.
            if (actionId != EditorInfo.IME_ACTION_DONE && event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
            // Goes through the save button so Done behaves the same as tapping it.
            binding.saveButton.callOnClick()
            return true
        }

        private fun onConfirmClick(
            view: WaterMaskSmartEditView,
            binding: ViewWaterMaskSmartEditBinding,
            clicked: View
        ) {
            // Sends the field's text, which has already passed the installed filters.
            view.editCallback?.onContentConfirmed(binding.contentEdit.text.toString(), view.isSign)
            val context = view.context
            KeyboardHelper.hideKeyboard(context, binding.contentEdit)
        }

        private fun onClearClick(binding: ViewWaterMaskSmartEditBinding, clicked: View) {
            // The empty text reaches the watcher, so the host gets onContentChanged with "" and
            // the counter shows 0.
            binding.contentEdit.setText("")
        }

        private fun showKeyboard(
            view: WaterMaskSmartEditView,
            binding: ViewWaterMaskSmartEditBinding
        ) {
            val context = view.context
            KeyboardHelper.showKeyboard(context, binding.contentEdit)
        }

    }

    init {
        if (!isInEditMode) {
            val acti = context
            if (acti is FragmentActivity) {
                viewModel = ViewModelProvider(acti).get(MainViewModel::class.java)
            }
        }
        initViews()
    }

    private fun initViews() {
        binding = ViewWaterMaskSmartEditBinding.inflate(LayoutInflater.from(context), this, true)

        // Update limit text as user types (byte-based)
        binding?.contentEdit?.addTextChangedListener(ContentTextWatcher(binding!!, this))
        // Starts with a 160 limit and no newline filter, matching maxLength's initial value, until
        // showContent replaces the filters.
        binding?.contentEdit?.filters = arrayOf(UTF8ByteLengthFilter(160))
        binding?.saveButton?.setOnClickListener { view -> onConfirmClick(this, binding!!, view) }
        binding?.clearButton?.setOnClickListener { view -> onClearClick(binding!!, view) }
        binding?.clearButton?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun getEditTextHeight(){

    }
    /**
     * Height of the text lines only, without padding; e.g. 40 px lines times 3 lines gives 120,
     * and 0 before inflation.
     */
    fun getEdittextHeight():Int{
        val b=binding?: return 0
        return b.contentEdit.lineHeight*b.contentEdit.lineCount
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isInEditMode) return
        prepareEditor()
    }

    fun prepareEditor() {

    }

    /**
     * The mode fields change even if binding is missing, so the watcher and save path use the new
     * mode.
     */
    fun showContent(content: String, isSign: Boolean) {
        this.isSign = isSign
        this.maxLength = if (isSign) 80 else 160

        val b = binding ?: return
        b.contentEdit.requestFocus()
        // In sign mode newlineFilter runs first, so the length filter sees text with its newlines
        // already removed.
        val filters = when {
            this.isSign -> arrayOf(newlineFilter, UTF8ByteLengthFilter(maxLength))
            else -> arrayOf(UTF8ByteLengthFilter(maxLength))
        }
        // Installed before setText so the incoming content also passes through the new filters.
        b.contentEdit.filters = filters
        b.contentEdit.setText(content)
        // Moves the cursor to the end; skipped for empty text.
        if (b.contentEdit.length() > 0) {
            b.contentEdit.setSelection(b.contentEdit.length())
        }
        if (this.isSign) {
            b.contentEdit.imeOptions = EditorInfo.IME_ACTION_DONE
            b.contentEdit.setOnEditorActionListener { v, actionId, event -> onEditorAction(b, v, actionId, event) }
        } else {
            // IME_NULL with no listener leaves Enter inserting newlines in content mode.
            b.contentEdit.imeOptions = EditorInfo.IME_NULL
            b.contentEdit.setOnEditorActionListener(null)
        }

        // Posted so the keyboard request runs after the focus request above has been handled.
        b.contentEdit.post { showKeyboard(this, b) }
    }

    /**
     * Read when each event happens; while null, edits still update the counter but notify no one.
     */
    var editCallback: OnWaterMaskContentEditCallback? = null
    fun setOnWaterMaskEditCallback(callback: OnWaterMaskContentEditCallback?) {
        this.editCallback = callback
    }
}
