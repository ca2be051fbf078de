package com.belrorel.dwarflab.adjust.widget;

import android.os.Bundle;
import android.view.View;

/**
 * One adjustment tool's widget: builds its view and keeps its state across a Bundle.
 */
public interface GenericToolInterface {
    View makeWidget();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
