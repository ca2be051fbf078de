/*
 * Shows the routine watermark settings: a six-column grid of six targets above a vertical list of
 * four selectable groups. Picking a group, by tap or through selectGroup, writes its index to
 * downloadStateLive on the activity-scoped MainViewModel, where other users of that view model can
 * read it. The view model is looked up only when the context is a FragmentActivity and the view is
 * not in layout preview. Otherwise the index writes are skipped.
 */
package com.belrorel.dwarflab.ui.widget.watermask

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.watermark.WatermarkTarget
import com.belrorel.dwarflab.databinding.ViewWaterMaskRoutineInfoBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.adapter.WatermarkGroupAdapter
import com.belrorel.dwarflab.ui.adapter.WatermarkTargetAdapter
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import com.belrorel.lib_base.BaseApp

class WaterMaskRoutineInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val tag="WaterMaskRoutineInfoVie"
    /**
     * Stays null in edit mode or when the context is not a FragmentActivity, e.g. a
     * ContextWrapper, and the LiveData writes are then skipped.
     */
    private var viewModel: MainViewModel?=null
    private var binding: ViewWaterMaskRoutineInfoBinding?=null
    /**
     * Six entries, matching the six grid columns set in initViews, so they fill one row.
     */
    private val targets=mutableListOf(
        WatermarkTarget(StringResourceIds.camera_astro_38, DrawableIds2.icon_function_postprocessing_watermark_target),
        WatermarkTarget(StringResourceIds.camera_parameter_3,DrawableIds2.icon_function_general_parameter_shutter),
        WatermarkTarget(StringResourceIds.album_89,DrawableIds2.icon_function_general_date),
        WatermarkTarget(StringResourceIds.album_157,DrawableIds2.icon_function_general_location),
        WatermarkTarget(StringResourceIds.camera_astro_222,DrawableIds2.icon_function_general_parameter_adjust),
        WatermarkTarget(StringResourceIds.home_1,DrawableIds2.icon_device_dwarf_connected)
    )
    /**
     * Positions 0 to 3 in this list are the values written to downloadStateLive.
     */
    private val groupIds= listOf(
        StringResourceIds.album_158,
        StringResourceIds.album_159,
        StringResourceIds.album_160,
        StringResourceIds.album_161
    )
    /**
     * Declared above the init block, so it is built before initViews attaches it to the list.
     */
    val groupAdapter=WatermarkGroupAdapter(groupIds)
    init {
        if(isInEditMode.not()){
            val acti=context
            if(acti is FragmentActivity){
                // Scoped to the activity, so this view shares the instance with other code that
                // gets MainViewModel from the same activity.
                viewModel=ViewModelProvider(acti).get(MainViewModel::class.java)
            }
        }
        initViews()

    }

    private fun initViews(){
        binding= ViewWaterMaskRoutineInfoBinding.inflate(LayoutInflater.from(context),this,true)
        binding?.targetList?.layoutManager= GridLayoutManager(context,6)
        val targetAdapter=WatermarkTargetAdapter(targets)
        binding?.targetList?.adapter=targetAdapter

        binding?.combinationList?.layoutManager=LinearLayoutManager(context)
        binding?.combinationList?.adapter=groupAdapter
        binding?.combinationList?.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 6dp spacing above and below each item
                val density = BaseApp.appContext.resources.displayMetrics.density
                // Converts 6dp to px with rounding; e.g. density 2.75 gives 6*2.75+0.5 = 17 px, so
                // neighbouring items are 12dp apart in total.
                outRect.top = (density * 6 + 0.5f).toInt()
                outRect.bottom = (6 * density + 0.5f).toInt()
            }
        })

        // A tap updates the target check mode for the group index and publishes that index.
        groupAdapter.setOnItemClickListener { adapter, _, i ->
            targetAdapter.applyCheckMode(i)
            viewModel?.downloadStateLive?.value=i
        }

    }

    /**
     * Updates the group adapter's selection and the LiveData; targetAdapter.applyCheckMode is not
     * called on this path.
     */
    fun selectGroup(position:Int){
        groupAdapter.setSelectedPosition(position)
        viewModel?.downloadStateLive?.value=position
    }
}
