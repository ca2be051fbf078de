/*
 * The ComWebAct presenter stores the view and model it is given and defines no other behaviour.
 */
package com.belrorel.dwarflab.mvp.act.comWebAct;

public class ComWebActPresenter implements ComWebActContract.Presenter {

    private ComWebActContract.View actView;
    private ComWebActContract.Model actModel;

    public ComWebActPresenter(ComWebActContract.View actView, ComWebActContract.Model actModel) {
        this.actView = actView;
        this.actModel = actModel;
    }
}
