/*
 * Base fragment that ties event-bus registration and ButterKnife binding to the fragment's view
 * lifecycle and passes BaseView calls to its host activity. onCreateView inflates bindLayoutId,
 * registers and calls initInject. onViewCreated then binds views, routes the arguments to one of
 * two hooks and calls init. onDestroyView undoes the binding and the registration, so both run
 * again whenever the view is recreated. The host must be a BaseFragmentActivity.
 */
package com.belrorel.dwarflab.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Host set in onAttach and cleared in onDetach; showMessage and showLoading use it, so they
     * need an attached fragment.
     */
    public BaseFragmentActivity activity;

    /**
     * Root view returned by onCreateView; getViewById searches only below it.
     */
    protected View parentView;

    private Unbinder binder;

    abstract protected int bindLayoutId();

    abstract protected void init();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent event) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(bindLayoutId(),container,false);


        EventBus.getDefault().register(this);

        // Runs after registration but before views are bound, so overrides must not touch view
        // fields.
        initInject();

        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        binder = ButterKnife.bind(this, view);

        attachArguments();

        // Called last, after views are bound and argument data has been handled.
        init();
    }

    protected void initInject() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity is not a BaseFragmentActivity.
        this.activity = ((BaseFragmentActivity) activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Each view creation calls exactly one hook: initDataFromArguments when arguments exist,
     * doWhenEmptyArguments when getArguments is null.
     */
    private void attachArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            initDataFromArguments(bundle);
        } else {
            doWhenEmptyArguments();
        }
    }

    protected void doWhenEmptyArguments() {
    }

    protected void initDataFromArguments(Bundle bundle) {

    }

    @Override
    public void showMessage(String message) {

        ToastUtils.shortShow(activity, message);

    }


    @Override
    public void showLoading(String txt) {

        LoadingManager.getInstance().showDialog(activity, txt);
    }

    @Override
    public void dismissLoading() {

        LoadingManager.getInstance().dismissDialog();

    }

    @Override
    public void onError(Exception e, boolean isShow, boolean isPost) {

        // Logs under the fragment's tag, the one addFragment in BaseFragmentActivity sets to the
        // simple class name.
        BuglyManager.LogD(getTag(), e.getMessage());

        if (isShow) {
            showMessage(e.getMessage());
        }
        if (isPost) {
            BuglyManager.postException(e);
        }

    }


    @Override
    public <T extends View> T getViewById(int id) {
        // Valid only after onCreateView has set parentView.
        return parentView.findViewById(id);
    }

    public BaseFragmentActivity getSupportActivity() {
        // Reads the host from getActivity rather than from the activity field.
        return (BaseFragmentActivity) super.getActivity();
    }

}
