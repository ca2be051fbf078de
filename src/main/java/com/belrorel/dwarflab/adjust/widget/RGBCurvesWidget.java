/*
 * Combines an RGB curves editor with a colour histogram of the image being adjusted. The
 * constructor inflates the layout and binds its views, reads the theme attributes, then applies
 * them; init depends on this order because it touches bound views. onFiltered counts the pixel
 * values of a bitmap into four 256-bin arrays and hands them to the histogram view. onClick keeps
 * one channel toggle checked and switches the curves channel and the histogram's colour layers to
 * match. The view's height is derived from its width.
 */
package com.belrorel.dwarflab.adjust.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.listener.FilteredBitmapListener;
import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.belrorel.dwarflab.adjust.view.HistogramView;

/**
 * rgb曲线控件，集成了RGB独立曲线调节控件和RGB直方图对比控件.
 */
public final class RGBCurvesWidget extends RelativeLayout implements FilteredBitmapListener {
    private static final String PREFS_HIST = "hist";
    private static final String TAG = "RGBCurvesWidget";
    /**
     * 256-bin counts per colour channel plus luminance, replaced by new arrays on each
     * createHistogram call and null until the first one.
     */
    public int[] red, green, blue, lum;
    @BindView(R.id.view_histo)
    HistogramView viewHisto;
    @BindView(R.id.view_curves)
    CurvesView viewCurves;
    @BindView(R.id.toggleButton_red)
    ToggleButton toggleButtonRed;
    @BindView(R.id.toggleButton_green)
    ToggleButton toggleButtonGreen;
    @BindView(R.id.toggleButton_blue)
    ToggleButton toggleButtonBlue;
    @BindView(R.id.toggleButton_grey)
    ToggleButton toggleButtonGrey;
    @BindView(R.id.tv_curves_reset)
    TextView tvCurvesReset;
    boolean isDarkTheme = false;
    boolean hideSave = false;
    private final Context mContext;

    public RGBCurvesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateLayout(context);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.RGBCurvesWidget);
        // Indices are positions within the RGBCurvesWidget styleable: index 1 is read as dark
        // theme and index 0 as hide-save, both defaulting to false.
        isDarkTheme = a.getBoolean(1, false);
        hideSave = a.getBoolean(0, false);
        // The TypedArray goes back to the pool, so no reads may follow.
        a.recycle();
    }

    private void init() {
        if (isDarkTheme) {
            viewCurves.setBackgroundColor(Color.TRANSPARENT);
            viewHisto.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onFiltered(Bitmap originBitmap) {
        createHistogram(originBitmap);
        // If the bitmap was null, createHistogram returned early, and the previous arrays, or
        // nulls, are sent.
        final int[] red = getRed();
        final int[] green = getGreen();
        final int[] blue = getBlue();
        final int[] lum = getLum();
        try {
            viewHisto.setData(red, green, blue, lum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //补充初始化view布局
    private View inflateLayout(Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.widget_curves, this, true);
        // Binding must run before the toggles below are touched, because it fills the annotated
        // fields.
        ButterKnife.bind(this, root);
        toggleButtonRed.setChecked(false);
        toggleButtonGreen.setChecked(false);
        toggleButtonBlue.setChecked(false);
        // Starts with the grey toggle checked, matching channel 0 in onClick.
        toggleButtonGrey.setChecked(true);

        viewHisto.setHasGrid(true);

        return root;
    }

    /**
     * 提供给父布局的二次接口.
     */
    public CurvesView getViewCurves() {
        return viewCurves;
    }

    @OnClick({
            R.id.toggleButton_red,
            R.id.toggleButton_green,
            R.id.toggleButton_blue,
            R.id.toggleButton_grey,
            R.id.tv_curves_reset
    })
    public void onClick(View view) {
        // Everything is cleared first, so that each case only switches its own toggle and layers
        // back on.
        toggleButtonRed.setChecked(false);
        toggleButtonGreen.setChecked(false);
        toggleButtonBlue.setChecked(false);
        toggleButtonGrey.setChecked(false);
        viewHisto.setHasRed(false);
        viewHisto.setHasGreen(false);
        viewHisto.setHasBlue(false);

        switch (view.getId()) {
            case R.id.tv_curves_reset:
                viewCurves.resetCurrentChannel();
                break;
            case R.id.toggleButton_red:
                toggleButtonRed.setChecked(true);
                viewCurves.setChannel(1);
                viewHisto.setHasRed(true);
                break;
            case R.id.toggleButton_green:
                toggleButtonGreen.setChecked(true);
                viewCurves.setChannel(2);
                viewHisto.setHasGreen(true);
                break;
            case R.id.toggleButton_blue:
                toggleButtonBlue.setChecked(true);
                viewCurves.setChannel(3);
                viewHisto.setHasBlue(true);
                break;
            case R.id.toggleButton_grey:
                toggleButtonGrey.setChecked(true);
                // Channel 0 shows all three colour layers in the histogram, unlike channels 1 to
                // 3, which show one each.
                viewCurves.setChannel(0);
                viewHisto.setHasRed(true);
                viewHisto.setHasGreen(true);
                viewHisto.setHasBlue(true);
                break;
            default:
                break;
        }
    }

    public int[] getRed() {
        return red;
    }

    public void setRed(int[] red) {
        this.red = red;
    }

    public int[] getGreen() {
        return green;
    }

    public void setGreen(int[] green) {
        this.green = green;
    }

    public int[] getBlue() {
        return blue;
    }

    public void setBlue(int[] blue) {
        this.blue = blue;
    }

    public int[] getLum() {
        return lum;
    }

    public void setLum(int[] lum) {
        this.lum = lum;
    }

    public void createHistogram(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        int i, j, color, r, g, b, lumi;
        // Step size for both axes. A 4000x3000 image gives 12,000,000 / 256000 = 46, so about 87 x
        // 66 = 5742 pixels are read. A 400x300 image gives 0, which is raised to 1 so every pixel
        // is read.
        int sampling = (bitmap.getWidth() * bitmap.getHeight()) / 256000;
        if (sampling == 0) {
            sampling = (int) 1;
        }

        red = new int[256];
        green = new int[256];
        blue = new int[256];
        lum = new int[256];

        for (i = 0; i < bitmap.getWidth(); i = i + sampling) {
            for (j = 0; j < bitmap.getHeight(); j = j + sampling) {
                color = bitmap.getPixel(i, j);
                // Alpha is masked out; only the 8-bit colour channels are counted.
                r = (color & 0x00FF0000) >> 16;
                g = (color & 0x0000FF00) >> 8;
                b = (color & 0x000000FF);
                // The BT.601 luma weights sum to 1, so lumi stays within 0 to 255, a valid index.
                lumi = Math.round((float) r * 0.299f + (float) g * 0.587f + (float) b * 0.114f);

                red[r]++;
                green[g]++;
                blue[b]++;
                lum[lumi]++;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are never taken over by this layout, so drags reach the curves view inside it.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is two thirds of the width
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A 900 px wide widget gets exactly 600 px, whatever height the parent offered.
        final int height = widthSize*2/3;
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
