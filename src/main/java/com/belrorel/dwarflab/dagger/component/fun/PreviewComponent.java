/*
 * Declares the activity-scoped component for the photo, multi-photo and video viewing activities,
 * using PreviewModule and AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.PreviewModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.album.MultiPhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.PhotoShowAct;
import com.belrorel.dwarflab.ui.activity.album.VideoShowAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PreviewModule.class)
public interface PreviewComponent {

  void inject(PhotoShowAct act);
  /**
   * DaggerPreviewComponent gives this activity only the intent and dialog managers.
   */
  void inject(MultiPhotoShowAct act);
  void inject(VideoShowAct act);

}
