package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.belrorel.dwarflab.databinding.ViewSingleTextTopStatusBinding
import com.belrorel.dwarflab.mode.TopStatusStrategy

/**
 * Top status that shows one line of text, such as the elapsed recording time.
 */
class SingleTextTopStatus : TopStatusStrategy {

    private var binding: ViewSingleTextTopStatusBinding? = null

    /** All given strings are shown on the one line, separated by a space. */
    override fun updateProgress(vararg args: String) {
        binding!!.statusText.text = args.joinToString(" ")
    }

    /** Inflates once and reuses the view afterwards. */
    override fun createView(context: Context): View {
        if (binding == null) {
            binding = ViewSingleTextTopStatusBinding.inflate(LayoutInflater.from(context), null, false)
        }
        return binding!!.root
    }

    override fun setTextStyle(style: Int, color: Int) {
        binding!!.statusText.setTextAppearance(style)
        binding!!.statusText.setTextColor(color)
    }
}
