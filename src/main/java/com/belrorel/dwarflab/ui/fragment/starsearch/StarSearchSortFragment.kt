/*
 * Hosts a spinner that switches between two groupings of sky objects (object types or catalogs)
 * and a tab strip backed by a ViewPager of StarSearchFragment pages, one page per AtlasSortType in
 * the chosen list. initData wires the tab and spinner listeners, reads the saved spinner choice
 * and tab position from ConfigStore, then builds the pages with initFragment. Later spinner
 * changes made by touch rebuild the pages through updateFragment. Tab and spinner positions are
 * written back to ConfigStore so the next view creation restores them. The filter bar is shown
 * only while the shared filter flow holds a non-null value.
 */
package com.belrorel.dwarflab.ui.fragment.starsearch

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.databinding.FragmentStarSearchSortBinding
import com.belrorel.dwarflab.ui.activity.atlas.StarSearchFilterDialog
import com.belrorel.dwarflab.ui.adapter.StarSearchSortAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import com.belrorel.starmap.AtlasSortType
import com.google.android.material.tabs.TabLayout
import unnamed.ConfigStore
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.BundleKeys
import unnamed.collectWithLifecycle
import unnamed.AppLog
import unnamed.ResourceHelper
import unnamed.AnalyticsTracker
class StarSearchSortFragment : BaseVMBFragment<StarSearchSortViewModel, FragmentStarSearchSortBinding>(LayoutResourceIds.fragment_star_search_sort) {
    private val logTag = "StarSearchSortFragment"

    /**
     * Tab order for spinner position 0; the index in this list is the tab position and is passed
     * to StarSearchFragment.newInstance.
     */
    private val objectTypes = listOf(
        AtlasSortType.All,
        AtlasSortType.SolarLunar,
        AtlasSortType.Nebula,
        AtlasSortType.Galaxy,
        AtlasSortType.Cluster,
        AtlasSortType.Planet,
        AtlasSortType.Comet
    )
    /**
     * Tab order used for any spinner position other than 0.
     */
    private val catalogTypes = listOf(
        AtlasSortType.Messier,
        AtlasSortType.NGC,
        AtlasSortType.IC
    )
    /**
     * Maps a spinner position to its tab list: 0 gives objectTypes, and any other value gives
     * catalogTypes.
     */
    private fun getTypeList(typeIndex:Int) = if(typeIndex == 0) objectTypes else catalogTypes

    /**
     * Set by the spinner's touch listener and cleared after each onItemSelected, so only a
     * selection that follows a touch rebuilds the pages; setSelection calls leave it false.
     */
    var isUserTouched = false

    /**
     * True while updateFragment rebuilds the tabs, so the selections it makes are not logged as
     * clicks.
     */
    private var isRebuildingTabs = false

    companion object {
        /**
         * Kept in the companion, so it is shared by all instances; newInstance writes it, and the
         * log in initData reads it.
         */
        private var curPosition = -1

        fun getCurPosition():Int{
            return curPosition
        }

        fun setCurPosition(position:Int){
            curPosition = position
        }

        fun newInstance(position: Int): StarSearchSortFragment {
            setCurPosition(position)
            return StarSearchSortFragment()
        }
    }

    /**
     * Inflates one tab's custom view, labelled with the string found through the type's key. Tab 0
     * gets the selected style here because it is already selected when the custom views are
     * attached, so onTabSelected has not styled it.
     */
    fun createTabView(position: Int,tabInfo: List<AtlasSortType>): View {
        val itemView = layoutInflater.inflate(LayoutResourceIds.tab_item, null, false)
        val tabText: TextView = itemView.findViewById(ResourceIds.tab_text)
        val tabView: LinearLayout = itemView.findViewById(ResourceIds.tab_view)
        tabText.text = ResourceHelper.getString(requireContext(),tabInfo[position].key)
        if (position == 0) {
            tabText.setTextColor(resources.getColor(ResourceIds2.dl_color_primary_dark))
            tabView.setBackgroundResource(DrawableIds2.shape_star_tab_select)
        }
        return itemView
    }

    /**
     * Builds one page per type in the list chosen by typeIndex, attaches the pages to the pager
     * and the tab strip, then moves to the saved page index.
     */
    private fun initFragment(index: Int,typeIndex: Int) {
        val fragments = mutableListOf<Fragment>()
        if(typeIndex == 0){
            objectTypes.forEachIndexed { index, class_type ->
                val b = StarSearchFragment.newInstance(index, class_type)
                fragments.add(b)
            }
        }else{
            catalogTypes.forEachIndexed { index, class_type ->
                val b = StarSearchFragment.newInstance(index, class_type)
                fragments.add(b)
            }
        }
        binding.viewPager.adapter = StarSearchSortAdapter(childFragmentManager, fragments)

        // setupWithViewPager recreates the tabs from the adapter, so custom views must be set
        // after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // 设置自定义布局
        for (i in 0..fragments.size) {
            binding.tabLayout.getTabAt(i)?.setCustomView(createTabView(i,if(typeIndex == 0) objectTypes else catalogTypes))
        }
        // Selecting the saved tab runs the tab listener, which restyles both the old tab and the
        // new one.
        binding.viewPager.currentItem = index
        binding.tabLayout.getTabAt(index)?.select()


        AppLog.log(logTag, "initFragment position:${index},tabInfo_size:${objectTypes.size}")



    }

    override fun initData() {

        AppLog.log(logTag, "initView curPosition:${curPosition},menus_size:${objectTypes.size}")

        // Registered before initFragment runs, so the restoring select() is already styled by this
        // listener.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabText: TextView = customView.findViewById(ResourceIds.tab_text)
                    val tabView: LinearLayout = customView.findViewById(ResourceIds.tab_view)

                    tabText.setTextColor(customView.resources.getColor(ResourceIds2.dl_color_primary_dark))
                    tabView.setBackgroundResource(DrawableIds2.shape_star_tab_select)
                }
                // isResumed is false during initData, so the initial restore neither writes
                // ConfigStore nor logs a click; later tab changes save both the tab and spinner
                // positions.
                if(isResumed){
                    ConfigStore.putInt(BundleKeys.starSortPageKey(),binding.tabLayout.selectedTabPosition)
                    ConfigStore.putInt(BundleKeys.starSortTypeKey(),binding.spinner.selectedItemPosition)

                    // getOrNull skips logging when the tab position has no type in the current
                    // list.
                    if (!isRebuildingTabs) getTypeList(binding.spinner.selectedItemPosition).getOrNull(tab.position)?.let { type ->
                        AnalyticsTracker.INSTANCE.atlasSortName(type)?.let { AnalyticsTracker.INSTANCE.logSkyMapTabClicked(it) }
                    }
                }


            }

            // Returns the tab to the unselected text color and clears its background.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabText: TextView = customView.findViewById(ResourceIds.tab_text)
                    val tabView: LinearLayout = customView.findViewById(ResourceIds.tab_view)
                    tabText.setTextColor(customView.resources.getColor(ResourceIds2.dl_color_on_surface_dark))
                    tabView.setBackground(null)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        
        // Two spinner entries whose positions 0 and 1 match the lists that getTypeList returns.
        val adapter = ArrayAdapter(
            requireContext(),
            LayoutResourceIds.item_spinner_atlas_sort, // 选定项布局
            ResourceIds.tv_atlas_type, // 下拉列表中的 TextView ID
            listOf(ResourceHelper.getString(requireContext(),StringResourceIds.camera_astro_89),ResourceHelper.getString(requireContext(),StringResourceIds.camera_astro_135))
        )

        binding.spinner.adapter = adapter
        // Returning false lets the spinner still handle the touch as usual.
        binding.spinner.setOnTouchListener { _, _ ->
            // 标记为用户操作
            isUserTouched = true
            false  // 返回false以继续事件的正常处理
        }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only selections made by touch rebuild the pages. For example,
                // setSelection(typeIndex) in initData reaches this point with the flag false and
                // only clears it.
                if(isUserTouched) {
                    val selectedItem = parent.getItemAtPosition(position).toString()
                    AppLog.log(logTag, "spinner_selected:${selectedItem},position:$position,selectedItemPosition:${binding.spinner.selectedItemPosition},selectedTabPosition:${binding.tabLayout.selectedTabPosition}")
                    updateFragment(position)
                    AnalyticsTracker.INSTANCE.logSkyMapTabClicked(if (position == 0) "object_types" else "catalogs")
                    ConfigStore.putInt(BundleKeys.starSortPageKey(),binding.tabLayout.selectedTabPosition)
                    ConfigStore.putInt(BundleKeys.starSortTypeKey(),binding.spinner.selectedItemPosition)
                }
                // Cleared on every call, so a later programmatic selection is not taken as a user
                // change.
                isUserTouched = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // A stored value of -1 is replaced with a default: page 1 and type 0. With no saved state,
        // the object-type list therefore opens on its second tab, SolarLunar.
        var pageIndex = ConfigStore.getInt(BundleKeys.starSortPageKey())
        pageIndex = if(pageIndex == -1) 1 else pageIndex
        var typeIndex = ConfigStore.getInt(BundleKeys.starSortTypeKey())
        typeIndex = if(typeIndex == -1) 0 else typeIndex
        initFragment(pageIndex,typeIndex)
        // Called after initFragment; isUserTouched is false here, so the listener does not rebuild
        // the pages.
        binding.spinner.setSelection(typeIndex)
        AppLog.log(logTag, "initView typeIndex:${typeIndex},pageIndex:${pageIndex}")

        binding.llFilter.setOnClickListener {
            StarSearchFilterDialog.show(requireActivity())
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        // Collection follows the view lifecycle; each emission rebinds the filter bar and then
        // updates its visibility.
        StartSearchFilterInfo.currentFilterFlow.collectWithLifecycle(viewLifecycleOwner) {
            binding.llFilter.bindInfo(it)
            updateFilterVisibility()
        }
    }

    /**
     * Reads the flow's current value instead of the emitted one; the bar is visible only for a
     * non-null value.
     */
    private fun updateFilterVisibility() {
        val currentFilterInfo = StartSearchFilterInfo.currentFilterFlow.value
        // 有过滤条件时显示筛选栏
        binding.llFilter.visibility = if(currentFilterInfo != null) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the pages for the new spinner position and selects a fixed tab, 1 for object types
     * and 0 for catalogs. Unlike initFragment, it ignores the saved tab.
     */
    private fun updateFragment(updatePosition: Int) {
        // Stays true across setupWithViewPager and select(), both of which fire onTabSelected, so
        // those programmatic selections are not sent to analytics.
        isRebuildingTabs = true

        val fragments = mutableListOf<Fragment>()
        if(updatePosition == 0){
            objectTypes.forEachIndexed { index, class_type ->
                val b = StarSearchFragment.newInstance(index, class_type)
                fragments.add(b)
            }
        }else{
            catalogTypes.forEachIndexed { index, class_type ->
                val b = StarSearchFragment.newInstance(index, class_type)
                fragments.add(b)
            }
        }

        binding.viewPager.adapter = StarSearchSortAdapter(childFragmentManager, fragments)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        for (i in 0..fragments.size) {
            binding.tabLayout.getTabAt(i)?.setCustomView(createTabView(i,if(updatePosition == 0) objectTypes else catalogTypes))
        }

        // The spinner listener stores this tab position and the spinner position to ConfigStore
        // after this method returns.
        binding.viewPager.currentItem = if(updatePosition == 0) 1 else 0
        binding.tabLayout.getTabAt(if(updatePosition == 0) 1 else 0)?.select()
        isRebuildingTabs = false

        AppLog.log(logTag, "updateFragment position:${updatePosition},tabInfo_size:${objectTypes.size}")


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
