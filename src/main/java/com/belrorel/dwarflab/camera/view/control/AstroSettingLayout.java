/*
 * Builds the astro settings panel. Two tab rows switch between a goto section and a parameter
 * section, and between catalogue and manual star entry, while the format, count, binning and
 * display pickers open one at a time under their rows. curMoreMode names the open picker and
 * onRefreshMoreMode redraws visibility from it, so every path that changes the mode calls that
 * method afterwards. Picker, star and curve callbacks land here, update subtitles and stored
 * indices, and forward the choices to one OnAstroSettingListener. The getters expose the current
 * selections as indices in enum declaration order.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.listener.FilteredBitmapListener;
import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.belrorel.dwarflab.adjust.widget.RGBCurvesLayout;
import unnamed.Spline;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.models.astro.Star;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AstroSettingLayout extends LinearLayout implements CurvesView.CurvesViewListener, CountPickerLayout.OnCountPickerListener, StarPickerLayout.OnStarPickerListener, StarManualInputLayout.OnStarManualInputListener {

    private static final String TAG = "AstroSettingLayout";
    private Context context;
    /**
     * Single receiver of forwarded events; every call on it is guarded by a null check, so the
     * panel still works with no listener set.
     */
    private OnAstroSettingListener listener;

    @BindView(R.id.tl_layout_astro_setting)
    TabLayout tlLayoutAstroSetting;
    @BindView(R.id.tl_catalogue_manual_layout_astro_setting)
    TabLayout tlCatalogueManualLayoutAstroSetting;
    @BindView(R.id.item_goto_param_setting)
    LinearLayout itemGotoParamSetting;
    @BindView(R.id.item_more_param_setting)
    LinearLayout itemMoreParamSetting;
    @BindView(R.id.item_goto_star_param_setting)
    LinearLayout itemGotoStarParamSetting;
    @BindView(R.id.item_star_picker_layout)
    StarPickerLayout itemStarPickerLayout;
    @BindView(R.id.item_star_manual_input_layout)
    StarManualInputLayout itemStarManualInputLayout;
    @BindView(R.id.tv_title_start_goto)
    TextView tvTitleStartGoto;
    @BindView(R.id.tv_subtitle_start_goto_layout_pro_setting)
    TextView tvSubtitleStartGotoLayoutProSetting;
    @BindView(R.id.tv_subtitle_format_layout_pro_setting)
    TextView tvSubtitleFormatLayoutProSetting;
    @BindView(R.id.tv_subtitle_count_layout_pro_setting)
    TextView tvSubtitleCountLayoutProSetting;
    @BindView(R.id.tv_subtitle_binning_layout_pro_setting)
    TextView tvSubtitleBinningLayoutProSetting;
    @BindView(R.id.tv_subtitle_display_layout_pro_setting)
    TextView tvSubtitleDisplayLayoutProSetting;
    @BindView(R.id.iv_start_go_to_selected)
    ImageView ivStartGoToSelected;
    @BindView(R.id.item_rgb_curves_layout)
    RGBCurvesLayout itemRgbCurvesLayout;


    @BindView(R.id.iv_count_selected)
    ImageView ivCountSelected;
    @BindView(R.id.iv_display_selected)
    ImageView ivDisplaySelected;
    @BindView(R.id.iv_binning_selected)
    ImageView ivBinningSelected;
    @BindView(R.id.iv_format_selected)
    ImageView ivFormatSelected;

    @BindView(R.id.item_astro_count_picker_layout)
    CountPickerLayout itemAstroCountPickerLayout;
    @BindView(R.id.item_display_options_picker_layout)
    OptionsPickerLayout<DisplayType> itemDisplayOptionsPickerLayout;
    @BindView(R.id.item_format_options_picker_layout)
    OptionsPickerLayout<FormatType> itemFormatOptionsPickerLayout;
    @BindView(R.id.item_binning_options_picker_layout)
    OptionsPickerLayout<BinningType> itemBinningOptionsPickerLayout;

    /**
     * While true, clicks on count, format, binning, goto, calibration and stop-goto are ignored. Display
     * stays usable.
     */
    boolean isAstroShooting = false;

    private List<FormatType> formatTypes = new ArrayList<>();
    /**
     * Position in formatTypes, which follows FormatType declaration order, so 0 means FITS.
     */
    private int formatSelectIndex = 0;
    private List<BinningType> binningTypes = new ArrayList<>();
    /**
     * Starts at 1, so binning begins on Binning_2x2 rather than Off.
     */
    private int binningSelectIndex = 1;
    private List<DisplayType> displayTypes = new ArrayList<>();
    /**
     * Position in displayTypes, also returned by getRawSource; 0 is Stacked.
     */
    private int displaySelectIndex = 0;
    /**
     * Default frame count shown in the count subtitle until a non-zero count is confirmed.
     */
    private int count = 999;

    /**
     * Which picker, if any, is open; onRefreshMoreMode reads it to decide visibility.
     */
    public MoreMode curMoreMode = MoreMode.None;
    /**
     * Whether the star goto section is shown; this class changes it only through
     * updateGotoStartMode.
     */
    public GotoStartMode curGotoStartMode = GotoStartMode.None;

    public AstroSettingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AstroSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AstroSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public AstroSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void setListener(OnAstroSettingListener listener) {
        this.listener = listener;
    }

    public void init() {

        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.layout_astro_setting, this, true);
        // Binding has to come before the init calls below, because each of them touches bound
        // views.
        ButterKnife.bind(this, view);

        initTl();
        initTlStar();
        initStarPicker();
        initStarManualInput();

        initFormatPicker();
        initCountPicker();
        initBinningPicker();
        initDisplayPicker();
        // Runs last and also creates the listeners list, so observeFilteredBitmap and
        // setNewFilteredBitmap can be used only after this point.
        initRGBWidget();
    }

    /**
     * Observers of filtered bitmaps; null until initRGBWidget creates it.
     */
    private ArrayList<FilteredBitmapListener> listeners;

    public void initRGBWidget() {
        listeners = new ArrayList<>();
        itemRgbCurvesLayout.getViewCurves().setListener(this);
        // Registers the curves layout as the first observer, so results passed to
        // setNewFilteredBitmap reach it.
        observeFilteredBitmap(itemRgbCurvesLayout);
    }

    public void initTl() {
        tlLayoutAstroSetting.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected: " + tab.getId());
                // Position 0 shows the goto section and position 1 the parameter section; any
                // other position leaves visibility unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        itemGotoParamSetting.setVisibility(VISIBLE);
                        itemMoreParamSetting.setVisibility(GONE);
                        break;
                    case 1:
                        itemGotoParamSetting.setVisibility(GONE);
                        itemMoreParamSetting.setVisibility(VISIBLE);
                        break;
                    default:
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initTlStar() {
        tlCatalogueManualLayoutAstroSetting.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the catalogue star picker and position 1 the manual coordinate
                // input.
                switch (tab.getPosition()) {
                    case 0:
                        itemStarPickerLayout.setVisibility(VISIBLE);
                        itemStarManualInputLayout.setVisibility(GONE);
                        break;
                    case 1:
                        itemStarPickerLayout.setVisibility(GONE);
                        itemStarManualInputLayout.setVisibility(VISIBLE);
                        break;
                    default:
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initStarPicker() {
        itemStarPickerLayout.setListener(this);
    }

    public void initStarManualInput() {
        itemStarManualInputLayout.setListener(this);
    }

    public void initFormatPicker() {
        // Appends every constant in declaration order, so list indices match FormatType ordinals
        // only if this runs once.
        for (FormatType type : FormatType.values()) {
            formatTypes.add(type);
        }
        tvSubtitleFormatLayoutProSetting.setText(formatTypes.get(formatSelectIndex).toString());
        itemFormatOptionsPickerLayout.setNPicker(formatTypes, null, null, null);
        itemFormatOptionsPickerLayout.setNSelectItem(formatSelectIndex, 0, 0, 0);
        itemFormatOptionsPickerLayout.setListener(new OptionsPickerLayout.OnOptionsPickerListener() {
            @Override
            public void onOptionsPickerConfirm(OptionsPickerLayout optionsPickerLayout, int selectIndex1, int selectIndex2, int selectIndex3, int selectIndex4) {
                // Confirming closes the picker through MoreMode.None and always notifies the
                // listener, even when the same format is chosen again.
                tvSubtitleFormatLayoutProSetting.setText(formatTypes.get(selectIndex1).toString());
                formatSelectIndex = selectIndex1;
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
                if (listener != null) {
                    listener.onFormatUpdate(formatTypes.get(selectIndex1));
                }
            }

            @Override
            public void onOptionsPickerCancel(OptionsPickerLayout optionsPickerLayout) {
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
            }
        });
    }

    public void initCountPicker() {
        tvSubtitleCountLayoutProSetting.setText(count + "");
        // All three picker positions are set to 9, while the subtitle above shows the default
        // count of 999.
        itemAstroCountPickerLayout.setNCurrentItem(9, 9, 9);
        itemAstroCountPickerLayout.setListener(this);
    }

    public void initBinningPicker() {
        for (BinningType type : BinningType.values()) {
            binningTypes.add(type);
        }
        // The default index of 1 makes both the subtitle and the picker start on the second
        // constant.
        tvSubtitleBinningLayoutProSetting.setText(binningTypes.get(binningSelectIndex).toString());
        itemBinningOptionsPickerLayout.setNPicker(binningTypes, null, null, null);
        itemBinningOptionsPickerLayout.setNSelectItem(binningSelectIndex, 0, 0, 0);
        itemBinningOptionsPickerLayout.setListener(new OptionsPickerLayout.OnOptionsPickerListener() {
            @Override
            public void onOptionsPickerConfirm(OptionsPickerLayout optionsPickerLayout, int selectIndex1, int selectIndex2, int selectIndex3, int selectIndex4) {
                // Binning only stores the index and updates the subtitle; no listener call is
                // made, so callers read it through getBinning.
                tvSubtitleBinningLayoutProSetting.setText(binningTypes.get(selectIndex1).toString());
                binningSelectIndex = selectIndex1;
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
            }

            @Override
            public void onOptionsPickerCancel(OptionsPickerLayout optionsPickerLayout) {
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
            }
        });
    }

    public void initDisplayPicker() {
        for (DisplayType type : DisplayType.values()) {
            displayTypes.add(type);
        }
        tvSubtitleDisplayLayoutProSetting.setText(displayTypes.get(displaySelectIndex).toString());
        itemDisplayOptionsPickerLayout.setNPicker(displayTypes, null, null, null);
        itemDisplayOptionsPickerLayout.setNSelectItem(displaySelectIndex, 0, 0, 0);
        itemDisplayOptionsPickerLayout.setListener(new OptionsPickerLayout.OnOptionsPickerListener() {
            @Override
            public void onOptionsPickerConfirm(OptionsPickerLayout optionsPickerLayout, int selectIndex1, int selectIndex2, int selectIndex3, int selectIndex4) {
                tvSubtitleDisplayLayoutProSetting.setText(displayTypes.get(selectIndex1).toString());
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
                // The comparison runs before displaySelectIndex is overwritten. Going from 0 to 1
                // calls onDisplayTypeUpdate(1), while confirming 0 when 0 is already selected
                // makes no call.
                if (listener != null && displaySelectIndex != selectIndex1) {
                    listener.onDisplayTypeUpdate(selectIndex1);
                }
                displaySelectIndex = selectIndex1;

            }

            @Override
            public void onOptionsPickerCancel(OptionsPickerLayout optionsPickerLayout) {
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
            }
        });
    }

    /**
     * Passes result to each registered observer in registration order; key is not used.
     */
    public final void setNewFilteredBitmap(Bitmap key, Bitmap result) {
        for (FilteredBitmapListener listener : listeners) {
            listener.onFiltered(result);
        }
    }

    /**
     * Hides all four markers and pickers first, then shows the one pair for curMoreMode, so at
     * most one picker is ever visible. The RGB curves widget shows only when no picker is open.
     */
    public void onRefreshMoreMode() {
        itemRgbCurvesLayout.setVisibility(curMoreMode == MoreMode.None ? VISIBLE : GONE);

        ivFormatSelected.setVisibility(GONE);
        ivCountSelected.setVisibility(GONE);
        ivBinningSelected.setVisibility(GONE);
        ivDisplaySelected.setVisibility(GONE);

        itemFormatOptionsPickerLayout.setVisibility(GONE);
        itemAstroCountPickerLayout.setVisibility(GONE);
        itemBinningOptionsPickerLayout.setVisibility(GONE);
        itemDisplayOptionsPickerLayout.setVisibility(GONE);
        switch (curMoreMode) {
            case None:
                break;
            case Format:
                ivFormatSelected.setVisibility(VISIBLE);
                itemFormatOptionsPickerLayout.setVisibility(VISIBLE);
                break;
            case Count:
                ivCountSelected.setVisibility(VISIBLE);
                itemAstroCountPickerLayout.setVisibility(VISIBLE);
                break;
            case Binning:
                ivBinningSelected.setVisibility(VISIBLE);
                itemBinningOptionsPickerLayout.setVisibility(VISIBLE);
                break;
            case Display:
                ivDisplaySelected.setVisibility(VISIBLE);
                itemDisplayOptionsPickerLayout.setVisibility(VISIBLE);
                break;
            default:
        }
    }

    public RGBCurvesLayout getItemRgbCurvesLayout() {
        return itemRgbCurvesLayout;
    }

    public void updateGotoStartMode(GotoStartMode mode) {
        curGotoStartMode = mode;
        // The section and its marker image both follow mode: Show makes them visible and None
        // hides them.
        itemGotoStarParamSetting.setVisibility(mode == GotoStartMode.Show ? VISIBLE : GONE);
        ivStartGoToSelected.setVisibility(curGotoStartMode == GotoStartMode.Show ? VISIBLE : GONE);
    }

    @OnClick({R.id.item_count_layout_pro_setting,
            R.id.item_display_layout_pro_setting, R.id.item_format_layout_pro_setting, R.id.tv_calibration, R.id.item_start_go_to_layout_pro_setting, R.id.tv_stop_goto, 2131428034})
    public void onClick(View view) {
        // Each parameter row toggles: tapping the row that is already open sets None, while
        // tapping another row switches straight to that row.
        switch (view.getId()) {

            case R.id.item_count_layout_pro_setting:
                if (!isAstroShooting) {
                    if (curMoreMode == MoreMode.Count) {
                        curMoreMode = MoreMode.None;
                    } else {
                        curMoreMode = MoreMode.Count;
                    }
                    onRefreshMoreMode();
                }
                break;
            case R.id.item_display_layout_pro_setting:
                if (curMoreMode == MoreMode.Display) {
                    curMoreMode = MoreMode.None;
                } else {
                    curMoreMode = MoreMode.Display;
                }
                onRefreshMoreMode();
                break;
            case R.id.item_format_layout_pro_setting:
                if (!isAstroShooting) {
                    if (curMoreMode == MoreMode.Format) {
                        curMoreMode = MoreMode.None;
                    } else {
                        curMoreMode = MoreMode.Format;
                    }
                    onRefreshMoreMode();
                }
                break;
            case R.id.item_binning_layout_pro_setting:
                if (!isAstroShooting) {
                    if (curMoreMode == MoreMode.Binning) {
                        curMoreMode = MoreMode.None;
                    } else {
                        curMoreMode = MoreMode.Binning;
                    }
                    onRefreshMoreMode();
                }
                break;
            // The goto row flips the star section between Show and None.
            case R.id.item_start_go_to_layout_pro_setting:
                if (!isAstroShooting) {
                    if (curGotoStartMode == GotoStartMode.None) {
                        updateGotoStartMode(GotoStartMode.Show);
                    } else {
                        updateGotoStartMode(GotoStartMode.None);
                    }
                }
                break;
            // Calibration and stop-goto only forward to the listener, and only when a listener is
            // set and no capture is running.
            case R.id.tv_calibration:
                if (listener != null && !isAstroShooting) {
                    listener.onCalibrationStart();
                }
                break;
            case R.id.tv_stop_goto:
                if (listener != null && !isAstroShooting) {
                    listener.onGoToStop();
                }
                break;
            default:
        }
    }


    public int getAstroCount() {
        return count;
    }

    /**
     * Index in FormatType order, for example 1 for TIFF.
     */
    public int getFormat() {
        return formatSelectIndex;
    }

    public int getBinning() {
        return binningSelectIndex;
    }

    /**
     * Returns the display choice index: 0 is Stacked, 1 is SingleFrame.
     */
    public int getRawSource() {
        return displaySelectIndex;
    }

    /**
     * Only sets the flag; unlike updateAstroShooting, it does not close open sections.
     */
    public void setAstroShooting(boolean astroShooting) {
        isAstroShooting = astroShooting;
    }

    /**
     * When a capture starts, closes the goto section and any open picker other than Display.
     * Passing false only clears the flag and leaves sections as they are.
     */
    public void updateAstroShooting(boolean isAstroShooting) {
        setAstroShooting(isAstroShooting);
        if (isAstroShooting) {
            updateGotoStartMode(GotoStartMode.None);
            if (curMoreMode != MoreMode.Display && curMoreMode != MoreMode.None) {
                curMoreMode = MoreMode.None;
                onRefreshMoreMode();
            }
        }
    }


    /**
     * Duplicates are allowed, so an observer added twice gets each result twice; removeObserver
     * removes one occurrence at a time.
     */
    public final void observeFilteredBitmap(FilteredBitmapListener filteredBitmapListener) {
        listeners.add(filteredBitmapListener);
    }

    public final void removeObserver(FilteredBitmapListener filteredBitmapListener) {
        listeners.remove(filteredBitmapListener);
    }


    @Override
    public void onSplinesUpdated(Spline[] allCurves) {
        if (listener != null) {
            listener.onCurvesModified(allCurves);
        }
    }

    @Override
    public void onCommit() {
        // A commit on the curves view asks the listener to save the adjusted image.
        if (listener != null) {
            listener.onSaveAdjustedImage();
        }
    }

    @Override
    public void onPointsChanged(List[] pointsList, int channel, boolean finished, boolean initial) {
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    public void onCountPickerCancel(CountPickerLayout countPickerLayout) {
        curMoreMode = MoreMode.None;
        onRefreshMoreMode();
    }

    @Override
    public void onCountPickerConfirm(CountPickerLayout countPickerLayout, int count) {
        curMoreMode = MoreMode.None;
        onRefreshMoreMode();
        // A confirmed 0 is ignored: the picker still closes, but count and its subtitle keep their
        // previous value, such as 999.
        if (count != 0) {
            this.count = count;
            tvSubtitleCountLayoutProSetting.setText(count + "");
        }
    }

    @Override
    public void onStarPickerCancel() {
        updateGotoStartMode(GotoStartMode.None);
    }

    @Override
    public void onStarPickerConfirm(Star star) {
        Log.e(TAG, "onStarPickerConfirm: ");
        // Closes the goto section before showing the star's name and asking the listener to start
        // goto.
        updateGotoStartMode(GotoStartMode.None);
        tvSubtitleStartGotoLayoutProSetting.setText(star.getName());
        if (listener != null) {
            listener.onGoToStart(star);
        }
    }

    @Override
    public void onStarManualCancel() {
        Log.e(TAG, "onStarManualCancel: ");
        updateGotoStartMode(GotoStartMode.None);
    }

    @Override
    public void onStarManualConfirm(Star star) {
        Log.e(TAG, "onStarManualConfirm: ");
        // Builds two lines from the star's fields. For example, getRaH 5, getRaM 35, getRaS 17,
        // isResP false, getResD 5, getResM 23 and getResS 28 give " 5h35m17", a CRLF, then
        // "-5°23′28″"; isResP true gives "+" instead.
        String raDec = " " + star.getRaH() + "h" + star.getRaM() + "m" + star.getRaS() + "\r\n" +
                (star.isResP() ? "+" : "-") + star.getResD() + "°" + star.getResM() + "′" + star.getResS() + "″";
        tvSubtitleStartGotoLayoutProSetting.setText(raDec);
        updateGotoStartMode(GotoStartMode.None);
        if (listener != null) {
            listener.onGoToStart(star);
        }
    }

    /**
     * None means no picker is open; each other value names the picker that onRefreshMoreMode
     * shows.
     */
    enum MoreMode {
        None,
        Format,
        Count,
        Binning,
        Display,
    }

    enum GotoStartMode {
        None,
        Show
    }

    /**
     * Constant order fixes the indices stored in formatSelectIndex and returned by getFormat.
     */
    public enum FormatType {
        FITS(R.string.text_format_type_fits),
        TIFF(R.string.text_format_type_tiff);

        private int stringResId;

        FormatType(int resId) {
            this.stringResId = resId;
        }

        @Override
        public String toString() {
            // The label is read from string resources through IApp on each call, so picker and
            // subtitle text follow the app's resources.
            return IApp.getResString(stringResId);
        }
    }

    /**
     * Constant order fixes binningSelectIndex: 0 is Off and 1 is Binning_2x2.
     */
    enum BinningType {
        Off(R.string.text_binning_type_off),
        Binning_2x2(R.string.text_binning_type_2x2);

        private int stringResId;

        BinningType(int resId) {
            this.stringResId = resId;
        }

        @Override
        public String toString() {
            return IApp.getResString(stringResId);
        }
    }

    /**
     * Constant order fixes displaySelectIndex and the index passed to onDisplayTypeUpdate: 0 is
     * Stacked and 1 is SingleFrame.
     */
    enum DisplayType {
        Stacked(R.string.text_display_type_stacked),
        SingleFrame(R.string.text_display_type_single);

        private int stringResId;

        DisplayType(int resId) {
            this.stringResId = resId;
        }

        @Override
        public String toString() {
            return IApp.getResString(stringResId);
        }
    }


    public interface OnAstroSettingListener {

        void onGoToStart(Star star);

        void onGoToStop();

        /**
         * Called on every format confirm, even when the format is unchanged.
         */
        void onFormatUpdate(FormatType formatType);

        void onCalibrationStart();

        /**
         * Called only when the confirmed display choice differs from the stored one, with the new
         * index.
         */
        void onDisplayTypeUpdate(int index);

        void onCurvesModified(Spline[] allCurves);

        void onSaveAdjustedImage();
    }

}
