/*
 * Shows the settings list as rows of three layouts (user info, arrow and content-with-arrow), each
 * registered under the ordinal of a SettingDisplayType. The row type for each item is its setting
 * type's display type, so one entity list can mix all three layouts. Every binder turns 16dp into
 * pixels and passes the row's position and the list size to SettingsGroupItemStyler to style it as
 * part of a group. The user-info row also opens the profile screen and the Photon Verse web view,
 * and the arrow row logs badge changes for the device entry.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.navigation.fragment.NavHostFragment
import coil3.request.transformations
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.chad.library.adapter.base.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.belrorel.dwarflab.entity.SettingDisplayType
import com.belrorel.dwarflab.entity.SettingsEntity
import com.belrorel.dwarflab.entity.SettingsType
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseProfileWebViewEvent
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingArrowVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentArrowVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingIconContentArrowVH
import com.belrorel.dwarflab.ui.webview.NavActivity
import coil3.transform.CircleCropTransformation
import coil3.request.error
import coil3.request.placeholder
import unnamed.DrawableIds
import unnamed.ResourceIds
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper.getString
import unnamed.loadImage
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class SettingsAdapter : BaseMultiItemAdapter<SettingsEntity>() {

    var currentType = SettingsType.UserInfo

    /**
     * The view-type keys registered here must match the value onItemViewType gives from each
     * item's SettingsType.getDisplayType(), or an item would have no layout to bind to.
     */
    init {
        addItemType(SettingDisplayType.UserInfo.ordinal, object : OnMultiItemAdapterListener<SettingsEntity, ItemSettingIconContentArrowVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSettingIconContentArrowVH {
                return ItemSettingIconContentArrowVH(parent)
            }

            override fun onBind(holder: ItemSettingIconContentArrowVH, position: Int, item: SettingsEntity?) {
                // A missing binding or item skips binding entirely, so a recycled holder keeps
                // whatever it showed before.
                if (holder.binding == null || item == null) return

                holder.binding.btAccount.setOnClickListener { v->
                    val navController = NavHostFragment.findNavController(v.findFragment<Fragment>())
                    navController.navigate(ResourceIds.action_settingsFragment_to_profileFragment)
                }
                holder.binding.btPhotonPhotonVerse.setOnClickListener { v->
                    // 点击 Photon 启动 Photon Verse
                    NavActivity.startWebView(v.context as FragmentActivity, PhotonVerseProfileWebViewEvent::class.java)
                }

                val dimens = BaseApp.appContext.resources.displayMetrics.density
                // Converts 16dp to pixels and rounds half up, e.g. density 2.75 gives 44 + 0.5 =
                // 44.5, truncated to 44.
                val spacing = (16 * dimens + 0.5f).toInt()

                // An explicit title wins; when it is null the localized name of the setting type
                // is shown instead.
                holder.binding.tvTitle.text = item.title?:getString(context, item.type.nameResId)
                loadIcon(holder.binding.ivAvatar, item.iconUrl)
                holder.binding.ivArrow.isVisible = item.showArrow
                holder.binding.btAccount.isVisible = item.showArrow
                holder.binding.btPhotonPhotonVerse.isVisible = item.showArrow
                // The visibility was just set from showArrow, so the whole row takes clicks only
                // when the account and Photon buttons are hidden and cannot take them.
                holder.binding.root.isClickable = holder.binding.btPhotonPhotonVerse.isVisible.not()
                holder.binding.lineViewAccount.isVisible = item.showArrow
                // The UID line appears only for a non-blank subtitle, so an empty or whitespace
                // value hides it rather than leaving a blank gap.
                holder.binding.tvUid.isVisible = item.subTitle.isNullOrBlank().not()
                holder.binding.tvUid.text = item.subTitle

                with(SettingsGroupItemStyler) {
                    // Passing the position and total count lets the styler place the row within
                    // its group, so every binder must call it after items change.
                    holder.binding.root.applyGroupListRowStyle(position, items.size, spacing)
                }
            }

        }).addItemType(SettingDisplayType.Arrow.ordinal, object : OnMultiItemAdapterListener<SettingsEntity, ItemSettingArrowVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSettingArrowVH {
                return ItemSettingArrowVH(parent)
            }

            override fun onBind(holder: ItemSettingArrowVH, position: Int, item: SettingsEntity?) {
                if (holder.binding == null || item == null) return

                val dimens = BaseApp.appContext.resources.displayMetrics.density
                val spacing = (16 * dimens + 0.5f).toInt()

                holder.binding.tvTitle.text = getString(context, item.type.nameResId)
                // Items reach this binder because their display type is Arrow, so for them this
                // condition shows the arrow.
                holder.binding.ivArrow.isVisible = item.type.getDisplayType() == SettingDisplayType.Arrow
                // The old badge state is read before it is overwritten so the log can show how a
                // recycled holder changed.
                val wasBadgeVisible = holder.binding.badge.isVisible
                holder.binding.badge.isVisible = item.showBadge
                // Only the device row is logged; holder identity and position show which recycled
                // view got which badge state.
                if (item.type == SettingsType.MyDevice) {
                    AppLog.d(TAG, "FirmwareBadge myDevice bind old=$wasBadgeVisible requested=${item.showBadge} actual=${holder.binding.badge.isVisible} holder=${System.identityHashCode(holder)} position=$position")
                }

                with(SettingsGroupItemStyler) {
                    holder.binding.root.applyGroupListRowStyle(position, items.size, spacing)
                }
            }

        }).addItemType(SettingDisplayType.ContentArrow.ordinal, object : OnMultiItemAdapterListener<SettingsEntity, ItemSettingContentArrowVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSettingContentArrowVH {
                return ItemSettingContentArrowVH(parent)
            }

            override fun onBind(holder: ItemSettingContentArrowVH, position: Int, item: SettingsEntity?) {
                if (holder.binding == null || item == null) return

                val dimens = BaseApp.appContext.resources.displayMetrics.density
                val spacing = (16 * dimens + 0.5f).toInt()
                // Unlike the other binders, styling happens before the text is set; the order has
                // no effect on the result here.
                with(SettingsGroupItemStyler) {
                    holder.binding.root.applyGroupListRowStyle(position, items.size, spacing)
                }

                holder.binding.tvTitle.text = getString(context, item.type.nameResId)
                // The content text is set even when null, which clears any text left from a
                // recycled row.
                holder.binding.tvContent.text = item.content
            }

        }).onItemViewType { position, list ->
            list[position].type.getDisplayType().ordinal
        }
    }

    companion object {
        private const val TAG = "SettingsAdapter"

        // Loads the avatar cropped to a circle, falling back to the default profile icon
        fun loadIcon(iv: ImageView, data: Any?) {
            // One profile drawable serves as both placeholder and error image, so a failed or
            // absent URL looks the same as loading.
            val placeholder = DrawableIds.icon_profile_avator
            iv.loadImage(data) {
                it.placeholder(placeholder).error(placeholder).transformations(listOf(CircleCropTransformation()))
            }
        }
    }

}
