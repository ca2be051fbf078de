/*
 * Shows one large zoomable photo picked from a list of image paths passed in the launching intent,
 * with a horizontal strip of thumbnails that switches which path is shown. initDataFromIntent
 * copies the "imgPathList" extra and reads "position" and "action" from the "data" bundle; a
 * missing or empty list shows an error dialog instead. initView relies on those fields: it loads
 * the path at position and builds the strip from the same list. Tapping a thumbnail loads its
 * path, and tapping the large photo hides or shows the header when action is 0 or 2.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.MultiPhotoRvAdapter;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fun.DaggerPreviewComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.ui.dialog.ErrorDialog;
import com.belrorel.dwarflab.utils.ChangeStatusBarUtil;
import com.belrorel.dwarflab.utils.picture.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class MultiPhotoShowAct extends BaseMvpAct implements PreviewContract.View,OnItemClickListener {
    private static final String TAG = "PhotoShowAct";
    @BindView(R.id.iv_photo_activity_multi_photo_show)
    PhotoView ivPhotoActivityMultiPhotoShow;
    @BindView(R.id.iv_back_activity_multi_photo_show)
    ImageView ivBackActivityMultiPhotoShow;
    @BindView(R.id.item_header_activity_multi_photo_show)
    FrameLayout itemHeaderActivityMultiPhotoShow;
    @BindView(R.id.tv_title_activity_multi_photo_show)
    TextView tvTitleActivityMultiPhotoShow;
    @BindView(R.id.rv_activity_multi_photo_show)
    RecyclerView rvActivityMultiPhotoShow;
    /**
     * Copy of the intent's path list, shared with the thumbnail adapter; stays null when the
     * intent carried no paths.
     */
    private List<String> imgPathList;
    /**
     * Index of the first photo shown, from the "data" bundle, defaulting to 0; thumbnail taps do
     * not update it.
     */
    private int position;
    /**
     * Mode value from the "data" bundle; only 0 and 2 let a photo tap toggle the header.
     */
    private int action;
    /**
     * True while the header is hidden; only changeFullScreen flips it.
     */
    private boolean isFullScreen = false;
    @Inject
    ActivityIntentManager intentManager;
    @Inject
    DialogManager dialogManager;
    private MultiPhotoRvAdapter multiPhotoRvAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_multi_photo_show;
    }

    @Override
    protected void initInject() {
        DaggerPreviewComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .previewModule(new PreviewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initDataFromIntent(Intent data) {
        ArrayList<String> imgPathList = data.getStringArrayListExtra("imgPathList");
        // The "data" bundle is read only once at least one path exists; otherwise the error path
        // runs and no field is set.
        if(imgPathList!=null&&imgPathList.size()>0){
            Bundle dataBundle = data.getBundleExtra("data");
            action = dataBundle.getInt("action",0);
            position = dataBundle.getInt("position",0);
            action = dataBundle.getInt("action",0);
            // Copies the paths into a list this activity owns rather than keeping the intent's
            // list.
            this.imgPathList = new ArrayList<>();
            this.imgPathList.addAll(imgPathList);
        }else {
            doWhenEmptyBundle();
        }
    }

    @Override
    protected void doWhenEmptyBundle() {
        // Confirming the dialog finishes the activity, so the viewer is not left open with nothing
        // to show.
        String errorMessage= ResourceHelper.getString(this, R.string.error_load_data);
        dialogManager.showErrorDialog(errorMessage, new ErrorDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        int statusBarHeight = IApp.getStatusBarHeight();
        FrameLayout.LayoutParams layoutHeaderParams = (FrameLayout.LayoutParams) itemHeaderActivityMultiPhotoShow.getLayoutParams();
        // A top margin equal to the status bar height pushes the header below the status bar area.
        layoutHeaderParams.setMargins(0,statusBarHeight,0,0);
        // Turns on PhotoView's gesture handling for the large photo.
        ivPhotoActivityMultiPhotoShow.enable();
        initRecyclerView();
        // The size check covers both a null list and an out-of-range index; for example, position
        // 5 with 3 paths loads nothing.
        if(imgPathList!=null&&imgPathList.size()>position){
            ImageLoader.loadMediaFitCenter(this,imgPathList.get(position),ivPhotoActivityMultiPhotoShow);
        }
    }

    /**
     * The adapter gets the same list that onItemClick indexes, so an adapter position maps
     * straight to a path; this activity receives the item clicks.
     */
    private void initRecyclerView() {
        multiPhotoRvAdapter = new MultiPhotoRvAdapter(this, imgPathList);
        rvActivityMultiPhotoShow.setAdapter(multiPhotoRvAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActivityMultiPhotoShow.setLayoutManager(linearLayoutManager);
        multiPhotoRvAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected void initStatusBar() {
        ChangeStatusBarUtil.immersive(this);
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    private void changeFullScreen(){
        // For any other action value the tap is ignored and the header stays as it is.
        if (action==0||action==2){
            if(isFullScreen){
                itemHeaderActivityMultiPhotoShow.setVisibility(View.VISIBLE);
                isFullScreen=false;
            }else {
                itemHeaderActivityMultiPhotoShow.setVisibility(View.GONE);
                isFullScreen=true;
            }
        }
    }

    @Override
    public void deleteMediaComplete() {

    }

    @OnClick({R.id.iv_back_activity_multi_photo_show, R.id.iv_photo_activity_multi_photo_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_activity_multi_photo_show:
                onBackPressed();
                break;
            case R.id.iv_photo_activity_multi_photo_show:
                changeFullScreen();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position parameter here is the tapped adapter index and shadows the field, so the
        // field keeps its starting value.
        ImageLoader.loadMediaFitCenter(this,imgPathList.get(position),ivPhotoActivityMultiPhotoShow);
    }
}
