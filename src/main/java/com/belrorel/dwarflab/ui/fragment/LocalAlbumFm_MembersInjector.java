/*
 * Fills the seven @Inject fields of LocalAlbumFm from providers supplied at construction.
 * injectMembers asks each provider for a value once per call and assigns it through a static
 * helper: presenter, activity, intent manager, type list, media list, map, then selection list.
 * The two List<Media> providers share a type, so their position in the constructor and in create
 * decides which value lands in mediaList and which in selectedMediaList. The @Named markers on the
 * helpers record that pairing.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.app.Activity;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;
import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;

import dagger.MembersInjector;

import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class LocalAlbumFm_MembersInjector implements MembersInjector<LocalAlbumFm> {
  private final Provider<AlbumContract.Presenter> albumPresenterProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<List<MediaType>> mediaTypeListProvider;

  /**
   * Supplies the mediaList value; swapping it with selectedMediaListProvider would give the grid
   * and the selection each other's list.
   */
  private final Provider<List<Media>> mediaListProvider;

  private final Provider<Map<String, List<Media>>> mediaMapProvider;

  private final Provider<List<Media>> selectedMediaListProvider;

  public LocalAlbumFm_MembersInjector(Provider<AlbumContract.Presenter> albumPresenterProvider,
      Provider<Activity> activityProvider, Provider<ActivityIntentManager> intentManagerProvider,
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

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LocalAlbumFm> create(
      Provider<AlbumContract.Presenter> albumPresenterProvider,
      Provider<Activity> activityProvider, Provider<ActivityIntentManager> intentManagerProvider,
      Provider<List<MediaType>> mediaTypeListProvider, Provider<List<Media>> mediaListProvider,
      Provider<Map<String, List<Media>>> mediaMapProvider,
      Provider<List<Media>> selectedMediaListProvider) {
    return new LocalAlbumFm_MembersInjector(albumPresenterProvider, activityProvider, intentManagerProvider, mediaTypeListProvider, mediaListProvider, mediaMapProvider, selectedMediaListProvider);
  }

  @Override
  public void injectMembers(LocalAlbumFm instance) {
    // get() is called anew for every injected instance; whether it yields a fresh object depends
    // on the provider's binding.
    injectAlbumPresenter(instance, albumPresenterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectMediaTypeList(instance, mediaTypeListProvider.get());
    injectMediaList(instance, mediaListProvider.get());
    injectMediaMap(instance, mediaMapProvider.get());
    injectSelectedMediaList(instance, selectedMediaListProvider.get());
  }

  public static void injectAlbumPresenter(LocalAlbumFm instance,
      AlbumContract.Presenter albumPresenter) {
    // Assigns the field directly because LocalAlbumFm's fields are package-private and this class
    // shares their package.
    instance.albumPresenter = albumPresenter;
  }

  public static void injectActivity(LocalAlbumFm instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectIntentManager(LocalAlbumFm instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectMediaTypeList(LocalAlbumFm instance, List<MediaType> mediaTypeList) {
    instance.mediaTypeList = mediaTypeList;
  }

  @Named("mediaList")
  public static void injectMediaList(LocalAlbumFm instance, List<Media> mediaList) {
    instance.mediaList = mediaList;
  }

  public static void injectMediaMap(LocalAlbumFm instance, Map<String, List<Media>> mediaMap) {
    instance.mediaMap = mediaMap;
  }

  @Named("selectedMediaList")
  public static void injectSelectedMediaList(LocalAlbumFm instance,
      List<Media> selectedMediaList) {
    instance.selectedMediaList = selectedMediaList;
  }
}
