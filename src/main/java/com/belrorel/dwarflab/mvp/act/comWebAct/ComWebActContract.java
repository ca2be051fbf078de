/*
 * Groups the View, Presenter and Model interfaces of ComWebAct's MVP triad. Each one only extends
 * its base interface and adds no methods.
 */
package com.belrorel.dwarflab.mvp.act.comWebAct;

import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;

public interface ComWebActContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }

    interface Model extends BaseModel {
    }
}
