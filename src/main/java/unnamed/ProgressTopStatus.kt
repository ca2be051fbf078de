/*
 * Drives a top status bar that shows either a plain progress card or, once SHO counts are bound, a
 * second card with an expand arrow that reveals SO and HO rows. createView has to run before the
 * other calls, which dereference the binding with !!. bindProgress writes the texts, switches
 * cards, updates hasData and expanded, then calls refreshDetails. refreshDetails resizes the
 * header and calls updateFilterIcon, which keeps at most one filter icon blinking with a repeating
 * ValueAnimator. The expand click and the autoAnimate setter re-enter this refresh path.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.databinding.LayoutTopStatusBinding
import com.belrorel.dwarflab.mode.TopStatusStrategy
import kotlin.math.ceil

class ProgressTopStatus : TopStatusStrategy {

    /**
     * Counts for the SO and HO rows; each row shows current/total, for example 3 and 10 show
     * "3/10", next to the stacked count. currentFilter chooses which row's icon may blink.
     */
    data class ShoProgressData(
        val currentFilter: FilterType?,
        val soCurrentCount: Int,
        val soTotalCount: Int,
        val soStackedCount: Int,
        val hoCurrentCount: Int,
        val hoTotalCount: Int,
        val hoStackedCount: Int
    )

    /**
     * Inflated once by createView and reused after that.
     */
    private var binding: LayoutTopStatusBinding? = null
    /**
     * True while the last bindProgress call had SHO data; it gates the expand click and the
     * details area.
     */
    private var hasData = false
    private var expanded = false
    private var currentFilter: FilterType? = null
    private var filterAnimator: ValueAnimator? = null
    /**
     * Filter whose icon is animating right now; cancelAnimation clears it, while currentFilter
     * keeps the latest bound value.
     */
    private var activeFilter: FilterType? = null
    var autoAnimate: Boolean = true
        set(value) {
            // The setter applies the new value at once, starting or stopping the blink without
            // waiting for the next bind.
            field = value
            updateFilterIcon()
        }

    /**
     * Two args set current and stacked progress and hide the FOV; three args add the last as the
     * FOV; any other count is ignored. Neither form passes shoData, so each call returns to the
     * plain card and collapses the details.
     */
    override fun updateProgress(vararg args: String) {
        when (args.size) {
            2 -> {
                bindProgress(
                    currentProgress = args.first(),
                    stackedProgress = args.last()
                )
            }

            3 -> {
                bindProgress(
                    currentProgress = args.first(),
                    stackedProgress = args[1],
                    fov = args.last()
                )
            }
        }
    }

    override fun createView(context: Context): View {
        // A second call returns the same root and listener instead of inflating again.
        if (binding == null) {
            binding = LayoutTopStatusBinding.inflate(LayoutInflater.from(context), null, false)
            binding!!.ivExpand.setOnClickListener {
                // Before SHO data arrives, clicks do nothing, so the arrow cannot open an empty
                // details area.
                if (hasData) {
                    expanded = !expanded
                    refreshDetails()
                }
            }
        }
        return binding!!.root
    }

    override fun setTextStyle(appearance: Int, color: Int) {
        binding!!.tvCurrentProgress.setTextAppearance(appearance)
        binding!!.tvStackedProgress.setTextAppearance(appearance)
        binding!!.tvShoCurrentProgress.setTextAppearance(appearance)
        binding!!.tvShoStackedProgress.setTextAppearance(appearance)
        binding!!.tvFov.setTextAppearance(appearance)
        binding!!.tvSoLabel.setTextAppearance(appearance)
        binding!!.tvSoProgress.setTextAppearance(appearance)
        binding!!.tvSoStacked.setTextAppearance(appearance)
        binding!!.tvHoLabel.setTextAppearance(appearance)
        binding!!.tvHoProgress.setTextAppearance(appearance)
        binding!!.tvHoStacked.setTextAppearance(appearance)
        // Runs after the appearance change because the measured label widths depend on the text
        // size the appearance sets.
        alignLabelWidths()
        binding!!.tvCurrentProgress.setTextColor(color)
        binding!!.tvStackedProgress.setTextColor(color)
        binding!!.tvShoCurrentProgress.setTextColor(color)
        binding!!.tvShoStackedProgress.setTextColor(color)
        binding!!.tvFov.setTextColor(color)
        binding!!.tvSoLabel.setTextColor(color)
        binding!!.tvSoProgress.setTextColor(color)
        binding!!.tvSoStacked.setTextColor(color)
        binding!!.tvHoLabel.setTextColor(color)
        binding!!.tvHoProgress.setTextColor(color)
        binding!!.tvHoStacked.setTextColor(color)
    }

    /**
     * Clears the filter and stops any blink, but leaves hasData, expanded and all texts as they
     * are.
     */
    fun reset() {
        currentFilter = null
        cancelAnimation()
        resetFilterIcons()
    }

    fun bindProgress(
        currentProgress: String,
        stackedProgress: String,
        fov: String? = null,
        shoData: ShoProgressData? = null
    ) {
        binding!!.tvCurrentProgress.text = currentProgress
        binding!!.tvStackedProgress.text = stackedProgress
        // The SHO card shows the same current and stacked texts as the plain card.
        binding!!.tvShoCurrentProgress.text = currentProgress
        binding!!.tvShoStackedProgress.text = stackedProgress
        binding!!.carviewFov.setVisibility(
            if (fov != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        binding!!.viewLine.visibility = if (fov != null) View.VISIBLE else View.GONE
        fov?.let { binding!!.tvFov.setText(it) }
        val shoReady = shoData != null
        // 详情在 SHO 数据首次出现或消失时收起
        if (shoReady && !hasData) {
            expanded = false
        } else if (!shoReady) {
            expanded = false
        }
        // Assigned after the check, so the check compares with the previous call. A first call
        // with data collapses the details; a second call with data keeps whatever the user chose.
        hasData = shoReady
        currentFilter = shoData?.currentFilter
        binding!!.cardProgress.setVisibility(
            if (!shoReady) View.VISIBLE else View.GONE
        )
        binding!!.cardShoProgress.visibility = if (shoReady) View.VISIBLE else View.GONE
        binding!!.cardShoProgress.radius = binding!!.root
            .resources
            .getDimension(DimenIds.dl_radius_large)
        binding!!.ivExpand.setVisibility(
            if (!shoReady) View.GONE else View.VISIBLE
        )
        shoData?.let {
            binding!!.tvSoProgress.setText("${it.soCurrentCount}/${it.soTotalCount}")
            binding!!.tvSoStacked.setText(it.soStackedCount.toString())
            binding!!.tvHoProgress.setText("${it.hoCurrentCount}/${it.hoTotalCount}")
            binding!!.tvHoStacked.setText(it.hoStackedCount.toString())
        }
        refreshDetails()
    }

    private fun refreshDetails() {
        val showDetails = hasData && expanded
        binding!!.layoutShoDetails.setVisibility(
            if (showDetails) View.VISIBLE else View.GONE
        )
        // The header stretches to full width only while the details are visible, and wraps its
        // content otherwise.
        binding!!.layoutProgressHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            width = if (showDetails) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The spacer depends only on hasData, not on expanded.
        binding!!.spaceProgressHeader.setVisibility(
            if (!hasData) View.GONE else View.VISIBLE
        )
        binding!!.ivExpand.setImageResource(
            if (expanded) {
                DrawableIds2.icon_action_arrow_up
            } else {
                DrawableIds2.icon_action_arrow_down
            }
        )
        updateFilterIcon()
    }

    private fun updateFilterIcon() {
        val target = resolveActiveFilter(hasData, expanded, autoAnimate, currentFilter)
        val icon = when (target) {
            FilterType.FILTER_SO -> binding!!.ivSoFilter
            FilterType.FILTER_HO -> binding!!.ivHoFilter
            null -> null
            else -> null
        }
        val sameTarget = target == activeFilter
        // If the same filter is already blinking, return, so repeated refreshes do not restart the
        // cycle partway through.
        if (sameTarget && filterAnimator?.isRunning == true) {
            return
        }
        // Otherwise stop any blink and set both icons to inactive and opaque. A null target or any
        // other filter type stops here with no icon blinking.
        cancelAnimation()
        resetFilterIcons()
        if (icon == null) {
            return
        }
        activeFilter = target
        icon.setImageResource(DrawableIds2.shape_sho_filter_active)
        icon.setAlpha(1.0f)
        // The animator is stored after it starts so that the next update or cancelAnimation can
        // stop it.
        val animator = createAnimator(icon)
        animator.start()
        filterAnimator = animator
    }

    private fun resetFilterIcons() {
        binding!!.ivSoFilter.setImageResource(DrawableIds2.shape_sho_filter_inactive)
        binding!!.ivHoFilter.setImageResource(DrawableIds2.shape_sho_filter_inactive)
    }

    private fun cancelAnimation() {
        val animator = filterAnimator
        if (animator != null) {
            animator.cancel()
        }
        // Clearing activeFilter as well means the next updateFilterIcon never treats an old target
        // as still running.
        filterAnimator = null
        activeFilter = null
        binding!!.ivSoFilter.setAlpha(1.0f)
        binding!!.ivHoFilter.setAlpha(1.0f)
    }

    private fun createAnimator(icon: ImageView): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.setDuration(1000L)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.setRepeatMode(ValueAnimator.RESTART)
        // Linear timing with RESTART moves the fraction from 0 to 1 each second. The alpha is 1
        // for the first 500 ms and 0 for the last 500 ms, so the icon blinks once per second.
        animator.setInterpolator(LinearInterpolator())
        // 闪烁：前半周期不透明，后半周期透明
        animator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator? ->
                icon.setAlpha(
                    if (animator.getAnimatedFraction() < 0.5f) 1.0f else 0.0f
                )
            })
        return animator
    }

    private fun alignLabelWidths() {
        val labelMinWidth = binding!!.root
            .resources
            .getDimensionPixelSize(DimenIds.dl_gap_level_24)
        val soNameWidth = ceil(
            binding!!.tvSoLabel.paint.measureText(
                binding!!.tvSoLabel.text.toString()
            ).toDouble()
        ).toInt()
        val hoNameWidth = ceil(
            binding!!.tvHoLabel.paint.measureText(
                binding!!.tvHoLabel.text.toString()
            ).toDouble()
        ).toInt()
        // Both labels get the widest of the minimum dimension and the two measured texts, rounded
        // up, so the value columns line up. For example, with a 48 px minimum, SO at 40.3 px
        // becomes 41 and HO at 52.1 px becomes 53, so both labels get 53.
        val labelWidth = maxOf(labelMinWidth, soNameWidth, hoNameWidth)
        binding!!.tvSoLabel.updateLayoutParams<ViewGroup.LayoutParams> {
            width = labelWidth
        }
        binding!!.tvHoLabel.updateLayoutParams<ViewGroup.LayoutParams> {
            width = labelWidth
        }
    }

    companion object {
        /**
         * The filter whose icon blinks: the current filter while the SHO details are shown and
         * animation is allowed, else none.
         */
        fun resolveActiveFilter(
            hasData: Boolean,
            expanded: Boolean,
            autoAnimate: Boolean,
            currentFilter: FilterType?
        ): FilterType? = if (hasData && expanded && autoAnimate) currentFilter else null
    }
}
