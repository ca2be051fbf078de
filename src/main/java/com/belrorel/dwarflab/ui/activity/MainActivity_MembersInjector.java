/*
 * Dagger members injector for MainActivity. It holds one provider per @Inject field, and
 * injectMembers takes a value from each provider and assigns it straight to the activity's
 * package-visible field. The static create method and the per-field static helpers let a Dagger
 * component build the injector or set a single field.
 */
package com.belrorel.dwarflab.ui.activity;

import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.HomeItemModel;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again; whether a
   * new object comes back depends on the provider's binding.
   */
  private final Provider<List<HomeItemModel>> itemModelListProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<MainActContract.Presenter> actPresenterProvider;

  public MainActivity_MembersInjector(Provider<List<HomeItemModel>> itemModelListProvider,
                                      Provider<ActivityIntentManager> intentManagerProvider, Provider<DialogManager> dialogManagerProvider,
                                      Provider<MainActContract.Presenter> actPresenterProvider) {
    this.itemModelListProvider=itemModelListProvider;
    this.intentManagerProvider=intentManagerProvider;
    this.dialogManagerProvider=dialogManagerProvider;
    this.actPresenterProvider=actPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<List<HomeItemModel>> itemModelListProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<MainActContract.Presenter> actPresenterProvider) {
    return new MainActivity_MembersInjector(itemModelListProvider, intentManagerProvider, dialogManagerProvider, actPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled in declaration order: item list, intent manager, dialog manager, then
    // presenter. Each provider's get is called once per injectMembers call.
    injectItemModelList(instance, itemModelListProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectActPresenter(instance, actPresenterProvider.get());
  }

  public static void injectItemModelList(MainActivity instance,
      List<HomeItemModel> itemModelList) {
    instance.itemModelList = itemModelList;
  }

  public static void injectIntentManager(MainActivity instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectDialogManager(MainActivity instance,
      DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectActPresenter(MainActivity instance,
      MainActContract.Presenter actPresenter) {
    instance.actPresenter = actPresenter;
  }
}
