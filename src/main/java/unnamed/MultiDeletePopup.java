/*
 * Popup bar built from one inflated layout holding a select checkbox, a status label, a delete
 * button and a share button. The constructor finds the views, clears the checkbox, wires click and
 * attach listeners, then applies window settings in configurePopup. Clicks go to optional Kotlin
 * function listeners, and each checkbox change ends in updateStatus, which rewrites the label from
 * the checkbox state, multiSelectEnabled and selectedCount. Attach and detach report the content
 * height through countCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.belrorel.lib_base.BaseApp;

public final class MultiDeletePopup extends PopupWindow {
    /**
     * Used only by updateStatus to look up the label strings.
     */
    public Context context;
    public ImageView cb_delete;
    /**
     * Invoked with true and the content height on attach, and with false and the current height on
     * detach; starts as ignoreCount, which does nothing.
     */
    public Function2<Boolean, Integer, Unit> countCallback;
    public final String logTag;
    /**
     * Starts false; when true, updateStatus formats selectedCount into the label instead of
     * blanking it while checked.
     */
    public boolean multiSelectEnabled;
    public Function1<? super Boolean, Unit> onDeleteClick;
    public Function0<Unit> onShareClick;
    public Function1<? super Boolean, Unit> onSelectChanged;
    /**
     * Passed to CountFormatter by updateStatus, and only while multiSelectEnabled is true.
     */
    public int selectedCount;
    public boolean selectionInitialized;
    public View tv_delete;
    public TextView tv_delete_status;
    public View tv_share;
    /**
     * Root of the inflated layout; the four child views are found in it, and configurePopup makes
     * it the content view.
     */
    public View mPopView;

    /**
     * The listener gets the inverse of the current state before the toggle, so it learns the new
     * value while the box still shows the old one; the box is then flipped and the label
     * refreshed.
     */
    public static final void onCheckBoxClick(MultiDeletePopup popup, View v) {
        Function1<? super Boolean, Unit> listener = popup.onSelectChanged;
        if (listener != null) {
            ImageView checkBox = popup.cb_delete;
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it never runs; these checks fire only if the view field is still null.
            if (checkBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
                checkBox = null;
            }
            listener.invoke(!checkBox.isSelected());
        }
        ImageView checkBox = popup.cb_delete;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
            checkBox = null;
        }
        ImageView current = null;
        ImageView selectedBox = popup.cb_delete;
        if (selectedBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
        } else {
            current = selectedBox;
        }
        checkBox.setSelected(!current.isSelected());
        popup.updateStatus();
    }

    /**
     * Passes the current checkbox state, not a toggled one, to the delete listener; without a
     * listener the click does nothing.
     */
    public static final void onDeleteButtonClick(MultiDeletePopup popup, View v) {
        Function1<? super Boolean, Unit> listener = popup.onDeleteClick;
        if (listener != null) {
            ImageView checkBox = popup.cb_delete;
            if (checkBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
                checkBox = null;
            }
            listener.invoke(checkBox.isSelected());
        }
    }

    /**
     * Without a share listener the click does nothing.
     */
    public static final void onShareButtonClick(MultiDeletePopup popup, View v) {
        Function0<Unit> listener = popup.onShareClick;
        if (listener != null) {
            listener.invoke();
        }
    }

    public MultiDeletePopup(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.logTag = "MasterLockPopWindow";
        this.context = context;
        // A no-op default lets the attach listener invoke the callback without a null check.
        this.countCallback = (attached, height) -> MultiDeletePopup.ignoreCount(attached, height);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, so the root element's layout params are ignored;
        // configurePopup sets the window size instead.
        View inflated = inflater.inflate(LayoutResourceIds.popwindow_multi_delete, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.mPopView = inflated;
        View view = this.mPopView;
        if(view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            view = null;
        }
        view = view.findViewById(ResourceIds.tv_delete);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tv_delete = view;
        view = this.mPopView;
        if(view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            view = null;
        }
        view = view.findViewById(ResourceIds.tv_delete_status);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tv_delete_status = (TextView) view;
        view = this.mPopView;
        if(view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            view = null;
        }
        view = view.findViewById(ResourceIds.cb_delete);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.cb_delete = (ImageView) view;
        view = this.mPopView;
        if(view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            view = null;
        }
        view = view.findViewById(ResourceIds.tv_share);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tv_share = view;
        // Must follow the lookups of cb_delete and tv_delete_status, since setChecked and
        // updateStatus read both; it clears the box and fills the label.
        this.setChecked(false);
        ImageView checkBox = this.cb_delete;
        if(checkBox==null) {
            Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
            checkBox = null;
        }
        checkBox.setOnClickListener((v) -> MultiDeletePopup.onCheckBoxClick(this, v));
        view = this.mPopView;
        if(view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            view = null;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override  // android.view.View$OnAttachStateChangeListener
            public void onViewAttachedToWindow(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // A height of 0 is not reported here; notify is posted to run later on the view's
                // thread and reports whatever height the view has by then.
                if(v.getHeight()==0) {
                    v.post(() -> MultiDeletePopup.this.notify(v));
                }
                else {
                    MultiDeletePopup.this.getCountCallback().invoke(Boolean.TRUE, v.getHeight());
                }
            }

            @Override  // android.view.View$OnAttachStateChangeListener
            public void onViewDetachedFromWindow(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                MultiDeletePopup.this.getCountCallback().invoke(Boolean.FALSE, v.getHeight());
            }
        });
        View deleteView = this.tv_delete;
        if(deleteView==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_delete");
            deleteView = null;
        }
        deleteView.setOnClickListener((v) -> MultiDeletePopup.onDeleteButtonClick(this, v));
        View shareView = null;
        View share = this.tv_share;
        if(share==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_share");
        }
        else {
            shareView = share;
        }
        shareView.setOnClickListener((v) -> MultiDeletePopup.onShareButtonClick(this, v));
        this.configurePopup();
    }

    public static final Unit ignoreCount(boolean attached, int height) {
        return Unit.INSTANCE;
    }

    public final Function2<Boolean, Integer, Unit> getCountCallback() {
        return this.countCallback;
    }

    /**
     * Sets the box without calling onSelectChanged, unlike a user click, then refreshes the label.
     */
    public final void setChecked(boolean checked) {
        this.selectionInitialized = true;
        ImageView checkBox = this.cb_delete;
        if(checkBox==null) {
            Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
            checkBox = null;
        }
        checkBox.setSelected(checked);
        this.updateStatus();
    }

    /**
     * Passing null removes the listener, since the click handlers skip a null one.
     */
    public final void setOnSelectChangedListener(Function1<? super Boolean, Unit> listener) {
        this.onSelectChanged = listener;
    }

    public final void setOnDeleteListener(Function1<? super Boolean, Unit> listener) {
        this.onDeleteClick = listener;
    }

    public final void configurePopup() {
        View v = this.mPopView;
        if(v==null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPopView");
            v = null;
        }
        this.setContentView(v);
        // The bar spans the full width.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts 64 dp to pixels with round-half-up, using the application context's density: at
        // density 2.75, 64 × 2.75 + 0.5 = 176.5, which the cast truncates to 176.
        float density = BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density;
        this.setHeight(((int)(64.0f * density + 0.5f)));
        // With neither focus nor outside touch enabled, the popup does not take key focus and does
        // not react to touches outside itself.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Runs from the posted task when the height was 0 at attach, and reports the attach with the
     * height read at run time.
     */
    private final void notify(View v) {
        this.getCountCallback().invoke(Boolean.TRUE, v.getHeight());
    }

    /**
     * Picks album_14 when checked and album_12 otherwise; in multi-select mode that string is
     * formatted with selectedCount, otherwise the label is blank while checked and shows album_12
     * while unchecked.
     */
    public final void updateStatus() {
        Context context = this.context;
        ImageView checkBox = this.cb_delete;
        if(checkBox==null) {
            Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
            checkBox = null;
        }
        String s = ResourceHelper.getString(context, (checkBox.isSelected() ? StringResourceIds.album_14 : StringResourceIds.album_12));
        TextView statusView = this.tv_delete_status;
        if(statusView==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_delete_status");
            statusView = null;
        }
        CharSequence text = s;
        if(this.multiSelectEnabled) {
            CountFormatter formatter = CountFormatter.INSTANCE;
            // Throws if the string lookup gave null, as the formatter needs a non-null string.
            Intrinsics.checkNotNull(s);
            text = formatter.format(s, this.selectedCount);
        }
        else {
            ImageView current = this.cb_delete;
            if(current==null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb_delete");
                current = null;
            }
            text = (current.isSelected() ? "" : s);
        }
        statusView.setText(text);
    }
}
