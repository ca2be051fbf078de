package unnamed

import android.view.View

/** Left plus right padding of the view, in pixels. */
fun View.horizontalPadding(): Int = paddingLeft + paddingRight

/** Top plus bottom padding of the view, in pixels. */
fun View.verticalPadding(): Int = paddingTop + paddingBottom
