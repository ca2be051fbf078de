/*
 * Hosts two album fragments in one container, showing one at a time and tracking it by index: 0
 * means the remote album, any other index the local one. A header has a normal and a select
 * variant. The mode and cancel buttons post an EventBus event with flag 137 carrying the current
 * index and swap the headers at once, and incoming flag-137 events for index 0 swap them too. The
 * select-all button only posts a flag-138 event and changes nothing here.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.album.AlbumType;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.event.DataEvent;
import com.belrorel.dwarflab.mvp.base.BaseMvpFmAct;
import com.belrorel.dwarflab.ui.fragment.AlbumSelectDialog;
import com.belrorel.dwarflab.ui.fragment.LocalAlbumFm;
import com.belrorel.dwarflab.ui.fragment.RemoteAlbumFm;

import org.greenrobot.eventbus.EventBus;

public class AlbumAct extends BaseMvpFmAct {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.tv_key_select_act_album)
    TextView tvKeySelectActAlbum;

    @BindView(R.id.item_normal_header_act_album)
    RelativeLayout itemNormalHeaderActAlbum;

    @BindView(R.id.item_select_header_act_album)
    RelativeLayout itemSelectHeaderActAlbum;

    /**
     * Starts at 0 to match the remote fragment placed in initView; it changes only in
     * showAlbumSelectDialog, after a replace has been committed.
     */
    int currentAlbumIndex = 0;  //当前显示的相册fragment索引

    AlbumActionMode actionMode = AlbumActionMode.Normal;

    RemoteAlbumFm remoteAlbumFm;

    LocalAlbumFm localAlbumFm;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected void initInject() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initView() {
        // Both fragments are created once here and reused by every later replace, so the same
        // instances serve all album switches.
        remoteAlbumFm = new RemoteAlbumFm();
        localAlbumFm = new LocalAlbumFm();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, remoteAlbumFm);
        fragmentTransaction.commit();
    }


    @Override
    public void onMessageEvent(ComEvent event) {
        // Base handling runs first; then only flag 137 is handled, and its payload is cast to the
        // album action-mode data.
        super.onMessageEvent(event);
        switch (event.getFlag()) {
            case 137:
                DataEvent<DataEvent.ChangeAlbumActionMode> dataEvent = ((DataEvent<DataEvent.ChangeAlbumActionMode>) event);
                DataEvent.ChangeAlbumActionMode data = dataEvent.getData();
                // Only events for index 0 change the headers; events tagged with any other index
                // are ignored here.
                if (data.getIndex() == 0) {
                    switch (data.getActionMode()) {
                        case Select:
                            changeModeToSelect();
                            break;
                        case Normal:
                            changeModeToNormal();
                            break;
                    }
                }
                break;

        }
    }

    @OnClick({R.id.ib_back_act_album, R.id.item_select_album_act_album, R.id.iv_album_mode_switch, R.id.tv_select_all_act_album, R.id.iv_cancel_select_act_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_act_album: //返回按钮
                onBackPressed();
                break;
            case R.id.item_select_album_act_album: //选择相册点击
                showAlbumSelectDialog();
                break;
            case R.id.iv_album_mode_switch:  //切换到选择模式
                // The event carries the current index and the new mode, and the header is switched
                // locally right away instead of waiting for an event.
                EventBus.getDefault().post(new DataEvent<>(137, "album action mode change", new DataEvent.ChangeAlbumActionMode(currentAlbumIndex, AlbumActionMode.Select)));
                changeModeToSelect();
                break;
            case R.id.iv_cancel_select_act_album://取消选择模式
                EventBus.getDefault().post(new DataEvent<>(137, "album action mode change", new DataEvent.ChangeAlbumActionMode(currentAlbumIndex, AlbumActionMode.Normal)));
                changeModeToNormal();
                break;
            case R.id.tv_select_all_act_album://选择全部
                // Only posts the request with the current index; the header state is left as it
                // is.
                EventBus.getDefault().post(new DataEvent<>(138, "album action select all", new DataEvent.AlbumSelectAllAction(currentAlbumIndex)));
                break;
        }
    }

    public void changeModeToSelect() {
        // The headers are set to null by the view binding's unbind, so a late call would throw;
        // the exception is swallowed and the call does nothing.
        try {
            itemNormalHeaderActAlbum.setVisibility(View.GONE);
            itemSelectHeaderActAlbum.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    public void changeModeToNormal() {
        try {
            itemNormalHeaderActAlbum.setVisibility(View.VISIBLE);
            itemSelectHeaderActAlbum.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    //打开相册选择dialog
    public void showAlbumSelectDialog() {
        AlbumSelectDialog albumSelectDialog = new AlbumSelectDialog(currentAlbumIndex);
        albumSelectDialog.setConnectListener(new AlbumSelectDialog.ConnectListener() {
            @Override
            public void onAlbumSelect(int index, AlbumType albumType) {
                // Picking the album already shown does nothing. Example: with index 0 shown,
                // choosing index 1 replaces the container with localAlbumFm, sets
                // currentAlbumIndex to 1 and relabels the header from albumType.
                if (currentAlbumIndex != index) {
                    //替换fragment
                    try {
                        // If the transaction throws, currentAlbumIndex stays as it was, because it
                        // is assigned only after commit returns.
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, index == 0 ? remoteAlbumFm : localAlbumFm);
                        fragmentTransaction.commit();
                        //改变其他状态
                        currentAlbumIndex = index;
                        tvKeySelectActAlbum.setText(albumType.getNameResId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        albumSelectDialog.show(getSupportFragmentManager(), "AlbumSelectDialog");
    }
}
