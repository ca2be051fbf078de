package unnamed

import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/** Guides whose button does the job they point at. */
object GuideActions {

    /**
     * The atlas entry guide: one step over the search button; its button closes the guide and
     * runs [action] on the host activity (the atlas opens the search screen).
     */
    @Suppress("UNCHECKED_CAST")
    fun of(action: (AppCompatActivity) -> Unit): GuideSequence = GuideSequence(
        "guide_altas_3.4.1",
        listOf(
            GuideStep(
                AnchorTargets.INSTANCE.anchorToView(ResourceIds.iv_search) as AnchorTarget<AppCompatActivity>,
                GuideStepSpec(
                    titleRes = R.string.guide_18,
                    bindView = { bubble, controller ->
                        bubble.findViewById<View>(R.id.guide_next)?.setOnClickListener {
                            controller.next()
                            var context = bubble.context
                            while (context !is AppCompatActivity && context is ContextWrapper) context = context.baseContext
                            (context as? AppCompatActivity)?.let(action)
                        }
                    }
                )
            )
        )
    )
}
