/*
 * Dagger members injector for VideoShowAct. It holds one Provider per injected field, and
 * injectMembers takes a value from each Provider and writes it straight into the activity's
 * package-visible field, in the order presenter, activity, intent manager, dialog manager. The
 * static inject methods let a component set a single field without building this object.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.app.Activity;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoShowAct_MembersInjector implements MembersInjector<VideoShowAct> {
  private final Provider<PreviewContract.Presenter> previewPresenterProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public VideoShowAct_MembersInjector(
      Provider<PreviewContract.Presenter> previewPresenterProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.previewPresenterProvider = previewPresenterProvider;
    this.activityProvider = activityProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<VideoShowAct> create(
      Provider<PreviewContract.Presenter> previewPresenterProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new VideoShowAct_MembersInjector(previewPresenterProvider, activityProvider, intentManagerProvider, dialogManagerProvider);
  }

  /**
   * Calls get() once per field on every injection, so whether two screens share an object depends
   * on how each Provider is scoped.
   */
  @Override
  public void injectMembers(VideoShowAct instance) {
    injectPreviewPresenter(instance, previewPresenterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  /**
   * Works only because the field is not private and this class shares its package.
   */
  public static void injectPreviewPresenter(VideoShowAct instance,
      PreviewContract.Presenter previewPresenter) {
    instance.previewPresenter = previewPresenter;
  }

  public static void injectActivity(VideoShowAct instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectIntentManager(VideoShowAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(VideoShowAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}
