/*
 * Shows one video full screen from the launch bundle, playing either a given path or a Media
 * item's path through a GSY player switched to the Exo2 engine. Dagger injection, bundle reading,
 * layout binding and initView are driven by BaseMvpAct, and initView needs the bundle fields to be
 * set first. The player follows the activity's resume and pause. Every player is released when the
 * user backs out or the screen is destroyed.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fun.DaggerPreviewComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.ui.view.StandardVideoView;
import com.belrorel.dwarflab.utils.picture.VideoBitmapCacheUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import javax.inject.Inject;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import unnamed.ResourceHelper;

/**
 * 视频预览界面
 */

public class VideoShowAct extends BaseMvpAct
        implements PreviewContract.View, StandardVideoView.OnVideoClickListener {
    private static final String TAG = "VideoShowAct";

    /**
     * Player view bound from the layout; initView reads it, so binding must happen before
     * initView.
     */
    @BindView(R.id.video_activity_video_player)
    StandardVideoView videoActivityVideoPlayer;
    @Inject
    PreviewContract.Presenter previewPresenter;
    @Inject
    Activity activity;
    @Inject
    ActivityIntentManager intentManager;
    @Inject
    DialogManager dialogManager;

    /**
     * Read from the "path" key, with "" when absent; an empty value ends the screen through
     * doWhenEmptyBundle.
     */
    private String videoPath;
    /**
     * Optional; when present its own path is played instead of videoPath.
     */
    private Media media;
    private String title;
    private int action;

    /**
     * Created in initView and used by the fullscreen button, back handling and onDestroy.
     */
    private OrientationUtils orientationUtils;
    VideoBitmapCacheUtils videoBitmapCacheUtils;

    @Override
    protected void initInject() {
        // Fills the @Inject fields, including dialogManager, which doWhenEmptyBundle needs.
        DaggerPreviewComponent
                .builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .previewModule(new PreviewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initDataFromBundle(Bundle bundle) {
        videoPath = bundle.getString("path", "");
        media = bundle.getParcelable("media");
        title = bundle.getString("title", "");
        action = bundle.getInt("action", 0);
        // With no path there is nothing to play, so an error dialog is shown and the screen
        // finishes once it is dismissed.
        if (TextUtils.isEmpty(videoPath)) {
            doWhenEmptyBundle();
            return;
        } else {
            Log.e(TAG, "initDataFromBundle videoPath: " + videoPath);
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void doWhenEmptyBundle() {
        dialogManager.showErrorDialog(ResourceHelper.getString(this, R.string.error_load_data), this::finish);
    }

    @Override
    protected void initView() {
        Log.e(TAG, "initView: ");
        // The player engine is set before setUp and startPlayLogic so this screen plays through
        // Exo2.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        GSYVideoType.setShowType(1);
        GSYVideoType.setRenderType(1);

        videoBitmapCacheUtils = new VideoBitmapCacheUtils(this);

        orientationUtils = new OrientationUtils(this, videoActivityVideoPlayer);
        // A title is shown only if it is non-empty and shorter than 15 characters; a 20-character
        // title shows no title at all.
        String mTitle = "";
        if (!TextUtils.isEmpty(title) && title.length() < 15){
            mTitle = title;
        }
        videoActivityVideoPlayer.setNeedShowWifiTip(false);
        videoActivityVideoPlayer.setOnVideoClickListener(this);
        if (media == null){
            videoActivityVideoPlayer.setUp(videoPath,false, mTitle);
        } else {
            videoActivityVideoPlayer.setUp(media.getPath(), false, mTitle);
        }

        // The cover always comes from videoPath, even when a Media item supplies the playing path.
        videoActivityVideoPlayer.loadRemoteCoverImage(videoPath, R.drawable.ic_pic_error);

        // The fullscreen button lets the orientation helper switch orientation rather than the
        // player.
        videoActivityVideoPlayer.getFullscreenButton().setOnClickListener(view -> orientationUtils.resolveByClick());
        videoActivityVideoPlayer.getBackButton().setOnClickListener(view -> onBackPressed());

        // Playback starts as soon as the view is built, without waiting for a tap.
        videoActivityVideoPlayer.startPlayLogic();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @OnClick({R.id.item_edit_activity_video_show})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.item_edit_activity_video_show) {
            edit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoActivityVideoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoActivityVideoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player; orientationUtils is null-checked because initView may not
        // have run.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // When the orientation helper reports screen type 0, the back press becomes a click on the
        // fullscreen button, so the first back leaves that mode instead of the screen.
        if (orientationUtils.getScreenType() == 0) {
            videoActivityVideoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The callback is cleared first, so the release that follows reaches no callback set on
        // this player.
        videoActivityVideoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }


    @Override
    public void deleteMediaComplete() {
    }

    public void edit() {
    }
}
