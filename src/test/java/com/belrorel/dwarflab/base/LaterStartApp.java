package com.belrorel.dwarflab.base;

import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.dwarflab.entity.user_info.UserInfo;
import com.tencent.mmkv.MMKV;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;

/**
 * The app as a later start finds it: an earlier start stored the user's consent and a signed-in
 * user's login. The stores are written before App.onCreate runs, as that earlier run left them.
 */
public class LaterStartApp extends App {
    @Override
    public void onCreate() {
        MMKV.initialize(this);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ConfigStore.putObject(BundleKeys.KEY_LOGIN_INFO, new LoginInfo("Bearer t", null,
                System.currentTimeMillis() + 30L * 24 * 3_600_000L, 1, "Vega", "r", "u7", "vega@mail.test", "Bearer", "cn"));
        ConfigStore.putObject(BundleKeys.UserInfoKey, new UserInfo("", "", "CN", "", "vega@mail.test", 1, 7, "",
                "", null, "Vega", "", "", 0, "", "u7", null, 0, "vega"));
        super.onCreate();
    }
}
