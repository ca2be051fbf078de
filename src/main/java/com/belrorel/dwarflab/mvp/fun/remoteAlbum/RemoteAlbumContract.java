/*
 * Defines the contract that connects the remote album's view, presenter and model. The presenter
 * takes a request either as already-listed FTP files or as a remote path. It passes the request to
 * the model together with an OnLoadMediaListener, and that listener's result reaches the view as
 * media grouped by day plus a flat list. Mode changes and deletions also pass from presenter to
 * view through these interfaces.
 */
package com.belrorel.dwarflab.mvp.fun.remoteAlbum;

import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;

import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPFile;

public interface RemoteAlbumContract {

    interface View extends BaseView {

        void changeModeToNormal();

        void changeModeToSelect();

        void changeModeToSelect(int pos);

        /**
         * mediaMap holds the day sections, and mediaList holds the same media flattened into one
         * list with header items between the sections.
         */
        void loadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList);

        void loadMediaError();

        void deleteSuccess();

        void deleteError(String text);
    }

    interface Model extends BaseModel {

        /**
         * These list overloads work on files the caller has already fetched, while the path
         * overloads below list the path themselves first.
         */
        void loadMedia(List<FTPFile> ftpFiles, OnLoadMediaListener listener);
        void loadPhoto(List<FTPFile> ftpFiles, OnLoadMediaListener listener);
        void loadVideo(List<FTPFile> ftpFiles, OnLoadMediaListener listener);

        void loadMedia(String path, OnLoadMediaListener listener);
        void loadPhoto(String path, OnLoadMediaListener listener);
        void loadVideo(String path, OnLoadMediaListener listener);
        void loadBurst(String path,OnLoadMediaListener listener);
        void loadPanoramic(String path,OnLoadMediaListener listener);
        void loadAstro(String path, OnLoadMediaListener listener);

        void deleteMedia(String path, OnDeleteListener listener);
        void deleteMediaList(List<String> deleteList, OnDeleteListener listener);
    }

    interface Presenter extends BasePresenter {
        AlbumActionMode getCurrentActionMode();
        void changeModeToNormal();
        void changeModeToSelect();
        void changeModeToSelect(int pos);

        void loadMedia(List<FTPFile> ftpFiles);
        void loadPhoto(List<FTPFile> ftpFiles);
        void loadVideo(List<FTPFile> ftpFiles);

        void loadMedia(String path);
        void loadPhoto(String path);
        void loadVideo(String path);
        void loadBurst(String path);
        void loadPanoramic(String path);
        void loadAstro(String path);

        void deleteMedia(Media media);
        void deleteMediaList(List<Media> deleteList);
    }

    /**
     * Carries a load result back from the model to the presenter. The success arguments match
     * View.loadMediaSuccess, so they can be passed straight through to the view.
     */
    interface OnLoadMediaListener{

        void onLoadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList);

        void onLoadMediaError();

    }
}
