/*
 * Shows a firmware upgrade reminder as a dialog and, on confirmation, navigates to the OTA screen
 * chosen for the current device code. onCreateView copies the ssid, psd, firmware version and
 * reminder flag from the arguments into fields, and onConfirmClick later puts them back into a new
 * bundle under the same keys for the next destination. The close button pops the back stack. For
 * multi-OTA device codes, the main button first checks whether the device is busy and, if it is,
 * shows a message dialog instead of navigating. onStart then reshapes the dialog window to a
 * full-width, content-height panel with a transparent background.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.databinding.FragmentUpgradeReminderBinding
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.StringResourceIds
import unnamed.UpgradeRouter
import unnamed.ResourceHelper

class UpgradeReminderFragment : BaseDialogFragment() {
    private val TAG = "UpgradeReminderFragment"

    private var ssid: String? = null
    private var psd: String? = null
    private var fwVersion: FwVersion? = null
    private var reminderFlag: Boolean? = null
    private var binding: FragmentUpgradeReminderBinding? = null
    private lateinit var viewModel: UpgradeReminderViewModel
    /**
     * Throws if read before onCreateView assigns binding, so click handlers and onStart depend on
     * the view having been created.
     */
    private val requireBinding: FragmentUpgradeReminderBinding
        get() = binding!!

    companion object {

        /**
         * Single-top launch keeps a second copy of the OTA destination from being pushed when it
         * is already on top of the back stack.
         */
        fun setSingleTopOptions(navOptions: NavOptionsBuilder) {
            navOptions.launchSingleTop = true
        }

        fun onBackClick(fragment: UpgradeReminderFragment, v: View) {
            fragment.findNavController().popBackStack()
        }

        fun onConfirmClick(fragment: UpgradeReminderFragment, v: View) {
            // A missing device code becomes 0 for the multi-OTA check.
            val deviceCode = App.appViewModel.getDeviceCode().value as Int?
            if (UpgradeRouter.isMultiOtaCode(deviceCode ?: 0)) {
                if (UpgradeRouter.isDeviceBusy()) {
                    val fragmentManager = fragment.childFragmentManager
                    val tag = CommonDialog::class.java.canonicalName
                    val dialog = fragmentManager.findFragmentByTag(tag)
                    // The tag lookup means repeated taps while the device is busy still leave only
                    // one busy dialog showing.
                    if (dialog !is CommonDialog) {
                        val message = ResourceHelper.getString(fragment.requireContext(),
                            StringResourceIds.settings_firmware_73
                        )
                        val buttonText = ResourceHelper.getString(fragment.requireContext(),
                            StringResourceIds.action_5
                        )
                        val busyDialog =
                            createMessageButtonDialog(message, buttonText)
                        busyDialog.show(fragmentManager, tag)
                    }
                    // A busy multi-OTA device never reaches navigation, so the arguments are not
                    // forwarded.
                    return
                }
            }
            // Forwards the values read in onCreateView; a null reminder flag is sent as false.
            val bundle = Bundle()
            bundle.putString("ssid", fragment.ssid)
            bundle.putString("psd", fragment.psd)
            bundle.putParcelable("fwVersion", fragment.fwVersion)
            bundle.putBoolean(BundleKeys.Args.getReminderFlagKey(), fragment.reminderFlag ?: false)
            val navController = fragment.findNavController()
            val navDeviceCode = App.appViewModel.getDeviceCode().value as Int?
            val otaNavId = UpgradeRouter.getOtaNavigationId(navDeviceCode ?: 1)
            val navOptions = navOptions { setSingleTopOptions(this) }
            navController.navigate(otaNavId, bundle, navOptions)
        }
    }

    private fun setupClickListeners() {
        requireBinding.ivCloseDialog.setOnClickListener { view -> onBackClick(this, view) }
        requireBinding.btnMainAction.setOnClickListener { view -> onConfirmClick(this, view) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpgradeReminderBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[UpgradeReminderViewModel::class.java]
        // requireArguments throws when the fragment was opened without arguments.
        val arguments = requireArguments()
        ssid = arguments.getString("ssid")
        psd = arguments.getString("psd")
        fwVersion = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("fwVersion", FwVersion::class.java)
        } else {
            arguments?.getParcelable<FwVersion>("fwVersion")
        }
        // Bundle.getBoolean returns false when the key is absent, so reminderFlag is never null
        // after this.
        reminderFlag = arguments.getBoolean(BundleKeys.Args.getReminderFlagKey())
        setupClickListeners()
        return requireBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Assumes the dialog and its window exist by onStart; either being null throws.
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(ColorResourceIds.dl_color_transparent)
        // Clearing the decor padding lets the MATCH_PARENT width span the whole screen edge to
        // edge.
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.gravity = 80
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

}
