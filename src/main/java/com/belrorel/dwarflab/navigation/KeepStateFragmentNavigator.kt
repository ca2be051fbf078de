/*
 * Keeps fragments alive when leaving the task-list destination: if the current top entry's
 * destination is in navigationTaskTags, navigate hides the primary fragment and adds or re-shows
 * the target by tag instead of replacing it, and any other start goes to the stock
 * FragmentNavigator. Each fragment's tag is its back stack entry id as a string, and navigatedTags
 * records the entries pushed this way so popBackStack and popUpTo remove their fragments and
 * re-show the one beneath. Pop animations are captured per tag at navigate time and replayed on
 * pop. Only navigatedTags survives onSaveState and onRestoreState; popAnimations does not.
 */
package com.belrorel.dwarflab.navigation

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

import com.belrorel.dwarflab.R

/**
 * The name "fragment" lets addNavigator replace the default FragmentNavigator registered under
 * that same name.
 */
@Navigator.Name("fragment")
class KeepStateFragmentNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {
    /**
     * Entry-id tags of fragments this class added itself; popBackStack uses membership to choose
     * between its own transaction and super.
     */
    private val navigatedTags = mutableSetOf<String>()
    /**
     * Tag to (popEnter, popExit), stored only when at least one pop animation is positive, with
     * negatives clamped to 0.
     */
    private val popAnimations = mutableMapOf<String, Pair<Int, Int>>()

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        // commitNow throws once state is saved, so the whole request is dropped here, including
        // the path that would go to super.
        if (fragmentManager.isStateSaved) {
            return
        }

        val previousEntryId = state.backStack.value.lastOrNull()?.destination?.id
        // An empty back stack gives null and takes the stock path, as does any top destination not
        // listed in navigationTaskTags.
        if (previousEntryId == null || previousEntryId !in navigationTaskTags) {
            super.navigate(entries, navOptions, navigatorExtras)
            return
        }

        entries.forEach { entry ->
            val destination = entry.destination as? Destination ?: return@forEach
            val className = destination.className
            val args = entry.arguments
            val fragmentTag = entry.id.toString()

            // popUpToId is -1 when the action sets no popUpTo; those fragments are removed before
            // the new one is shown.
            if (navOptions != null && navOptions.popUpToId != -1) {
                popUpTo(
                    popUpToId = navOptions.popUpToId,
                    inclusive = navOptions.isPopUpToInclusive()
                )
            }

            if (navOptions != null && navOptions.shouldLaunchSingleTop()) {
                val backStack = state.backStack.value
                // For single-top, the old top is popped and the new entry is pushed. No fragment
                // transaction runs, so the fragment already shown stays visible.
                if (backStack.isNotEmpty() && backStack.last().destination.id == entry.destination.id) {
                    // The pop passes shouldRestoreState through unchanged.
                    state.pop(backStack.last(), navOptions.shouldRestoreState())
                    state.push(entry)
                    return@forEach
                }
            }

            // Read before the transaction clears the primary, so that fragment can still be
            // hidden.
            val currentPrimaryFragment = fragmentManager.primaryNavigationFragment
            fragmentManager.beginTransaction().apply {
                setPrimaryNavigationFragment(null)
                if (navOptions != null) {
                    // An action without animations gives -1, which is none.
                    val enterAnim = navOptions.enterAnim.coerceAtLeast(0)
                    val exitAnim = navOptions.exitAnim.coerceAtLeast(0)
                    if (enterAnim != 0 || exitAnim != 0) {
                        setCustomAnimations(enterAnim, exitAnim)
                    }
                }
                if (currentPrimaryFragment != null) {
                    hide(currentPrimaryFragment)
                }
                // A fragment with this tag exists only if this same entry was shown before, and
                // then it is reused rather than recreated.
                var fragment = fragmentManager.findFragmentByTag(fragmentTag)
                if (fragment != null) {
                    show(fragment)
                } else {
                    fragment = instantiateFragment(context, fragmentManager, className, args)
                    fragment.arguments = args
                    add(containerId, fragment, fragmentTag)
                }
                // The shown fragment becomes primary, so the next navigate hides it in turn.
                setPrimaryNavigationFragment(fragment)
                setReorderingAllowed(true)
                // Runs synchronously with no FragmentManager back stack; back navigation is
                // tracked only through state.push and state.pop.
                commitNow()
            }

            // For example, popEnter -1 with popExit 5 is stored as (0, 5).
            if (navOptions != null && (navOptions.popEnterAnim > 0 || navOptions.popExitAnim > 0)) {
                popAnimations[fragmentTag] = navOptions.popEnterAnim.coerceAtLeast(0) to navOptions.popExitAnim.coerceAtLeast(0)
            }

            navigatedTags += fragmentTag
            state.push(entry)
        }
    }

    override fun onSaveState(): Bundle {
        // super may return null, so a fresh Bundle holds the tags.
        val bundle = super.onSaveState() ?: Bundle()
        bundle.putStringArrayList(EXTRA_NAVIGATED_TAGS, ArrayList(navigatedTags))
        return bundle
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        val restoredTags = savedState.getStringArrayList(EXTRA_NAVIGATED_TAGS)
        // A bundle without the key leaves the current tags untouched.
        if (restoredTags != null) {
            navigatedTags.clear()
            navigatedTags.addAll(restoredTags)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        val fragmentTag = popUpTo.id.toString()
        // Entries not added by this class, such as the task list itself, are popped by the stock
        // navigator.
        if (fragmentTag !in navigatedTags) {
            super.popBackStack(popUpTo, savedState)
            return
        }
        // Returns before touching navigatedTags or state, so an ignored pop leaves everything
        // consistent.
        if (fragmentManager.isStateSaved) {
            return
        }
        val popupFragment = fragmentManager.findFragmentByTag(fragmentTag)
        navigatedTags.remove(fragmentTag)
        val popAnimation = popAnimations.remove(fragmentTag)

        // For stack [A, B, C] with popUpTo C, the scan meets C and then B at index 1, so endIndex
        // is 2, the prefix is [A, B], and B's fragment is re-shown.
        val backStack = state.backStack.value
        // 取到最后一个不是 popUpTo 的 entry 为止的栈内容
        val previousEntry = backStack
            .takeIf { it.isNotEmpty() }
            ?.let { list ->
                val iterator = list.listIterator(list.size)
                while (iterator.hasPrevious()) {
                    val entry = iterator.previous()
                    if (entry.id != popUpTo.id) {
                        val endIndex = iterator.nextIndex() + 1
                        val subList = list.take(endIndex)
                        return@let subList
                    }
                }
                emptyList()
            }
            .orEmpty()
        val previousFragment = previousEntry.lastOrNull()?.let { entry ->
            fragmentManager.findFragmentByTag(entry.id.toString())
        }

        // With neither fragment found, no transaction runs, but the entry is still popped from
        // state.
        if (popupFragment != null || previousFragment != null) {
            fragmentManager.beginTransaction().apply {
                setPrimaryNavigationFragment(null)
                if (popAnimation != null &&
                    (popAnimation.first != 0 || popAnimation.second != 0)
                ) {
                    setCustomAnimations(popAnimation.first, popAnimation.second)
                }
                if (popupFragment != null) {
                    // The popped fragment is removed, not hidden, so its instance is discarded.
                    remove(popupFragment)
                }
                if (previousFragment != null) {
                    show(previousFragment)
                    setPrimaryNavigationFragment(previousFragment)
                }
                setReorderingAllowed(true)
                commitNow()
            }
        }

        state.pop(popUpTo, savedState)
    }

    /**
     * Used by navigate for popUpTo: removes the fragments of the first matching entry (if
     * inclusive) and every entry above it in one transaction, then pops their entries from state.
     */
    fun popUpTo(popUpToId: Int, inclusive: Boolean) {
        val backStackList = state.backStack.value
        if (backStackList.isEmpty()) return
        // 找到 popUpToId 在栈中的位置
        val popUpIndex = backStackList.indexOfFirst { it.destination.id == popUpToId }
        if (popUpIndex == -1) return
        // With stack [A, B, C], popUpTo A non-inclusive gives fromIndex 1 and pops B and C;
        // inclusive gives 0 and pops all three.
        val fromIndex = if (inclusive) popUpIndex else popUpIndex + 1
        if (fromIndex >= backStackList.size) return
        // 要弹出的 entries（顺序：从靠近 popUpTo 的到顶部，即从低到高）
        val entriesToPop = backStackList.subList(fromIndex, backStackList.size).toList()
        val fm = fragmentManager
        fm.beginTransaction().apply {
            // Cleared because the current primary may be among the removed fragments.
            setPrimaryNavigationFragment(null)
            entriesToPop.forEach { entry ->
                val tag = entry.id.toString()
                val fragment = fm.findFragmentByTag(tag)
                if (fragment != null) {
                    remove(fragment)
                }
                navigatedTags.remove(tag)
                popAnimations.remove(tag)
            }
            setReorderingAllowed(true)
            commitNow()
        }
        // 从 entriesToPop 中最后一个开始，逐个 pop 状态
        for (entry in entriesToPop.asReversed()) {
            // false means none of the popped entries keep saved state.
            state.pop(entry, false)
        }
    }

    companion object {
        /**
         * Bundle key under which navigatedTags is saved and restored.
         */
        private const val EXTRA_NAVIGATED_TAGS = "hideNavigatedTags"

        /**
         * Top destinations from which navigate uses the hide-and-show path.
         */
        private val navigationTaskTags = setOf(
            R.id.navigation_task_list,
        )
    }
}
