/*
 * Builds the settings screen as one RecyclerView whose ConcatAdapter stacks four SettingsAdapter
 * sections: user, device, preferences and support. Each section is backed by a mutable list of
 * SettingsEntity rows. The sections are assembled during construction. initData fills in the
 * version and cache-size text and attaches the adapter. onViewModelReady subscribes to shared app
 * state, which either mutates entities in place (badges, user profile) or adds and removes the
 * Advanced row. Row clicks are dispatched by entity type to navigation actions, analytics or the
 * clear-cache dialog.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentSettingsBinding
import com.belrorel.dwarflab.entity.SettingsEntity
import com.belrorel.dwarflab.entity.SettingsType
import com.belrorel.dwarflab.ui.adapter.SettingsAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppInfo
import unnamed.CacheManager
import unnamed.CacheUtils
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.ResourceHelper
class SettingsFragment :
    BaseVMBFragment<SettingsViewModel, FragmentSettingsBinding>(R.layout.fragment_settings) {

    /**
     * Holds the section adapters in the order setupGroups adds them; every in-place entity change
     * is redrawn through notifyDataSetChanged on this adapter.
     */
    private val concatAdapter = ConcatAdapter()
    private val extras = ArrayList<Any>()

    /**
     * The entities listed in setupGroups are forced during construction, so the group lists and
     * the observers in onViewModelReady share one instance per row.
     */
    private val userInfoEntity by lazy { createUserInfoEntity() }
    private val exUserInfoEntity by lazy { createExUserInfoEntity() }
    private val myDeviceEntity by lazy { createMyDeviceEntity() }
    private val aboutEntity by lazy { createAboutEntity() }
    private val supportEntity by lazy { createSupportEntity() }
    private val clearCacheEntity by lazy { createClearCacheEntity() }
    private val advancedEntity by lazy { createAdvancedEntity() }
    /**
     * Indexed by position: 0 is the user section and 1 the device section, matching the call order
     * in setupGroups; onViewModelReady relies on these indices.
     */
    private val adapters = mutableListOf<SettingsAdapter>()
    private val userInfoGroup = mutableListOf<SettingsEntity>()
    private val deviceGroup = mutableListOf<SettingsEntity>()
    private val preferenceGroup = mutableListOf<SettingsEntity>()
    private val supportGroup = mutableListOf<SettingsEntity>()

    /**
     * Kotlin runs initializers in declaration order, so the group lists and adapters above already
     * exist here; moving this block above them would touch uninitialized properties.
     */
    init {
        setupGroups()
    }

    companion object {
        private fun createUserInfoEntity() = SettingsEntity(SettingsType.UserInfo)
        private fun createExUserInfoEntity() = SettingsEntity(SettingsType.ExUserInfo)
        private fun createMyDeviceEntity() = SettingsEntity(SettingsType.MyDevice)
        private fun createAdvancedEntity() = SettingsEntity(SettingsType.Advanced)
        private fun createAboutEntity() = SettingsEntity(SettingsType.About, "")
        private fun createSupportEntity() = SettingsEntity(SettingsType.Support, "")
        private fun createClearCacheEntity() = SettingsEntity(SettingsType.ClearCache, "")
    }


    /**
     * Sums CacheUtils.sizeOf for the internal and external cache directories and formats the total
     * with CacheUtils.formatSize; the result becomes the clear-cache row's content.
     */
    private fun getCacheSize(): String {
        // The files directory is touched but only the cache directories are counted.
        context?.filesDir
        val cacheDir = context?.cacheDir
        val externalCacheDir = context?.externalCacheDir
        val cacheSize = CacheUtils

        return cacheSize.formatSize(
            cacheSize.sizeOf(cacheDir) +
                    cacheSize.sizeOf(externalCacheDir)
        )
    }

    // Converts a formatted size text into megabytes.
    private fun parseCacheSize(cacheSizeText: String?): Double {
        // Null becomes an empty string, which has no digits and so yields 0.0; uppercasing lets
        // the unit checks ignore case.
        val normalized = (cacheSizeText ?: "").trim().uppercase(Locale.ROOT)
        // Keeps every digit and dot, so "1.5 KB" yields "1.5"; text with two dots such as "1.2.3"
        // fails to parse and returns 0.0.
        val numericPart = normalized.filter { it.isDigit() || it == '.' }
        val value = numericPart.toDoubleOrNull() ?: return 0.0

        // GB, KB and MB are tested before plain B because each of them contains B. For example, "2
        // GB" gives 2048.0, "512 KB" gives 0.5 and "1048576 B" gives 1.0; text with no unit is
        // taken as megabytes.
        return when {
            normalized.contains("GB") -> value * 1024
            normalized.contains("KB") -> value / 1024
            normalized.contains("MB") -> value
            normalized.contains("B") -> value / 1_048_576
            else -> value
        }
    }

    /**
     * Clearing runs on the IO dispatcher, and the UI update is launched back on the main
     * dispatcher. Both coroutines use the view lifecycle scope, so they are cancelled if the view
     * is destroyed first.
     */
    private fun clearCache() {
        // Parsed on the main thread before launching, while content still holds the old size, so
        // analytics receives the amount before clearing.
        val previousCacheSizeMb = parseCacheSize(clearCacheEntity.content)
        val appContext = requireContext().applicationContext
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch(AppDispatchers.ioDispatcher) {
            // Glide requires clearDiskCache to be called off the main thread, which this IO
            // coroutine satisfies.
            Glide.get(appContext).clearDiskCache()
            CacheUtils.clear(appContext.externalCacheDir?.absolutePath, false)
            CacheUtils.clear(appContext.cacheDir?.absolutePath, false)
            scope.launch(AppDispatchers.mainDispatcher) {
                CacheManager.instance.onCacheCleared(requireContext())
                // Recomputes the size from disk rather than assuming zero, so anything left behind
                // or recreated is still shown.
                clearCacheEntity.content = getCacheSize()
                concatAdapter.notifyDataSetChanged()
                AnalyticsTracker.INSTANCE.logAppCacheCleared(previousCacheSizeMb, "success")
            }
        }
    }

    /**
     * Fills the four groups and creates one adapter per group in this order, which fixes adapter
     * indices 0 to 3. The device group starts as MyDevice and Connection; Advanced is appended
     * later only when the view model reports it is supported.
     */
    private fun setupGroups() {
        userInfoGroup.addAll(listOf(userInfoEntity))
        deviceGroup.addAll(
            listOf(
                myDeviceEntity,
                SettingsEntity(SettingsType.Connection),
            )
        )
        preferenceGroup.addAll(
            listOf(
                SettingsEntity(SettingsType.Location),
                SettingsEntity(SettingsType.General),
                SettingsEntity(SettingsType.VoiceAssistant),
            )
        )
        supportGroup.addAll(
            listOf(
                supportEntity,
                clearCacheEntity,
                aboutEntity
            )
        )
        addAdapterGroup(userInfoGroup)
        addAdapterGroup(deviceGroup)
        addAdapterGroup(preferenceGroup)
        addAdapterGroup(supportGroup)
    }

    /**
     * Only onConfirm triggers clearCache; cancelling leaves the cache untouched.
     */
    private fun showClearCacheDialog() {
        BottomTipDialog.create()
            .setContent(ResourceHelper.getString(requireContext(), R.string.settings_clearcache_1))
            .setConfirmText(ResourceHelper.getString(requireContext(), R.string.settings_clearcache_2))
            .setListener(object : BottomTipDialog.OnClickListener {
                override fun onConfirm() {
                    clearCache()
                }

                override fun onCancel() {
                }
            })
            .showDialog(childFragmentManager)
    }

    /**
     * Each adapter receives a copy of the group, while the click listener reads the live group
     * list by position, so a group must be resubmitted whenever it changes to keep positions
     * aligned.
     */
    private fun addAdapterGroup(group: List<SettingsEntity>) {
        val adapter = SettingsAdapter()
        adapter.submitList(group.toList())
        adapter.setOnItemClickListener { _, _, position ->
            val item = group[position]
            when (item.type) {
                SettingsType.UserInfo -> {
                    // A null errorLive value routes to login/register, and any non-null value
                    // routes to the profile screen.
                    if (App.appViewModel.errorLive.value == null) {
                        findNavController().navigate(R.id.action_settingsFragment_to_loginRegisterFragment)
                    } else {
                        findNavController().navigate(R.id.action_settingsFragment_to_profileFragment)
                    }
                }

                SettingsType.ExUserInfo -> {
                }

                SettingsType.MyDevice -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_myDeviceFragment)
                }

                SettingsType.Connection -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_connectionSettingsFragment)
                }

                SettingsType.Advanced -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_advancedSettingsFragment)
                }

                SettingsType.Location -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_locationFragment)
                }

                SettingsType.General -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_generalFragment)
                }

                SettingsType.VoiceAssistant -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_voiceAssistantFragment)
                }

                SettingsType.Support -> {
                    AnalyticsTracker.INSTANCE.logCustomerServiceClicked("settings_service_support")
                    AnalyticsTracker.INSTANCE.logHomeTutorialClicked()
                    findNavController().navigate(R.id.action_settingsFragment_to_supportFragment)
                }

                SettingsType.ClearCache -> {
                    showClearCacheDialog()
                }

                SettingsType.About -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_aboutFragment)
                }
            }
        }
        adapters.add(adapter)
        concatAdapter.addAdapter(adapter)
    }

    /**
     * The Support badge is on when either update applies: astro needs astroStatusLive above zero
     * and dataLive true, firmware needs settingsLive above zero, and nulls count as 0 or false.
     * For example, astroStatus 2 with dataLive null and settingsLive 1 gives true through the
     * firmware check.
     */
    private fun updateBadge() {
        val hasAstroUpdate = (App.appViewModel.astroStatusLive.value ?: 0) > 0 && (App.appViewModel.dataLive.value ?: false)
        val hasFirmwareUpdate = (App.appViewModel.settingsLive.value ?: 0) > 0
        supportEntity.showBadge = hasAstroUpdate || hasFirmwareUpdate
        concatAdapter.notifyDataSetChanged()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // This badge goes on the MyDevice row, separate from the Support badge computed by
        // updateBadge.
        App.appViewModel.firmwareBadgeLive.observe(viewLifecycleOwner) {
            val oldValue = myDeviceEntity.showBadge
            val connected = App.appViewModel.connectedState.value
            val lifecycleState = viewLifecycleOwner.lifecycle.currentState
            AppLog.log("SettingsFragment", "FirmwareBadge myDevice received old=$oldValue new=$it connected=$connected lifecycle=$lifecycleState fragment=${System.identityHashCode(this)}")
            myDeviceEntity.showBadge = it
            concatAdapter.notifyDataSetChanged()
        }
        // All three sources feed updateBadge, which reads every current value itself, so a change
        // in any one recomputes the whole badge.
        App.appViewModel.dataLive.observe(viewLifecycleOwner) { updateBadge() }
        App.appViewModel.astroStatusLive.observe(viewLifecycleOwner) { updateBadge() }
        App.appViewModel.settingsLive.observe(viewLifecycleOwner) { updateBadge() }
        // With no vendor, the row shows the placeholder icon string and no arrow; otherwise it
        // shows the nickname, avatar and display username. The entity is changed in place and a
        // fresh copy of the group is submitted to section 0.
        App.appViewModel.vendorLive.observe(viewLifecycleOwner) {
            if (it == null) {
                userInfoEntity.title = null
                userInfoEntity.iconUrl = ResourceHelper.getString(requireContext(), R.string.profile_22)
                userInfoEntity.showArrow = false
                userInfoEntity.subTitle = null
            } else {
                userInfoEntity.title = it.nickname
                userInfoEntity.iconUrl = it.avatar
                userInfoEntity.showArrow = true
                userInfoEntity.subTitle = it.displayUsername
            }
            adapters[0].submitList(ArrayList(userInfoGroup))
            AppLog.log("SettingsFragment", "getUserInfo 设置页面用户刷新 it:$it")
        }
        // Toggles the Advanced row at the end of the device group. The none check prevents a
        // duplicate if true arrives twice, and indexOfFirst returns -1 when the row is already
        // gone. For example, true turns [MyDevice, Connection] into [MyDevice, Connection,
        // Advanced].
        viewModel.mediator.observe(viewLifecycleOwner) { isVisible ->
            val adapter = adapters[1]
            if (!isVisible) {
                val index = deviceGroup.indexOfFirst { it.type == SettingsType.Advanced }
                if (index != -1) {
                    deviceGroup.removeAt(index)
                }
            } else {
                if (deviceGroup.none { it.type == SettingsType.Advanced }) {
                    deviceGroup.add(advancedEntity)
                }
            }
            adapter.submitList(ArrayList(deviceGroup))
        }
    }

    /**
     * Fills the About and ClearCache contents before attaching the adapter, so the first layout
     * already shows the version and cache size.
     */
    override fun initData() {
        aboutEntity.content = AppInfo.versionName(requireContext())
        clearCacheEntity.content = getCacheSize()
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = concatAdapter
    }
}
