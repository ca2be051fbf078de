package unnamed

import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import kotlin.reflect.KClass

/**
 * The pages of one screen as a navigation graph of their own, made from their fragment classes:
 * replaceFragment puts a NavHostFragment in the container with one destination per class, the
 * start page first; navigateTo moves to another of those pages with its arguments and animations.
 */
object PageNavigation {

    private fun destinationId(page: KClass<out Fragment>): Int = page.java.name.hashCode()

    fun replaceFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        start: KClass<out Fragment>,
        pages: List<KClass<out Fragment>>,
        startArgs: Bundle?,
    ) {
        val host = NavHostFragment()
        fragmentManager.beginTransaction()
            .replace(containerId, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
        val controller = host.navController
        val fragments = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        (listOf(start) + pages).distinct().forEach { page ->
            graph.addDestination(FragmentNavigator.Destination(fragments).apply {
                id = destinationId(page)
                setClassName(page.java.name)
            })
        }
        graph.setStartDestination(destinationId(start))
        controller.setGraph(graph, startArgs)
    }

    fun navigateTo(
        controller: NavController,
        page: KClass<out Fragment>,
        args: Bundle?,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int,
        @AnimRes popEnterAnim: Int,
        @AnimRes popExitAnim: Int,
    ) {
        controller.navigate(destinationId(page), args, navOptions {
            anim {
                enter = enterAnim
                exit = exitAnim
                popEnter = popEnterAnim
                popExit = popExitAnim
            }
        })
    }
}
