package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.navigation.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.activity.main.MainActivity

/**
 * Back on the main screen: a page opened from a tab closes; on a tab itself the app goes to the
 * background instead of closing, so the device link and its services stay up.
 */
class MainActivityCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = activity.findNavController(R.id.nav_host_fragment_activity_main)
        if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
            activity.moveTaskToBack(true)
        }
    }
}
