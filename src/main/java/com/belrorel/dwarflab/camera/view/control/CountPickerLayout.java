/*
 * A picker of up to three scroll wheels that together form a decimal number, with cancel and
 * confirm buttons. init() inflates the layout, binds the wheels and fills all three through
 * setNPicker() with the same ten CountModel entries; setNPicker() also sets the starting positions
 * and hides a wheel whose list is null. On confirm, onClick() turns the selected entries into one
 * int, read as hundreds, tens and units, and passes it to the registered listener; cancel only
 * notifies. The lists stored by setNPicker() are read back on confirm, so setNPicker() must run
 * before a confirm click is handled.
 */
package com.belrorel.dwarflab.camera.view.control;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.wheelview.WheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.camera.CountModel;

import java.util.ArrayList;
import java.util.List;

public class CountPickerLayout extends LinearLayout {

    @BindView(R.id.wv_option1)
    WheelView wvOption1;
    @BindView(R.id.wv_option2)
    WheelView wvOption2;
    @BindView(R.id.wv_option3)
    WheelView wvOption3;

    private Context context;
    /**
     * Kept so onClick can map each wheel's selected index back to its CountModel; one list object
     * may back several wheels.
     */
    private List<CountModel> options1;
    private List<CountModel> options2;
    private List<CountModel> options3;
    private static final String TAG = "CountPickerLayout";

    public CountPickerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CountPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CountPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CountPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_count_picker, this, true);
        ButterKnife.bind(this, view);

        List<CountModel> options1Items = new ArrayList<>();

        // Builds entries from 0 through 9, one for each decimal digit; the single list is then
        // shared by all three wheels.
        for (int i = 0; i < 10; i++) {
            CountModel dateModel = new CountModel(i);
            options1Items.add(dateModel);
        }
        setNPicker(options1Items, options1Items, options1Items);
    }

    /**
     * 不联动 N级联动
     * @param options1Items
     */
    public void setNPicker(List<CountModel> options1Items,
                                 List<CountModel> options2Items,
                                 List<CountModel> options3Items) {
        // Stored before the adapters are set; a null list is stored as null, and its wheel is
        // hidden further down.
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        //选项1
        wvOption1.setAdapter(new ArrayWheelAdapter(options1Items));//设置显示数据
        wvOption1.setCurrentItem(0);//初始化时显示的数据
        wvOption1.setCyclic(false);//是否可循环滚动

        wvOption1.setItemsVisibleCount(5);//显示条数
        //选项2
        if (options2Items != null) {
            Log.e(TAG, "setNPicker options2Item not null: ");
            // On a null list the wheel keeps whatever adapter it had before and is only hidden.
            wvOption2.setAdapter(new ArrayWheelAdapter(options2Items));
        }else{
            Log.e(TAG, "setNPicker options2Item is null: ");
        }
        // Reapplies wheel 2's existing index instead of a fixed one.
        wvOption2.setCurrentItem(wvOption2.getCurrentItem());
        wvOption2.setCyclic(false);

        wvOption2.setItemsVisibleCount(5);
        //选项3
        if (options3Items != null) {
            wvOption3.setAdapter(new ArrayWheelAdapter(options3Items));
        }
        // With the list from init(), the first wheel starts at index 0 and the third at index 3.
        wvOption3.setCurrentItem(3);
        wvOption3.setCyclic(false);

        wvOption3.setItemsVisibleCount(5);

        wvOption1.setIsOptions(true);
        wvOption2.setIsOptions(true);
        wvOption3.setIsOptions(true);

        // Visibility decides how many digits confirm reads, so hiding wheel 2 or 3 shortens the
        // number.
        if (options2Items == null) {
            wvOption2.setVisibility(GONE);
        } else {
            wvOption2.setVisibility(VISIBLE);
        }
        if (options3Items == null) {
            wvOption3.setVisibility(GONE);
        } else {
            wvOption3.setVisibility(VISIBLE);
        }
    }

    /**
     * These are indices into each wheel's list, not digit values.
     */
    public void setNCurrentItem(int option1, int option2, int option3) {
        wvOption1.setCurrentItem(option1);
        wvOption2.setCurrentItem(option2);
        wvOption3.setCurrentItem(option3);
    }


    @OnClick({R.id.btn_cancel_count_picker, R.id.btn_confirm_count_picker})
    public void onClick(View v){
        int id = v.getId();
        // Cancel passes no value; the listener is responsible for closing the picker.
        if(id == R.id.btn_cancel_count_picker){
            if(listener != null){
                listener.onCountPickerCancel(this);
            }
        }else if(id == R.id.btn_confirm_count_picker){
            //每个可见滚轮代表一位十进制数字
            int countValue = 0;
            // Example: entries with counts 1, 2 and 5 give 1*100 + 2*10 + 5 = 125. With wheel 3
            // hidden, 1 and 2 give 12; with only wheel 1 visible, the result is just 1.
            if (wvOption3.getVisibility() == VISIBLE){
                countValue = (options1.get(wvOption1.getCurrentItem())).getCount() * 100 + (
                        options2.get(wvOption2.getCurrentItem())).getCount() * 10 + (
                        options3.get(wvOption3.getCurrentItem())).getCount();
            } else if (wvOption2.getVisibility() == VISIBLE) {
                countValue = (options1.get(wvOption1.getCurrentItem())).getCount() * 10 + (
                        options2.get(wvOption2.getCurrentItem())).getCount() * 1;
            }else {
                countValue = (options1.get(wvOption1.getCurrentItem())).getCount();
            }
            // If no listener is set, the computed value is dropped.
            if(listener != null)listener.onCountPickerConfirm(this,countValue);
        }
    }

    /**
     * Only one listener is held: setListener replaces any earlier one, and null turns the
     * callbacks off.
     */
    private OnCountPickerListener listener;

    public void setListener(OnCountPickerListener listener) {
        this.listener = listener;
    }

    /**
     * 数量选择器Listener接口定义
     */
    public interface OnCountPickerListener{
        /**
         * Sent from the cancel button; the picker does not hide itself.
         */
        void onCountPickerCancel(CountPickerLayout countPickerLayout);
        /**
         * countValue is the digit combination computed in onClick.
         */
        void onCountPickerConfirm(CountPickerLayout countPickerLayout, int countValue);
    }
}
