/*
 * Dagger module that binds the FragmentManager of one MainActivity and an empty home item list, on
 * top of the bindings from BaseUiModule and ApiModule.
 */
package com.belrorel.dwarflab.dagger.module.activity;

import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.models.HomeItemModel;
import com.belrorel.dwarflab.ui.activity.MainActivity;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class ActMainModule {

    // Activity passed in at construction; the FragmentManager binding reads from it each time it
    // is provided.
    private MainActivity mainAct;

    public ActMainModule(MainActivity mainAct) {
        this.mainAct = mainAct;
    }

    @Provides
    FragmentManager providerFragmentManager() {
        return mainAct.getSupportFragmentManager();
    }


    @Provides
    List<HomeItemModel> providerHomeItemModelList() {
        // No scope annotation, so each injection point gets its own new empty list.
        return new ArrayList<>();
    }


}
