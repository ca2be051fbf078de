/*
 * Shows a full-width, non-focusable tip banner whose text comes from the tip type's string
 * resource, with a close icon that dismisses it. The constructor inflates the layout, finds the
 * text and close views, wires the close click and configures the window, so the text is fixed when
 * the window is built. showAnchored measures the content with no size limits. It then centers the
 * tip horizontally on the anchor in screen coordinates and places its top at the anchor's top edge
 * or its bottom edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrorel.dwarflab.data.bean.tip.TopTipType;
import kotlin.jvm.internal.Intrinsics;

public final class TopTipPopWindow extends PopupWindow {
    
    public final String tag;
    public Context context;
    public TopTipType tipType;
    public TextView contentTextView;
    public AppCompatImageView closeImageView;
    public View popView;

    public TopTipPopWindow(Context context, TopTipType topTipType) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topTipType, "topTipType");
        this.tag = "TopTipPopWindow";
        this.context = context;
        this.tipType = topTipType;
        View inflate = LayoutInflater.from(context).inflate(LayoutResourceIds.popwindow_top_tip, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.popView = inflate;
        View findViewById = inflate.findViewById(ResourceIds.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.contentTextView = (TextView) findViewById;
        View findViewById2 = this.popView.findViewById(ResourceIds.icon_close_pop_window);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById2;
        this.closeImageView = appCompatImageView;
        appCompatImageView.setOnClickListener(view -> dismissOnClick(this, view));
        // This must run after popView and contentTextView are assigned, since it installs the
        // content view and sets the text.
        setupPopWindow();
    }

    
    public static final void dismissOnClick(TopTipPopWindow topTipPopWindow, View view) {
        topTipPopWindow.dismiss();
    }

    public final void measurePopView() {
        // UNSPECIFIED specs let the content report its natural size, which showAnchored reads
        // straight afterwards from the measured width and height.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public final void setupPopWindow() {
        setContentView(this.popView);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        setWidth(-1);
        setHeight(-2);
        // With focus and outside touch both off, touches outside the tip reach the window below,
        // and the tip stays until it is closed or dismissed.
        setFocusable(false);
        setOutsideTouchable(false);
        // Color 0 is fully transparent, so only the inflated layout draws.
        setBackgroundDrawable(new ColorDrawable(0));
        this.contentTextView.setText(ResourceHelper.getString(this.context, this.tipType.getTipResId()));
    }

    /**
     * Bit 2 of the mask means isBelow was omitted, and it then defaults to false.
     */
    public static void showAnchoredWithDefaults(TopTipPopWindow topTipPopWindow, View anchorView, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        topTipPopWindow.showAnchored(anchorView, z);
    }

    public final void showAnchored(View anchorView, boolean isBelow) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        measurePopView();
        int contentWidth = getContentView().getMeasuredWidth();
        int contentHeight = getContentView().getMeasuredHeight();
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        int anchorY = anchorLocation[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        // Gravity 0 makes x and y absolute screen positions. x centers the content on the anchor:
        // an anchor at x 100 and 200 wide with content 120 wide gives 100 + 40 = 140. y is the
        // anchor's bottom when isBelow is true, and otherwise the tip's top lines up with the
        // anchor's top.
        showAtLocation(anchorView, 0, anchorX + ((anchorWidth - contentWidth) / 2), isBelow ? anchorY + anchorHeight : anchorY);
    }
}
