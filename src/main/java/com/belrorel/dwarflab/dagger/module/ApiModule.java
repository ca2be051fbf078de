/*
 * Dagger module that supplies the MVP model and presenter for each screen. Every model provider
 * builds a new model, and every presenter provider pairs the model Dagger passes in with a view
 * held in a field of this module. Each constructor overload stores exactly one view field and
 * leaves all the others null, so a module instance only serves the screen whose view type it was
 * built with. Dagger resolves a presenter provider's Model parameter through the matching model
 * provider before calling it. Every provider logs through BuglyManager.LogD before returning.
 */
package com.belrorel.dwarflab.dagger.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActContract;
import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActModel;
import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActPresenter;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActModel;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActPresenter;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.mvp.com.ComModel;
import com.belrorel.dwarflab.mvp.com.ComPresenter;
import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;
import com.belrorel.dwarflab.mvp.fun.album.AlbumModel;
import com.belrorel.dwarflab.mvp.fun.album.AlbumPresenter;
import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;
import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageModel;
import com.belrorel.dwarflab.mvp.fun.camStorage.CamStoragePresenter;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraModel;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraPresenter;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionModel;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionPresenter;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;
import com.belrorel.dwarflab.mvp.fun.ota.OtaModel;
import com.belrorel.dwarflab.mvp.fun.ota.OtaPresenter;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaModel;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaPresenter;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewPresenter;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumModel;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumPresenter;

import dagger.Provides;

/**
 * No provider here carries a scope annotation, so each request for a binding calls the provider
 * again and yields a new object.
 */
@dagger.Module
public class ApiModule {
    /**
     * Shared log tag for every provider call in this module.
     */
    private static final String TAG = "ApiModule";

    /**
     * 通用
     */
    private ComContract.View comView;

    /**
     * The overload is chosen at compile time from the argument's static type. An object that
     * implements several View interfaces needs a cast to pick one, and only the chosen field is
     * set.
     */
    public ApiModule(ComContract.View comView) {
        this.comView = comView;
    }

    /**
     * Takes no input and keeps no reference, so each call returns an independent ComModel.
     */
    @Provides
    ComContract.Model providerComModel() {
        return new ComModel();
    }

    /**
     * comView is null unless this module was built with the ComContract.View constructor, and in
     * that case null is passed to the presenter unchanged.
     */
    @Provides
    ComContract.Presenter providerComPresenter(ComContract.Model model) {
        return new ComPresenter(comView, model);
    }

    /**
     * 主界面
     */
    private MainActContract.View mainActView;

    /**
     * Sets only mainActView, which providerMainActPresenter depends on.
     */
    public ApiModule(MainActContract.View mainView) {
        this.mainActView = mainView;
    }

    @Provides
    MainActContract.Model providerMainActModel() {
        // The log line is written before construction, so it appears even if the MainActModel
        // constructor then throws.
        BuglyManager.LogD(TAG, "MainActModel");
        return new MainActModel();
    }

    @Provides
    MainActContract.Presenter providerMainActPresenter(MainActContract.Model model) {
        BuglyManager.LogD(TAG, "MainActPresenter");
        return new MainActPresenter(mainActView, model);
    }

    private ComWebActContract.View comWebActView;

    /**
     * Stores the view that providerComWebActPresenter reads.
     */
    public ApiModule(ComWebActContract.View comWebActView) {
        this.comWebActView = comWebActView;
    }

    @Provides
    ComWebActContract.Model providerComWebActModel() {
        BuglyManager.LogD(TAG, "ComWebActModel");
        return new ComWebActModel();
    }

    @Provides
    ComWebActContract.Presenter providerComWebActPresenter(ComWebActContract.Model model) {
        BuglyManager.LogD(TAG, "ComWebActPresenter");
        return new ComWebActPresenter(comWebActView, model);
    }


    /**
     * dwarf相机
     */
    private DwarfCameraContract.View dwarflabView;

    /**
     * Sets dwarflabView, which provideDwarfPresenter later pairs with the camera model.
     */
    public ApiModule(DwarfCameraContract.View view) {
        this.dwarflabView = view;
    }

    @Provides
    DwarfCameraContract.Model providerDwarfCameraModel() {
        BuglyManager.LogD(TAG, "dwarflabModel");
        return new DwarfCameraModel();
    }

    /**
     * Unlike its siblings, this method uses the provide prefix.
     * ApiModule_ProvideDwarfPresenterFactory calls it by this exact name, so a rename must be made
     * in both places.
     */
    @Provides
    DwarfCameraContract.Presenter provideDwarfPresenter(DwarfCameraContract.Model model) {
        BuglyManager.LogD(TAG, "dwarflabPresenter");
        return new DwarfCameraPresenter(dwarflabView, model);
    }

    /**
     * 相册
     */

    private AlbumContract.View albumView;

    /**
     * The view passed here must also be a Fragment, because providerAlbumModel casts it.
     */
    public ApiModule(AlbumContract.View view) {
        this.albumView = view;
    }

    @Provides
    AlbumContract.Model providerAlbumModel() {
        BuglyManager.LogD(TAG, "AlbumModel");
        // A non-Fragment view throws ClassCastException. A null albumView casts without error but
        // then fails with NullPointerException on getActivity. A detached fragment returns null
        // from getActivity, and AlbumModel then receives null.
        return new AlbumModel(((Fragment) albumView).getActivity());
    }

    @Provides
    AlbumContract.Presenter providerAlbumPresenter(AlbumContract.Model model) {
        BuglyManager.LogD(TAG, "AlbumPresenter");
        return new AlbumPresenter(albumView, model);
    }

    /**
     * 预览界面
     */

    private PreviewContract.View previewView;

    /**
     * The view passed here must be an Activity, since providerPreviewModel casts it directly.
     */
    public ApiModule(PreviewContract.View view) {
        this.previewView = view;
    }

    @Provides
    PreviewContract.Model providerPreviewModel() {
        BuglyManager.LogD(TAG, "AlbumModel");
        // The preview binding reuses AlbumModel, which must therefore also implement
        // PreviewContract.Model. Here it is built from the Activity itself rather than from a
        // fragment's host.
        return new AlbumModel((Activity) previewView);
    }

    @Provides
    PreviewContract.Presenter providerPreviewPresenter(PreviewContract.Model model) {
        BuglyManager.LogD(TAG, "PreviewPresenter");
        return new PreviewPresenter(previewView, model);
    }



    /**
     * 远程相册界面
     */

    private RemoteAlbumContract.View remoteAlbumView;

    /**
     * As with the album view, this view must be a Fragment for providerRemoteAlbumModel to work.
     */
    public ApiModule(RemoteAlbumContract.View view) {
        this.remoteAlbumView = view;
    }

    @Provides
    RemoteAlbumContract.Model providerRemoteAlbumModel() {
        BuglyManager.LogD(TAG, "RemoteAlbumModel");
        // The same rules as providerAlbumModel apply: a non-Fragment view throws, a null field
        // fails on getActivity, and a detached fragment passes a null Activity.
        return new RemoteAlbumModel(((Fragment) remoteAlbumView).getActivity());
    }

    @Provides
    RemoteAlbumContract.Presenter providerRemoteAlbumPresenter(RemoteAlbumContract.Model model) {
        BuglyManager.LogD(TAG, "RemoteAlbumPresenter");
        return new RemoteAlbumPresenter(remoteAlbumView, model);
    }


    /**
     * 外置相机拓展界面
     */

    private CamExpansionContract.View camExpansionView;

    /**
     * The view must be an Activity, because providerCamExpansionModel casts it.
     */
    public ApiModule(CamExpansionContract.View view) {
        this.camExpansionView = view;
    }

    @Provides
    CamExpansionContract.Model providerCamExpansionModel() {
        BuglyManager.LogD(TAG, "AlbumModel");
        // A non-Activity view throws ClassCastException, while a null field casts to null without
        // error and the model receives null.
        return new CamExpansionModel((Activity) camExpansionView);
    }

    @Provides
    CamExpansionContract.Presenter providerCamExpansionPresenter(CamExpansionContract.Model model) {
        BuglyManager.LogD(TAG, "PreviewPresenter");
        return new CamExpansionPresenter(camExpansionView, model);
    }


    /**
     * 相机存储界面
     */

    private CamStorageContract.View camStorageView;

    /**
     * Sets camStorageView; unlike the album screens, its model needs no Android context.
     */
    public ApiModule(CamStorageContract.View view) {
        this.camStorageView = view;
    }

    @Provides
    CamStorageContract.Model providerCamStorageModel() {
        BuglyManager.LogD(TAG, "AlbumModel");
        // CamStorageModel is built without arguments, so the view's concrete type does not matter
        // here.
        return new CamStorageModel();
    }

    @Provides
    CamStorageContract.Presenter providerCamStoragePresenter(CamStorageContract.Model model) {
        BuglyManager.LogD(TAG, "PreviewPresenter");
        return new CamStoragePresenter(camStorageView, model);
    }


    /**
     * 固件升级
     */

    private OtaContract.View otaView;

    /**
     * Sets otaView for providerOtaPresenter.
     */
    public ApiModule(OtaContract.View view) {
        this.otaView = view;
    }

    @Provides
    OtaContract.Model providerOtaModel() {
        BuglyManager.LogD(TAG, "OtaModel");
        return new OtaModel();
    }

    @Provides
    OtaContract.Presenter providerOtaPresenter(OtaContract.Model model) {
        BuglyManager.LogD(TAG, "OtaPresenter");
        return new OtaPresenter(otaView, model);
    }


    /**
     * Kept separate from otaView because the two firmware flows use separate contracts, and one
     * module instance can carry only one of these views.
     */
    private StaOtaContract.View staOtaView;

    public ApiModule(StaOtaContract.View view) {
        this.staOtaView = view;
    }

    @Provides
    StaOtaContract.Model providerStaOtaModel() {
        BuglyManager.LogD(TAG, "OtaModel");
        // Like OtaModel, StaOtaModel is constructed without arguments and shares no state with the
        // view.
        return new StaOtaModel();
    }

    @Provides
    StaOtaContract.Presenter providerStaOtaPresenter(StaOtaContract.Model model) {
        BuglyManager.LogD(TAG, "OtaPresenter");
        return new StaOtaPresenter(staOtaView, model);
    }
}
