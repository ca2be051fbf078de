/*
 * Collects a star's right ascension (hours, minutes, seconds) and declination (sign, degrees,
 * minutes, seconds) from text fields, and builds a Star when confirmed. Two OptionsPickerLayout
 * pickers, one per coordinate, can fill these fields. Tapping the RA or Dec item opens its picker
 * and hides the action row, and the picker's confirm writes the chosen strings back. On the
 * confirm button each field is parsed, with an empty field counting as 0, then brought into range,
 * written back and copied into the Star passed to the listener.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.astro.Star;

import java.util.ArrayList;
import java.util.List;

public class StarManualInputLayout extends LinearLayout implements OptionsPickerLayout.OnOptionsPickerListener {
    private static final String TAG = "StarManualInputLayout";
    private Context context;
    @BindView(R.id.et_ra_h)
    TextView etRaH;
    @BindView(R.id.et_ra_m)
    TextView etRaM;
    @BindView(R.id.et_ra_s)
    TextView etRaS;
    @BindView(R.id.item_ra_options_picker_layout)
    OptionsPickerLayout itemRaOptionsPickerLayout;
    @BindView(R.id.et_dec_sign)
    TextView etDecSign;
    @BindView(R.id.et_dec_degree)
    TextView etDecDegree;
    @BindView(R.id.et_dec_m)
    TextView etDecM;
    @BindView(R.id.et_dec_s)
    TextView etDecS;
    @BindView(R.id.item_dec_options_picker_layout)
    OptionsPickerLayout itemDecOptionsPickerLayout;
    @BindView(R.id.item_action)
    LinearLayout itemAction;

    private OnStarManualInputListener listener;

    /**
     * onOptionsPickerConfirm uses these lists to turn wheel indices back into text, so they must
     * be built before initRa and initDec hand them to the pickers.
     */
    List<String> hList;
    List<String> msList;
    List<String> pList;
    List<String> dList;
    /**
     * Records which picker is open; None is the state in which the action row shows.
     */
    private PickerType type = PickerType.None;


    public enum PickerType {
        None, Ra, Dec
    }

    public interface OnStarManualInputListener {
        void onStarManualConfirm(Star star);

        void onStarManualCancel();
    }

    public void setListener(OnStarManualInputListener listener) {
        this.listener = listener;
    }

    public StarManualInputLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public StarManualInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public StarManualInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public StarManualInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The order matters: initData must fill the lists before initRa and initDec pass them to the
     * pickers.
     */
    public void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_star_manual_input, this, true);
        ButterKnife.bind(this, mView);
        initData();
        initRa();
        initDec();

    }

    public void initData() {

        hList = new ArrayList<>();
        msList = new ArrayList<>();
        pList = new ArrayList<>();
        pList.add("+");
        pList.add("-");
        dList = new ArrayList<>();

        // A single loop fills three lists. hList gets "0" to "24" (25 items), msList gets "0" to
        // "59" (60 items) and dList gets "0" to "90" (91 items), so each item's text equals its
        // index.
        for (int i = 0; i <= 90; i++) {
            if (i <= 24) {
                hList.add("" + i);
            }
            if (i < 60) {
                msList.add("" + i);
            }
            dList.add("" + i);
        }
    }

    public void initRa() {
        // RA uses three wheels; the null fourth list hides the last wheel, and its index is
        // ignored on confirm.
        itemRaOptionsPickerLayout.setNPicker(hList, msList, msList, null);

        itemRaOptionsPickerLayout.setListener(this);
    }

    public void initDec() {
        // The same msList instance feeds the minute and second wheels of both pickers.
        itemDecOptionsPickerLayout.setNPicker(pList, dList, msList, msList);
        itemDecOptionsPickerLayout.setListener(this);
    }

    /**
     * Hides the action row and both pickers, then shows exactly one: the action row for None, or
     * otherwise the matching picker.
     */
    public void onRefreshType(PickerType type) {
        this.type = type;
        itemAction.setVisibility(View.GONE);
        itemRaOptionsPickerLayout.setVisibility(View.GONE);
        itemDecOptionsPickerLayout.setVisibility(View.GONE);
        switch (type) {
            case None:
                itemAction.setVisibility(View.VISIBLE);
                break;
            case Ra:
                itemRaOptionsPickerLayout.setVisibility(View.VISIBLE);
                break;
            case Dec:
                itemDecOptionsPickerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.item_ra, R.id.item_dec,R.id.btn_cancel_layout_star_manual_input,R.id.btn_confirm_layout_star_manual_input})
    public void onClick(View view) {
        // The RA and Dec items toggle their pickers the way PanoramicSettingLayout toggles rows
        // and columns. Cancel logs and notifies only when a listener is set.
        switch (view.getId()) {
            case R.id.item_ra:
                if (type == PickerType.Ra) {
                    onRefreshType(PickerType.None);
                } else {
                    onRefreshType(PickerType.Ra);
                }
                break;
            case R.id.item_dec:
                if (type == PickerType.Dec) {
                    onRefreshType(PickerType.None);
                } else {
                    onRefreshType(PickerType.Dec);
                }
                break;
            case R.id.btn_cancel_layout_star_manual_input:
                if (listener != null) {
                    Log.d(TAG, "onClick: btn_cancel");
                    listener.onStarManualCancel();
                }
                break;
            case R.id.btn_confirm_layout_star_manual_input:
                // An empty field counts as 0. The value is reduced modulo 24 and written back, so
                // 25 becomes 1.
                int ra_h = TextUtils.isEmpty(etRaH.getText().toString()) ? 0 : Integer.parseInt(etRaH.getText().toString());
                ra_h %= 24;
                etRaH.setText(ra_h + "");

                int ra_m = TextUtils.isEmpty(etRaM.getText().toString()) ? 0 : Integer.parseInt(etRaM.getText().toString());
                // Minutes and seconds wrap at 60 the same way, so 75 becomes 15.
                ra_m %= 60;
                etRaM.setText(ra_m + "");

                int ra_s = TextUtils.isEmpty(etRaS.getText().toString()) ? 0 : Integer.parseInt(etRaS.getText().toString());
                ra_s %= 60;
                etRaS.setText(ra_s + "");

                // An empty sign counts as "+". isPositive is true only when "+".endsWith(P_str)
                // holds; any other text gives "-", and the field is rewritten with that single
                // sign.
                String P_str = TextUtils.isEmpty(etDecSign.getText().toString()) ? "+" : etDecSign.getText().toString();
                boolean isPositive = "+".endsWith(P_str);
                P_str = isPositive ? "+" : "-";
                etDecSign.setText(P_str);

                int d = TextUtils.isEmpty(etDecDegree.getText().toString()) ? 0 : Integer.parseInt(etDecDegree.getText().toString());
                // Degrees above 90 wrap, so 95 becomes 5 while 90 stays 90.
                if (d > 90) {
                    d %= 90;
                }
                etDecDegree.setText(d + "");

                int dm = TextUtils.isEmpty(etDecM.getText().toString()) ? 0 : Integer.parseInt(etDecM.getText().toString());
                dm %= 60;
                etDecM.setText(dm + "");

                int ds = TextUtils.isEmpty(etDecS.getText().toString()) ? 0 : Integer.parseInt(etDecS.getText().toString());
                ds %= 60;
                etDecS.setText(ds + "");

                // A new Star is built from the same normalized values that were just written back,
                // so the fields and the Star agree.
                Star star = new Star();
                star.setRaH(ra_h);
                star.setRaM(ra_m);
                star.setRaS(ra_s);
                star.setResP(isPositive);
                star.setResD(d);
                star.setResM(dm);
                star.setResS(ds);
                // The fields are normalized even when no listener is set; only the callback is
                // skipped.
                if (listener != null) {
                    listener.onStarManualConfirm(star);
                }
                break;
        }
    }

    @Override
    public void onOptionsPickerCancel(OptionsPickerLayout layout) {
        // Cancelling a picker only closes it, so the text fields keep what they held.
        onRefreshType(PickerType.None);
    }

    @Override
    public void onOptionsPickerConfirm(OptionsPickerLayout layout, int selectIndex1, int selectIndex2, int selectIndex3, int selectIndex4) {
        onRefreshType(PickerType.None);
        // Both pickers report here, and the view id picks which fields to fill. Because each
        // list's text at index i is i, RA indices 5, 30 and 12 write "5", "30" and "12".
        switch (layout.getId()) {
            case R.id.item_ra_options_picker_layout:
                etRaH.setText(hList.get(selectIndex1));
                etRaM.setText(msList.get(selectIndex2));
                etRaS.setText(msList.get(selectIndex3));
                break;
            case R.id.item_dec_options_picker_layout:
                // pList index 0 gives "+" and index 1 gives "-"; the degree index maps into dList,
                // so index 45 writes "45".
                etDecSign.setText(pList.get(selectIndex1));
                etDecDegree.setText(dList.get(selectIndex2));
                etDecM.setText(msList.get(selectIndex3));
                etDecS.setText(msList.get(selectIndex4));
                break;
        }
    }
}
