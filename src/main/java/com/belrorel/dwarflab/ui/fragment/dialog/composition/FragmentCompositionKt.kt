/*
 * Lets a CommonDialog host a Fragment as a composition. fragmentComposition registers a
 * FragmentContainerView builder under CompositionKey.Fragment. buildFragmentArgs saves the hosted
 * fragment's class and arguments into a Bundle, and restoreFragment reads those two keys to create
 * a new instance and add it again.
 */
package com.belrorel.dwarflab.ui.fragment.dialog.composition

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.findFragment
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition

/**
 * 创建承载 Fragment 的容器，Fragment 由当前 dialog 的 childFragmentManager 添加
 */
private fun CommonDialog.createContainer(
    fragmentFactory: () -> Fragment,
): (CommonDialog, CommonDialog.Config, ViewGroup) -> View = { dialog, config, contain ->
    contain.run {
        // The container takes the host's context and gets a generated id so the transaction can
        // target it. The fragment is added through the receiver dialog's childFragmentManager, and
        // fragmentFactory is called each time a container is built.
        FragmentContainerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            childFragmentManager.commit {
                add(id, fragmentFactory())
            }
        }
    }
}

fun CommonDialog.fragmentComposition(
    getPosition: () -> CompositionKey.Position = ::defaultPosition,
    fragment: () -> Fragment
): CommonDialog.Composition = addCustomComposition(
    CompositionKey.Fragment,
    View::buildFragmentArgs,
    getPosition,
    createContainer(fragment)
)

/** The dialog's only composition: any earlier ones are removed before [fragment] is added. */
fun CommonDialog.singleFragmentComposition(fragment: () -> Fragment): CommonDialog.Composition {
    removeAllCompositions()
    return fragmentComposition(fragment = fragment)
}

internal fun CommonDialog.restoreFragment(bundle: Bundle) {
    // The stored class needs a public no-argument constructor, because it is instantiated by
    // reflection; Android 13 and later use the typed getSerializable.
    val fragment = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable("KEY_FRAGMENT", Class::class.java)
    } else {
        @Suppress("DEPRECATION")
        bundle.getSerializable("KEY_FRAGMENT")
    } as Class<Fragment>).getConstructor().newInstance().apply {
        // The arguments are null when no argument bundle was saved.
        this.arguments = bundle.getBundle("KEY_FRAGMENT_ARGUMENTS")
    }
    fragmentComposition(fragment = { fragment })
}

internal fun defaultPosition() = CompositionKey.Fragment.position

internal fun View.buildFragmentArgs(): Bundle {
    return runCatching {
        // Expects this to be the container whose first child is the fragment's view; findFragment
        // walks up from that child to its fragment. Any failure is printed and yields an empty
        // Bundle.
        val currentFragment = (this as ViewGroup).getChildAt(0).findFragment<Fragment>()
        bundleOf(
            "KEY_FRAGMENT" to currentFragment.javaClass,
            "KEY_FRAGMENT_ARGUMENTS" to currentFragment.arguments
        )
    }.getOrElse {
        it.printStackTrace()
        bundleOf()
    }
}

fun Fragment.argumentsOrEmpty(): Bundle {
    // The new empty Bundle is not attached to the fragment, so writes to it are not kept.
    return arguments ?: Bundle()
}
