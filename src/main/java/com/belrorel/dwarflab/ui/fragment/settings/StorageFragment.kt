/*
 * Shows the device's used and total storage as text and a progress bar. It starts from the
 * totalSize and availableSize navigation arguments. It then takes fresh values whenever
 * DeviceWsResponseHandle's storageInfo LiveData emits a non-null StorageInfo. Separately, the
 * current device type decides whether the SD-card label is shown and how the usage text is aligned
 * and coloured. The back button pops the navigation stack.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentStorageBinding
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.ColorResourceIds
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.StringResourceIds

class StorageFragment : BaseVMBFragment<StorageViewModel, FragmentStorageBinding>(LayoutResourceIds.fragment_storage) {
    /**
     * 总容量
     */
    private var totalSize: Int = 0
    /**
     * 可用容量
     */
    private var availableSize: Int = 0

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * do not touch a stale binding.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        App.getInstance().getCurrentDeviceType().observe(viewLifecycleOwner) {
            updateSdCardStyle(this, it)
        }
        DeviceWsResponseHandle.instance.storageInfo.observe(viewLifecycleOwner) {
            onStorageInfoChanged(this, it)
        }
    }

    override fun initData() {
        // The arguments Bundle is parsed once per field; a missing key throws
        // IllegalArgumentException from fromBundle.
        totalSize = StorageFragmentArgs.fromBundle(requireArguments()).totalSize
        availableSize = StorageFragmentArgs.fromBundle(requireArguments()).availableSize
        updateStorageText(totalSize, availableSize)
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }
    }

    /**
     * 更新显示存储大小占用文字
     */
    private fun updateStorageText(totalSize: Int, availableSize: Int) {
        // Used space is total minus available, shown as "used / total" through a formatted string.
        val usedSize = totalSize - availableSize
        binding.tvStorageUsage.text =
            ResourceHelper.getString(context ?: App.getAppContext(),
                StringResourceIds.settings_my_device_18,
                usedSize.toString(), totalSize.toString()
            )
        // Skipped when the total is 0 or negative, to avoid dividing by zero, and the bar then
        // keeps its previous value. For example, total 64 and available 16 give used 48, so 48 ×
        // 100.0 / 64 = 75.0 and the bar is set to 75; fractions are truncated by toInt.
        if (totalSize > 0) {
            binding.progressStorage.setProgress((usedSize * 100.0 / totalSize).toInt())
        }
    }

    companion object {
        /**
         * 更新是否有 SD 卡的状态
         */
        private fun updateSdCardStyle(fragment: StorageFragment, it: Int?) {
            val hasSdCard = DeviceType.getType(it).hasSdCard
            // With an SD card, the usage text is end-aligned in the variant colour and the SD
            // label is shown. Without one, the text is start-aligned in the main on-surface colour
            // and the label is hidden.
            if (hasSdCard) {
                fragment.binding.tvStorageUsage.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                fragment.binding.tvStorageUsage.setTextColor(ResourceHelper.getColor(fragment.context ?: App.getAppContext(),
                    ColorResourceIds.dl_color_on_surface_variant))
            } else {
                fragment.binding.tvStorageUsage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                fragment.binding.tvStorageUsage.setTextColor(ResourceHelper.getColor(fragment.context ?: App.getAppContext(),
                    ColorResourceIds.dl_color_on_surface))
            }
            fragment.binding.tvSdCard.isVisible = hasSdCard
        }

        /**
         * 存储信息变化更新
         */
        private fun onStorageInfoChanged(fragment: StorageFragment, it: NotifyProto.StorageInfo?) {
            // Null emissions are ignored, so the last known sizes stay on screen. Non-null values
            // overwrite the fields first, then the views are redrawn.
            if (it != null) {
                fragment.availableSize = it.availableSize
                fragment.totalSize = it.totalSize
                fragment.updateStorageText(fragment.totalSize, fragment.availableSize)
            }
        }

        /**
         * 返回按钮
         */
        private fun onBackClick(fragment: StorageFragment, it: View?) {
            fragment.findNavController().popBackStack()
        }
    }
}
