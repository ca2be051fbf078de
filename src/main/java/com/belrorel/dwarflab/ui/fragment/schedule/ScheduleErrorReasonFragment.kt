/*
 * Shows the error reasons of a schedule's tasks in a list. initData reads the scheduleId
 * navigation argument, sets up the RecyclerView with spacing, wires the back button and asks the
 * ViewModel to refresh. The taskList LiveData observed in onViewModelReady then pushes each
 * non-null result into the adapter.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentScheduleErrorReasonBinding
import com.belrorel.dwarflab.ui.adapter.ErrorReasonAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.BaseApp

class ScheduleErrorReasonFragment : BaseVMBFragment<ScheduleErrorVM, FragmentScheduleErrorReasonBinding>(R.layout.fragment_schedule_error_reason) {
    private val errorReasonAdapter: ErrorReasonAdapter = ErrorReasonAdapter()
    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observing with the view lifecycle owner stops updates once the view is destroyed, and a
        // null list leaves the previous items shown.
        viewModel.taskList.observe(getViewLifecycleOwner(), Observer { errorInfos ->
            if (errorInfos != null) {
                errorReasonAdapter.submitList(errorInfos)
            }
        })
    }

    override fun initData() {
        val scheduleId: String = ScheduleErrorReasonFragmentArgs.Companion
            .fromBundle(requireArguments()).scheduleId
        binding.reasonRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.reasonRecyclerView.setAdapter(errorReasonAdapter)
        binding.reasonRecyclerView
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Converts 6 dp to pixels, rounding to nearest: at density 2.75, 6 * 2.75 +
                    // 0.5 = 17.0, giving 17 px.
                    val spacePx =
                        (6 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
                    // Only a top offset is set, so the first item is also spaced from the top of
                    // the list.
                    outRect.set(0, spacePx, 0, 0)
                }
            })

        binding.backImage.setOnClickListener(View.OnClickListener { v: View? -> findNavController().popBackStack() })

        viewModel.refreshTaskInfo(scheduleId)
    }
}
