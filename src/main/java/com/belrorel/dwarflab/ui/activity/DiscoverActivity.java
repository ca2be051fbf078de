/*
 * Discover screen built on BaseMvpAct. It supplies the activity_discover layout and reports no
 * network observation, dark status bar mode off and a window that is not full screen. It leaves
 * the injection, view and data hooks empty, and its one behaviour is the back button, which
 * finishes the activity.
 */
package com.belrorel.dwarflab.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.HomePageRvAdapter;
import com.belrorel.dwarflab.models.HomeItemModel;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;

import java.util.ArrayList;
import java.util.List;

public class DiscoverActivity extends BaseMvpAct {
    /**
     * Assigned by DiscoverActivity_ViewBinding, so the field must not be private.
     */
    @BindView(R.id.rv_activity_discover)
    RecyclerView rvActivityDiscover;

    List<HomeItemModel> itemModelList = new ArrayList<>();
    HomePageRvAdapter homePageRvAdapter;

    @Override
    protected void initInject() {

    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_discover;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    /**
     * Both ids are wired to this handler by the view binding, and the switch picks the action from
     * the clicked view's id.
     */
    @OnClick({R.id.ib_back_activity_discover, R.id.iv_community_upload_fragment_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_activity_discover:
                finish();
                break;
            case R.id.iv_community_upload_fragment_community:
                break;
        }
    }
}
