/*
 * Shows the choices for where new PhotonVerse content comes from and opens
 * PhotonVersePublicActivity with the matching MediaSourceType. Server and Text launch straight
 * away. Local first requests permission to read media images and user-selected visual media, and
 * launches only from the success callback. If any permission is marked do-not-ask-again, the
 * message is shown as a toast and the settings screen is opened for the permissions still missing.
 * A denial without that flag matches neither branch, so nothing happens and the user can tap
 * again.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.dwarflab.databinding.FragmentPublicSelectTypeBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import unnamed.LayoutResourceIds
import unnamed.MediaSourceType
import unnamed.PermissionDescriptions
import unnamed.StringResourceIds
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.dismissDialogFragment
import unnamed.filterNotGranted
import unnamed.requestPermissions
import unnamed.openPermissionSettings
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils

class PublicSelectTypeFragment : BaseVMBFragment<PhotonVersePublicViewModel, FragmentPublicSelectTypeBinding>(LayoutResourceIds.fragment_public_select_type) {

    fun requestMediaPermissions(success: () -> Unit) {
        // The !! assertions below throw if ResourceHelper returns null for either string; message
        // is reused for the toast on permanent denial.
        val title = ResourceHelper.getString(requireContext(), StringResourceIds.profile_63)
        val message = ResourceHelper.getString(requireContext(), StringResourceIds.profile_74)
        requireActivity().requestPermissions(
            listOf<IPermission>(
                PermissionLists.getReadMediaImagesPermission(),
                PermissionLists.getReadMediaVisualUserSelectedPermission(),
            ),
            PermissionDescriptions.createPermissionDescription(title!!, message!!)
        ) { permissions ->
            if (permissions.allGranted()) {
                // Reached only when every requested permission is granted, so a partial grant
                // falls through to the do-not-ask-again check; success runs before
                // dismissDialogFragment.
                success()
                dismissDialogFragment()
            } else if (
                permissions.anyDoNotAskAgain()
            ) {
                // Permission permanently denied: explain and send the user to the settings screen
                ToastUtils.show(requireContext(), message!!)
                requireActivity().openPermissionSettings(
                    permissions.filterNotGranted()
                )
            }
        }
    }

    override fun initData() {

        binding.localButton.setOnClickListener {
            requestMediaPermissions {
                PhotonVersePublicActivity.start(requireContext(), MediaSourceType.Local)
            }
        }

        // Server and Text skip the permission request and, unlike the local path, do not call
        // dismissDialogFragment.
        binding.serverButton.setOnClickListener {
            PhotonVersePublicActivity.start(requireContext(), MediaSourceType.Server)
        }

        binding.textButton.setOnClickListener {
            PhotonVersePublicActivity.start(requireContext(), MediaSourceType.Text)
        }

        binding.closeButton.setOnClickListener {
            dismissDialogFragment()
        }
    }

}
