package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.belrorel.dwarflab.ui.fragment.dialog.composition.DotLottieLoadHandle

/** Puts a raw Lottie animation on a view, at once or after parsing it off the main thread. */
internal object LottieLoader {
    fun load(view: LottieAnimationView, rawRes: Int, autoPlay: Boolean) {
        view.setAnimation(rawRes)
        if (autoPlay) view.playAnimation()
    }

    /** Runs [onLoaded] after the animation is set (and started when [autoPlay]); a cancelled load sets nothing. */
    fun loadAsync(view: LottieAnimationView, rawRes: Int, autoPlay: Boolean, onLoaded: () -> Unit): DotLottieLoadHandle {
        val task = LottieCompositionFactory.fromRawRes(view.context, rawRes)
        val listener = LottieListener<LottieComposition> { composition ->
            view.setComposition(composition)
            if (autoPlay) view.playAnimation()
            onLoaded()
        }
        task.addListener(listener)
        return object : DotLottieLoadHandle {
            override fun cancel() {
                task.removeListener(listener)
            }
        }
    }
}
