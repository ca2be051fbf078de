/*
 * Shows up to four non-cyclic wheels side by side with cancel and confirm buttons, and reports the
 * chosen positions to a single listener. A constructor inflates the layout into this view and
 * binds the wheels and button clicks. setNPicker then loads the item lists and setNSelectItem
 * moves the wheels. On confirm the listener gets the current index of all four wheels, hidden ones
 * included, so the caller must map each index back to its own list.
 */
package com.belrorel.dwarflab.camera.view.control;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.wheelview.WheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;

import java.util.List;

public class OptionsPickerLayout<T> extends LinearLayout {
    /**
     * Kept only so init can inflate the layout.
     */
    private Context context;
    @BindView(R.id.wv_option1)
    WheelView wvOption1;
    @BindView(R.id.wv_option2)
    WheelView wvOption2;
    @BindView(R.id.wv_option3)
    WheelView wvOption3;
    @BindView(R.id.wv_option4)
    WheelView wvOption4;
    private OnOptionsPickerListener listener;

    public OptionsPickerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OptionsPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OptionsPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public OptionsPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this. It attaches the inflated layout to this view (attachToRoot is
     * true) and binds the four wheel fields and both button clicks, so the wheel fields are null
     * until it has run.
     */
    public void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_options_picker, this, true);
        ButterKnife.bind(this, mView);
    }

    /**
     * Fills the wheels with the given items; a null list hides its wheel.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items, List<T> options4Items) {
        // The first wheel is loaded and moved to index 0 on every call, and options1Items is not
        // checked for null as the other three lists are.
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wvOption1.setCurrentItem(0);
        wvOption1.setCyclic(false);
        wvOption1.setItemsVisibleCount(5);

        // With a null list the wheel keeps whatever adapter it already had; it is only hidden
        // further down.
        if (options2Items != null) {
            wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items));
        }
        // Re-applies the wheel's present index instead of resetting to 0, so a position chosen
        // earlier stays when the lists are reloaded.
        wvOption2.setCurrentItem(wvOption2.getCurrentItem());
        wvOption2.setCyclic(false);
        wvOption2.setItemsVisibleCount(5);

        if (options3Items != null) {
            wvOption3.setAdapter(new ArrayWheelAdapter<>(options3Items));
        }
        wvOption3.setCurrentItem(wvOption3.getCurrentItem());
        wvOption3.setCyclic(false);
        wvOption3.setItemsVisibleCount(5);

        if (options4Items != null) {
            wvOption4.setAdapter(new ArrayWheelAdapter<>(options4Items));
        }
        wvOption4.setCurrentItem(wvOption4.getCurrentItem());
        wvOption4.setCyclic(false);
        wvOption4.setItemsVisibleCount(5);


        wvOption1.setIsOptions(true);
        wvOption2.setIsOptions(true);
        wvOption3.setIsOptions(true);
        wvOption4.setIsOptions(true);


        // Visibility follows the same null checks as the adapters, so a wheel given no list is
        // GONE and takes no space.
        if (options2Items == null) {
            wvOption2.setVisibility(View.GONE);
        } else {
            wvOption2.setVisibility(View.VISIBLE);
        }
        if (options3Items == null) {
            wvOption3.setVisibility(View.GONE);
        } else {
            wvOption3.setVisibility(View.VISIBLE);
        }
        if (options4Items == null) {
            wvOption4.setVisibility(View.GONE);
        } else {
            wvOption4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indices go to the wheels unchanged, in the same order as the lists given to setNPicker, with
     * no range check here.
     */
    public void setNSelectItem(int op1, int op2, int op3, int op4) {
        wvOption1.setCurrentItem(op1);
        wvOption2.setCurrentItem(op2);
        wvOption3.setCurrentItem(op3);
        wvOption4.setCurrentItem(op4);
    }

    /**
     * Both buttons reach this method through the binding class; if no listener is set, either
     * click does nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onOptionsPickerCancel(this);
                }
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    // Each index is a position in that wheel's list, and a wheel hidden by a null
                    // list still reports its own index.
                    listener.onOptionsPickerConfirm(this, wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem(), wvOption4.getCurrentItem());
                }
                break;

        }
    }

    /**
     * Both callbacks pass the layout itself so one listener can serve several pickers and tell
     * them apart, for example by view id.
     */
    public interface OnOptionsPickerListener {
        void onOptionsPickerConfirm(OptionsPickerLayout layout, int selectIndex1, int selectIndex2, int selectIndex3, int selectIndex4);
        void onOptionsPickerCancel(OptionsPickerLayout layout);
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns callbacks off.
     */
    public void setListener(OnOptionsPickerListener listener) {
        this.listener = listener;
    }


}
