/*
 * A dark-themed picker view that inflates a bound layout holding four wheel columns inside a card,
 * each with a title label, plus a top bar with confirm and cancel buttons. The two-argument
 * constructor reads attributes for top-bar and highlight visibility, visible row count and card
 * corner radius, and initView applies them once. Callers fill the wheels with setItems, then may
 * set titles and starting indexes, and a column whose list is null is hidden. Wheel scroll stops
 * go to a lambda as (column 0–3, item index), and the buttons report to an OnOptionsPickerListener
 * with all four current indexes.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import ando.widget.wheelview.WheelView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.belrorel.dwarflab.databinding.LayoutOptionsPickerDarkBinding
import unnamed.ResourceIds
import unnamed.ViewStyleableIds
import ando.widget.pickerview.adapter.ArrayWheelAdapter
import com.belrorel.lib_base.BaseApp

class OptionsPickerDarkLayout<T : Any> : LinearLayout {

    /**
     * Stays null until initView inflates the layout; requireBinding throws on null, but every
     * constructor calls initView, so it is set once construction ends.
     */
    private var binding: LayoutOptionsPickerDarkBinding? = null
    private val requireBinding
        get() = binding!!
    /**
     * Copied from the binding in initView; setItems, setSelectedIndexes and onClick dereference
     * the wheels with !!, so setting one of these public fields to null makes those calls throw.
     */
    var wvOption1: WheelView? = null
    var wvOption2: WheelView? = null
    var wvOption3: WheelView? = null
    var wvOption4: WheelView? = null
    var rlytTopOperate: RelativeLayout? = null
    var tv1: TextView? = null
    var tv2: TextView? = null
    var tv3: TextView? = null
    var tv4: TextView? = null
    var cardView: CardView? = null
    private var listener: OnOptionsPickerListener? = null
    /**
     * The first argument is the column, 0 to 3 for wvOption1 to wvOption4, and the second is that
     * wheel's selected item index.
     */
    private var onItemSelectedListener : ((wheel: Int, selectIndex: Int)->Unit)? = null

    private val TAG = "OptionsPickerLayout"

    private var showTopAction = true
    private var showSelect = true
    /**
     * Applied to each wheel only inside setItems, not in initView.
     */
    private var visibleNumber = 5
    /**
     * Converts 8dp to whole pixels using the application's display density; for density 3, 8 * 3 +
     * 0.5 = 24.5, truncated to 24.
     */
    private var cardCornerRadius =
        (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            .toFloat()
    /**
     * Assigned before initView in every constructor, because inflation uses it.
     */
    private var mContext: Context


    interface OnOptionsPickerListener {
        /**
         * OptionsPickerLayout的确认button
         */
        fun onOptionsSelected(
            optionsPickerLayout: OptionsPickerDarkLayout<*>,
            selectIndex1: Int,
            selectIndex2: Int,
            selectIndex3: Int,
            selectIndex4: Int
        )

        /**
         * OptionsPickerLayout的取消button
         */
        fun onCancel(optionsPickerLayout: OptionsPickerDarkLayout<*>)
    }

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    /**
     * Attributes must be read before initView, which applies them only once; any attribute that is
     * absent keeps the default already held in its field.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        val a = context.obtainStyledAttributes(attrs, ViewStyleableIds.OptionsPickerLayout)
        showTopAction = a.getBoolean(ViewStyleableIds.OptionsPickerLayout_isShowTopAction, true)
        showSelect = a.getBoolean(ViewStyleableIds.OptionsPickerLayout_isShowSelect, true)
        visibleNumber = a.getInteger(ViewStyleableIds.OptionsPickerLayout_visibleNumber, 5)
        cardCornerRadius =
            a.getDimension(ViewStyleableIds.OptionsPickerLayout_cardCornerRadius, cardCornerRadius)
        a.recycle()
        initView()
    }

    /**
     * Reads no styled attributes, so the field defaults are used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        mContext = context
        initView()
    }

    fun initView() {
        // view初始化
        binding = LayoutOptionsPickerDarkBinding.inflate(LayoutInflater.from(mContext), this, true)
        wvOption1 = requireBinding.wheelOption1
        wvOption2 = requireBinding.wheelOption2
        wvOption3 = requireBinding.wheelOption3
        wvOption4 = requireBinding.wheelOption4

        //渐变字体
        wvOption1?.setAlphaGradient(true)
        wvOption2?.setAlphaGradient(true)
        wvOption3?.setAlphaGradient(true)
        wvOption4?.setAlphaGradient(true)

        cardView = requireBinding.card

        rlytTopOperate = requireBinding.layoutTopOperate
        tv1 = requireBinding.textOption1
        tv2 = requireBinding.textOption2
        tv3 = requireBinding.textOption3
        tv4 = requireBinding.textOption4

        // Evaluated once at inflation; setTopOperateBtnVisible can change the top bar later, but
        // the selection highlight has no later setter here.
        if (showTopAction) requireBinding.layoutTopOperate.visibility = View.VISIBLE
        else requireBinding.layoutTopOperate.visibility = View.GONE
        if (showSelect) requireBinding.viewSelectBg.visibility = View.VISIBLE
        else requireBinding.viewSelectBg.visibility = View.GONE
        requireBinding.card.setRadius(cardCornerRadius)

        // Both buttons go through onClick, which tells them apart by view id.
        requireBinding.btnConfirm.setOnClickListener { v -> onClick(v) }
        requireBinding.btnCancel.setOnClickListener { v -> onClick(v) }

        // 停止滑动时，通知Listener
        wvOption1?.setOnItemSelectedListener{
            // The lambda field is read when the event fires, not when this is registered, so a
            // listener set after construction still receives events; the later wheels pass columns
            // 1, 2 and 3.
            it.let {
                onItemSelectedListener?.run {
                    invoke(0,it)
                }
            }
        }
        wvOption2?.setOnItemSelectedListener{
            it.let {
                onItemSelectedListener?.run {
                    invoke(1,it)
                }
            }
        }
        wvOption3?.setOnItemSelectedListener{
            it.let {
                onItemSelectedListener?.run {
                    invoke(2,it)
                }
            }
        }

        wvOption4?.setOnItemSelectedListener {
            it.let {
                onItemSelectedListener?.run {
                    invoke(3, it)
                }
            }
        }
    }


    /**
     * Returns 0 when the wheel is null, which looks the same as the first item being selected.
     */
    fun getWvCurrentItem1() : Int{
        return wvOption1?.let {
            it.getCurrentItem()
        } ?: 0
    }

    fun getWvCurrentItem2() : Int{
        return wvOption2?.let {
            it.getCurrentItem()
        } ?: 0
    }


    fun getWvCurrentItem3() : Int{
        return wvOption3?.let {
            it.getCurrentItem()
        } ?: 0
    }

    fun getWvCurrentItem4() : Int{
        return wvOption4?.let {
            it.getCurrentItem()
        } ?: 0
    }


    /**
     * 设置各列的数据
     */
    fun setItems(
        options1Items: List<*>?,
        options2Items: List<*>?,
        options3Items: List<*>?,
        options4Items: List<*>?
    ) {
        // 选项1
        wvOption1!!.adapter = ArrayWheelAdapter(options1Items) // 设置显示数据

        // Column 1 gets a new adapter and is reset to index 0 on every call; columns 2 to 4 keep
        // their previous adapter when their list is null.
        wvOption1!!.currentItem = 0 // 初始化时显示的数据

        wvOption1!!.setCyclic(false) // 不循环滚动
        wvOption1!!.setItemsVisibleCount(visibleNumber) // 设置可见数量
        // 选项2
        if (options2Items != null) {
            wvOption2!!.adapter = ArrayWheelAdapter(options2Items)
        }
        wvOption2!!.currentItem = wvOption2!!.currentItem
        wvOption2!!.setCyclic(false)
        wvOption2!!.setItemsVisibleCount(visibleNumber)
        // 选项3
        if (options3Items != null) {
            wvOption3!!.adapter = ArrayWheelAdapter(options3Items)
        }
        wvOption3!!.currentItem = wvOption3!!.currentItem
        wvOption3!!.setCyclic(false)
        wvOption3!!.setItemsVisibleCount(visibleNumber)
        // 选项4
        if (options4Items != null) {
            wvOption4!!.adapter = ArrayWheelAdapter(options4Items)
        }
        wvOption4!!.currentItem = wvOption4!!.currentItem
        wvOption4!!.setCyclic(false)
        wvOption4!!.setItemsVisibleCount(visibleNumber)
        // 联动判断
        wvOption1!!.setIsOptions(true)
        wvOption2!!.setIsOptions(true)
        wvOption3!!.setIsOptions(true)
        wvOption4!!.setIsOptions(true)
        // Column 1 is never hidden here; setItems(a, b, null, null) leaves wheels 1 and 2 visible
        // and hides 3 and 4.
        if (options2Items == null) {
            wvOption2!!.visibility = View.GONE
        } else {
            wvOption2!!.visibility = View.VISIBLE
        }
        if (options3Items == null) {
            wvOption3!!.visibility = View.GONE
        } else {
            wvOption3!!.visibility = View.VISIBLE
        }
        if (options4Items == null) {
            wvOption4!!.visibility = View.GONE
        } else {
            wvOption4!!.visibility = View.VISIBLE
        }
    }

    /**
     * 设置选项的标题
     */
    fun setTitles(title1: String?, title2: String?, title3: String?, title4: String?) {
        // Only null hides a label; an empty string still shows an empty label.
        if (title1 != null) {
            tv1?.text = title1
            tv1?.visibility = View.VISIBLE
        } else {
            tv1?.visibility = View.GONE
        }
        if (title2 != null) {
            tv2?.text = title2
            tv2?.visibility = View.VISIBLE
        } else {
            tv2?.visibility = View.GONE
        }
        if (title3 != null) {
            tv3?.text = title3
            tv3?.visibility = View.VISIBLE
        } else {
            tv3?.visibility = View.GONE
        }
        if (title4 != null) {
            tv4?.text = title4
            tv4?.visibility = View.VISIBLE
        } else {
            tv4?.visibility = View.GONE
        }

        // Only when all four titles are null does each wheel get width 0 with weight 1, the
        // LinearLayout way to split space evenly among visible children; one params instance is
        // shared by all four wheels.
        if (title1 == null && title2 == null && title3 == null && title4 == null) {
            val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            wvOption1?.layoutParams = layoutParams
            wvOption2?.layoutParams = layoutParams
            wvOption3?.layoutParams = layoutParams
            wvOption4?.layoutParams = layoutParams
        }
    }

    /**
     * 设置默认选中的item
     * @param isSetCallback 是否在设置默认选中item后, 立即回调onItemSelectedListener的方法
     */
    fun setSelectedIndexes(option1Index: Int, option2Index: Int, option3Index: Int, option4Index: Int, isSetCallback: Boolean = false) {
        // The indexes go straight to the wheels with no range check here.
        wvOption1!!.currentItem = option1Index
        wvOption2!!.currentItem = option2Index
        wvOption3!!.currentItem = option3Index
        wvOption4!!.currentItem = option4Index
        // The callback gets the passed indexes rather than values read back from the wheels, and
        // fires for all four columns in order 0 to 3, hidden ones included.
        if (isSetCallback) {
            onItemSelectedListener?.invoke(0, option1Index)
            onItemSelectedListener?.invoke(1, option2Index)
            onItemSelectedListener?.invoke(2, option3Index)
            onItemSelectedListener?.invoke(3, option4Index)
        }
    }

    fun onClick(view: View) {
        // Only the cancel and confirm buttons are wired to this method; other ids do nothing.
        when (view.id) {
            ResourceIds.btn_cancel ->
                // 通知接口实现类
                if (listener != null) {
                    listener!!.onCancel(this)
                }
            ResourceIds.btn_confirm ->
                if (listener != null) {
                    // Reports the current index of all four wheels, including columns hidden by
                    // setItems, so callers must ignore the columns they did not fill.
                    listener!!.onOptionsSelected(
                        this, wvOption1!!.currentItem,
                        wvOption2!!.currentItem,
                        wvOption3!!.currentItem,
                        wvOption4!!.currentItem
                    )
                }
            else -> {}
        }
    }

    fun setCarviewBackgroudColor(color: Int) {
    }

    /**
     * Passing null stops both confirm and cancel notifications.
     */
    fun setListener(listener: OnOptionsPickerListener?) {
        this.listener = listener
    }

    /**
     * Holds one lambda; a new call replaces the previous one.
     */
    fun setOnItemSelectedListener(mlistener: (Int, Int) -> Unit) {
        onItemSelectedListener = mlistener
    }

    /**
     * Overrides the isShowTopAction value applied at inflation.
     */
    fun setTopOperateBtnVisible(isVisible: Boolean) {
        rlytTopOperate?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


}
