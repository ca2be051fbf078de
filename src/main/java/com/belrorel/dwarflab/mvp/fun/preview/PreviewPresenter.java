/*
 * Forwards a media delete from the view to the model and calls the view's deleteMediaComplete once
 * the model's listener fires. It has no failure path.
 */
package com.belrorel.dwarflab.mvp.fun.preview;

import android.content.Context;

import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;

public class PreviewPresenter implements PreviewContract.Presenter {

    private PreviewContract.Model previewModel;
    private PreviewContract.View previewView;
    private DialogManager dialogManager;

    public PreviewPresenter(PreviewContract.View previewView, PreviewContract.Model previewModel) {
        this.previewModel = previewModel;
        this.previewView = previewView;
        // The view is cast to Context for the DialogManager, so it must be a Context or
        // construction throws ClassCastException.
        dialogManager = new DialogManager((Context) previewView);
    }

    @Override
    public void deleteMedia(Media media) {
        previewModel.deleteMedia(media, new OnDeleteListener() {
            @Override
            public void onDeleteComplete() {
                previewView.deleteMediaComplete();
            }
        });
    }
}
