/*
 * Drives the remote album screen. It records the current action mode, forwards load requests to
 * the model with a shared result listener, and wraps deletions in a confirmation dialog. Loads
 * that take a file list show a loading indicator first; loads that take a path do not, yet
 * ComLoadMediaListener dismisses the indicator on completion in both cases. Deletion runs only
 * from the dialog's confirm button, and the model's outcome is mapped to deleteSuccess or to
 * deleteError with a localized message.
 */
package com.belrorel.dwarflab.mvp.fun.remoteAlbum;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;
import com.belrorel.dwarflab.ui.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPFile;
import unnamed.ResourceHelper;

public class RemoteAlbumPresenter implements RemoteAlbumContract.Presenter {

    private RemoteAlbumContract.View albumView;
    private RemoteAlbumContract.Model albumModel;

    /**
     * Starts as Normal and changes only in the changeMode methods, each of which also tells the
     * view. Loads and deletions leave it untouched.
     */
    private AlbumActionMode currentActionMode;
    private DialogManager dialogManager;
    private Activity activity;


    public RemoteAlbumPresenter(RemoteAlbumContract.View albumView, RemoteAlbumContract.Model albumModel) {
        this.albumView = albumView;
        this.albumModel = albumModel;
        currentActionMode = AlbumActionMode.Normal;
        // The view must be a Fragment, or this cast throws. The Activity is read only once, here,
        // so if the fragment is not yet attached, both activity and the DialogManager built from
        // it receive null.
        activity = ((Fragment)albumView).getActivity();
        dialogManager = new DialogManager(activity);
    }

    @Override
    public AlbumActionMode getCurrentActionMode() {
        return currentActionMode;
    }

    @Override
    public void changeModeToNormal() {
        currentActionMode = AlbumActionMode.Normal;
        albumView.changeModeToNormal();
    }

    @Override
    public void changeModeToSelect() {
        currentActionMode = AlbumActionMode.Select;
        albumView.changeModeToSelect();
    }

    @Override
    public void changeModeToSelect(int pos) {
        currentActionMode = AlbumActionMode.Select;
        albumView.changeModeToSelect(pos);
    }

    @Override
    public void loadMedia(List<FTPFile> ftpFiles){
        // Shown before the model call; ComLoadMediaListener dismisses it on success or on error.
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadMedia(ftpFiles, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadPhoto(List<FTPFile> ftpFiles){
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadPhoto(ftpFiles, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadVideo(List<FTPFile> ftpFiles){
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadVideo(ftpFiles, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadMedia(String path){
        // Path loads show no loading indicator, but the listener still calls dismissLoading when
        // the result arrives.
        albumModel.loadMedia(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadPhoto(String path){
        albumModel.loadPhoto(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadVideo(String path){
        albumModel.loadVideo(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadBurst(String path) {
        albumModel.loadBurst(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadPanoramic(String path) {
        albumModel.loadPanoramic(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadAstro(String path) {
        albumModel.loadAstro(path, new ComLoadMediaListener(albumView));
    }

    @Override
    public void deleteMedia(Media media) {
        String msg = "";
        // Only Photo and Video choose a message. Any other type leaves msg at its initial value,
        // and the dialog is still shown.
        switch (media.getType()){
            case Photo:
                msg = ResourceHelper.getString(activity, R.string.text_tip_content_delete_single_photo);
                break;
            case Video:
                msg = ResourceHelper.getString(activity, R.string.text_tip_content_delete_single_video);
                break;
        }
        dialogManager.showTipDialog(msg, new TipDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Runs only on confirm, because onCancel does nothing. A single delete shows no
                // indicator, so neither callback dismisses one.
                albumModel.deleteMedia(media.getName(), new OnDeleteListener() {
                    @Override
                    public void onDeleteComplete() {
                        albumView.deleteSuccess();
                    }

                    @Override
                    public void onDeleteError() {
                        albumView.deleteError(ResourceHelper.getString(activity, R.string.album_26));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void deleteMediaList(List<Media> mediaList) {
        // A null or empty selection reports an error at once, without opening the dialog.
        if (mediaList == null || mediaList.size() == 0){
            albumView.deleteError(ResourceHelper.getString(activity ,R.string.error_none_photo_or_video_selected));
            return;
        }
        dialogManager.showTipDialog(ResourceHelper.getString(activity ,R.string.text_tip_content_delete_selected_photos_or_videos), new TipDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // The indicator shown here is dismissed in onDeleteComplete, which the model calls
                // only on a true result, or in onDeleteError.
                albumView.showLoading(ResourceHelper.getString(activity, R.string.text_deleting));
                // Names are copied in selection order and sent as one batch, so the model makes a
                // single delete call for all of them.
                List<String> nameList = new ArrayList<>();
                for (int i=0;i<mediaList.size();i++){
                    nameList.add(mediaList.get(i).getName());
                }
                albumModel.deleteMediaList(nameList, new OnDeleteListener() {
                    @Override
                    public void onDeleteComplete() {
                        albumView.dismissLoading();
                        albumView.deleteSuccess();
                    }

                    @Override
                    public void onDeleteError() {
                        albumView.dismissLoading();
                        albumView.deleteError(ResourceHelper.getString(activity, R.string.album_26));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A new instance is created for each load request. It keeps its own reference to the view,
     * which is the same object the presenter holds.
     */
    private class ComLoadMediaListener implements RemoteAlbumContract.OnLoadMediaListener{
        RemoteAlbumContract.View albumView;
        public ComLoadMediaListener(RemoteAlbumContract.View albumView) {
            this.albumView = albumView;
        }

        @Override
        public void onLoadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList) {
            albumView.dismissLoading();
            // A null map counts as a failure even though onLoadMediaSuccess was called. mediaList
            // is not checked.
            if (mediaMap!=null){
                albumView.loadMediaSuccess(mediaMap, mediaList);
            } else {
                albumView.loadMediaError();
            }
        }

        @Override
        public void onLoadMediaError() {
            albumView.dismissLoading();
            albumView.loadMediaError();
        }
    }
}
