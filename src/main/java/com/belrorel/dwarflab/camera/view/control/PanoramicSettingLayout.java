/*
 * Lets the user set a panorama's row and column counts, each from its own expandable count picker,
 * and shows a progress line. Tapping the row or column item toggles settingType, and
 * onRefreshSettingType shows only the matching marker and picker. Cancel or confirm from either
 * picker collapses it again; a confirm also stores the count in row or col and shows it in the
 * matching text view. getPanoParam packs those two values for the caller.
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
import com.belrorel.dwarflab.models.camera.CountModel;
import com.belrorel.dwarflab.models.camera.PanoParam;

import java.util.ArrayList;
import java.util.List;

public class PanoramicSettingLayout extends RelativeLayout implements CountPickerLayout.OnCountPickerListener {
    private Context context;
    @BindView(R.id.tv_row_layout_panoramic_setting)
    TextView tvRowLayoutPanoramicSetting;
    @BindView(R.id.tv_col_layout_panoramic_setting)
    TextView tvColLayoutPanoramicSetting;
    @BindView(R.id.tv_panoramic_count)
    TextView tvPanoramicCount;
    @BindView(R.id.iv_row_selected)
    ImageView ivRowSelected;
    @BindView(R.id.iv_col_selected)
    ImageView ivColSelected;
    @BindView(R.id.item_row_count_picker_layout)
    CountPickerLayout itemRowCountPickerLayout;
    @BindView(R.id.item_col_count_picker_layout)
    CountPickerLayout itemColCountPickerLayout;

    /**
     * Records which picker is open; None means both are collapsed.
     */
    private PanoramicSettingType settingType = PanoramicSettingType.None;
    /**
     * row and col are the defaults getPanoParam returns until a picker is confirmed.
     */
    int row = 3;
    int col = 3;

    public PanoramicSettingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PanoramicSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PanoramicSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PanoramicSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_panoramic_setting, this, true);
        ButterKnife.bind(this, mView);
        onInit();
    }

    /**
     * Both pickers are given the same list instance, so they offer identical counts.
     */
    public void onInit() {
        // odd counts from 1 to 59
        List<CountModel> dataList = new ArrayList<>();
        // i takes the values 1, 3, 5 … 59, which gives 30 odd counts.
        for (int i = 1; i < 60; i += 2) {
            dataList.add(new CountModel(i));
        }
        //set the row and col picker
        itemRowCountPickerLayout.setNPicker(dataList, null,null);
        // Index 1 in dataList holds the count 3, the same as the row and col defaults. Only the
        // first wheel gets a list.
        itemRowCountPickerLayout.setNCurrentItem(1, 0,0);
        itemColCountPickerLayout.setNPicker(dataList, null,null);
        itemColCountPickerLayout.setNCurrentItem(1, 0,0);
        // This layout listens to both pickers, and onCountPickerConfirm tells them apart by view
        // id.
        itemRowCountPickerLayout.setListener(this);
        itemColCountPickerLayout.setListener(this);
    }

    /**
     * Everything is hidden first, so afterwards at most one marker and one picker are visible, and
     * None leaves all of them hidden.
     */
    public void onRefreshSettingType() {
        ivRowSelected.setVisibility(View.GONE);
        ivColSelected.setVisibility(View.GONE);
        itemColCountPickerLayout.setVisibility(View.GONE);
        itemRowCountPickerLayout.setVisibility(View.GONE);
        switch (settingType) {
            case None:
                break;
            case Row:
                ivRowSelected.setVisibility(View.VISIBLE);
                itemRowCountPickerLayout.setVisibility(View.VISIBLE);
                break;
            case Col:
                ivColSelected.setVisibility(View.VISIBLE);
                itemColCountPickerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.item_row_layout_panoramic_setting, R.id.item_col_layout_panoramic_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_row_layout_panoramic_setting:
                if (settingType == PanoramicSettingType.Row) {
                    settingType = PanoramicSettingType.None;
                } else {
                    settingType = PanoramicSettingType.Row;
                }
                onRefreshSettingType();
                break;
            case R.id.item_col_layout_panoramic_setting:
                if (settingType == PanoramicSettingType.Col) {
                    settingType = PanoramicSettingType.None;
                } else {
                    settingType = PanoramicSettingType.Col;
                }
                onRefreshSettingType();
                break;
        }
    }

    /**
     * Builds a new object on every call from the current row and col, which is 3 by 3 if nothing
     * has been confirmed.
     */
    public PanoParam getPanoParam() {
        return new PanoParam(row, col);
    }

    public void updatePanoramicCount(boolean visible, int total, int current) {
        // INVISIBLE keeps the text view's space in the layout, and when it is hidden the old text
        // stays as it was.
        tvPanoramicCount.setVisibility(visible  ? VISIBLE : INVISIBLE);
        if (visible) {
            // For example, a total of 9 and a current of 4 show "Total: 9, Current: 4".
            tvPanoramicCount.setText(String.format("Total: %d, Current: %d", total, current));
        }
    }

    @Override
    public void onCountPickerCancel(CountPickerLayout layout) {
        // Cancel only collapses the picker; row and col keep their earlier values.
        settingType = PanoramicSettingType.None;
        onRefreshSettingType();
    }

    @Override
    public void onCountPickerConfirm(CountPickerLayout layout, int count) {
        settingType = PanoramicSettingType.None;
        onRefreshSettingType();
        // Both pickers report here, so the picker's id decides whether count goes to row or to
        // col.
        switch (layout.getId()) {
            case R.id.item_row_count_picker_layout:
                row = count;
                tvRowLayoutPanoramicSetting.setText("" + count);
                break;
            case R.id.item_col_count_picker_layout:
                col = count;
                tvColLayoutPanoramicSetting.setText("" + count);
                break;
        }
    }

    /**
     * None, Row and Col match the two toggleable items plus the collapsed state.
     */
    enum PanoramicSettingType {
        None, Row, Col,
    }

}
