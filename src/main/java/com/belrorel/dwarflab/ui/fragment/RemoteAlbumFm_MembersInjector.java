/*
 * Fills the injectable fields of a RemoteAlbumFm from seven providers. The constructor or the
 * static create factory stores one provider per field. injectMembers then calls get() on each
 * provider in a fixed order and passes the value to the matching static inject method, which
 * assigns the field directly. Those static methods can also be called on their own to set a single
 * field. Two providers share the type List<Media>, so only their position in the argument list
 * tells them apart.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.app.Activity;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;

import dagger.MembersInjector;

import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class RemoteAlbumFm_MembersInjector implements MembersInjector<RemoteAlbumFm> {
  private final Provider<RemoteAlbumContract.Presenter> albumPresenterProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<List<MediaType>> mediaTypeListProvider;

  private final Provider<List<Media>> mediaListProvider;

  private final Provider<Map<String, List<Media>>> mediaMapProvider;

  private final Provider<List<Media>> selectedMediaListProvider;

  public RemoteAlbumFm_MembersInjector(
      Provider<RemoteAlbumContract.Presenter> albumPresenterProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<List<MediaType>> mediaTypeListProvider, Provider<List<Media>> mediaListProvider,
      Provider<Map<String, List<Media>>> mediaMapProvider,
      Provider<List<Media>> selectedMediaListProvider) {
    this.albumPresenterProvider = albumPresenterProvider;
    this.activityProvider = activityProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.mediaTypeListProvider = mediaTypeListProvider;
    this.mediaListProvider = mediaListProvider;
    this.mediaMapProvider = mediaMapProvider;
    this.selectedMediaListProvider = selectedMediaListProvider;
  }

  public static MembersInjector<RemoteAlbumFm> create(
      Provider<RemoteAlbumContract.Presenter> albumPresenterProvider,
      Provider<Activity> activityProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<List<MediaType>> mediaTypeListProvider, Provider<List<Media>> mediaListProvider,
      Provider<Map<String, List<Media>>> mediaMapProvider,
      Provider<List<Media>> selectedMediaListProvider) {
    return new RemoteAlbumFm_MembersInjector(albumPresenterProvider, activityProvider, intentManagerProvider, mediaTypeListProvider, mediaListProvider, mediaMapProvider, selectedMediaListProvider);
  }

  @Override
  public void injectMembers(RemoteAlbumFm instance) {
    // Each get() runs again on every injection. Whether it returns a shared object or a new one
    // depends on the binding behind the provider, not on this class.
    injectAlbumPresenter(instance, albumPresenterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectMediaTypeList(instance, mediaTypeListProvider.get());
    injectMediaList(instance, mediaListProvider.get());
    injectMediaMap(instance, mediaMapProvider.get());
    injectSelectedMediaList(instance, selectedMediaListProvider.get());
  }

  public static void injectAlbumPresenter(RemoteAlbumFm instance,
      RemoteAlbumContract.Presenter albumPresenter) {
    // Direct assignment needs the fields of RemoteAlbumFm to be non-private, which works because
    // both classes sit in the same package.
    instance.albumPresenter = albumPresenter;
  }

  public static void injectActivity(RemoteAlbumFm instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectIntentManager(RemoteAlbumFm instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectMediaTypeList(RemoteAlbumFm instance, List<MediaType> mediaTypeList) {
    instance.mediaTypeList = mediaTypeList;
  }

  /**
   * This qualifier names the mediaList binding, while the other List<Media> method below carries
   * selectedMediaList.
   */
  @Named("mediaList")
  public static void injectMediaList(RemoteAlbumFm instance, List<Media> mediaList) {
    instance.mediaList = mediaList;
  }

  public static void injectMediaMap(RemoteAlbumFm instance, Map<String, List<Media>> mediaMap) {
    instance.mediaMap = mediaMap;
  }

  @Named("selectedMediaList")
  public static void injectSelectedMediaList(RemoteAlbumFm instance,
      List<Media> selectedMediaList) {
    instance.selectedMediaList = selectedMediaList;
  }
}
