/*
 * Shows the connected device's activation date, warranty period and warranty status. Once the view
 * model is ready, the fragment observes its status LiveData for the view lifecycle and fills three
 * text views on each update. Any missing value is shown as a dash.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.activate.ActivateStatus
import com.belrorel.dwarflab.databinding.FragmentActivateInfoBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class ActivateInfoFragment :
    BaseVMBFragment<ActivateInfoVM, FragmentActivateInfoBinding>(LayoutResourceIds.fragment_activate_info) {


    override fun onViewModelReady() {
        super.onViewModelReady()

        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.statusLiveData.observe(viewLifecycleOwner, this::bindStatus)



    }

    override fun initData() {
        /// 回退
        binding.backButton.setOnClickListener(this::onBackClick)

    }

    /**
     * 绑定激活状态信息
     * */
    private fun bindStatus(status: ActivateStatus?) {
        val binding = binding
        // A null status leaves the previous texts untouched.
        status?.let {
            binding.activationImeText.text = it.activateTime?.let {
                formatDate(it)
            } ?: "-"
            binding.warrantyPeriodText.text = it.warrantyPeriod?.let {
                formatDate(it)
            } ?: "-"
            binding.warrantyStatusText.text = getWarrantyText(it.warrantyStatus)

        }


    }

    /**
     * 回退
     * */
    private fun onBackClick(view: View){
        findNavController().popBackStack()

    }




    /**
     * 格式化时间 yyyy-MM-dd
     * */
    private fun formatDate(timeStamp:Long):String{
        // Treats the timestamp as epoch milliseconds and formats it in the device's default time
        // zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(timeStamp))

    }

    private fun getWarrantyText(warrantyStatus: Boolean?): String {
        // True selects settings_46, false selects settings_47, and null maps to a dash.
        return warrantyStatus?.let {
            ResourceHelper.getString(
                requireContext(),
                if (warrantyStatus) StringResourceIds.settings_46 else StringResourceIds.settings_47
            )
        } ?: "-"
    }


}
