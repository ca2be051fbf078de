/*
 * Base view for a camera action overlay that inflates a subclass-chosen layout into itself, binds
 * it with ButterKnife and holds the current window state and pip view state. Every state change
 * goes through an update method that stores the new value and then calls the subclass hook
 * onRefreshLayout, so subclasses redraw from the stored fields. The listener hears about window
 * state changes only when a change is flagged as made by the user.
 */
package com.belrorel.dwarflab.camera.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;

public abstract class ExCamActionLayout extends ConstraintLayout {
    private static final String TAG = "ExCamActionLayout";


    public enum Action {
        Close,
        Expansion,
    }

    public enum WindowState {
        None,
        Adjust,
    }

    public enum Config {
        FrontView
    }

    protected OnActionLayoutListener listener;

    protected Context context;

    /**
     * Field initializers run before the constructor body, so the onRefreshLayout call made from
     * init already sees None, Show and false.
     */
    protected WindowState curWindowState = WindowState.None;
    protected ExCamLayout.ViewState curPipViewState = ExCamLayout.ViewState.Show;
    protected boolean isAvailable = false;

    /**
     * Set from the first attribute of the ExCamActionLayout styleable, and left false by the
     * context-only constructor because that constructor skips initAttrs.
     */
    protected boolean isDirectionShow = false;

    public ExCamActionLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExCamActionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public ExCamActionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public ExCamLayout.ViewState getCurPipViewState() {
        return curPipViewState;
    }

    protected void initAttrs(@Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExCamActionLayout);
        // The value is read into the field before recycle, because the TypedArray must not be used
        // after it is recycled.
        isDirectionShow = ta.getBoolean(0, false);
        ta.recycle();
    }

    protected void init() {
        // Every constructor calls init, so both abstract hooks run before any subclass field
        // initializer or constructor body, and overrides must not depend on such fields. With
        // attachToRoot true the inflated children go directly under this view, and binding comes
        // first so the first refresh can use the bound views.
        View view = LayoutInflater.from(context).inflate(onBindLayoutId(), this, true);
        ButterKnife.bind(this, view);
        onRefreshLayout();
    }

    protected Drawable getDrawable(@DrawableRes int drawableResId) {
        return context.getDrawable(drawableResId);
    }

    protected abstract int onBindLayoutId();

    protected abstract void onRefreshLayout();

    public void updateWindowState(WindowState windowState) {
        // byUser is false here, so the listener is never notified.
        updateWindowState(windowState, false);
    }

    public void updatePipViewState(ExCamLayout.ViewState viewState) {
        // Unlike window state changes, pip view state changes never reach the listener; they only
        // trigger a refresh.
        curPipViewState = viewState;
        onRefreshLayout();
    }

    public WindowState getCurWindowState() {
        return curWindowState;
    }

    public void updateWindowState(WindowState windowState, boolean byUser) {
        Log.e(TAG, "updateWindowState: " + windowState);
        // The field is stored and the layout refreshed before the listener runs, so a listener
        // that calls getCurWindowState sees the new value. Example: updateWindowState(Adjust,
        // true) with a listener set refreshes and then calls onWindowStateUpdate(Adjust); with no
        // listener it only refreshes.
        curWindowState = windowState;
        onRefreshLayout();
        if (byUser && listener != null) {
            listener.onWindowStateUpdate(curWindowState);
        }
    }

    public void setOnActionLayoutListener(OnActionLayoutListener listener) {
        this.listener = listener;
    }

    public void setAvailable(boolean available) {
        // Only stores the flag and does not refresh the layout.
        isAvailable = available;
    }

    public interface OnActionLayoutListener {
        void onProcessPageAction(Action action);

        void onWindowStateUpdate(WindowState windowState);

        void onConfigStateUpdate(Config config, boolean isEnabled);
    }
}
