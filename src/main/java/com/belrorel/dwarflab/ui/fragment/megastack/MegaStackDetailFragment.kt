/*
 * Shows a swipeable pager of stacked astro images taken from a media list looked up by token, with
 * a detail panel for the page in view. initViews reads the list from MediaListTokens using the
 * navigation argument token and pops back if the list is empty. It then gives each item a
 * PhotoPreviewFragment page and rebinds the panel through bindItem whenever a page is selected.
 * bindItem fills the text fields and starts reverseGeocodeLocation, which resolves a locality on
 * the IO dispatcher and writes it only if that page is still current. The token is kept until
 * onDestroy releases it.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.location.Geocoder
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumStackedCountFormatter
import com.belrorel.dwarflab.data.bean.album.AstroImageDetails
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentMegaStackDetailBinding
import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackDetailVM
import com.belrorel.dwarflab.ui.fragment.preview.PhotoPreviewFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SpannableTextBuilder
import unnamed.MediaListTokens
import unnamed.TemperatureConverter
import unnamed.bind
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

class MegaStackDetailFragment :
    BaseVMBFragment<MegaStackDetailVM, FragmentMegaStackDetailBinding>(R.layout.fragment_mega_stack_detail) {

    override fun onViewModelReady() {
        super.onViewModelReady()
    }

    /**
     * Holds the media list token from the arguments so onDestroy can release it; it stays null if
     * initViews returned before storing it.
     */
    private var stackSrcDir: String? = null

    override fun initViews() {
        val arg = MegaStackDetailFragmentArgs.fromBundle(requireArguments())
        stackSrcDir = arg.mediaListToken
        // A null lookup becomes an empty copy, which takes the pop-back path just below.
        val sourceList = ArrayList(MediaListTokens.getItems(arg.mediaListToken).orEmpty())
        if (sourceList.isEmpty()) {
            findNavController().popBackStack()
            return
        }
        // This captured local is shared by the click listeners and the page callback;
        // onPageSelected overwrites it, so ivSelect and tvSingleManage act on the page actually
        // shown.
        var currentPosition = arg.position
        viewModel.mediaItemsMutable.value = sourceList

        binding.ivBack.setOnClickListener {
            popBack()
        }
        // The icon flips at once, while bindItem later reloads ivSelect from item.isSelected when
        // a page is rebound.
        binding.ivSelect.setOnClickListener {
            it.isSelected = !it.isSelected
            viewModel.toggleSelection(currentPosition)
        }
        // Navigates with the item's srcDir, passing an empty string when the details or srcDir are
        // null.
        binding.tvSingleManage.setOnClickListener {
            val item = sourceList[currentPosition]
            val srcDir: String? = item.astroImageDetails?.srcDir
            findNavController().navigate(
                MegaStackDetailDirections.actionMegaStackDetail(
                    srcDir.orEmpty()
                )
            )

        }

        // The manage button and the detail panel are flipped together, so they are shown or hidden
        // in step.
        binding.btnDetail.setOnClickListener {
            binding.tvSingleManage.isVisible = !binding.tvSingleManage.isVisible
            it.isSelected = !it.isSelected
            binding.clytDetail.isVisible = !binding.clytDetail.isVisible
        }


        // Pages read from the captured sourceList, and the child fragment manager with the view
        // lifecycle tie page fragments to this view.
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = sourceList.size
            override fun createFragment(position: Int): Fragment {
                val mediaItemInfo: MediaItemInfo = sourceList[position]
                return PhotoPreviewFragment.newInstance(mediaItemInfo)
            }
        }
        sourceList.size
        binding.viewPager.setCurrentItem(currentPosition, false)

        // The range check guards only the first bind; an out-of-range argument leaves the panel
        // empty until a page is selected.
        if (currentPosition in 0 until sourceList.size) {
            bindItem(sourceList, currentPosition)
            val item = sourceList[currentPosition]
            val details = item.astroImageDetails
            viewModel.title.set(details?.target)
        }

        // Keeps the last scroll fraction so the touch listener can tell a tap from a drag.
        var currentPositionOffset = 0f
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                tag
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                currentPositionOffset = positionOffset
                tag
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                val details: AstroImageDetails? = sourceList[position].astroImageDetails
                val filePath = sourceList[currentPosition].filePath

                // Without details the title keeps the previous page's target, while the subtitle
                // always becomes the new file path.
                if (details != null) {
                    viewModel.title.set(details.target)
                }
                tag
                currentPosition
                Objects.toString(details)
                viewModel.subtitle.set(filePath)
                bindItem(sourceList, currentPosition)
            }
        })
        // Child 0 of ViewPager2 is its internal RecyclerView, which receives the raw touches.
        val recyclerView = binding.viewPager.getChildAt(0)
        recyclerView.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            tag
            motionEvent.action
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                binding.viewPager.currentItem
                currentPositionOffset
                binding.viewPager.scrollState
                // A tap that did not move the pager switches the overlay state between 4 and 0
                if (currentPositionOffset == 0f) {
                    val app = App.instance
                    val value = App.appViewModel.toolBarType().value
                    if (value != null && value == 4) {
                        App.appViewModel.toolBarType().value = 0
                    } else {
                        App.appViewModel.toolBarType().value = 4
                    }
                }
            }

            // Returning false lets the RecyclerView still consume the event, so swiping keeps
            // working.
            false
        })

        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popBack()
                }
            })
    }
    private fun popBack() {
        val list = viewModel.mediaItems.value
        list?.size
        findNavController().popBackStack()
    }

    /**
     * Fills the panel from items[position], so position must be a valid index. Fields inside the
     * details and params checks are written only when those objects exist; otherwise they keep the
     * previous page's values.
     */
    fun bindItem(items: List<MediaItemInfo>, position: Int) {
        val item = items[position]
        items.size
        Objects.toString(item)
        binding.tvDate.text = item.getSpecialDateText(requireContext())
        binding.tvPath.text = SpannableTextBuilder.highlightPath(requireContext(), item.filePath)
        item.filePath
        val details = item.astroImageDetails
        if (details != null) {
            binding.tvTarget.text = SpannableTextBuilder.buildCoordinateText(
                requireContext(),
                details.target,
                details.floatHourRa,
                details.floatDegreeDec,
            )
            binding.tvStacked.text = AlbumStackedCountFormatter.format(
                details.shotsStacked,
                details.params?.filter,
                details.hoShotsStacked,
                details.soShotsStacked,
            )

            val params = details.params
            if (params != null) {
                binding.tvExp.isVisible = !params.exp.isNullOrEmpty()
                binding.viewExp.isVisible = !params.exp.isNullOrEmpty()

                binding.tvGain.isVisible = !params.gain.isNullOrEmpty()
                binding.viewGain.isVisible = !params.gain.isNullOrEmpty()

                // Shown only when both coordinates are at most 999; a latitude of 1000 hides the
                // row and also skips the geocode lookup below.
                binding.llytLocation.isVisible =
                    details.latitude <= 999 && details.longitude <= 999

                // RoundingMode.DOWN truncates toward zero and the sign is kept: -12.349 becomes
                // "-12.34 S" and 31.4567 becomes "31.45 N".
                val curLatitude = BigDecimal(details.latitude).setScale(2, RoundingMode.DOWN)
                val curLongitude = BigDecimal(details.longitude).setScale(2, RoundingMode.DOWN)
                binding.tvLatitude.text = curLatitude.toString() + if (details.latitude < 0.0) " S" else " N"
                binding.tvLongitude.text = curLongitude.toString() + if (details.longitude < 0.0) " W" else " E"
                if (binding.llytLocation.isVisible) {
                    reverseGeocodeLocation(
                        latitude = details.latitude,
                        longitude = details.longitude,
                        requestPosition = position
                    )
                }

                // The temperature row and its tip follow the same rule: both values must be at
                // most 999.
                binding.tvDark.isVisible =
                    details.maxTemp <= 999 && details.minTemp <= 999
                binding.tvDarkTip.isVisible =
                    details.maxTemp <= 999 && details.minTemp <= 999
                // Chinese shows raw Celsius, so min 5 and max 12 give "5℃ ~ 12℃"; other languages
                // convert each end with TemperatureConverter.
                if (LanguageUtils.isChinese()) {
                    binding.tvDark.text =
                        details.minTemp.toString() + "℃" + " ~ " + details.maxTemp.toString() + "℃"
                } else {
                    binding.tvDark.text =
                        TemperatureConverter.toFahrenheit(details.minTemp, 1)
                            .toString() + "℉" + " ~ " + TemperatureConverter.toFahrenheit(details.maxTemp, 1)
                            .toString() + "℉"
                }
                //曝光时间
                val exposure = params.exp

                // A non-null exposure gets an "s" suffix, so "30" shows as "30s"; when it is null
                // the text is left as it was.
                exposure?.let { exp ->
                    binding.tvExp.text = "${exp}s"
                }

                //增益
                val gain = params.gain
                gain?.let {
                    binding.tvGain.text = it
                }
                //图像过滤器
                binding.tvFilter.text = item.filterText(requireContext())

                binding.tvResolution.bind(params.width, params.height)
            }
        }
        // Selection and enabled state are set for every item, including one without details.
        binding.ivSelect.isSelected = item.isSelected
        binding.ivSelect.isEnabled = !item.isDisabled
        item.astroImageDetails?.target
        item.astroImageDetails?.floatHourRa
        item.isDisabled
    }

    private val tag: String = "MegaStackDetailFragment"
    /**
     * Runs the Geocoder on the IO dispatcher within lifecycleScope and asks for at most one
     * address. requestPosition ties the result to the page that requested it.
     */
    private fun reverseGeocodeLocation(latitude: Double, longitude: Double, requestPosition: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val context = LanguageUtils.getLocaleFromContext(requireContext())
                val geocoder = Geocoder(requireContext(), context)
                val address = geocoder.getFromLocation(latitude, longitude, 1)
                tag
                address?.size
                binding.viewPager.currentItem
                // An empty or null result changes nothing, so tvLocation keeps its earlier text.
                if (!address.isNullOrEmpty()) {
                    // Drops the result if the user has swiped to another page while the lookup
                    // ran.
                    if (requestPosition != binding.viewPager.currentItem) {
                        return@launch
                    }
                    withContext(Dispatchers.Main) {

                        tag
                        address[0].locality
                        binding.tvLocation.text = address[0].locality
                        // The separator hides when the locality is blank, so an address without a
                        // town leaves no dangling divider.
                        binding.line3.isGone =
                            address[0].locality.isBlank()

                    }
                }
            } catch (e: Exception) {
                tag
                e.message
                // On any exception the separator is hidden on the main thread, and tvLocation is
                // not cleared.
                withContext(Dispatchers.Main) {

                    binding.line3.isGone = true
                }
            }
        }
    }

    /**
     * Releases the token so MediaListTokens can drop the list; nothing happens if it was never
     * stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        stackSrcDir?.let {
            MediaListTokens.release(it)
        }
    }
}
