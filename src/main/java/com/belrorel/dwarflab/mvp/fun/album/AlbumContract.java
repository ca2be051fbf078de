/*
 * Defines how the album screen, its presenter and its model talk. The presenter turns view
 * requests into model calls, the model answers through listeners, and the presenter then calls
 * back into the view. Each load returns the media grouped per section in a map, plus a flat list
 * of the same items. The view also switches between normal and multi-select modes.
 */
package com.belrorel.dwarflab.mvp.fun.album;

import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;
import com.belrorel.dwarflab.mvp.listener.OnExportListener;

import java.util.List;
import java.util.Map;

public interface AlbumContract {

    // ===== VIEW =====
    interface View extends BaseView {
        void changeModeToNormal();
        void changeModeToSelect();
        void changeModeToSelect(int position);
        void loadMediaError(String error);
        void deleteError(String error);
        void deleteSuccess();
        void exportSuccess();
        /**
         * mediaList is the flat form of sectionsMap, with a header item before each group, as
         * built by AlbumModel.getMediaList.
         */
        void loadMediaSuccess(Map<String, List<Media>> sectionsMap, List<Media> mediaList);
    }

    // ===== MODEL =====
    interface Model extends BaseModel {
        void loadMedia(OnLoadMediaListener listener);
        void loadPhoto(OnLoadMediaListener listener);
        void loadVideo(OnLoadMediaListener listener);
        void loadBurst(OnLoadMediaListener listener);
        void loadPanoramic(OnLoadMediaListener listener);
        void deleteMedia(String path, OnDeleteListener listener);
        /**
         * Takes file paths, while the presenter's deleteMediaList takes Media items and extracts
         * their paths itself.
         */
        void deleteMediaList(List<String> pathList, OnDeleteListener listener);
        void exportMediaList(List<Media> mediaList, OnExportListener listener);
    }

    // ===== PRESENTER =====
    interface Presenter extends BasePresenter {
        void loadMedia();
        void loadPhoto();
        void loadVideo();
        void loadBurst();
        void loadPanoramic();
        void deleteMediaList(List<Media> mediaList);
        void exportMediaList(List<Media> mediaList);
        AlbumActionMode getCurrentActionMode();
        void changeModeToNormal();
        void changeModeToSelect();
        void changeModeToSelect(int position);
    }

    // ===== listener =====

    interface OnLoadMediaListener {
        void onLoadMediaSuccess(Map<String, List<Media>> sectionsMap, List<Media> mediaList);

        void onLoadMediaError(String error);
    }

    // ===== flag ======
    /**
     * 普通模式
     */
    int ACTION_NORMAL = 0;
    /**
     * 多选编辑模式
     */
    int ACTION_SELECT_EDIT = 1;
}
