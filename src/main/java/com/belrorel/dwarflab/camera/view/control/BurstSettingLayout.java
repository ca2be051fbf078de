/*
 * A panel for choosing how many shots a burst takes and for showing burst progress. Tapping the
 * count row toggles an embedded CountPickerLayout open or closed. The picker reports back through
 * the OnCountPickerListener callbacks: confirm stores and displays the new count, and both confirm
 * and cancel close the picker. Callers read the chosen value with getBurstCount() and push
 * progress with updateBurstCount().
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;

public class BurstSettingLayout extends RelativeLayout implements CountPickerLayout.OnCountPickerListener {

    @BindView(R.id.tv_burst_count)
    TextView tvBurstCount;
    @BindView(R.id.iv_burst_count_selected)
    ImageView ivBurstCountSelected;
    @BindView(R.id.item_burst_count_picker_layout)
    CountPickerLayout itemBurstCountPickerLayout;
    @BindView(R.id.tv_current_count)
    TextView tvCurrentCount;

    /**
     * Each constructor sets this before calling init(), because init() inflates the layout from
     * it.
     */
    private Context context;

    public BurstSettingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BurstSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BurstSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public BurstSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }
    /**
     * None means the picker is closed and Count means it is open; onClick reads this value to
     * decide which way to toggle.
     */
    enum BurstSettingType{
        None,Count
    }

    private BurstSettingType settingType = BurstSettingType.None;
    /**
     * Returned by getBurstCount() until a confirm from the picker replaces it.
     */
    private int count = 3;

    public void init(){
        // With attachToRoot set to true, the inflated children go inside this RelativeLayout, and
        // bind() then finds them under the returned view.
        View view =  LayoutInflater.from(context).inflate(R.layout.layout_burst_setting, this, true);
        ButterKnife.bind(this,view);
        // Has to come after bind(), because the picker field is only assigned during binding.
        itemBurstCountPickerLayout.setListener(this);

    }

    public int getBurstCount(){
        return count;
    }

    @OnClick({R.id.item_count_layout_burst_setting})
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.item_count_layout_burst_setting){
            // Example: the first tap moves None to Count and shows the picker; the next tap moves
            // back to None and hides it.
            if(settingType == BurstSettingType.None){
                settingType = BurstSettingType.Count;
                ivBurstCountSelected.setVisibility(VISIBLE);
                itemBurstCountPickerLayout.setVisibility(VISIBLE);
            }else {
                settingType = BurstSettingType.None;
                ivBurstCountSelected.setVisibility(GONE);
                itemBurstCountPickerLayout.setVisibility(GONE);
            }
        }
    }

    public void updateBurstCount(boolean isBurst,int burstCount,int nowCount){
        // Example: (true, 10, 4) shows "Total: 10, Current: 4". With isBurst false the view is
        // hidden and its old text is left in place.
        tvCurrentCount.setVisibility(isBurst?VISIBLE:GONE);
        if(isBurst){
            tvCurrentCount.setText(String.format("Total: %d, Current: %d",burstCount,nowCount));
        }
    }

    @Override
    public void onCountPickerCancel(CountPickerLayout countPickerLayout) {
        settingType = BurstSettingType.None;
        ivBurstCountSelected.setVisibility(GONE);
        itemBurstCountPickerLayout.setVisibility(GONE);
    }

    @Override
    public void onCountPickerConfirm(CountPickerLayout countPickerLayout, int countValue) {
        settingType = BurstSettingType.None;
        ivBurstCountSelected.setVisibility(GONE);
        itemBurstCountPickerLayout.setVisibility(GONE);

        // Stored after the picker is closed; the label shows the count as a plain decimal string.
        count = countValue;
        tvBurstCount.setText(count+"");
    }
}
