/*
 * A LinearLayout that shows one wheel of stars for the user to choose from. Building it inflates
 * the layout, binds the wheel and buttons, and loads a star catalogue from a raw JSON resource on
 * an IO thread. When loading finishes, setPicker fills the wheel on the main thread. Cancel and
 * confirm report to an optional listener. Confirm passes the Star at the wheel's current position,
 * so the stars list and the wheel's adapter must stay in the same order.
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
import com.belrorel.dwarflab.models.astro.Star;
import com.belrorel.dwarflab.utils.ResReadUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import unnamed.GsonHolder;

public class StarPickerLayout extends LinearLayout {
    private static final String TAG = "StarPickerLayout";

    private Context context;
    private OnStarPickerListener listener;
    /**
     * Parsed catalogue entries in wheel order. This stays null until the background load parses
     * the resource. It is written on the IO thread and read on the main thread after the emission.
     */
    private List<Star> stars;

    /**
     * Assigned by ButterKnife.bind in init, so it is null before init runs.
     */
    @BindView(R.id.wv_option1)
    WheelView wvOption1;

    public StarPickerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public StarPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public StarPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public StarPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this after storing context. Because attachToRoot is true, the layout
     * is added to this view and the binding searches this view's tree.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_star_picker, this, true);
        ButterKnife.bind(this, rootView);

        // The wheel shows five rows at once.
        wvOption1.setItemsVisibleCount(5);

        // Load the star catalogue off the main thread, then fill the wheel on the main thread
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Throwable {
                // The whole catalogue is read as one string before validation and parsing.
                String starCatalogueString = ResReadUtils.readResourceLn(R.raw.star_catalogue);
                // Parsing happens only when the text is valid JSON. Otherwise stars keeps its
                // previous value, which is null on the first load.
                if (GsonHolder.isJSONValid(starCatalogueString)){
                    try {
                        Gson gson = new Gson();
                        // The TypeToken gives Gson the full generic type ArrayList<Star>, so the
                        // elements are built as Star objects.
                        stars = gson.fromJson(starCatalogueString, new TypeToken<ArrayList<Star>>(){}.getType());
                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e(TAG, "subscribe: " + e);
                    }
                }

                Log.e(TAG, "subscribe stars size: " + stars.size());
                // The emitted value carries no data. It only signals that loading is done, which
                // triggers setPicker on the main thread.
                emitter.onNext(1L);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((it) -> {
            setPicker();
        });

    }

    /**
     * The adapter wraps the same list object, so wheel position i shows stars.get(i). Preselection
     * happens only when stars is non-null and holds at least two entries; otherwise the wheel
     * keeps its default position.
     */
    public void setPicker(){
        Log.e(TAG, "setPicker: " + stars.size());

        wvOption1.setAdapter(new ArrayWheelAdapter(stars));
        if (stars != null && stars.size() >= 2){
            wvOption1.setCurrentItem(2);
        }
        // A non-cyclic wheel stops at the first and last star instead of wrapping around.
        wvOption1.setCyclic(false);
        wvOption1.setIsOptions(true);
    }

    /**
     * Both buttons are routed here by the binding, and the view id picks the branch.
     */
    @OnClick({R.id.btn_cancel_star_picker, R.id.btn_confirm_star_picker})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel_star_picker:{
                if (listener != null){
                    listener.onStarPickerCancel();
                }
            }
            break;

            case R.id.btn_confirm_star_picker:{
                Log.e(TAG, "onClick: btn_confirm_count_picker" );
                if (listener != null){
                    // The wheel's current index is used directly as an index into stars; this
                    // relies on the adapter wrapping that same list.
                    listener.onStarPickerConfirm(stars.get(wvOption1.getCurrentItem()));
                }
            }
            break;
        }
    }

    /**
     * When no listener is set, both button clicks do nothing.
     */
    public void setListener(OnStarPickerListener listener) {
        this.listener = listener;
    }

    public interface OnStarPickerListener{
        void onStarPickerConfirm(Star star);

        void onStarPickerCancel();
    }
}
