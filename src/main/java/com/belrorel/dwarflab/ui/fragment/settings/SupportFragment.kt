/*
 * Shows a list of support entries (consult, log upload, log analysis) in a RecyclerView and sends
 * each tap either to its screen or to a login prompt. App-wide LiveData in App.appViewModel
 * decides which entries appear and which show a badge. Observers change the lazily built entity
 * objects and the shared items list in place, then refresh the adapter. Every entry, including
 * consult through startConsult, opens only when errorLive has a value and the view model says the
 * login has not expired. Otherwise a dialog offers navigation to login with a login type code.
 * bindResult decides between opening the consult page and showing an error dialog.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.SupportEntity
import com.belrorel.dwarflab.entity.SupportType
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.dwarflab.ui.adapter.SupportAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BundleKeys
import unnamed.NetworkCompatHelper
import unnamed.AppLog
import unnamed.ResourceHelper
class SupportFragment :
    BaseVMBFragment<SupportViewModel, FragmentRegularSettingsBinding>(R.layout.fragment_regular_settings) {

    /**
     * Created once and shared by initData and every observer, so they all update the same adapter.
     */
    val adapter by lazy {
        SupportAdapter()
    }

    val logUploadEntity by lazy {
        SupportEntity(SupportType.LogUpload)
    }

    val logAnalysisEntity by lazy {
        SupportEntity(SupportType.LogAnalysisRecord)
    }

    val consultEntity by lazy {
        SupportEntity(SupportType.consult)
    }

    /**
     * The first build reads the current dataLive value. Consult is first and only present when it
     * is true, the same order the dataLive observer uses when it rebuilds the list.
     */
    val items by lazy {
        ArrayList<SupportEntity>().apply {
            if (App.appViewModel.dataLive.value == true) {
                add(consultEntity)
            }
            add(logUploadEntity)
            add(logAnalysisEntity)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        val appViewModel = App.appViewModel
        // A true value is forwarded into bindResult, and multiFwLive is reset to false so that
        // re-observing does not open consult again. The reset fires this observer again with
        // false, which only logs. Example: true, then bindResult true, then enterQiyuConsultPage,
        // then false, which only logs.
        appViewModel.multiFwLive.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.bindResult.postValue(true)
                appViewModel.multiFwLive.value = false
            }
            AppLog.log("SupportFragment", "isLoginSuccessBackLive_observe it:$it")
        }
        appViewModel.dataLive.observe(viewLifecycleOwner) {
            AppLog.log("SupportFragment", "isCHNLive_observe it:$it")
            // Clears and refills the same list instance rather than making a new one. Example:
            // true gives [consult, logUpload, logAnalysis]; false gives [logUpload, logAnalysis].
            items.clear()
            if (it) {
                items.add(consultEntity)
                items.add(logUploadEntity)
                items.add(logAnalysisEntity)
            } else {
                items.add(logUploadEntity)
                items.add(logAnalysisEntity)
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
        appViewModel.astroStatusLive.observe(viewLifecycleOwner) {
            // Null counts as 0, so the badge shows only for positive values: 3 shows it, while 0
            // or null hides it. The entity is the same object held in items, so a full notify
            // redraws its row.
            consultEntity.showBadge = (it ?: 0) > 0
            adapter.notifyDataSetChanged()
        }
        appViewModel.settingsLive.observe(viewLifecycleOwner) {
            logAnalysisEntity.showBadge = (it ?: 0) > 0
            adapter.notifyDataSetChanged()
        }
        viewModel.titleData.observe(viewLifecycleOwner) {
            binding.titleText.text = ResourceHelper.getString(requireContext(), it)
        }
        // true opens the consult page. false or null shows the error dialog. The postValue from
        // the multiFwLive observer reaches here later, on the main thread.
        viewModel.bindResult.observe(viewLifecycleOwner) {
            AppLog.log(
                "SupportFragment",
                "checkNetLive observe data:" + it + " checkNetLive:" + viewModel.bindResult,
            )
            if (it == true) {
                viewModel.enterQiyuConsultPage(requireContext())
            } else {
                showDialogInFragment(
                    getString(R.string.settings_log_54),
                ) {}
            }
        }
    }

    override fun initData() {
        // Missing arguments or a missing key both count as false.
        val isFromNotification = arguments?.getBoolean(
            BundleKeys.isFromNotificationKey,
        ) ?: false
        AppLog.log("SupportFragment", "initView isFromNotification:$isFromNotification")
        if (isFromNotification) {
            startConsult()
        }

        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }
        adapter.setSupportType(SupportType.LogUpload)
        adapter.items = items
        adapter.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as SupportEntity?
            when (itemData?.type) {
                SupportType.LogUpload -> {
                    // The same login gate as startConsult: errorLive must be non-null and the
                    // login must not be expired.
                    if (App.appViewModel.errorLive.value != null && !viewModel.isLoginExpired()) {
                        // Stores loginSuccessKey = true in this fragment's own back stack entry
                        // before leaving, so the value is there when navigation returns here.
                        findNavController().currentBackStackEntry?.savedStateHandle?.set(
                            BundleKeys.loginSuccessKey,
                            true,
                        )
                        findNavController().navigate(R.id.action_supportFragment_to_logUploadFragment)
                    } else {
                        showDialogInFragment(
                            getString(R.string.template_39),
                            tag = "SupportLogLoginDialog",
                            buttonText = getString(R.string.template_40),
                        ) {
                            val bundle = Bundle()
                            // Log flows pass login type 3, while the consult flow passes 2.
                            bundle.putInt(BundleKeys.loginTypeKey, 3)
                            findNavController().currentBackStackEntry?.savedStateHandle?.set(
                                BundleKeys.loginSuccessKey,
                                true,
                            )
                            findNavController().navigate(
                                R.id.action_supportFragment_to_loginFragment,
                                bundle,
                            )
                        }
                    }
                }

                // Uses the same gate as log upload, but sets no loginSuccessKey in either branch.
                SupportType.LogAnalysisRecord -> {
                    if (App.appViewModel.errorLive.value != null && !viewModel.isLoginExpired()) {
                        findNavController().navigate(R.id.action_supportFragment_to_logAnalysisListFragment)
                    } else {
                        showDialogInFragment(
                            getString(R.string.template_39),
                            tag = "SupportLogAnalysisLoginDialog",
                            buttonText = getString(R.string.template_40),
                        ) {
                            val bundle = Bundle()
                            bundle.putInt(BundleKeys.loginTypeKey, 3)
                            findNavController().navigate(
                                R.id.action_supportFragment_to_loginFragment,
                                bundle,
                            )
                        }
                    }
                }

                SupportType.consult -> {
                    startConsult()
                }

                else -> {}
            }
        }
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun startConsult() {
        // Reached both from the consult row tap and from initData when the fragment is opened from
        // a notification.
        if (App.appViewModel.errorLive.value != null && !viewModel.isLoginExpired()) {
            AppLog.log(
                "SupportFragment",
                "enterConsult netOk:" + NetworkCompatHelper.isActiveNetworkAvailable() + " checkNetLive:" + viewModel.bindResult,
            )
            viewModel.enterQiyuConsultPage(requireContext())
        } else {
            showDialogInFragment(
                getString(R.string.template_39),
                tag = "SupportConsultLoginDialog",
                buttonText = getString(R.string.template_40),
            ) {
                val bundle = Bundle()
                bundle.putInt(BundleKeys.loginTypeKey, 2)
                findNavController().navigate(
                    R.id.action_supportFragment_to_loginFragment,
                    bundle,
                )
            }
        }
        // Runs after either branch and logs the current errorLive value through toLoginLog.
        AppLog.log("SupportFragment", "enterConsult loginInfoLive:" + App.appViewModel.errorLive.value.toLoginLog())
    }

    companion object
}
