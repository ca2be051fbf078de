/*
 * Connects a ConnectionDetectDialog to its layout. The constructor fills all five bound fields and
 * sends taps on the close icon and the confirm button to the dialog's onClick(View). Only those
 * two views are kept here, so that unbind can clear their listeners after nulling the dialog's
 * fields.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.state.StateView;

public class ConnectionDetectDialog_ViewBinding implements Unbinder {
    /**
     * Set once and nulled by unbind, which throws if it finds it already null.
     */
    private ConnectionDetectDialog target;
    private View closeDialogView;
    private View confirmButtonView;

    @UiThread
    public ConnectionDetectDialog_ViewBinding(final ConnectionDetectDialog target, View source) {
        this.target = target;

        target.itemSftpDetect = Utils.findRequiredViewAsType(source, R.id.item_sftp_detect, "field 'itemSftpDetect'", StateView.class);
        target.itemWebsocketDetect = Utils.findRequiredViewAsType(source, R.id.item_websocket_detect, "field 'itemWebsocketDetect'", StateView.class);
        // The close icon is both a field and a click target, so the view is looked up once and
        // then cast; castView throws if it is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'ivCloseDialog' and method 'onClick'");
        target.ivCloseDialog = Utils.castView(view, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmButtonView = view;
        // Debounced like the close icon, so a quick double tap on confirm calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // itemContainer is bound as a field but has no click wiring.
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectionDetectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields become null here, so ConnectionDetectDialog must cancel its detection
        // callbacks before calling unbind.
        target.itemSftpDetect = null;
        target.itemWebsocketDetect = null;
        target.ivCloseDialog = null;
        target.btnConfirm = null;
        target.itemContainer = null;

        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
