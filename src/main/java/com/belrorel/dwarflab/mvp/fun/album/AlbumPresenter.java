/*
 * Drives the album screen: it keeps the current action mode, shows a loading indicator before each
 * model call and closes it when the model answers. All five load methods share
 * ComLoadMediaListener, which hides the indicator and routes the result to the view. Delete and
 * export first reject a null or empty selection. They then ask for confirmation in a tip dialog
 * and call the model only when the user confirms.
 */
package com.belrorel.dwarflab.mvp.fun.album;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;
import com.belrorel.dwarflab.mvp.listener.OnExportListener;
import com.belrorel.dwarflab.ui.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.ResourceHelper;

public class AlbumPresenter implements AlbumContract.Presenter {

    private Activity activity;
    private AlbumContract.View albumView;
    private AlbumContract.Model albumModel;
    private DialogManager dialogManager;
    /**
     * Starts as Normal and is changed only by the changeModeTo* methods, each of which also
     * updates the view.
     */
    private AlbumActionMode currentActionMode;

    public AlbumPresenter(AlbumContract.View albumView, AlbumContract.Model albumModel) {
        this.albumView = albumView;
        this.albumModel = albumModel;
        this.currentActionMode = AlbumActionMode.Normal;
        // The view must be a Fragment, and its Activity is read only once, here. getActivity()
        // returns null if the fragment is not attached yet, and that null would then be kept for
        // string lookups and the dialog manager.
        this.activity = ((Fragment) albumView).getActivity();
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
    public void changeModeToSelect(int position) {
        // Like changeModeToSelect(), but passes the position on to the view.
        currentActionMode = AlbumActionMode.Select;
        albumView.changeModeToSelect(position);
    }

    @Override
    public void loadMedia() {
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadMedia(new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadPhoto() {
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadPhoto(new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadVideo() {
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadVideo(new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadBurst() {
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadBurst(new ComLoadMediaListener(albumView));
    }

    @Override
    public void loadPanoramic() {
        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_loading));
        albumModel.loadPanoramic(new ComLoadMediaListener(albumView));
    }

    @Override
    public void deleteMediaList(List<Media> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            albumView.deleteError(ResourceHelper.getString(activity, R.string.error_none_photo_or_video_selected));
            return;
        }
        dialogManager.showTipDialog(
                ResourceHelper.getString(activity, R.string.text_tip_content_delete_selected_photos_or_videos),
                new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_deleting));
                        // The model deletes by path, so the selection is converted here, keeping
                        // its order.
                        List<String> pathList = new ArrayList<>();
                        for (int i = 0; i < mediaList.size(); i++) {
                            pathList.add(mediaList.get(i).getPath());
                        }
                        albumModel.deleteMediaList(pathList, new OnDeleteListener() {
                            @Override
                            public void onDeleteComplete() {
                                // Runs only after the model's rescan succeeds, so the loading
                                // indicator stays up until then.
                                albumView.dismissLoading();
                                albumView.deleteSuccess();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void exportMediaList(List<Media> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            // Export reuses the view's deleteError callback and the same no-selection message as
            // delete.
            albumView.deleteError(ResourceHelper.getString(activity, R.string.error_none_photo_or_video_selected));
            return;
        }
        dialogManager.showTipDialog(
                ResourceHelper.getString(activity, R.string.text_tip_content_export_selected_photos_or_videos),
                new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        albumView.showLoading(ResourceHelper.getString(activity, R.string.text_exporting));
                        // The Media objects themselves are passed, since export needs each item's
                        // type and thumbnail path.
                        albumModel.exportMediaList(mediaList, new OnExportListener() {
                            @Override
                            public void onExportComplete() {
                                // With AlbumModel this runs right after the save loop finishes,
                                // still inside the confirm callback.
                                albumView.dismissLoading();
                                albumView.exportSuccess();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Non-static inner class, so it can use the outer activity for the error string; it keeps its
     * own view reference, passed in by each load method.
     */
    private class ComLoadMediaListener implements AlbumContract.OnLoadMediaListener {

        AlbumContract.View albumView;
        public ComLoadMediaListener(AlbumContract.View albumView) {
            this.albumView = albumView;
        }

        @Override
        public void onLoadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList) {
            albumView.dismissLoading();
            // A null map is turned into a generic load-data error, even though the search itself
            // reported success.
            if (mediaMap != null) {
                albumView.loadMediaSuccess(mediaMap, mediaList);
            } else {
                albumView.loadMediaError(ResourceHelper.getString(activity, R.string.error_load_data));
            }
        }

        @Override
        public void onLoadMediaError(String error) {
            // The error text comes from the model unchanged.
            albumView.dismissLoading();
            albumView.loadMediaError(error);
        }
    }
}
