/*
 * Pages through a fixed list of prebuilt views. Each view is added to the pager when its page is
 * instantiated and removed when the page is destroyed. pages is lateinit, so it must be assigned
 * before the pager asks for the count.
 */
package com.belrorel.dwarflab.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 引导页面适配器
 */
class GuideViewPager : PagerAdapter() {
    /**
     * 页面列表
     */
    lateinit var pages: List<View>

    override fun isViewFromObject(view: View, key: Any): Boolean {
        // The key is the view that instantiateItem returns, so the view is compared with itself.
        return view == key
    }

    /**
     * 页面数量
     */
    override fun getCount(): Int {
        return pages.size
    }

    /**
     * 销毁页面
     */
    override fun destroyItem(container: View, position: Int, `object`: Any) {
        (container as ViewPager).removeView(pages[position])
    }

    /**
     * 添加页面
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        (container as ViewPager).addView(pages[position])
        return pages[position]
    }
}
