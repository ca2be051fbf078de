/*
 * A LinearLayout that inflates a picker with up to four wheel columns, optional titles above them,
 * a top bar with cancel and confirm buttons, and a highlighted selection band. The two-argument
 * constructor reads XML attributes into the flag fields before initView applies them to the
 * inflated views. setPickerData fills the wheels and hides every column after the first that
 * receives a null list. Wheel scrolls and setSelectedIndexes report (column, index) pairs through
 * the lambda from setOnItemSelectedListener, while confirm passes the current index of all four
 * wheels to OnOptionsPickerListener.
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
import com.belrorel.dwarflab.databinding.LayoutOptionsPickerBinding
import unnamed.ResourceIds
import unnamed.ViewStyleableIds
import ando.widget.pickerview.adapter.ArrayWheelAdapter
import com.belrorel.lib_base.BaseApp

/**
 * @description: 自定义选项选择器布局
 */
class OptionsPickerLayout<T> : LinearLayout {
    private val tag = "OptionsPickerLayout"

    /**
     * Read only during construction; setTopOperateBtnVisible changes the top bar afterwards.
     */
    private var isShowTopAction = true

    // 展示当前选中背景
    private var isShowSelect = true

    //选项player的显示项数
    private var visibleNumber = 5

    // 默认卡圆角参数
    private var cardCornerRadius = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()


    /**
     * Assigned in every constructor before initView runs, since inflation reads it and a lateinit
     * read before assignment throws.
     */
    private lateinit var inflaterContext: Context
    private var _binding: LayoutOptionsPickerBinding? = null
    /**
     * Throws if read before initView; _binding is set there and never cleared in this class.
     */
    private val binding get() = _binding!!

    /**
     * Public copies of the inflated views, so callers can configure wheels and titles directly;
     * they are nullable but set by initView in every constructor.
     */
    var wvOption1: WheelView? = null
    var wvOption2: WheelView? = null
    var wvOption3: WheelView? = null
    var wvOption4: WheelView? = null
    var cardView: CardView? = null
    var rlytTopOperate: RelativeLayout? = null
    var tv1: TextView? = null
    var tv2: TextView? = null
    var tv3: TextView? = null
    var tv4: TextView? = null

    private var listener: OnOptionsPickerListener? = null

    /**
     * Receives the column number (0 to 3) and the item index newly selected in that column.
     */
    private var onItemSelectedListener : ((index: Int, curentIndex: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        inflaterContext = context
        initView()
    }

    /**
     * Attributes are read before initView so the flags and corner radius reach the views; the
     * three-argument constructor skips this and keeps the field defaults.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.inflaterContext = context
        val typedArray = context.obtainStyledAttributes(attrs, ViewStyleableIds.OptionsPickerLayout)
        isShowTopAction = typedArray.getBoolean(ViewStyleableIds.OptionsPickerLayout_isShowTopAction,true);
        isShowSelect = typedArray.getBoolean(ViewStyleableIds.OptionsPickerLayout_isShowSelect,true);
        visibleNumber = typedArray.getInteger(ViewStyleableIds.OptionsPickerLayout_visibleNumber,5);
        cardCornerRadius = typedArray.getDimension(ViewStyleableIds.OptionsPickerLayout_cardCornerRadius, cardCornerRadius)
        typedArray.recycle()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflaterContext = context
        initView()
    }

    /**
     * Inflates the layout attached to this view, then applies the flags that the constructor has
     * already set.
     */
    private fun initView() {
        _binding = LayoutOptionsPickerBinding.inflate(LayoutInflater.from(inflaterContext), this, true)
        wvOption1 = binding.wvOption1
        wvOption2 = binding.wvOption2
        wvOption3 = binding.wvOption3
        wvOption4 = binding.wvOption4
        wvOption1?.setAlphaGradient(true)
        wvOption2?.setAlphaGradient(true)
        wvOption3?.setAlphaGradient(true)
        wvOption4?.setAlphaGradient(true)
        cardView = binding.cardView
        rlytTopOperate = binding.rlytTopOperate
        tv1 = binding.tv1
        tv2 = binding.tv2
        tv3 = binding.tv3
        tv4 = binding.tv4
        binding.rlytTopOperate.visibility = if (isShowTopAction) View.VISIBLE else View.GONE
        binding.viewSelectBg.visibility = if (isShowSelect) View.VISIBLE else View.GONE
        binding.cardView.radius =  cardCornerRadius
        // Both buttons share onClick, which tells them apart by view id.
        binding.btnCancel.setOnClickListener(::onClick)
        binding.btnConfirm.setOnClickListener(::onClick)
        // Each wheel forwards its fixed column number along with the selected index.
        wvOption1?.setOnItemSelectedListener {
            onItemSelectedListener?.invoke(0, it)
        }
        wvOption2?.setOnItemSelectedListener {
            onItemSelectedListener?.invoke(1, it)
        }
        wvOption3?.setOnItemSelectedListener {
            onItemSelectedListener?.invoke(2, it)
        }
        wvOption4?.setOnItemSelectedListener {
            onItemSelectedListener?.invoke(3, it)
        };
    }

    /**
     * Returns 0 when the wheel is null, which matches the first item.
     */
    fun getWvCurrentItem1(): Int {
        return wvOption1?.currentItem ?: 0
    }

    fun getWvCurrentItem2(): Int {
        return wvOption2?.currentItem ?: 0
    }

    fun getWvCurrentItem3(): Int {
        return wvOption3?.currentItem ?: 0
    }

    fun getWvCurrentItem4(): Int {
        return wvOption4?.currentItem ?: 0
    }

    /**
     * The first column is required and reset to item 0; the other columns keep their current index
     * and, when given null, keep any previous adapter but are hidden below.
     */
    fun setPickerData(
        options1Items: MutableList<T>,
        options2Items: MutableList<T>?,
        options3Items: MutableList<T>?,
        options4Items: MutableList<T>?
    ) {
        wvOption1!!.adapter = ArrayWheelAdapter(options1Items)
        wvOption1!!.currentItem = 0
        wvOption1!!.setCyclic(false)
        wvOption1!!.setItemsVisibleCount(visibleNumber)

        if (options2Items != null) {
            wvOption2!!.adapter = ArrayWheelAdapter(options2Items)
        }

        wvOption2!!.currentItem = wvOption2!!.currentItem
        wvOption2!!.setCyclic(false)
        wvOption2!!.setItemsVisibleCount(visibleNumber)

        if (options3Items != null) {
            wvOption3!!.adapter = ArrayWheelAdapter(options3Items)
        }

        wvOption3!!.currentItem = wvOption3!!.currentItem
        wvOption3!!.setCyclic(false)
        wvOption3!!.setItemsVisibleCount(visibleNumber)

        if (options4Items != null) {
            wvOption4!!.adapter = ArrayWheelAdapter(options4Items)
        }

        wvOption4!!.currentItem = wvOption4!!.currentItem
        wvOption4!!.setCyclic(false)
        wvOption4!!.setItemsVisibleCount(visibleNumber)
        // Applied to all four wheels, whether or not they are shown.
        wvOption1!!.setIsOptions(true)
        wvOption2!!.setIsOptions(true)
        wvOption3!!.setIsOptions(true)
        wvOption4!!.setIsOptions(true)

        // A hidden column still reports its index to onOptionsSelected on confirm.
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
     * Indexes are passed to the wheels unchecked; when isSetCallback is true, the listener is
     * called in column order 0 to 3 with the requested indexes, not values read back from the
     * wheels.
     */
    fun setSelectedIndexes(
        option1Index: Int,
        option2Index: Int,
        option3Index: Int,
        option4Index: Int,
        isSetCallback: Boolean
    ) {
        wvOption1!!.currentItem = option1Index
        wvOption2!!.currentItem = option2Index
        wvOption3!!.currentItem = option3Index
        wvOption4!!.currentItem = option4Index
        if (isSetCallback) {
            this.onItemSelectedListener?.invoke(0, option1Index)
            this.onItemSelectedListener?.invoke(1, option2Index)
            this.onItemSelectedListener?.invoke(2, option3Index)
            this.onItemSelectedListener?.invoke(3, option4Index)
        }
    }

    /**
     * A null title hides its TextView; a non-null one is shown with that text.
     */
    fun setTitles(title1: String?, title2: String?, title3: String?, title4: String?) {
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

        // Only when all four titles are null do the wheels take width 0 and weight 1, so the
        // visible wheels split the row evenly; one LayoutParams object is shared by all four.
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
     * Does nothing if no listener is set; confirm reads currentItem from all four wheels, so with
     * two columns shown the last two values come from the hidden wheels.
     */
    fun onClick(view: View) {
        if (view.id == ResourceIds.btn_cancel) {
            this.listener?.onCancel(this)
        } else if (view.id == ResourceIds.btn_confirm) {
            this.listener?.onOptionsSelected(this, wvOption1!!.currentItem, wvOption2!!.currentItem, wvOption3!!.currentItem, wvOption4!!.currentItem)
        }
    }

    fun setCarviewBackgroudColor(color: Int) {

    }

    fun setListener(listener: OnOptionsPickerListener?) {
        this.listener = listener
    }

    /**
     * Replaces any earlier lambda; only one is kept.
     */
    fun setOnItemSelectedListener(mlistener: (index:Int, curentIndex: Int) -> Unit) {
        this.onItemSelectedListener = mlistener
    }

    fun setTopOperateBtnVisible(isVisible: Boolean) {
        rlytTopOperate?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Callbacks pass the layout itself, so one listener can serve several pickers.
     */
    interface OnOptionsPickerListener {
        fun onOptionsSelected(layout: OptionsPickerLayout<*>, selectIndex1: Int, selectIndex2: Int, selectIndex3: Int, selectIndex4: Int)

        fun onCancel(layout: OptionsPickerLayout<*>)
    }
}
