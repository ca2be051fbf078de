package com.belrorel.dwarflab.ui.activity.atlas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.ActivityAtlasBinding
import com.belrorel.dwarflab.entity.AltasGotoStatusType
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.dismissDialogSafely

/**
 * The star map screen. It shows the selected target in a bottom sheet, sends the one-click goto
 * for it and opens the capture screen once the device has found it. A request from the community
 * page (start) names the target by its centre coordinates; KEY_TOGETHER_PAGE_TYPE opens the
 * together panel.
 */
class AtlasActivity :
    BaseVMBActivity<AtlasViewModel, ActivityAtlasBinding>(LayoutResourceIds.activity_atlas) {

    /** The goto progress dialog, shown from the goto request until the device answers. */
    var gotoDialog: DialogFragment? = null

    /** The popup that tracks a running star-data download, while one is open. */
    var trackingController: PopupWindow? = null

    /**
     * Launches the search screen. It answers with a goto bean (todoResultCode) or with the picked
     * star (starResultCode).
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        when (result.resultCode) {
            BundleKeys.Args.todoResultCode ->
                (data.getSerializableExtra(BundleKeys.Args.todoExtraKey) as? AtlasGotoTodoBean)?.let { handleGotoTodoLater(it) }
            BundleKeys.Args.starResultCode ->
                (data.getSerializableExtra(BundleKeys.Args.starExtraKey) as? StarMapBean)?.let { star ->
                    lifecycleScope.launch { gotoStarBeanDelayCoroutine(star, star.name) }
                }
        }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /** A community request in equatorial mode opens the capture screen in EQ mode after the goto. */
    private var showEqMode = false

    override fun getViewModelClass(): Class<AtlasViewModel> = AtlasViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        binding.imageViewBadge.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.appCompatImageViewShare.setOnClickListener {
            viewModel.gotoTodo?.let { handleGotoTodo(it) }
        }
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.cardSecondary).also { behavior ->
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    refreshMosaicPanel(this@AtlasActivity)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onSlideOffsetChanged(this@AtlasActivity, slideOffset)
                }
            })
        }
        binding.cardSecondary.post(BottomSheetOffsetUpdater(this))
        binding.astronomicalTogetherPanel.isVisible = intent.getStringExtra(KEY_TOGETHER_PAGE_TYPE) != null
        showGotoTodo(null)

        lifecycleScope.launch { App.appViewModel.starTimeLive.asFlow().collect(CountdownFlowCollector(this@AtlasActivity)) }
        // The entry guide leads to the search screen; the search button opens it directly.
        lifecycleScope.launch { ObserveStarSearchCoroutine() }
        findViewById<View>(ResourceIds.iv_search).setOnClickListener { resultLauncher.launch(Intent(this, StarSearchActivity::class.java)) }

        viewModel.starFileLive.observe(this) { viewModel.checkNetwork(it) }
        // A download left pending by an earlier visit resumes without asking again.
        viewModel.starInfoLive.observe(this) { ResumeDownloadAction(it.second) }
        // A downloaded patch (not a base package) is combined with the local base package.
        App.appViewModel.starInfoLive.observe(this) { viewModel.viewModelScope.launch(Dispatchers.IO) { combineDownloadJob(it) } }
        viewModel.networkCheckLive.observe(this) { result ->
            lifecycleScope.launch { StarToggleLauncher(this@AtlasActivity, result.first to result.second) }
        }
        viewModel.toastEvent.observe(this) { showToast(it) }
        viewModel.errorCodeLive.observe(this) {
            gotoDialog.dismissDialogSafely()
            gotoDialog = null
            showToast(it)
        }
        viewModel.gotoStatusLive.observe(this) { onGotoStatus(it) }
        viewModel.gotoMediatorLive.observe(this) { binding.appCompatImageViewShare.setImageResource(it) }
        viewModel.getStarInfo(packageManager.getPackageInfo(packageName, 0).versionName ?: "")

        intent.getStringExtra(KEY_TOGETHER_REQUEST_INFO)?.let { json ->
            val info: TogetherPublicRequestInfo = Gson().fromJson(json, TogetherPublicRequestInfoTypeToken().type)
            gotoTogetherTarget(info)
        }
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /** Folds the bottom sheet back to its peek height. */
    fun hideStarPanel() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Back from a goto that opened the capture screen: the atlas waits for a new target. */
    fun onRetryAtlas() {
        viewModel.gotoTodo = null
        showGotoTodo(null)
    }

    /**
     * Offers the star data file for download. With noNetwork (the network check failed) the user
     * is told so instead of starting the download.
     */
    fun showStarDataDownloadTip(entity: StarFileEntity, noNetwork: Boolean = true) {
        val tag = "StarDataDownloadTip"
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        createMessageTwoButtonDialog(
            message = getString(R.string.atlas_star_data_tip, entity.fileSizeStr ?: ""),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismissDialogSafely() },
            rightContent = getString(StringResourceIds.action_12),
            rightOnClick = {
                it.dismissDialogSafely()
                if (noNetwork) {
                    showToast(StringResourceIds.settings_log_54)
                } else {
                    viewModel.saveDownloadInfo(entity)
                    App.appViewModelInstance.downloadStarFile(entity)
                }
            }
        ).show(supportFragmentManager, tag)
    }

    /** Makes bean the target on the sheet; the goto button then sends it. */
    fun handleGotoTodoLater(bean: AtlasGotoTodoBean) {
        viewModel.gotoTodo = bean
        showGotoTodo(bean)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Sends the one-click goto for bean and shows its progress until the device answers. */
    fun handleGotoTodo(bean: AtlasGotoTodoBean) {
        viewModel.gotoTodo = bean
        showGotoTodo(bean)
        gotoDialog.dismissDialogSafely()
        gotoDialog = createLoadingDialog(message = getString(AltasGotoStatusType.GotoProcessing.nameResId)).also {
            it.show(supportFragmentManager, "AtlasGotoDialog")
        }
        when {
            bean.sortType.isSolarSystem() -> viewModel.oneClickGotoSolar(
                PlanetType.getGotoType(bean.originalName), bean.longitude, bean.latitude, bean.targetName
            )
            bean.sortType == AtlasSortType.Comet ->
                viewModel.oneClickGotoComet(bean.raH, bean.decDegree, bean.targetName, bean.originalName)
            else -> viewModel.oneClickGotoDso(bean.raH, bean.decDegree, bean.targetName)
        }
    }

    private fun onGotoStatus(status: AltasGotoStatusType) {
        // Only a goto sent from this screen is followed; a status kept from an earlier one is not.
        if (gotoDialog == null) return
        when (status) {
            AltasGotoStatusType.GotoSuccess -> {
                val bean = viewModel.gotoTodo
                lifecycleScope.launch { GotoCaptureCoroutine(bean, showEqMode) }
                gotoDialog = null
            }
            AltasGotoStatusType.GotoFailure, AltasGotoStatusType.FocusFailure,
            AltasGotoStatusType.CalibrateFailure, AltasGotoStatusType.DetectFailure -> {
                gotoDialog.dismissDialogSafely()
                gotoDialog = null
                showToast(status.nameResId)
            }
            else -> Unit
        }
    }

    private fun showGotoTodo(bean: AtlasGotoTodoBean?) {
        binding.textViewDetail10.text = bean?.targetName ?: ""
        binding.appCompatImageViewShare.isEnabled = bean != null
    }

    /** The community request names its target by the centre of its range. */
    private fun gotoTogetherTarget(info: TogetherPublicRequestInfo) {
        val range = info.rangeConfig ?: return
        val ra = range.centerRa ?: return
        val dec = range.centerDec ?: return
        val location = App.appViewModel.locationLiveData.value
        val name = range.targetName ?: info.title ?: ""
        showEqMode = info.isEqMode == true
        handleGotoTodoLater(
            AtlasGotoTodoBean.create(
                ra, dec, location?.longitude ?: 0.0, location?.latitude ?: 0.0, name, name, AtlasSortType.Other
            )
        )
    }

    companion object {
        const val KEY_TOGETHER_PAGE_TYPE = "KEY_TOGETHER_PAGE_TYPE"
        const val KEY_TOGETHER_REQUEST_INFO = "KEY_TOGETHER_REQUEST_INFO"

        /** Opens the atlas on the target of a community request. */
        fun start(context: Context, info: TogetherPublicRequestInfo) {
            val intent = Intent(context, AtlasActivity::class.java)
                .putExtra(KEY_TOGETHER_REQUEST_INFO, Gson().toJson(info))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun getBottomSheetBehavior(activity: AtlasActivity): BottomSheetBehavior<View>? = activity.bottomSheetBehavior

        /** Turns the sheet's arrow with the sheet: pointing up when folded, down when open. */
        fun onSlideOffsetChanged(activity: AtlasActivity, offset: Float?) {
            activity.binding.cardPrimary.rotation = 180f * (offset ?: 0f).coerceIn(0f, 1f)
        }

        /** The mosaic panel shows while mosaic is on and the sheet is not folded away. */
        fun refreshMosaicPanel(activity: AtlasActivity) {
            val state = activity.bottomSheetBehavior?.state
            activity.binding.astronomicalMosaicPanel.isVisible =
                activity.viewModel.mosaicEnabled && state != BottomSheetBehavior.STATE_HIDDEN
        }

        fun handleGotoTodo(activity: AtlasActivity, bean: AtlasGotoTodoBean) = activity.handleGotoTodo(bean)

        fun handleGotoTodoLater(activity: AtlasActivity, bean: AtlasGotoTodoBean) = activity.handleGotoTodoLater(bean)
    }
}
