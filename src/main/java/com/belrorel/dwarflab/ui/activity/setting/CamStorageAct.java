/*
 * Activity that shows the camera's available and total storage. initData starts the presenter, and
 * every ComEvent received is passed on to it. The presenter reports back through
 * updateStorageInfo, which fills the two labels and a progress bar.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fun.DaggerCamStorageComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.CamStorageModule;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;

import javax.inject.Inject;

public class CamStorageAct extends BaseMvpAct implements CamStorageContract.View {

    @Inject
    CamStorageContract.Presenter presenter;

    @BindView(R.id.progress_bar_storage)
    ProgressBar progressBarStorage;
    @BindView(R.id.tv_available_storage)
    TextView tvAvailableStorage;
    @BindView(R.id.tv_total_storage)
    TextView tvTotalStorage;
    @BindView(R.id.tv_available_storage_title)
    TextView tvAvailableStorageTitle;
    @BindView(R.id.tv_total_storage_title)
    TextView tvTotalStorageTitle;

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_ex_cam_storage;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected void initInject() {
        DaggerCamStorageComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .camStorageModule(new CamStorageModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Presenter work starts here, after injection and view setup, so the bound views exist
        // before any storage reply arrives.
        presenter.init();
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        presenter.onMessageEvent(event);
    }

    @Override
    public void updateStorageInfo(CamStorageResp mStorageInfo) {
        // The screen is updated only when the reply code is 0 and the total size is nonzero. The
        // size check also keeps the percentage below from dividing by zero; otherwise the previous
        // values stay on screen.
        if (mStorageInfo.code == 0 && mStorageInfo.getSize() != 0) {
            tvAvailableStorage.setText(mStorageInfo.getAvail() + "GB");
            tvTotalStorage.setText(mStorageInfo.getSize() + "GB");
            // The bar shows the available share, not the used share, computed in float and
            // truncated by the cast. For example, 16 available of 64 gives 25, and 21 of 64 gives
            // 32.8, which shows as 32.
            progressBarStorage.setProgress((int) (mStorageInfo.getAvail() * 100.0F / mStorageInfo.getSize()));
        }
    }

    @OnClick(R.id.iv_back_activity_cam_storage)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_activity_cam_storage) {
            onBackPressed();
        }
    }

}
