/*
 * Shows one guide page: a title, with the order number in front when there is one, a text body and
 * the guide's first image. The guide given to the constructor is stored in the fragment arguments,
 * and onCreate reads it back from there. Because of this, the fragment gets its guide back when
 * the system rebuilds it with the no-argument constructor.
 */
package com.belrorel.dwarflab.ui.fragment

import android.graphics.Typeface
import android.os.Bundle

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentGuidePreviewBinding
import com.belrorel.dwarflab.entity.GuideBean
import com.belrorel.dwarflab.ui.fragment.preview.PhotoPreviewViewModel
import com.belrorel.lib_base.base.BaseVMBFragment

import java.util.Objects

class GuidePreviewFragment(var guide: GuideBean?) : BaseVMBFragment<PhotoPreviewViewModel, FragmentGuidePreviewBinding>(R.layout.fragment_guide_preview) {

    companion object {
        const val DEFAULT_INDEX = 0
        private const val KEY_GUIDE = "guide"
    }

    // The system makes the fragment again through this constructor; onCreate takes the guide back
    // from the arguments.
    constructor() : this(null)

    init {
        // A null guide stores nothing here; if no arguments hold a guide either, onCreate leaves
        // guide null and initViews leaves the views untouched.
        guide?.let { arguments = Bundle().apply { putSerializable(KEY_GUIDE, it) } }
    }

    override fun initViews() {
        guide?.also {
            // An order of -1 leaves out the number; for example, order 3 gives "3.", a tab, then
            // the title.
            if (it.order != -1) {
                binding.tvTitle.text = "${it.order}.\t${getString(it.title)}"
            } else {
                binding.tvTitle.text = getString(it.title)
            }
            binding.tvContent.text = getString(it.content)
            // imageRes must hold at least one entry.
            binding.ivGuide.setImageResource(it.imageRes[DEFAULT_INDEX])
            binding.tvTitle.setTypeface(binding.tvTitle.typeface, Typeface.BOLD)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing value, or one that is not a GuideBean, makes guide null.
        guide = arguments?.getSerializable(KEY_GUIDE) as? GuideBean
        Objects.toString(guide)
    }
}
