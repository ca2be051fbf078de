/*
 * Activity for the public post flow, which chooses its first fragment from a media source type
 * carried in the intent. The Launcher companion writes that type as EXTRA_TEXT and the item list
 * under KEY_FRAGMENT_BUNDLE, and initViews reads both back. showSelectTypeDialog opens a bottom
 * dialog holding PublicSelectTypeFragment, and only one such dialog is shown at a time. Window
 * insets are applied to the fragment container, so the content stays inside the safe area.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.databinding.ActivityPhotonVersePublicBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.fragmentComposition
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.LayoutResourceIds
import unnamed.MediaSourceType
import unnamed.PageNavigation
import unnamed.ResourceIds
import unnamed.WindowInsetsHelper

class PhotonVersePublicActivity : BaseVMBActivity<PhotonVersePublicViewModel, ActivityPhotonVersePublicBinding>(LayoutResourceIds.activity_photon_verse_public) {
    override fun initViews(savedInstanceState: Bundle?) {
        // A missing or unreadable type falls back to the local fragment, so the activity always
        // has a screen to show.
        val fragment = when(parseType(intent)) {
            null,
            MediaSourceType.Local -> PhotonVersePublicLocalFragment::class

            MediaSourceType.Text,
            MediaSourceType.Album -> PhotonVersePublicFragment::class

            MediaSourceType.Server -> PhotonVerseServerAlbumFragment::class
        }
        // The class list names the fragments this container may host; the intent's bundle, which
        // may be null, becomes the first fragment's arguments.
        PageNavigation.replaceFragment(
            supportFragmentManager,
            ResourceIds.main,
            fragment,
            listOf(
                PhotonVersePublicLocalFragment::class,
                PhotonVerseServerAlbumFragment::class,

                PhotonVersePublicFragment::class,
                PhotonVersePhotoParamFragment::class
            ),
            intent?.getBundleExtra("KEY_FRAGMENT_BUNDLE")
        )
    }

    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Padding the container rather than the root keeps inset handling in one place before the
        // base class does its own work.
        WindowInsetsHelper.applyInsets(binding.fragmentContainer, safeContent)
        return super.onApplyWindowInsetsListener(safeContent, windowInsetsCompat)
    }

    companion object Launcher {
        /**
         * Reads the type back from its enum name; an unknown name prints a stack trace and yields
         * null instead of crashing.
         */
        fun parseType(intent: Intent?): MediaSourceType? {
            return intent?.getStringExtra(Intent.EXTRA_TEXT)
                ?.let {
                    runCatching {
                        MediaSourceType.valueOf(it)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
                }
        }

        fun showSelectTypeDialog(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The tag check stops repeated taps from stacking several copies of the dialog.
            if (fragmentManager.findFragmentByTag("showSelectPublicTypeDialog") is CommonDialog) {
                return
            }
            // Gravity anchors the dialog to the bottom edge, centered across the width.
            val dialog = CommonDialog.newInstance(CommonDialog.Config(containGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            dialog.fragmentComposition {
                createSelectTypeFragment()
            }
            dialog.show(fragmentManager, "showSelectPublicTypeDialog")
        }

        fun start(context: Context, type: MediaSourceType, data: List<PhotonVersePublicInfo>? = null) {
            val intent = Intent(context, PhotonVersePublicActivity::class.java)
            // The enum name is stored so that parseType can restore it with valueOf.
            intent.putExtra(Intent.EXTRA_TEXT, type.name)
            // The list is copied into an ArrayList so the bundle can hold it as a parcelable list;
            // with no data, the key maps to null.
            intent.putExtra(
                "KEY_FRAGMENT_BUNDLE",
                bundleOf(
                    "KEY_INFO_LIST" to data?.let { ArrayList(it) }
                )
            )
            context.startActivity(intent)
        }

        fun createSelectTypeFragment(): Fragment {
            return PublicSelectTypeFragment()
        }
    }
}
