/*
 * Shows a non-cancelable, centered dialog after a firmware upgrade, with a later button and an
 * update button. Later pops the navigation stack back to the device destination. Update does the
 * same when App reports that a restart is needed, after first sending a WsRestartReq over the
 * websocket. Otherwise update opens a SingleActionDialog whose action pops back the same way and
 * closes this dialog. When App marks the upgrade as forced, the later button and its divider are
 * hidden.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.WsRestartReq
import com.belrorel.dwarflab.databinding.FragmentUpgradeSuccessBinding
import com.belrorel.dwarflab.ui.fragment.dialog.SingleActionDialog
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.dwarflab.utils.picture.DisplayUtils
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.ResourceHelper

class UpgradeSuccessFragment : BaseDialogFragment() {

    companion object {}
    
    private var _binding: FragmentUpgradeSuccessBinding? = null
    private lateinit var viewModel: UpgradeSuccessViewModel
    
    // 使用 lazy 延迟初始化 SingleActionDialog
    private val actionDialog: SingleActionDialog by lazy {
        // Created on first use and reused when update is tapped again.
        SingleActionDialog.create().apply { setDarkMode(false) }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUpgradeSuccessBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[UpgradeSuccessViewModel::class.java]
        
        // 设置对话框不可取消（点击外部不关闭）
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        // Must follow the inflate above, because initButtons goes through binding.
        initButtons()
        return binding.root
    }

    /**
     * 设置窗口属性 - 在页面中心显示
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            
            val layoutParams = attributes.apply {
                gravity = Gravity.CENTER
                // The width is capped at 300dp on wider screens: a 411dp screen gets 300dp in px,
                // while a 280dp screen uses full width.
                width = if (DisplayUtils.pxToDp(
                        requireContext(),
                        DisplayUtils.screenWidth(requireContext())
                    ) > 300f
                )
                    DisplayUtils.dpToPx(requireContext(), 300f)
                else
                    ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            attributes = layoutParams
        }
    }

    /**
     * Throws if it is read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    
    private fun initButtons() {
        // 取消按钮（仅在非强制升级时显示）
        binding.btnLaterAction.setOnClickListener { onLaterClick(it) }
        
        // 立即更新按钮 - 显示 Dialog，点击 yes 后返回设备主页面
        binding.btnImmediatelyAction.setOnClickListener { onUpdateClick(it) }
        
        // 读取强制升级状态
        App.getInstance().isForceUpgrade.value?.let { forceUpgrade ->
            // 强制升级时隐藏取消按钮和分割线
            binding.btnLaterAction.visibility = if (forceUpgrade) View.GONE else View.VISIBLE
            binding.viewLine.visibility = if (forceUpgrade) View.GONE else View.VISIBLE
        }
    }
    
    private fun onLaterClick(view: View) {
        // 跳转到设备主页面，清除返回栈
        findNavController().popBackStack(R.id.navigation_device, false)
    }

    private fun onUpdateClick(view: View) {
        if (App.getInstance().isRestartRequired.value == true) {
            sendRestartRequest()
            // Navigation pops back even when no websocket manager instance exists and nothing is
            // sent.
            findNavController().popBackStack(R.id.navigation_device, false)
        } else
        // 显示 Dialog
        actionDialog.setContent(
            content = ResourceHelper.getString(requireContext(), R.string.settings_firmware_77)
        )
            .setTitle(ResourceHelper.getString(requireContext(), R.string.settings_firmware_76))
            .setTitleResId(R.drawable.img_firmware_update_instruction)
            .setButtonText(ResourceHelper.getString(requireContext(), R.string.action_29))
            .setAction {
                // 点击 yes 后，dismiss Dialog 并返回设备主页面
                findNavController().popBackStack(R.id.navigation_device, false)
                // Pops to the device destination before this dialog is dismissed.
                dismiss()
            }
            .showDialog(childFragmentManager)
    }

    private fun sendRestartRequest() {
        val reset = WsRestartReq()
        // The request is sent as its packet bytes; with a null manager the call is skipped.
        MyWsManager.getInstance()?.sendBytes(reset.wsPacketByteString)
    }
}
