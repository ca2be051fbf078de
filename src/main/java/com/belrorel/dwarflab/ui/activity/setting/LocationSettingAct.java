/*
 * Lets the user switch automatic location on or off and type a longitude and latitude by hand, all
 * stored through an ExCamSP.Editor. initView loads the stored values into a switch and two text
 * fields. The switch writes its state to the editor at once. The typed coordinates are written
 * only after the user presses save and confirms a tip dialog showing the parsed numbers. The views
 * and the click routing to onClick are set up by LocationSettingAct_ViewBinding.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import unnamed.ResourceHelper;

/**
 * 手动设置拍摄地位置
 */
public class LocationSettingAct extends BaseMvpAct implements CompoundButton.OnCheckedChangeListener{


    @BindView(R.id.sw_obtaion_location_auto_activity_location_setting) Switch swObtainLocationAuto;
    @BindView(R.id.et_longitude_activity_location_setting) EditText etLongitudeActivityLocationSetting;
    @BindView(R.id.et_latitude_activity_location_setting) EditText etLatitudeActivityLocationSetting;

    /**
     * Obtained in initView rather than injected, because initInject does nothing. It is null
     * before initView runs.
     */
    ExCamSP.Editor editor;

    DialogManager dialogManager;

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_location_setting;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        editor = ExCamSP.getEditor(this);
        dialogManager = new DialogManager(this);
        swObtainLocationAuto.setChecked(editor.isObtainLocationAuto());
        // Appending an empty string turns the stored float into text, so 121.5f shows as 121.5.
        etLongitudeActivityLocationSetting.setText(editor.getLocationLongitude()+"");
        etLatitudeActivityLocationSetting.setText(editor.getLocationLatitude()+"");
        // The listener is attached only after setChecked above, so loading the stored state does
        // not fire onCheckedChanged and write the same value straight back.
        swObtainLocationAuto.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back_activity_location_setting,R.id.btn_save_location})
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.iv_back_activity_location_setting:
                onBackPressed();
                break;
            case R.id.btn_save_location:
                String longitudeStr = etLongitudeActivityLocationSetting.getText().toString();
                String latitudeStr = etLatitudeActivityLocationSetting.getText().toString();
                // Both start at 0, and an empty field or unparsable text leaves them there. For
                // example, "" and "abc" give 0, while "121.5" gives 121.5.
                float longitude = 0,latitude = 0;
                try {
                    if(!TextUtils.isEmpty(longitudeStr)){
                        longitude = Float.parseFloat(longitudeStr);
                    }
                }catch (Exception e){}
                try {
                    if(!TextUtils.isEmpty(latitudeStr)){
                        latitude = Float.parseFloat(latitudeStr);
                    }
                }catch (Exception e){}

                // The format string receives longitude, then latitude, as floats, so the user
                // confirms the parsed numbers rather than the raw text.
                String content = String.format(ResourceHelper.getString(this,R.string.text_tip_content_save_location),longitude,latitude);
                // These copies exist because longitude and latitude are reassigned above. The
                // anonymous listener below can capture only effectively final locals.
                float finalLongitude = longitude;
                float finalLatitude = latitude;
                dialogManager.showTipDialog(content, new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Nothing is stored until confirm. Cancel leaves the saved coordinates as
                        // they were.
                        editor.setLocationLongitude(finalLongitude);
                        editor.setLocationLatitude(finalLatitude);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;


        }
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    public void onMessageEvent(ComEvent event) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){

            case R.id.sw_obtaion_location_auto_activity_location_setting:
                // Every toggle is stored immediately, with no confirm step, unlike the
                // coordinates.
                editor.setObtainLocationAuto(isChecked);
                break;
        }
    }
}
