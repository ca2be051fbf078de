package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belrorel.dwarflab.databinding.ViewDelayShootTopStatusBinding
import com.belrorel.dwarflab.mode.TopStatusStrategy

/**
 * Top status for a delayed shot: the total time on the first line, the time left on the second.
 */
class DelayShootTopStatus : TopStatusStrategy {

    private var binding: ViewDelayShootTopStatusBinding? = null

    /** First string is the total time, second the time left; a missing one leaves its line as is. */
    override fun updateProgress(vararg args: String) {
        args.getOrNull(0)?.let { binding!!.tvTotal.text = it }
        args.getOrNull(1)?.let { binding!!.tvOutTime.text = it }
    }

    /** Inflates once and reuses the view afterwards. */
    override fun createView(context: Context): View {
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), LayoutResourceIds.view_delay_shoot_top_status, null, false
            )
        }
        return binding!!.root
    }

    override fun setTextStyle(style: Int, color: Int) {
        binding!!.tvTotal.setTextAppearance(style)
        binding!!.tvOutTime.setTextAppearance(style)
        binding!!.tvTotal.setTextColor(color)
        binding!!.tvOutTime.setTextColor(color)
    }
}
