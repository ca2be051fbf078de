/*
 * Lets the user pick one connection type from a list of every ConnectType value and store it as
 * the preferred type. The view model holds the pending choice, the adapter highlights it, and the
 * save text stays dimmed and disabled unless that choice differs from the stored preference.
 * Saving pauses auto-connect, stores the choice's value through ConnectionManager and pops back.
 * Back pops without storing anything.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.ui.adapter.ConnectionTypeAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ServiceLocator2
import unnamed.setEnabledWithAlpha
import unnamed.ResourceHelper

class ConnectionTypeFragment :
    BaseVMBFragment<ConnectionTypeViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    /**
     * Every enum constant in declaration order, submitted to the adapter as the full list of rows.
     */
    private val types by lazy { ConnectType.values().toList() }
    private val adapter by lazy {
        // Starts with the view model's choice highlighted, falling back to the stored preference.
        ConnectionTypeAdapter().apply { selectedType = viewModel.selectedType ?: ConnectType.preferredConnectType }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        viewModel.titleData.observe(viewLifecycleOwner) {
            binding.titleText.text = ResourceHelper.getString(requireContext(), it)
        }
    }

    override fun initViews() {
        // Seeds the pending choice with the stored preference when none is held yet, so that
        // viewModel.selectedType matches the row the adapter highlights.
        viewModel.selectedType = viewModel.selectedType ?: ConnectType.preferredConnectType
    }

    override fun initData() {
        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.rightText.setOnClickListener {
            // AUTO is used only if no choice is held at all.
            val connectType: ConnectType = viewModel.selectedType ?: ConnectType.AUTO
            ServiceLocator2.pauseAutoConnect()
            // The preference is stored as the enum's value field, not as the constant itself.
            ConnectionManager.setPreferredConnectType(connectType.value)
            findNavController().popBackStack()
        }

        // Save starts disabled at 0.4 alpha unless a held choice differs from the stored preference.
        binding.rightText.isEnabled = false
        binding.rightText.alpha = 0.4f
        binding.rightText.visibility = View.VISIBLE
        // A choice already held by the view model from an earlier view of this screen can differ
        // from the stored preference, so save can start enabled.
        if (adapter.selectedType != ConnectType.preferredConnectType) {
            binding.rightText.setEnabledWithAlpha(true)
        }

        adapter.submitList(types)
        adapter.addOnItemChildClickListener(ResourceIds.dl_card_view) { adapter, _, position ->
            val item = adapter.getItem(position) as ConnectType
            // Compared against the stored preference, not the previous tap, so tapping back to the
            // stored type disables save again.
            val isChanged = item != ConnectType.preferredConnectType
            // The qualified this.adapter is needed because the lambda's own adapter parameter
            // shadows the fragment property.
            this.adapter.selectedType = item

            binding.rightText.setEnabledWithAlpha(isChanged)
            // Copies the highlighted type into the view model, which the save handler reads.
            viewModel.selectedType = this.adapter.selectedType
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified reference picks the fragment's adapter, because a bare adapter inside
            // apply means the RecyclerView's property.
            adapter = this@ConnectionTypeFragment.adapter
        }
    }

    companion object
}
