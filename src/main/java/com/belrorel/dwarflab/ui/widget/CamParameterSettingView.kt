/*
 * Shows a list of camera parameter settings as expandable items and keeps them current from tagged
 * parameter updates. While attached, six tag subscriptions each cast their event to EnumParam and
 * hand it to postParamUpdate, which defers to the list's message queue and then replaces the item
 * whose pidTree matches. setData submits a new list and, when it holds an auto-focus position
 * item, asks the device for the user infinity position; updateAutoFocusPosition writes a position
 * value into such items. Back taps and setting taps are passed out through the onShowPrevious and
 * onViewAutoFocusPositionChanged callbacks.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.PhotoType
import com.belrorel.dwarflab.data.bean.capture.UpdateAutoFocusPositionParam
import com.belrorel.dwarflab.data.bean.ws.request.WsGetUserInfinityPosReq
import com.belrorel.dwarflab.databinding.ItemCamParameterSettingBinding
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.adapter.CamParamSettingAdapter
import unnamed.ResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.AppLog
import unnamed.AnalyticsTracker
class CamParameterSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defType: Int = 0
) : FrameLayout(context, attributeSet, defType) {
    private val TAG = "CamParameterSettingView"

    lateinit var binding: ItemCamParameterSettingBinding

    /**
     * Declared before init so the lazy exists when setupViews reads settingAdapter during
     * construction.
     */
    private val settingAdapterLazy = lazy {
        createSettingAdapter()
    }
    val settingAdapter by settingAdapterLazy

    /**
     * Cast at construction, so creating this view with any other context throws.
     */
    val activity = context as CaptureActivity

    init {
        setupViews()
    }

    /**
     * Properties declared below init get their null initial values after setupViews has run, so
     * setupViews must only read them at call time, as the click lambdas do.
     */
    var onViewAutoFocusPositionChanged: (() -> Unit)? = null

    private fun invokeAutoFocusCallback() {
        onViewAutoFocusPositionChanged?.invoke()
    }

    var onShowPrevious: (() -> Unit)? = null

    fun onAutoFocusParamEvent(event: Any) {
        event.toString()
        // Any event that is not an EnumParam throws a ClassCastException here; the other handlers
        // behave the same way.
        postParamUpdate(event as EnumParam<*>)
    }

    fun onShutterParamEvent(event: Any) {
        event.toString()
        postParamUpdate(event as EnumParam<*>)
    }

    fun onParamUpdateEvent(event: Any) {
        postParamUpdate(event as EnumParam<*>)
    }

    fun onStackParamEvent(event: Any) {
        event.toString()
        postParamUpdate(event as EnumParam<*>)
    }

    fun onPhotoTypeEvent(event: Any) {
        event.toString()
        val param = event as EnumParam<*>
        // Only STACKING and SINGLE get their own label; any other value, including null, is logged
        // as unknown.
        AnalyticsTracker.INSTANCE.logPhotoRealtimeDisplaySetting(
            when (param.currentValue) {
                PhotoType.STACKING -> "stacked"
                PhotoType.SINGLE -> "single"
                else -> "unknown"
            }
        )
        postParamUpdate(param)
    }

    fun onExposureParamEvent(event: Any) {
        event.toString()
        postParamUpdate(event as EnumParam<*>)
    }

    private fun onItemChildClick(
        adapter1: CamParamSettingAdapter,
        binding: ItemCamParameterSettingBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val container = adapter1.getItem(position)
        // Works as an accordion: tapping the open item closes it with -1, tapping another opens it
        // and scrolls it into view.
        if (adapter1.selectedPosition == position) {
            // 关闭
            adapter1.selectPosition(-1)
        } else {
            // 打开
            adapter1.selectPosition(position)
            binding.rvSetting.smoothScrollToPosition(position)
        }
    }

    fun onBackClicked(view: View) {
        onShowPrevious?.invoke()
    }

    private fun createSettingAdapter(): CamParamSettingAdapter {
        return CamParamSettingAdapter()
    }

    fun updateParam(param: BaseParam) {
        // Items are matched by pidTree, not by object identity; only the first match is replaced,
        // and a parameter with no matching item is ignored.
        var index =
            settingAdapter.items.indexOfFirst { it.param.pidTree == param.pidTree }
        if (index != -1) {
            (settingAdapter.items[index] as CamParamSettingContainer).param =
                param
            settingAdapter.notifyItemChanged(index)
        }

    }

    fun getUserInfinityPosition() {
        //发送获取用户无穷远焦面位置请求
        AppLog.log(TAG, "发送获取用户无穷远焦面位置请求")
        val wsGetUserInfinityPosReq = WsGetUserInfinityPosReq()
        MyWsManager.getInstance()?.sendBytes(wsGetUserInfinityPosReq.wsPacketByteString)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips subscriptions in the layout editor preview.
        if (this.isInEditMode) {
            return
        }

        observeParams()
    }

    /**
     * Called on every attach; onDetachedFromWindow removes all of these, so each attach starts
     * from a fresh set.
     */
    fun observeParams() {
        // 按参数编号监听参数更新
        TaggedLiveDataRegistry.observe2(
            this,
            214,
            ::onAutoFocusParamEvent,
        )
        TaggedLiveDataRegistry.observe2(
            this,
            215,
            ::onShutterParamEvent,
        )
        TaggedLiveDataRegistry.observe2(
            this,
            220,
            ::onParamUpdateEvent
        )

        TaggedLiveDataRegistry.observe2(
            this,
            224,
            ::onStackParamEvent
        )

        TaggedLiveDataRegistry.observe2(
            this,
            218,
            ::onPhotoTypeEvent
        )

        TaggedLiveDataRegistry.observe2(
            this,
            223,
            ::onExposureParamEvent
        )

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
    }

    fun setupViews() {
        // 视图初始化
        ItemCamParameterSettingBinding
            .inflate(LayoutInflater.from(context), this, true)
            .apply viewBinding@{
                binding = this

                rvSetting
                    .setAdapter(settingAdapter)
                settingAdapter.apply {
                    onSettingClick = {
                        invokeAutoFocusCallback()
                    }

                    // Child clicks on the item top title drive expansion; this@viewBinding hands
                    // onItemChildClick the binding being set up here.
                    addOnItemChildClickListener(ResourceIds.item_top_title) { adapter, view, position ->
                        onItemChildClick(settingAdapter, this@viewBinding, adapter, view, position)
                    }
                }

                tvTitle.setOnClickListener { view -> onBackClicked(view) }
            }
    }

    fun setData(data: List<CamParamSettingContainer>) {
        settingAdapter.submitList(data)

        // An empty list clears the adapter and skips the infinity position request.
        if (data.isEmpty()) return

        // One auto-focus position item is enough to send the request, however many the list holds.
        data.find { it.param.paramType == ParamType.UPDATE_AF_POSITION }
            ?.let {
                //获取用户无穷远位置
                getUserInfinityPosition()
            }
    }

    fun updateAutoFocusPosition(position: Int) {
        settingAdapter.items.forEachIndexed { index, item ->
            item as CamParamSettingContainer
            item.toString()
            // Every auto-focus position item is updated, and its param must be an
            // UpdateAutoFocusPositionParam or the cast throws.
            if (item.param.paramType == ParamType.UPDATE_AF_POSITION) {
                with(item.param as UpdateAutoFocusPositionParam) {
                    this.currentValue = position
                    settingAdapter.refreshItemAt(index)
                }
            }
        }
    }

    private fun postParamUpdate(newParam: BaseParam?) {
        if (newParam == null) return
        // Posting runs the change later on the main thread, so updates arriving from any thread
        // reach the adapter there.
        binding.rvSetting.post {
            updateParam(newParam)
        }
    }
}
