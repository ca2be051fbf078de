/*
 * Shows a connection settings list through a ConcatAdapter that holds the settings rows and,
 * unless the notice is muted in DevicePrefs, a change notice after them. The rows are
 * ConnectionSettingEntity objects that are created once per fragment instance and changed in
 * place, so each change made after the list is attached is followed by notifyItemChanged on the
 * row's index. Switch toggles go through applySetting, which writes to ConnectionManager and then
 * pauses auto connect. The region row opens a region screen, and the code picked there comes back
 * through the saved state of the current back stack entry and sets the 2.4 GHz row through
 * applyRegionSettings.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.graphics.Rect
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.ConnectionSettingEntity
import com.belrorel.dwarflab.entity.ConnectionSettingType
import com.belrorel.dwarflab.ui.adapter.ChangeNoticeAdapter
import com.belrorel.dwarflab.ui.adapter.ConnectionSettingsAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey
import com.belrorel.dwarflab.ui.fragment.dialog.composition.createSpaceByDimen
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.utils.LanguageUtils
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import java.util.Locale
import unnamed.BundleKeys
import unnamed.DevicePrefs
import unnamed.DimenResourceIds
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ServiceLocator2
import unnamed.StringResourceIds
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.CommonDialogTextHelper
import unnamed.DialogButtonHelper
import unnamed.filterNotGranted
import unnamed.requestPermissions
import unnamed.showOnceDialog
import unnamed.openPermissionSettings
import unnamed.IpConfigManager
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
import unnamed.AnalyticsTracker

/**
 * The settings list and the adapters are fields built during construction, so they persist across
 * view recreation, while initData reads state from ConnectionManager again each time it runs.
 */
class ConnectionSettingsFragment :
    BaseVMBFragment<ConnectionSettingsViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    companion object

    /**
     * Holds connectionAdapter first and, when present, the notice adapter after it.
     */
    val concatAdapter = ConcatAdapter()
    /**
     * Entities in this list are changed in place, and each later change is followed by
     * notifyItemChanged on the entity's index in this list.
     */
    val settingsList = arrayListOf<ConnectionSettingEntity>()

    /**
     * Dismissing the notice mutes it in DevicePrefs, so updateNoticeVisibility leaves it out on
     * later visits, and it also removes the notice from the list right away.
     */
    private val noticeAdapter by lazy {
        ChangeNoticeAdapter {
            DevicePrefs.INSTANCE.setConnectSettingsChangeMuted(true)
            removeNoticeAdapter()
        }
    }

    private val connectionAdapter by lazy {
        ConnectionSettingsAdapter().apply {
            // Only the Region row reacts to a tap, by navigating to the region screen; other rows
            // and a null item do nothing.
            setOnItemClickListener { adapter, _, position ->
                val entity = adapter.getItem(position) as ConnectionSettingEntity?
                when (entity?.type) {
                    ConnectionSettingType.Region -> {
                        findNavController().navigate(ResourceIds.action_connectionSettings_to_regionFragment)
                    }

                    else -> {}
                }
            }

            // Looks up the row by adapter position; a null item passes a null type, which
            // applySetting ignores except for pausing auto connect.
            onCheckedChangeCallback = { isChecked, position ->
                val entity = getItem(position)
                applySetting(entity?.type, isChecked)
            }
        }
    }

    // 区域条目（显示当前所选区域）
    private val regionEntity = ConnectionSettingEntity(ConnectionSettingType.Region)

    /**
     * Runs during construction, before any view exists, so the rows and the adapter wiring are set
     * up once per fragment instance; using connectionAdapter here creates it lazily.
     */
    init {
        settingsList.apply {
            add(ConnectionSettingEntity(ConnectionSettingType.Enable24GHz))
            add(ConnectionSettingEntity(ConnectionSettingType.WiFiCompatibleMode))
            add(regionEntity)
        }
        connectionAdapter.submitList(settingsList)
        concatAdapter.addAdapter(connectionAdapter)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // The title is a string resource id, turned into text with the current context.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { title ->
            binding.titleText.text = ResourceHelper.getString(requireContext(), title)
        }
    }

    override fun onDestroyView() {
        // The adapters are fields and outlive the view, so the list lets go of them here.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun initData() {
        // Shows or hides the notice according to the muted flag before the list is attached.
        updateNoticeVisibility()
        // Set initial checked states from runtime
        settingsList.find { it.type == ConnectionSettingType.ActivateStartup }?.isChecked =
            ConnectionManager.isActivateStartup()
        // find returns null for a type that is not in settingsList, and the safe call then skips
        // the assignment.
        settingsList.find { it.type == ConnectionSettingType.STAMode }?.isChecked =
            ConnectionManager.isStaMode
        settingsList.find { it.type == ConnectionSettingType.Enable24GHz }?.isChecked =
            ConnectionManager.isEnable24Ghz
        settingsList.find { it.type == ConnectionSettingType.WiFiCompatibleMode }?.isChecked =
            ConnectionManager.isWifiCompatibleMode

        context?.let { ctx ->
            val appLocale = LanguageUtils.getLocaleFromContext(ctx)
            // Builds a Locale with an empty language and the stored country code;
            // getDisplayCountry names it in the app language, so code JP with an English app
            // locale gives Japan.
            val locale = Locale("", ConnectionManager.getCountryCode(ctx))
            regionEntity.content = locale.getDisplayCountry(appLocale)
        }

        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }

        // The row values above are set before the adapter is attached, so they need no notify; the
        // 2.4 GHz changes below do.
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }

        context?.apply {
            val code = ConnectionManager.getCountryCode(this)
            val enable24Idx = settingsList.indexOfFirst { it.type == ConnectionSettingType.Enable24GHz }
            val enable24Entity = settingsList.getOrNull(enable24Idx)
            val isAlreadyEnabled = ConnectionManager.isEnable24Ghz
            // This runs on every setup and keeps the user's choice. IL forces the row on and locks
            // it, JP turns it on only while is24GhzUserTouched is false, and other codes leave the
            // loaded checked state as it is.
            when (code) {
                "IL" -> {
                    enable24Entity?.isChecked = true
                    enable24Entity?.isEnabled = false
                    ConnectionManager.isEnable24Ghz = true
                }

                "JP" -> {
                    // Keep enabled and user-controllable
                    enable24Entity?.isEnabled = true
                    if (!ConnectionManager.is24GhzUserTouched) {
                        enable24Entity?.isChecked = true
                        ConnectionManager.isEnable24Ghz = true
                    }
                }

                else -> {
                    // Other regions: keep the item enabled
                    enable24Entity?.isEnabled = true
                }
            }
            // enable24Idx is -1 when the row is missing, getOrNull then gave null, and nothing is
            // notified.
            if (enable24Idx >= 0) connectionAdapter.notifyItemChanged(enable24Idx)
        }

        // 接收区域选择结果并应用
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.let { savedStateHandle ->
                savedStateHandle.getLiveData<String>(BundleKeys.Args.regionResultKey())
                    ?.observe(viewLifecycleOwner) { code ->
                        code?.let {
                            // Stores the picked code, updates the region text and the 2.4 GHz row,
                            // then removes the result from the saved state so the same value is
                            // handled only once.
                            ConnectionManager.setCountryCode(it)
                            updateRegionName(it)
                            applyRegionSettings(it)
                            savedStateHandle.remove<String>(BundleKeys.Args.regionResultKey())
                        }
                    }
            }
    }

    /**
     * Rebuilds the region row text in the app language and returns with no change when the
     * fragment has no context; indexOf locates regionEntity so that only its row is notified.
     */
    private fun updateRegionName(regionCode: String) {
        val ctx = context ?: return
        val appLocale = LanguageUtils.getLocaleFromContext(ctx)

        val locale = Locale("", regionCode)
        val localizedName = locale.getDisplayCountry(appLocale)
        regionEntity.content = localizedName
        val idx = settingsList.indexOf(regionEntity)
        if (idx >= 0) connectionAdapter.notifyItemChanged(idx)
    }

    /**
     * Keeps the notice as the last adapter: it is added when absent and moved to the end when
     * another adapter follows it. For example, [connection, notice] is left alone, while [notice,
     * connection] becomes [connection, notice].
     */
    private fun refreshNoticeAdapter() {
        val index = concatAdapter.adapters.indexOf(noticeAdapter)
        if (index < 0) {
            concatAdapter.addAdapter(noticeAdapter)
        } else if (index != concatAdapter.adapters.lastIndex) {
            concatAdapter.removeAdapter(noticeAdapter)
            concatAdapter.addAdapter(noticeAdapter)
        }
    }

    /**
     * Removes the notice only when it is present, so a second call does nothing.
     */
    private fun removeNoticeAdapter() {
        if (concatAdapter.adapters.indexOf(noticeAdapter) >= 0) {
            concatAdapter.removeAdapter(noticeAdapter)
        }
    }

    private fun updateNoticeVisibility() {
        if (DevicePrefs.INSTANCE.isConnectSettingsChangeMuted()) {
            removeNoticeAdapter()
        } else {
            refreshNoticeAdapter()
        }
    }

    /**
     * Called only when a region is picked, so it resets the 2.4 GHz row instead of keeping the old
     * choice. IL forces it on and locked, JP turns it on and unlocked, and any other code turns it
     * off. JP and other codes also clear is24GhzUserTouched, so the next setup treats the switch
     * as untouched.
     */
    private fun applyRegionSettings(regionCode: String) {
        val enable24Idx = settingsList.indexOfFirst { it.type == ConnectionSettingType.Enable24GHz }
        val enable24Entity = settingsList.getOrNull(enable24Idx)

        when (regionCode) {
            "IL" -> {
                // Israel: 2.4GHz forced on and locked
                enable24Entity?.isChecked = true
                enable24Entity?.isEnabled = false
                ConnectionManager.isEnable24Ghz = true
            }

            "JP" -> {
                // Japan: enabled and user-controllable
                enable24Entity?.isChecked = true
                enable24Entity?.isEnabled = true
                ConnectionManager.isEnable24Ghz = true
                ConnectionManager.is24GhzUserTouched = false
            }

            else -> {
                // Other regions: set 24GHz enabled state to false and enable the item
                enable24Entity?.isChecked = false
                enable24Entity?.isEnabled = true
                ConnectionManager.isEnable24Ghz = false
                ConnectionManager.is24GhzUserTouched = false
            }
        }

        if (enable24Idx >= 0) connectionAdapter.notifyItemChanged(enable24Idx)
    }

    /**
     * Maps a switch change onto ConnectionManager by row type; for every type, null included, auto
     * connect is paused at the end.
     */
    private fun applySetting(type: ConnectionSettingType?, isChecked: Boolean) {
        when (type) {
            ConnectionSettingType.ActivateStartup -> {
                ConnectionManager.setActivateStartup(isChecked)
            }
            ConnectionSettingType.Enable24GHz -> {
                ConnectionManager.isEnable24Ghz = isChecked
                // Marking the switch as touched stops initData from turning it back on for JP.
                ConnectionManager.is24GhzUserTouched = true
                // In Japan: when user turns OFF 2.4GHz, show a one-time tip
                if (!isChecked && ConnectionManager.getCountryCode(requireContext()) == "JP") {
                    val ctx = BaseApp.appContext
                    // Sizes are dp times display density plus 0.5, truncated. At density 3 a width
                    // of 315 gives 945.5, which becomes 945 px. Rect takes left, top, right and
                    // bottom, so the padding is 24 dp on the sides and 48 dp at the top and
                    // bottom.
                    val dialog = CommonDialog.newInstance(
                        CommonDialog.Config(
                            containWidth = (315 * ctx.resources.displayMetrics.density + 0.5F).toInt(),
                            contentPadding = Rect(
                                (ctx.resources.displayMetrics.density * 24 + 0.5F).toInt(),
                                (ctx.resources.displayMetrics.density * 48 + 0.5F).toInt(),
                                (24 * ctx.resources.displayMetrics.density + 0.5F).toInt(),
                                (48 * ctx.resources.displayMetrics.density + 0.5F).toInt()
                            )
                        )
                    ).apply {
                        CommonDialogTextHelper.createTextComposition(
                            this, this@ConnectionSettingsFragment.getString(StringResourceIds.settings_connection_30), false
                        )
                        createSpaceByDimen(DimenResourceIds.dl_gap_level_16, CompositionKey.Position.Bottom)
                        DialogButtonHelper.createOneButtonComposition(
                            this, this@ConnectionSettingsFragment.getString(StringResourceIds.action_29),
                            ButtonStyle.SurfaceHighWithOnSurface
                        ) { d: CommonDialog ->
                            d.dismiss()
                        }
                    }
                    // The dialog is built each time the switch goes off while the region is JP,
                    // and is then handed to showOnceDialog under the jp_24ghz_off_tip key.
                    showOnceDialog(
                        flagKey = "jp_24ghz_off_tip"
                    ) {
                        dialog

                    }
                }
                // 2.4G 设置埋点
                AnalyticsTracker.INSTANCE.logToggleEvent("wifi_24g_mode_toggled", isChecked)
            }
            ConnectionSettingType.WiFiCompatibleMode -> {
                ConnectionManager.isWifiCompatibleMode = isChecked
                // WiFi 兼容模式 设置埋点
                AnalyticsTracker.INSTANCE.logToggleEvent("wifi_compat_mode_toggled", isChecked)
            }
            ConnectionSettingType.STAMode -> {
                // Turning STA mode off is applied directly, while turning it on only asks for
                // permissions and continues on the device search screen.
                if (!isChecked) {
                    ConnectionManager.setStaMode(false)
                    // Leaving STA mode resets the stored IP address to the hotspot address.
                    ConnectionManager.devIp = IpConfigManager.HOTSPOT_IP
                } else {
                    requestWifiPermissions()
                }
            }

            else -> {}
        }

        ServiceLocator2.pauseAutoConnect()
    }

    /**
     * Asks for Bluetooth scan, Bluetooth connect and both location permissions. If all are
     * granted, it navigates to device search with argument 2. If some are refused and any is
     * marked do not ask again, it opens the system settings for the ones not granted; otherwise it
     * does nothing more.
     */
    private fun requestWifiPermissions() {
        val permissions = mutableListOf<IPermission>().apply {
            add(PermissionLists.getBluetoothScanPermission())
            add(PermissionLists.getBluetoothConnectPermission())
            add(PermissionLists.getAccessCoarseLocationPermission())
            add(PermissionLists.getAccessFineLocationPermission())
        }
        requireActivity().requestPermissions(
            permissions,
            callback = {
                if (it.allGranted()) {
                    val action =
                        ConnectionSettingsFragmentDirections.toDeviceSearch(2)
                    findNavController().navigate(action)
                } else {
                    if (it.anyDoNotAskAgain()) {
                        requireActivity().openPermissionSettings(it.filterNotGranted())
                    }
                }
            }
        )
    }

}
