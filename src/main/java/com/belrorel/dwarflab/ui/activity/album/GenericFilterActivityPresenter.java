/*
 * Contract between a filter screen and its presenter. The presenter side handles back presses by
 * position, mask thumbnails, saving and restoring state in a Bundle, and teardown. View exposes
 * the activity and its filter widget, and lets the presenter add tool views, look up views and
 * colours, serialize the filter paths and save and exit.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorel.dwarflab.adjust.widget.FilterMaskWidget;

public interface GenericFilterActivityPresenter {

    void onBackPressed(int position);

    void createMaskThumbnail(Bitmap bitmap);


    void restoreInstanceState(Bundle bundle);
    void saveInstanceState(Bundle bundle);

    void setupActivity(GenericFilterActivity activity);

    void onDestroy();

    interface View {

        AppCompatActivity getAsActivity();

        void addToolView(android.view.View view);


        FilterMaskWidget getFilterWidget();

        void saveAndExit();

        String serializeFilterPaths();

        int getColor(int resId);

        android.view.View findViewByIdI(int resId);
    }



}
