/*
 * Shows the app's version and a fixed menu of four entries: terms, privacy policy, open-source
 * statement and app update. initData fills the version label, wires the back button to pop the
 * navigation stack, and binds the lazily built adapter to the list with a vertical layout manager.
 * A tap goes through onMenuItemClick. It opens a web page for the three document entries and
 * starts the update flow for the last one.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentAboutAppBinding
import com.belrorel.dwarflab.entity.AboutAppType
import com.belrorel.dwarflab.ui.activity.web.WebActivity
import com.belrorel.dwarflab.ui.adapter.AboutAppAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.AppInfo
import unnamed.LayoutResourceIds
import unnamed.PolicyTexts

class AboutFragment :
    BaseVMBFragment<AboutViewModel, FragmentAboutAppBinding>(LayoutResourceIds.fragment_about_app) {
    private val adapter: AboutAppAdapter by lazy {
        AboutAppAdapter()
    }

    private fun navigateBack(v: View) {
        findNavController().popBackStack()
    }

    /**
     * The item order here is the on-screen order, so list positions map to these entries.
     */
    private val menuItems: ArrayList<AboutAppType> by lazy {
        arrayListOf(
            AboutAppType.Terms, AboutAppType.Privacy, AboutAppType.Statement, AboutAppType.AppUpdate
        )
    }

    private fun onMenuItemClick(
        adapter: AboutAppAdapter,
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        // A position with no item returns early instead of dispatching.
        val item = baseQuickAdapter.getItem(position) as AboutAppType? ?: return
        when (item) {
            AboutAppType.Terms -> {
                // The terms and privacy addresses pick a Chinese or non-Chinese page from the
                // current language, and each web page opens with an empty title.
                val url = PolicyTexts.getServiceTerms(LanguageUtils.instance.isChinese()) // 用户协议
                WebActivity.start(adapter.context, url, "")
            }

            AboutAppType.Privacy -> {
                val url = PolicyTexts.getPrivacyPolicy(LanguageUtils.instance.isChinese()) // 隐私政策
                WebActivity.start(adapter.context, url, "")
            }

            AboutAppType.Statement -> {
                val url = "https://site.vendor.example/app-about/open-source-software-android" // 声明
                WebActivity.start(adapter.context, url, "")

            }

            AboutAppType.AppUpdate -> {
                App.instance.appUpdate(requireContext())
            }

            else -> {

            }
        }

    }

    override fun onViewModelReady() {
        super.onViewModelReady()

    }

    override fun initData() {
        val binding: FragmentAboutAppBinding = binding
        // Falls back to the application context if the fragment has no context.
        binding.versionText.text = AppInfo.getVersionName(context?: App.application(), )
        binding.backButton.setOnClickListener(this::navigateBack)

        adapter.apply {
            items = menuItems
            setOnItemClickListener { baseQuickAdapter, view, position ->
                onMenuItemClick(adapter, baseQuickAdapter, view, position)

            }

        }

        binding.settingsList.apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside this block adapter means the RecyclerView's own property.
            adapter = this@AboutFragment.adapter
        }

    }

    companion object
}
