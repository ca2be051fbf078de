/*
 * Shows the Wi-Fi networks in a centred dialog, lets the user pick one and enter its password, and
 * on confirm stores station mode, the SSID and the password through the ExCamSP editor. The list,
 * selectedIndex and the editor are shared by every step. onViewCreated binds the views and gets
 * the editor before init runs, because initData already reads stored passwords through the editor.
 * A row tap moves the selection. Confirm validates the selection and password, then saves and
 * closes.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.WiFiRvAdapter;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.data.bean.ble.StaWiFi;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.utils.WlanUtils;

import java.util.ArrayList;
import java.util.List;
import unnamed.ResourceHelper;

public class STAWiFiSettingDialog extends DialogFragment implements OnItemClickListener {

    Unbinder unbinder;
    @BindView(R.id.rv_wifi_dialog)
    RecyclerView rvWifiDialog;
    @BindView(R.id.et_psd_dialog_sta_wifi_setting)
    EditText etPsdDialogStaWifiSetting;
    @BindView(R.id.tv_subtitle_dialog_sta_wifi_setting)
    TextView tvSubtitleDialogStaWifiSetting;
    /**
     * Filled only by the one-argument constructor. When the framework recreates the fragment it
     * uses the no-argument constructor, so the list is then empty.
     */
    List<StaWiFi> list = new ArrayList<>();
    WiFiRvAdapter rvAdapter;
    ExCamSP.Editor editor;
    /**
     * -1 means no row is selected. Confirm range-checks it before indexing the list.
     */
    int selectedIndex = -1;

    public STAWiFiSettingDialog() {
    }

    public STAWiFiSettingDialog(List<StaWiFi> list) {
        this.list=list;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display d = window.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
        // Integer arithmetic multiplies before dividing, so a 1080-pixel-wide display gives
        // 1080*9/10 = 972.
        p.width = d.getWidth() * 9/10;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(p);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sta_wifi_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Must be assigned before init, because initData looks up saved passwords with it.
        editor= ExCamSP.getEditor(getContext());
        init();
    }

    private void init() {
        initData();
        initView();
    }

    /**
     * Preselects the row whose SSID equals the phone's current network and pre-fills that
     * network's saved password. If several rows match, each is flagged and the last one becomes
     * selectedIndex.
     */
    private void initData() {
        String ssid = WlanUtils.INSTANCE.getCurrentSsid(getContext());
        for (int i=0;i<list.size();i++){
            StaWiFi item = list.get(i);
            if (item.getSsid().equals(ssid)){
                selectedIndex=i;
                item.setSelected(true);
                etPsdDialogStaWifiSetting.setText(editor.getWiFiPwdFromMap(ssid));
            }
        }
    }

    private void initView() {
        initRecyclerView();
        // With no networks, the subtitle is replaced by the no-more-networks hint.
        if (list == null || list.size() == 0) {
            tvSubtitleDialogStaWifiSetting.setText(ResourceHelper.getString(getContext(), R.string.text_ble_get_wifi_list_tip_no_more));
        }
    }

    private void initRecyclerView() {
        // The adapter draws the rows from list, so the selected flags set here and in onItemClick
        // show up after a refresh.
        rvAdapter = new WiFiRvAdapter(getContext(), list);
        rvWifiDialog.setAdapter(rvAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvWifiDialog.setLayoutManager(manager);
        rvAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skips the dismissal while the hosting activity is already finishing.
        if (!getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Every flag is cleared before the new one is set, so a click leaves one flagged
        // entry.
        for (StaWiFi item : this.list)
            item.setSelected(false);
        // The adapter position indexes list directly, so the adapter's rows and list must stay in
        // the same order.
        selectedIndex = position;
        this.list.get(position).setSelected(true);
        rvAdapter.notifyDataSetChanged();
        String pwd = etPsdDialogStaWifiSetting.getText().toString();
        // Fills in the saved password only when the field is empty, so text the user typed
        // survives switching rows.
        if (TextUtils.isEmpty(pwd))
            etPsdDialogStaWifiSetting.setText(editor.getWiFiPwdFromMap(this.list.get(position).getSsid()));
    }

    @OnClick({R.id.tv_cancel_dialog_sta_wifi_setting, R.id.tv_confirm_dialog_sta_wifi_setting})
    public void onClick(View view) {
        String pwd;
        switch (view.getId()) {
            // Saves only when a row is selected and the password is empty, or is 8 or more
            // characters and at most 32 bytes.
            case R.id.tv_confirm_dialog_sta_wifi_setting:
                pwd = etPsdDialogStaWifiSetting.getText().toString();
                if (list == null || list.size() == 0)
                    return;
                // an empty password is accepted for open networks
                if (selectedIndex >= 0 && selectedIndex < list.size() && pwd != null && (pwd.length() == 0 || (pwd.length() >= 8 && pwd.getBytes().length <= 32))) {
                    String ssid = this.list.get(selectedIndex).getSsid();
                    // Turns on station mode, records the SSID and stores the password under that
                    // SSID, then closes the dialog.
                    editor.setStaMode(true);
                    editor.setStaWiFiSSID(ssid);
                    editor.putWiFiPwdToMap(ssid,pwd);
                    dismissAllowingStateLoss();
                } else {
                    // No row selected: the user is asked to choose a network, and the dialog stays
                    // open.
                    if (selectedIndex < 0 || selectedIndex >= list.size()){
                        ToastUtils.longShow(getContext(), ResourceHelper.getString(getContext(), R.string.text_setting_wifi_list_alert_pwd_placeholder));
                    }else {
                        // A non-empty password shorter than 8 characters gets the minimum-length
                        // message. A password over 32 bytes gets the too-long message.
                        if (pwd == null || (pwd.length() > 0 && pwd.length() < 8)) {
                            ToastUtils.longShow(getContext(), ResourceHelper.getString(getContext(), R.string.text_password_no_less_than_8_characters));
                        } else if (pwd.getBytes().length > 32) {
                            ToastUtils.longShow(getContext(), ResourceHelper.getString(getContext(), R.string.text_input_too_much));
                        }
                    }
                }
                break;
            // Cancel closes the dialog without writing anything.
            case R.id.tv_cancel_dialog_sta_wifi_setting:
                dismissAllowingStateLoss();
                break;
        }
    }
}
