/*
 * Declares the model, view and presenter roles for deleting a media item. The model reports
 * completion through OnDeleteListener, and the presenter relays that to the view.
 */
package com.belrorel.dwarflab.mvp.fun.preview;

import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;

public interface PreviewContract {

    int ACTION_NORMAL = 0;
    int ACTION_EDIT = 1;
    int ACTION_LONG_PICTURE = 2;

    interface Model extends BaseModel {
        void deleteMedia(Media media, OnDeleteListener listener);
    }

    interface View extends BaseView {

        void deleteMediaComplete();
    }

    interface Presenter extends BasePresenter {
        void deleteMedia(Media media);
    }
}
