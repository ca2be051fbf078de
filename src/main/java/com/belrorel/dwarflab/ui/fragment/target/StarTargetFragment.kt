/*
 * Full-screen dialog for choosing an astronomy target, either from a category list with text
 * search or by entering right ascension and declination on pickers, and for checking that target
 * against the horizon. queryData snapshots category, search flag and search text from
 * StarTargetViewModel, queries AstronomyDataDB on the IO dispatcher, sorts the rows and hands them
 * to the grid adapter on the main thread. onCreateView wires click listeners and LiveData
 * observers that all receive this fragment, so UI reactions go through the ViewModel. Picker
 * selections write the coordinate parts into the ViewModel and then call checkTargetHorizon. That
 * method reads isAutoSetLocation, which is set at the end of onCreateView and throws if read
 * earlier.
 */
package com.belrorel.dwarflab.ui.fragment.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.StarTargetCategory
import com.belrorel.dwarflab.databinding.FragmentStarTargetBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.StarTargetRvAdapter
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout
import com.belrorel.lib_base.data.db.AstronomyDataDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AstronomyData
import unnamed.AstronomyDataSortKey
import unnamed.CanTrackObserver
import unnamed.CancelSearchClickListener
import unnamed.CategoryObserver
import unnamed.CategoryTabSelectedListener
import unnamed.DecDegreeObserver
import unnamed.DecEditClickListener
import unnamed.DecMinuteObserver
import unnamed.DecPositiveObserver
import unnamed.DecSecondObserver
import unnamed.DefaultStateClickListener
import unnamed.HorizonStateObserver
import unnamed.LiveDataUtils
import unnamed.LocationObserver
import unnamed.ManualTabSelectedListener
import unnamed.MessageResObserver
import unnamed.MmkvUtils
import unnamed.RaEditClickListener
import unnamed.RaHourObserver
import unnamed.RaMinuteObserver
import unnamed.RaSecondObserver
import unnamed.SearchClickListener
import unnamed.SearchConfirmClickListener
import unnamed.SearchLayoutAnimator
import unnamed.SearchTextObserver
import unnamed.SearchTextWatcher
import unnamed.SelectorComparator
import unnamed.StageObserver
import unnamed.StarTargetClickListener
import unnamed.StarTargetTabAdapter
import unnamed.TargetInfoObserver
import unnamed.TargetItemClickListener
import unnamed.TargetItemLongClickListener
import unnamed.isDisableLocate
import kotlin.properties.Delegates
import unnamed.AppLog
class StarTargetFragment : DialogFragment() {

    private val tag = "StarTargetFragment"
    /**
     * Delegates.notNull makes any read before the assignment at the end of onCreateView throw
     * IllegalStateException.
     */
    private var isAutoSetLocation: Boolean by Delegates.notNull()
    private val viewModel: StarTargetViewModel by viewModels()

    /**
     * Fetched in onViewCreated from the activity's ViewModelProvider, so it is the activity-scoped
     * instance rather than one owned by this fragment.
     */
    private var viewModel2: PhotographyViewModel? = null

    /**
     * Lazy because requireContext() only succeeds once the fragment is attached.
     */
    private val tabAdapter by lazy {
        StarTargetTabAdapter(requireContext())
    }
    private val adapter by lazy { StarTargetRvAdapter() }

    /**
     * Null until onCreateView inflates the layout; the returned root view comes from this field.
     */
    private var binding: FragmentStarTargetBinding? = null
    /**
     * Picker columns index into these lists, and each value equals its position: hours 0..23,
     * minutes and seconds 0..59, degrees 0..90, and signs "+" then "-".
     */
    private val hourList by lazy(HourListFactory)
    private val minuteList by lazy(MinuteListFactory)
    private val degreeList by lazy(DegreeListFactory)
    private val signList by lazy(SignListFactory)
    /**
     * checkTargetHorizon invokes this with true, and skips the horizon check, when
     * isDisableLocate() reports locating is off for the activity.
     */
    var onLocateCallback: ((Boolean) -> Unit)? = null

    /**
     * The three LiveData values are read before switching threads, so the query uses the state at
     * call time. Text search runs only when searching with non-empty text, so searching with ""
     * loads the same rows as not searching. A null category is treated like All.
     */
    private fun queryData() {
        val category = viewModel.category.value
        val isSearching = viewModel.isSearching.value == true
        val searchText = viewModel.searchText.value
        lifecycleScope.launch(Dispatchers.IO) {
            val nonSortedTargets = if (isSearching) {
                if (searchText.isNullOrEmpty()) {
                    if (category == StarTargetCategory.All || category == null) {
                        AstronomyDataDB.getInstance().getAll()
                    } else {
                        AstronomyDataDB.getInstance().getByCategory(category.categoryInt)
                    }
                } else {
                    if (category == StarTargetCategory.All || category == null) {
                        AstronomyDataDB.getInstance().search(searchText)
                    } else {
                        AstronomyDataDB.getInstance().searchByCategory(category.categoryInt, searchText)
                    }
                }
            } else {
                if (category == StarTargetCategory.All || category == null) {
                    AstronomyDataDB.getInstance().getAll()
                } else {
                    AstronomyDataDB.getInstance().getByCategory(category.categoryInt)
                }
            }
            // Rows are ordered with SelectorComparator keyed by AstronomyDataSortKey before
            // display, whatever query produced them.
            val sortedTargets =
                nonSortedTargets.sortedWith(SelectorComparator(AstronomyDataSortKey.INSTANCE, 0))
            // Adapter and LiveData must be touched on the main thread, so results are posted back
            // there. The horizon state is set to 0 and the adapter index to -1 before the new
            // items replace the old ones.
            lifecycleScope.launch(Dispatchers.Main) {
                LiveDataUtils.setIntValue(0, viewModel.horizonState)
                adapter.apply {
                    index = -1
                    notifyDataSetChanged()
                }
                adapter.items = sortedTargets
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in the field so the fragment can reach the views after this method
        // returns.
        val view =
            FragmentStarTargetBinding.inflate(
                inflater,
                container,
                false
            )
                .also { binding = it }

        //region Tabs
        view.confirmButton.setOnClickListener(StarTargetClickListener(this, 0))
        view.manualTabs.addOnTabSelectedListener(ManualTabSelectedListener(this))
        view.verticalTabs.setTabAdapter(tabAdapter)
        // Only a non-null category moves the tab. The loop takes the first matching position, and
        // selectedIndex stays 0 when the category is absent from tabAdapter.categories.
        viewModel.category.value?.let {
            // Falls back to the first tab when the category is not listed
            var selectedIndex = 0
            for (index in tabAdapter.categories.indices) {
                if (tabAdapter.categories[index] == it) {
                    selectedIndex = index
                    break
                }
            }
            view.verticalTabs.setTabSelected(selectedIndex)
        }
        // Attached after setTabSelected, so the initial tab is set before this listener is
        // registered.
        view.verticalTabs.addOnTabSelectedListener(CategoryTabSelectedListener(this))
        //endregion

        //region Target Adapter
        view.targetsList.apply {
            // The grid has eight columns.
            layoutManager = GridLayoutManager(
                context,
                8,
                GridLayoutManager.VERTICAL,
                false
            )
            // Inside targetsList.apply a bare adapter would resolve to RecyclerView.adapter, so
            // the fragment's lazy adapter is named explicitly.
            this@StarTargetFragment.adapter.apply {
                setOnItemLongClickListener(TargetItemLongClickListener(3,
                    this@StarTargetFragment, view))
                setOnItemClickListener(TargetItemClickListener(this@StarTargetFragment, 1))

            }.also {
                // This adapter is the RecyclerView property, which receives the fragment's
                // StarTargetRvAdapter.
                adapter = it
            }
        }
        //endregion

        //region Target Search
        view.ivSearchLayoutAstronomyStarTarget.setOnClickListener(SearchClickListener(this@StarTargetFragment, 13))
        view.cancelSearchIcon.setOnClickListener(CancelSearchClickListener(1, this@StarTargetFragment, view))

        view.searchEdit.addTextChangedListener(SearchTextWatcher(this@StarTargetFragment))
        view.searchConfirmButton.setOnClickListener(SearchConfirmClickListener(this@StarTargetFragment, 8))

        // The freshly inflated view has no layout yet, so width is 0 here, which becomes the
        // collapsed width.
        val width = view.itemSearchInputFragmentStarTarget.width
        // No layout pass has run yet, so the open width comes from an explicit measure.
        view.itemSearchInputFragmentStarTarget.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The unspecified measure yields the input's natural width, the open size passed to
        // SearchLayoutAnimator.
        val measureWidth = view.itemSearchInputFragmentStarTarget.measuredWidth
        val layoutParams = view.itemSearchInputFragmentStarTarget.layoutParams
        // The same LayoutParams instance goes to the animator, so its width changes act on this
        // view.
        view.itemSearchInputFragmentStarTarget.layoutParams = layoutParams.apply {
            this.width = width
        }
        // The search input starts hidden until isSearching changes.
        view.itemSearchInputFragmentStarTarget.visibility = View.GONE

        viewModel.apply {
            // Observers registered with viewLifecycleOwner stop when the view is destroyed, so a
            // recreated view registers a fresh set without duplicates.
            isSearching.observe(
                viewLifecycleOwner,
                Observer(
                    SearchLayoutAnimator(
                        width,
                        measureWidth,
                        layoutParams,
                        view.itemSearchInputFragmentStarTarget
                    )
                )
            )
            searchText.observe(
                viewLifecycleOwner,
                Observer(
                    SearchTextObserver(
                        this@StarTargetFragment
                    )
                )
            )
            category.observe(
                viewLifecycleOwner,
                Observer(
                    CategoryObserver(
                        this@StarTargetFragment
                    )
                )
            )
            horizonState.observe(
                viewLifecycleOwner,
                Observer(
                    HorizonStateObserver(
                        this@StarTargetFragment
                    )
                )
            )
            canTrack.observe(
                viewLifecycleOwner,
                Observer(
                    CanTrackObserver(
                        this@StarTargetFragment
                    )
                )
            )
            stage.observe(
                viewLifecycleOwner,
                Observer(
                    StageObserver(
                        this@StarTargetFragment
                    )
                )
            )
            // TargetInfoObserver also receives the ViewModel itself through this@apply.
            targetInfo.observe(
                viewLifecycleOwner,
                Observer(
                    TargetInfoObserver(
                        this@StarTargetFragment,
                        this@apply
                    )
                )
            )
        }
        //endregion

        //region Target Manual Add
        view.decEditIcon.setOnClickListener(DecEditClickListener(this@StarTargetFragment, 13))
        view.raEditIcon.setOnClickListener(RaEditClickListener(this@StarTargetFragment, 11))
        view.cancelIcon.setOnClickListener(StarTargetClickListener(this@StarTargetFragment, 1))
        view.defaultState.setOnClickListener(DefaultStateClickListener(this@StarTargetFragment, 10))

        // The RA picker has three columns. minuteList serves for both minutes and seconds because
        // both run 0..59, and the null fourth option set leaves a fourth column unused.
        view.raOptionsPicker.apply {
            setOptions(
                hourList,
                minuteList,
                minuteList,
                null
            )
            setListener(
                pickerListener
            )

        }.also {
            // Labels are set only while a context is available and read from string resources.
            context?.apply {
                it.setLabels(
                    resources.getString(R.string.text_ra_hours),
                    resources.getString(R.string.text_ra_min),
                    resources.getString(R.string.text_ra_sec),
                    null
                )
            }

        }
        // The Dec picker columns are sign, degrees 0..90, minutes and seconds. The sign column
        // gets an empty label and degrees get "°".
        view.decOptionsPicker.apply {
            setOptions(
                signList,
                degreeList,
                minuteList,
                minuteList
            )
            setListener(pickerListener)
        }.also {

            context?.apply {
                it.setLabels(
                    "",
                    "°",
                    resources.getString(R.string.text_ra_min),
                    resources.getString(R.string.text_ra_sec)
                )
            }
        }

        viewModel.apply {
            raHour.observe(
                viewLifecycleOwner,
                Observer(
                    RaHourObserver(
                        this@StarTargetFragment
                    )
                )
            )
            raMinute.observe(
                viewLifecycleOwner,
                Observer(
                    RaMinuteObserver(
                        this@StarTargetFragment
                    )
                )
            )
            raSecond.observe(
                viewLifecycleOwner,
                Observer(
                    RaSecondObserver(
                        this@StarTargetFragment
                    )
                )
            )
            decPositive.observe(
                viewLifecycleOwner,
                Observer(
                    DecPositiveObserver(
                        this@StarTargetFragment
                    )
                )
            )
            decDegree.observe(
                viewLifecycleOwner,
                Observer(
                    DecDegreeObserver(
                        this@StarTargetFragment
                    )
                )
            )
            decMinute.observe(
                viewLifecycleOwner,
                Observer(
                    DecMinuteObserver(
                        this@StarTargetFragment
                    )
                )
            )
            decSecond.observe(
                viewLifecycleOwner,
                Observer(
                    DecSecondObserver(
                        this@StarTargetFragment
                    )
                )
            )
            messageRes.observe(
                viewLifecycleOwner,
                Observer(
                    MessageResObserver(
                        this@StarTargetFragment
                    )
                )
            )

        }
        // The app-wide location feeds LocationObserver, and checkTargetHorizon reads the same
        // LiveData's current value.
        App.getInstance().location.observe(
            viewLifecycleOwner,
            Observer(
                LocationObserver(
                    this@StarTargetFragment
                )
            )
        )
        //endregion
        isAutoSetLocation = MmkvUtils.getMmkv().decodeBool("data_location_set_location_automatically", true)
        // Fills the list once for the initial category and search state.
        queryData()
        return binding!!.root
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Runs on every start, so the transparent full-screen window settings are reapplied each time
     * the dialog returns.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)

            // The attributes are assigned back so the window applies the new MATCH_PARENT size.
            attributes =
                attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Hide the nav bar and status bar
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Set the content to appear under the system bars so that the
            // content doesn't resize when the system bars hide and show.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        viewModel2 =
            ViewModelProvider(context as FragmentActivity).get(PhotographyViewModel::class.java)
    }

    /**
     * There are three cases. With locating disabled, only onLocateCallback(true) runs. With
     * automatic location on and no location yet, messageRes is set to text_goto_locate_failure and
     * no check runs. Otherwise the check runs with the current location, which may be null when
     * automatic location is off.
     */
    fun checkTargetHorizon(astronomyData: AstronomyData?) {
        AppLog.debug(tag, "checkTargetHorizon AstronomyData:${astronomyData.toString()},isDisableLocate:${requireActivity().isDisableLocate()}")
        when {
            requireActivity().isDisableLocate() -> {
                onLocateCallback?.invoke(true)
                return
            }
            isAutoSetLocation -> {
                if (App.getInstance().location.value == null) {
                    viewModel.messageRes.value = R.string.text_goto_locate_failure
                } else {
                    viewModel.checkHorizon(
                        App.getInstance().location.value,
                        astronomyData
                    )
                }
            }
            else -> viewModel.checkHorizon(
                App.getInstance().location.value,
                astronomyData
            )
        }
    }

    /**
     * One listener serves both pickers and tells them apart by view id. The column positions map
     * straight to list values because each list starts at 0.
     */
    private val pickerListener = object : OptionsPickerLayout.OnOptionsListener {
        override fun onOptionsSelect(
            optionsLayout: OptionsPickerLayout<*>?,
            firstPosition: Int,
            secondPosition: Int,
            thirdPosition: Int,
            fourthPosition: Int
        ) {
            // The picker hides itself as soon as a choice is confirmed.
            optionsLayout?.visibility = View.GONE
            when (optionsLayout!!.id) {
                R.id.item_ra_options_picker_layout -> {
                    viewModel.raHour.value = hourList[firstPosition]
                    viewModel.raMinute.value = minuteList[secondPosition]
                    viewModel.raSecond.value = minuteList[thirdPosition]
                }
                R.id.item_dec_options_picker_layout -> {
                    // At 90° the minutes and seconds are forced to 0, so the declination can't
                    // pass 90°. For example, picking "-", 90, 15, 30 stores decPositive false, 90,
                    // 0, 0. Position 0 of the sign column is "+", so it means positive.
                    val degreeInt = degreeList[secondPosition]
                    viewModel.decPositive.value = firstPosition == 0
                    viewModel.decDegree.value = degreeList[secondPosition]
                    viewModel.decMinute.value =
                        if (degreeInt < 90)
                            minuteList[thirdPosition]
                        else 0
                    viewModel.decSecond.value =
                        if (degreeInt < 90)
                            minuteList[fourthPosition]
                        else 0
                }
            }
            // Each confirmed RA or Dec choice triggers a horizon check using
            // viewModel.getViewModel().
            checkTargetHorizon(viewModel.getViewModel())
        }

        // Cancelling only hides the picker and leaves the ViewModel values unchanged.
        override fun onCancel(optionsLayout: OptionsPickerLayout<*>?) {
            optionsLayout?.visibility = View.GONE
        }

    }


    /**
     * These objects are the lazy initializers of the list fields, so each list is built on first
     * use and then kept.
     */
    private object SignListFactory : () -> List<String> {
        override fun invoke(): List<String> = buildList {
            add("+")
            add("-")
        }
    }

    /**
     * Sixty entries, 0 through 59, shared by the minute and second columns of both pickers.
     */
    private object MinuteListFactory : () -> List<Int> {
        override fun invoke(): List<Int> = buildList {
            for (i in 0..59) {
                add(i)
            }
        }
    }


    /**
     * Twenty-four entries for the RA hour column, position equal to hour.
     */
    private object HourListFactory : () -> List<Int> {
        override fun invoke(): List<Int> = buildList {
            for (i in 0..23) {
                add(i)
            }
        }
    }

    /**
     * Ninety-one entries, 0 through 90 inclusive. The maximum of 90 is the value that zeroes the
     * Dec minutes and seconds.
     */
    private object DegreeListFactory : () -> List<Int> {
        override fun invoke(): List<Int> = buildList {
            for (i in 0..90) {
                add(i)
            }
        }
    }

}
