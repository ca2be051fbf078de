/*
 * Supplies the preview model: each get() delegates to the module's providerPreviewModel and keeps
 * nothing between calls.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderPreviewModelFactory implements Factory<PreviewContract.Model> {
  private final ApiModule module;

  public ApiModule_ProviderPreviewModelFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PreviewContract.Model get() {
    return providerPreviewModel(module);
  }

  public static ApiModule_ProviderPreviewModelFactory create(ApiModule module) {
    return new ApiModule_ProviderPreviewModelFactory(module);
  }

  public static PreviewContract.Model providerPreviewModel(ApiModule instance) {
    // The null check turns a null module result into NullPointerException at provision time
    // instead of at a later use.
    return Preconditions.checkNotNullFromProvides(instance.providerPreviewModel());
  }
}
