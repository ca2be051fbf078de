/*
 * Shows a RecyclerView of DownloadItem rows above a back button and a download button, using the
 * shared BaseVMBFragment setup. initData attaches the adapter, styles both buttons, and submits
 * `assets` to the adapter only when it is non-null. The back button calls dismissDialogFragment().
 * The download button shows a loading dialog in this fragment's child FragmentManager, at most
 * once per tag.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.FragmentDeviceAssetsDownloadBinding
import com.belrorel.dwarflab.databinding.HolderDeviceAssetsDownloadBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.dismissDialogFragment

class DeviceAssetsDownloadFragment :
    BaseVMBFragment<DeviceAssetsDownloadViewModel, FragmentDeviceAssetsDownloadBinding>(LayoutResourceIds.fragment_device_assets_download) {

    /**
     * One adapter instance lives as long as the fragment; initData attaches it to the RecyclerView
     * and feeds it the list.
     */
    private val adapter = DeviceAssetsAdapter()
    /**
     * Read only in initData; if it is still null then, the adapter keeps whatever items it already
     * has.
     */
    private var assets: List<DownloadItem>? = null

    override fun initData() {
        binding.recyclerView.adapter = adapter
        binding.includedButtons.btnLeft.apply {
            setBackgroundResource(DrawableIds2.ripple_btn_surface_high_dark)
            setTextColor(requireContext().getColor(ResourceIds2.dl_color_on_surface_dark))
            setText(StringResourceIds.action_7)
            // Method references fit View.OnClickListener because they take a View, so the `v`
            // parameter must stay even where it is ignored.
            setOnClickListener(::navigateBack)
        }
        binding.includedButtons.btnRight.apply {
            setBackgroundResource(DrawableIds2.btn_bg_primary_round_dark)
            setTextColor(requireContext().getColor(ResourceIds2.dl_color_on_surface_dark))
            setText(StringResourceIds.settings_firmware_24)
            setOnClickListener(::onDownloadClick)
        }
        assets?.let { adapter.submitList(it) }
        // The lambda adapts BaseQuickAdapter's item-click callback to onItemClick, passing
        // adapter, view and position through unchanged.
        adapter.setOnItemClickListener { itemAdapter, view, position -> onItemClick(itemAdapter, view, position) }
    }

    private fun onDownloadClick(v: View) {
        showDownloadDialog()
    }

    private fun navigateBack(v: View) {
        dismissDialogFragment()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<DownloadItem, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
    }

    private fun collectSelected(): List<DownloadItem> = adapter.items.filter { false }

    private fun showDownloadDialog() {
        collectSelected()
        // The same tag is used for the lookup and for show(), so a second tap finds the dialog
        // added by the first.
        val tag = CommonDialog::class.java.canonicalName
        // Skip if a dialog with this tag is already showing
        if (childFragmentManager.findFragmentByTag(tag) is CommonDialog) return
        // Added to the child FragmentManager, so the dialog is scoped to this fragment and the
        // check above looks in the same place.
        createLoadingDialog().also { it.show(childFragmentManager, tag) }
    }

    /**
     * Keeps the inflated row binding so bindItem can reach the row's views.
     */
    class AssetViewHolder(val binding: HolderDeviceAssetsDownloadBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    abstract class DownloadItem

    class DeviceAssetsAdapter : BaseQuickAdapter<DownloadItem, AssetViewHolder>() {

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): AssetViewHolder {
            // attachToParent is false because RecyclerView adds the row itself, while passing
            // parent lets the row's layout params resolve.
            val binding = HolderDeviceAssetsDownloadBinding.inflate(LayoutInflater.from(context), parent, false)
            return AssetViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AssetViewHolder, position: Int, item: DownloadItem?) {
            // All binding goes through bindItem, which receives the same nullable item.
            bindItem(holder, position, item)
        }

        fun bindItem(holder: AssetViewHolder, position: Int, item: DownloadItem?) {

        }


    }

    companion object
}
