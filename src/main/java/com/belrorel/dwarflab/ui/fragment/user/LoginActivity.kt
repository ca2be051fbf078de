/*
 * Hosts the login and registration navigation graph and picks its first screen from the launching
 * intent. The companion helpers build that intent, putting the start destination id under
 * EXTRA_TEXT and a caller-supplied tag string under EXTRA_KEY_EVENT. They start the activity
 * directly, or through a result launcher when the caller needs a result back. On first creation
 * initNavGraph inflates the graph, sets its start destination from the extra and installs it.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.fragment.NavHostFragment
import com.belrorel.dwarflab.databinding.ActivityLoginBinding
import com.belrorel.dwarflab.ui.fragment.user.vm.LoginRegisterVM
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.LayoutResourceIds
import unnamed.NavigationResourceIds
import unnamed.ResourceIds

class LoginActivity : BaseVMBActivity<LoginRegisterVM, ActivityLoginBinding>(LayoutResourceIds.activity_login) {

    companion object{
        /**
         * A null integer leaves initNavGraph on its default start destination, the login/register
         * screen.
         */
        fun launchLoginActivity(context: Context, integer: Int? = null, s: String? = null, launcher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(Intent.EXTRA_TEXT, integer)
            intent.putExtra(Intent.EXTRA_KEY_EVENT, s)
            if (launcher == null){
                context.startActivity(intent)
            }else{
                launcher.launch(intent)
            }
        }

        /**
         * Opens the graph directly at the device search destination.
         */
        fun startDeviceSearch(context: Context, launcher: ActivityResultLauncher<Intent>? = null, tag: String = "connectDwarf") {
            launchLoginActivity(context, ResourceIds.navigation_device_search, tag, launcher)
        }

        /**
         * Returns null when the intent is null or carries no tag.
         */
        fun getTagExtra(intent: Intent?): String? {
            return intent?.getStringExtra(Intent.EXTRA_KEY_EVENT)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // On recreation the NavHostFragment restores its own graph and back stack, and assigning a
        // graph again would reset both.
        if (savedInstanceState == null) {
            initNavGraph()
        }
    }



    private fun initNavGraph() {
        val navHostFragment = supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_activity_main) as? NavHostFragment ?: return
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(NavigationResourceIds.mobile_navigation)
        val initialId = intent.getIntExtra(Intent.EXTRA_TEXT, ResourceIds.navigation_login_register)
        // The start destination must be set before the graph is assigned, because assigning the
        // graph navigates to its start destination.
        navGraph.setStartDestination(initialId)
        navController.graph = navGraph
    }
}
