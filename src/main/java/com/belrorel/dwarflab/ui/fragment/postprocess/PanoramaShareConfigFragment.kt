/*
 * Edits a panorama share configuration and lets the user pick a location level on a second page.
 * The share info comes from a view model owned by the nearest ancestor preview fragment. In save
 * mode a Gson round-trip copy is edited, so the original stays comparable; otherwise the source
 * object is edited directly. Adapter changes, level selection and page switches all call
 * updateSaveButton, which enables saving only while the working config differs from the original.
 * A success state on the stitch state closes the dialog and then clears that state.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.databinding.FragmentPanoramaShareConfigBinding
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.utils.setCompoundDrawableRes
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.DeviceSettings
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.dismissDialogFragment
import unnamed.toJsonString

/**
 * 全景分享配置页，用于编辑分享信息中的各项配置。
 */
class PanoramaShareConfigFragment: BaseVMBFragment<PanoramaShareConfigViewModel, FragmentPanoramaShareConfigBinding>(
    LayoutResourceIds.fragment_panorama_share_config
) {
    /**
     * 关闭按钮的图标，可由外部替换。
     */
    var closeIconRes: Int = DrawableIds2.icon_action_cancel
    /**
     * 关闭按钮的点击行为，可由外部替换。
     */
    var backClickListener: (View) -> Unit = {}
    /**
     * 为 true 时显示保存按钮并只展示可用的配置项，否则显示提示文字。
     */
    var saveMode = true

    /**
     * 优先以上层全景预览页作为 `VM` 的持有者，找不到时使用自身。
     */
    private val previewVM by viewModels<PanoProcessPreviewVM>(ownerProducer = { findPreviewFragment(this) ?: this })
    /**
     * 配置项列表，点击定位项的标题时进入定位级别页面。
     */
    private val configAdapter = PanoramaShareConfigAdapter().apply {
        // Only a title tap on the location item opens the level page; title taps on other items do
        // nothing here.
        addOnItemChildClickListener(ResourceIds.tvTitle) { adapter, _, position ->
            val item = adapter.getItem(position) as PanoramaShareConfigAdapter.ConfigItem?
            if (item?.type == PanoramaShareInfo.ConfigType.LocationInfo) {
                setLocationPageVisible(true)
            }
        }
        // This first list has one item per config type and no share info; onViewModelReady
        // replaces it with items bound to the working info.
        items = PanoramaShareInfo.ConfigType.entries.map {
            PanoramaShareConfigAdapter.ConfigItem(it)
        }

        setChangeListener {
            updateSaveButton()
        }
    }

    // 刷新保存按钮并提交要展示的配置项
    override fun onViewModelReady() {
        super.onViewModelReady()
        updateSaveButton()
        // 找到可用保存的项
        val saveItems = PanoramaShareInfo.ConfigType.entries.map {
            PanoramaShareConfigAdapter.ConfigItem(it, workingShareInfo)
        }.filter {
            // The first element of getValue is cast to Boolean, so in save mode it must be one;
            // outside save mode it is still computed but ignored.
            val enable = it.type.getValue(requireContext(), workingShareInfo).first
            if (saveMode) {
                (enable as Boolean)
            } else {
                true
            }
        }
        configAdapter.submitList(saveItems)
        // 保存成功后关闭页面并清除状态
        previewVM.stitchStateLive.observe(viewLifecycleOwner) {
            if (it is StateLiveData.State.SuccessState<*>) {
                dismissDialogFragment()
                previewVM.clearStitchState()
            }
        }
    }

    override fun initData() {
        // closeIconRes, backClickListener and saveMode are read only here, so they must be set
        // before the view is created to take effect.
        binding.rvConfig.adapter = configAdapter
        binding.ivClose.setImageResource(closeIconRes)
        binding.ivClose.setOnClickListener(backClickListener)
        binding.tvSave.isVisible = saveMode
        binding.tvTips.isVisible = !saveMode
        binding.tvSave.setOnClickListener { previewVM.saveShareConfig(workingShareInfo) }
        binding.ivLocationBack.setOnClickListener { setLocationPageVisible(false) }
        // 隐藏定位页面
        setLocationPageVisible(false)
        binding.tvCity.setOnClickListener { selectLocationLevel(DeviceSettings.LocationLevel.City) }
        binding.tvDistrict.setOnClickListener { selectLocationLevel(DeviceSettings.LocationLevel.District) }
        // Applying the stored level through selectLocationLevel sets the check marks and may also
        // write the level back into the config and device settings.
        selectLocationLevel(DeviceSettings.LocationLevel.fromOptionalValue(workingShareInfo?.config?.locationLever))
        binding.tvPageTitle.gravity = if (saveMode) Gravity.CENTER else Gravity.START
    }

    /**
     * 定位页面显示时先返回配置列表。
     * @return 是否已处理返回操作
     */
    fun handleBackPressed(): Boolean {
        // Without a view the binding cannot be touched, so the press is left to the caller.
        if (view == null) {
            return false
        }
        // An invisible list page means the level page is open; it is closed and the press
        // consumed.
        if (binding.listPage.visibility == View.INVISIBLE) {
            setLocationPageVisible(false)
            return true
        }
        return false
    }

    /**
     * 初始配置，定位级别以当前的定位信息为准。
     */
    val originalShareInfo by lazy {
        // Lazy, so the source is read once on first access: the live share config in save mode,
        // otherwise the view model's share info.
        val copy = if (saveMode) {
            previewVM.shareConfigLive.value
        } else {
            previewVM.shareInfo
        }
        copy?.apply {
            // Seeds locationLever from locationInfo on the source object itself, before any copy
            // is made.
            config?.locationLever = config?.locationInfo
        }
    }

    /**
     * 正在编辑的配置；保存模式下是初始配置的副本。
     */
    val workingShareInfo by lazy {
        if (saveMode) {
            // The JSON round-trip yields a separate object, so edits leave originalShareInfo
            // untouched and the config comparison in updateSaveButton stays meaningful.
            val copy = (originalShareInfo?.toJsonString())?.let {
                Gson().fromJson<PanoramaShareInfo>(it, object : TypeToken<PanoramaShareInfo>() {}.type)
            }
            copy?.apply {
                config?.locationLever = originalShareInfo?.config?.locationLever
            }
        } else {
            // Outside save mode both properties are the same object, so the configs always compare
            // equal and the save button stays disabled.
            originalShareInfo
        }
    }

    /**
     * 沿 Fragment 层级向上查找全景预览页。
     */
    fun findPreviewFragment(fg: Fragment?): PanoProcessPreviewFrag? {
        // Recurses through parentFragment until a preview fragment is found or the walk passes the
        // top and gets null.
        if (fg is PanoProcessPreviewFrag) {
            return fg
        }
        if (fg == null) {
            return null
        }
        return findPreviewFragment(fg.parentFragment)
    }

    // 刷新保存按钮
    fun updateSaveButton() {
        // enable actually means unchanged: equal configs give isEnabled false with alpha 0.4, and
        // differing configs give isEnabled true with alpha 1.
        val enable = originalShareInfo?.config == workingShareInfo?.config
        binding.tvSave.isEnabled = !enable
        if (!enable) {
            binding.tvSave.alpha = 1f
        } else {
            binding.tvSave.alpha = 0.4f
        }
    }

    /**
     * 选择定位级别并更新勾选状态。
     */
    fun selectLocationLevel(locationLever: DeviceSettings.LocationLevel) {
        val info = workingShareInfo
        // The device-wide level is updated only when the share info asks for its config to be
        // saved to the app.
        if (info?.needSaveConfigToApp == true) {
            DeviceSettings.locationLevel = locationLever
        }
        // A config whose locationInfo is Off stays off; otherwise locationInfo takes the chosen
        // level's value.
        if (info?.config?.locationInfo != DeviceSettings.LocationLevel.Off.value) {
            info?.config?.locationInfo = locationLever.value
        }
        // Any level other than City is stored as District; for example, passing Off still records
        // District and checks the district row.
        val isCity = locationLever == DeviceSettings.LocationLevel.City
        info?.config?.locationLever = if (isCity) {
            DeviceSettings.LocationLevel.City.value
        } else {
            DeviceSettings.LocationLevel.District.value
        }

        binding.tvCity.setCompoundDrawableRes(if (isCity) DrawableIds2.icon_action_check else null, Gravity.END)
        binding.tvDistrict.setCompoundDrawableRes(if (isCity) null else DrawableIds2.icon_action_check, Gravity.END)

        updateSaveButton()
    }

    /**
     * 切换配置列表页与定位级别页，并刷新定位配置项。
     */
    fun setLocationPageVisible(visible: Boolean) {
        // handleBackPressed relies on the list page being INVISIBLE to detect that the level page
        // is open.
        binding.listPage.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        binding.locationPage.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        workingShareInfo?.config?.let {
            // Only the location item is redrawn, with the item as payload, so its row shows the
            // level chosen on the other page.
            configAdapter.items.forEachIndexed { index, any ->
                val item = any as PanoramaShareConfigAdapter.ConfigItem
                if (item.type == PanoramaShareInfo.ConfigType.LocationInfo) {
                    configAdapter.notifyItemChanged(index, any)
                }
            }
        }
        updateSaveButton()
    }
}
