/*
 * Presenter for the common contract; it requires its view to be an Activity and builds a
 * DialogManager and BuglyManager around that Activity at construction.
 */
package com.belrorel.dwarflab.mvp.com;

import android.app.Activity;

import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.manager.DialogManager;

public class ComPresenter implements ComContract.Presenter {

    private ComContract.View comView;
    private ComContract.Model comModel;
    private Activity activity;
    private DialogManager dialogManager;
    private BuglyManager buglyManager;

    public ComPresenter(ComContract.View comView, ComContract.Model comModel) {
        this.comView = comView;
        this.comModel = comModel;
        // Throws ClassCastException if the view is not an Activity.
        this.activity = (Activity) comView;
        dialogManager = new DialogManager(activity);
        buglyManager = new BuglyManager(activity);
    }

}
