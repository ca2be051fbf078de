package com.belrorel.dwarflab.ui.fragment.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentEditNicknameBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.user.vm.EditNameVM
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

// Edit nickname
class EditNameFragment : BaseVMBFragment<EditNameVM, FragmentEditNicknameBinding>(
    LayoutResourceIds.fragment_edit_nickname
) {
    private val tag = "SetPsdFragment"

    // shared main viewModel
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)
    }

    // HUD dialog
    val hudDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }

    // true while a save request is waiting for its result
    private var saving = false

    class NicknameTextWatcher(private val binding: FragmentEditNicknameBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


        override fun afterTextChanged(s: Editable?) {
            val input = s?.length ?: 0

            // Both rules apply at 100 characters: the tip shows and save stays enabled. At 101
            // save is disabled, and at 0 it is disabled too.
            binding.tvTip.visibility = if (100 <= input) View.VISIBLE else View.GONE
            binding.tvSave.isEnabled = input <= 100 && input > 0
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // listen keyboard height
        mainViewModel.getDataLive().observe(viewLifecycleOwner) { height ->
            updateSaveButtonMargin(height)
        }

        // This observer also reports a successful save. The first value with an empty field fills
        // in the current nickname. A later value, after a save request, leaves the screen.
        App.getInstance().getUserInfoLiveData().observe(this) { userInfo ->
            hudDialog.dismiss()

            if (userInfo != null) {
                // empty field: show the current nickname; after a save request, leave the screen
                if (binding.etNickname.text.isNullOrEmpty()) {
                    // setText runs the text watcher, so the save button state follows the loaded
                    // nickname.
                    binding.etNickname.setText(userInfo.nickname)
                } else if (saving) {
                    saving = false
                    findNavController().popBackStack()
                }
            } else {
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            }
        }

        viewModel.codeLiveData.observe(viewLifecycleOwner) { code ->
            hudDialog.dismiss()   // close loading indicator firstly
            saving = false

            if (isProfileErrorCode(code)) {
                // pop back to settings
                findNavController().popBackStack(ResourceIds.navigation_settings, false)
            } else {
                val msg = ResourceHelper.getString(requireContext(), code)
                SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), msg)
            }
        }
    }

    override fun initData() {

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }


        binding.etNickname.addTextChangedListener(EditNameFragment.NicknameTextWatcher(binding))

        binding.tvSave.setOnClickListener {
            // The dialog is dismissed by the user info observer on success, or by the code
            // observer on error.
            hudDialog.showSuccess(childFragmentManager, null)
            saving = true
            viewModel.updateName(binding.etNickname.text.toString())
            KeyboardHelper.hideKeyboard(requireActivity())
        }

        // show the keyboard for the nickname field
        binding.etNickname.post {
            // Posting defers the request until the field is attached, so the keyboard can take
            // focus.
            KeyboardHelper.showKeyboard(requireContext(), binding.etNickname)
        }
    }

    fun updateSaveButtonMargin(keyboardHeight: Int) {
        val constraintSet = ConstraintSet()
        // Cloning the current constraints means only the save button's bottom link is replaced.
        constraintSet.clone(binding.root)

        // 56dp converts with rounding. At density 2.75 that is 56 × 2.75 + 0.5 = 154.5, truncated
        // to 154px.
        val marginBottom = if (keyboardHeight == 0) {
            // keyboard is hiding, use the default bottom margin (56dp)
            val scale = BaseApp.appContext.resources.displayMetrics.density
            (56 * scale + 0.5f).toInt() // dp to px
        } else {
            // keyboard is showing, make it over keyboard
            keyboardHeight
        }

        constraintSet.connect(
            ResourceIds.tv_save,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            marginBottom
        )

        constraintSet.applyTo(binding.root)
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the binding is still valid, before the view is torn down.
        KeyboardHelper.hideSoftInput(activity, binding.etNickname)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
