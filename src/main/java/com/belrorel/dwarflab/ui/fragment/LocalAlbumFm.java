/*
 * Shows media in a filterable three-column grid, with a horizontal strip of type tabs above it,
 * pull-to-refresh around it and a bottom action bar for deleting or exporting the current
 * selection. A tab tap or a refresh stores the chosen MediaType.Type and asks the injected
 * presenter to load that kind. loadMediaSuccess then refills the shared mediaList in place and
 * clears any selection. In normal mode a tap opens a viewer chosen by the media's type; in select
 * mode it toggles the item in selectedMediaList. Long presses and EventBus events switch between
 * normal and select mode through the presenter.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.AlbumRvAdapter;
import com.belrorel.dwarflab.adapter.recycler.MediaTypeRvAdapter;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fm.DaggerAlbumComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.event.DataEvent;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;
import com.belrorel.dwarflab.mvp.base.BaseMvpFm;
import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import unnamed.ResourceHelper;

public class LocalAlbumFm extends BaseMvpFm implements AlbumContract.View, OnItemLongClickListener, OnItemClickListener, OnRefreshListener {
    private static final String TAG = "LocalAlbumFm";

    @BindView(R.id.rv_media_type_fragment_album)
    RecyclerView rvMediaTypeFragmentAlbum;
    @BindView(R.id.rv_fragment_album)
    RecyclerView rvFragmentAlbum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.item_bottom_action_bar)
    LinearLayout itemBottomActionBar;

    /**
     * Drives loading, deleting, exporting and the action mode, and its getCurrentActionMode
     * decides what taps and long presses do.
     */
    @Inject
    AlbumContract.Presenter albumPresenter;
    @Inject
    Activity activity;
    @Inject
    ActivityIntentManager intentManager;
    /**
     * Tab models for the top strip; initMediaTypeRv appends to it, and the tap handler keeps only
     * the tapped entry selected.
     */
    @Inject
    List<MediaType> mediaTypeList;
    private MediaTypeRvAdapter mediaTypeRvAdapter;

    /**
     * Backing list of the grid, header rows (isHeader) included; refreshRecyclerView replaces its
     * contents in place, so the list object handed to AlbumRvAdapter is the one that changes.
     */
    @Inject
    @Named("mediaList")
    List<Media> mediaList;
    private AlbumRvAdapter albumRvAdapter;
    /**
     * Receives a copy of the entries of each map delivered to loadMediaSuccess.
     */
    @Inject
    Map<String, List<Media>> mediaMap;
    /**
     * Media currently ticked in select mode, kept in step with each item's selected flag by
     * mediaSelect and clearSelectedMediaList, and passed as is to delete and export.
     */
    @Inject
    @Named("selectedMediaList")
    List<Media> selectedMediaList;

    /**
     * Last chosen filter, reused by onRefresh and after a delete or export so that reloads keep
     * the same tab; it starts at All.
     */
    private MediaType.Type currentMediaType = MediaType.Type.All;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initInject() {
        DaggerAlbumComponent
                .builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .albumModule(new AlbumModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // initRecyclerView must create albumRvAdapter before any mode change or selection, because
        // those methods call the adapter directly.
        initMediaTypeRv();
        initRecyclerView();
        refreshLayout.setEnableAutoLoadMore(true);
        // With this fragment as listener, both the pull gesture and autoRefresh calls end in
        // onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        try {
            // The first load goes through the refresh indicator rather than a direct presenter
            // call, so the spinner shows and onRefresh picks the current filter.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeModeToNormal() {
        albumRvAdapter.setSelectMode(false);
        clearSelectedMediaList();
        albumRvAdapter.notifyDataSetChanged();
        try {
            itemBottomActionBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeModeToSelect() {
        albumRvAdapter.setSelectMode(true);
        try {
            itemBottomActionBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeModeToSelect(int position) {
        albumRvAdapter.setSelectMode(true);
        mediaSelect(mediaList.get(position), position);
        try {
            itemBottomActionBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a viewer by media type: videos and both photo kinds open single-item viewers, while
     * Burst and PANORAMIC paths are folders that must be scanned first; any other type does
     * nothing.
     */
    private void mediaPreview(Media media, int position) {
        switch (media.getType()) {
            case Video:
                intentManager.startVideoShowAct(media.getPath(), media, ResourceHelper.getString(activity, R.string.text_local_video), 1);
                break;
            case Photo:
            case AstroPhoto:
                intentManager.startPhotoShowAct(media, ResourceHelper.getString(activity, R.string.text_local_photo), 1);
                break;
            case Burst:
                loadBurstData(media.getPath());
                break;
            case PANORAMIC:
                loadPanoData(media.getPath());
                break;
        }
    }

    /**
     * Lists the burst folder on an io thread and keeps the absolute path of each entry whose name
     * contains .jpeg, in the unsorted order File.listFiles returns. It then opens the multi-photo
     * viewer on the main thread at index 0; a folder with no match still opens it with an empty
     * list.
     */
    private void loadBurstData(String path) {
        Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<String>> emitter) throws Throwable {
                Log.e(TAG, "path:" + path);
                File file = new File(path);
                File[] files = file.listFiles();
                ArrayList<String> fpaths = new ArrayList<>();
                for (File f : files) {
                    String name = f.getName();
                    if (name.contains(".jpeg")) {
                        fpaths.add(f.getAbsolutePath());
                    }
                }
                emitter.onNext(fpaths);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    intentManager.startMultiPhotoShowAct((ArrayList<String>) list, 0, 0);
                });
    }

    /**
     * Scans a panorama folder on an io thread to work out the tile grid size and two flags, then
     * opens the panorama viewer with them on the main thread.
     */
    private void loadPanoData(String path) {
        Log.e(TAG, "path:" + path);
        // Single-element arrays let the background subscribe method write results that the
        // main-thread lambda reads later, because captured locals must be effectively final.
        int[] maxRows = {0};
        int[] maxCols = {0};
        boolean[] isNewVersion = {false};
        boolean[] isBinning = {true};
        Map<Integer, Map<Integer, Boolean>> panoMap = new LinkedHashMap<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                File file = new File(path);
                File[] files = file.listFiles();
                // Only subdirectory names count here: 1920_1080 sets isNewVersion, and 3840_2160
                // or 4 clears isBinning, which otherwise stays true.
                for (File f : files) {
                    if (f.isDirectory()) {
                        String fName = f.getName();
                        if (fName.equals("1920_1080")) {
                            isNewVersion[0] = true;
                        }
                        if (fName.equals("3840_2160") || fName.equals("4")) {
                            isBinning[0] = false;
                        }
                    }
                }
                // Tiles are read from subfolder 0 by default, or from 1920_1080 when that folder
                // exists.
                String panoPath = path + File.separator + "0";
                if (isNewVersion[0]) {
                    panoPath = path + File.separator + "1920_1080";
                }
                File imageFile = new File(panoPath);
                File[] imageFiles = imageFile.listFiles();
                for (File fdata : imageFiles) {
                    String fName = fdata.getName();
                    // A tile name must contain .jpeg and split into exactly two parts on '_'. For
                    // example, 2_3.jpeg becomes 2_3 once the extension is cut, giving row 2 and
                    // column 3. Other names are skipped, and a non-numeric part makes parseInt
                    // throw.
                    if (fName.contains(".jpeg") && fName.contains("_") && fName.split("_").length == 2) {
                        fName = fName.substring(0, fName.lastIndexOf("."));
                        String[] fColRow = fName.split("_");
                        maxRows[0] = Math.max(Integer.parseInt(fColRow[0]), maxRows[0]);
                        maxCols[0] = Math.max(Integer.parseInt(fColRow[1]), maxCols[0]);
                    }
                }
                // Indices start at zero, so the highest index plus one is the count: tiles up to
                // 2_3 give 3 rows and 4 columns, and a folder with no matching tile gives 1 by 1.
                maxRows[0]++;
                maxCols[0]++;
                // The emitted value only signals that scanning finished; the subscriber reads the
                // arrays instead.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    Log.e(TAG, "loadPanoData: ");
                    intentManager.startPanoViewerAct(isNewVersion[0], isBinning[0], path, new File(path).getName(), maxRows[0], maxCols[0], true);
                });
    }

    /**
     * Unticks each selected Media before emptying the list, so the object flags and the list
     * agree; nothing is redrawn here, so callers notify the adapter themselves.
     */
    private void clearSelectedMediaList() {
        Log.e("AlbumAct", "clearSelectedMediaList: ");
        if (selectedMediaList.size() > 0) {
            for (int i = 0; i < selectedMediaList.size(); i++) {
                Media media = selectedMediaList.get(i);
                media.setSelected(false);
            }
            selectedMediaList.clear();
        }
        changeSelectedMediaCountText();
    }

    /**
     * Toggles one item and mirrors the new flag in selectedMediaList: a ticked item is removed, an
     * unticked one is appended, and only that cell is redrawn.
     */
    private void mediaSelect(Media media, int position) {
        media.setSelected(!media.isSelected());
        if (media.isSelected()) {
            selectedMediaList.add(media);
        } else {
            selectedMediaList.remove(media);
        }
        changeSelectedMediaCountText();
        albumRvAdapter.notifyItemChanged(position);
    }

    @Override
    public void loadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList) {
        try {
            refreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mediaMap.clear();
        this.mediaMap.putAll(mediaMap);
        refreshRecyclerView(mediaList);
    }

    public void selectAllMedia() {
        // Clearing first makes each toggle in the loop a select; without it, items already ticked
        // would be unticked. Headers are skipped, so [header, a, b] ends with [a, b] selected.
        clearSelectedMediaList();
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            if (!media.isHeader()) {
                mediaSelect(media, i);
            }
        }
        // One full redraw after the per-item notifications covers every cell at once.
        albumRvAdapter.notifyDataSetChanged();
    }

    private void refreshRecyclerView(List<Media> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        // The old selection is dropped because the list now holds different items, and the grid
        // then jumps back to the top.
        clearSelectedMediaList();
        albumRvAdapter.notifyDataSetChanged();
        try {
            rvFragmentAlbum.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMediaError(String msg) {
        try {
            refreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSuccess() {
        showMessage(ResourceHelper.getString(activity, R.string.text_delete_success));
        albumPresenter.changeModeToNormal();
        EventBus.getDefault().post(new DataEvent<>(137, "album action mode change",
                new DataEvent.ChangeAlbumActionMode(0, AlbumActionMode.Normal)));
        changeAlbumMediaType(currentMediaType);
    }

    @Override
    public void deleteError(String msg) {

    }

    @Override
    public void exportSuccess() {
        showMessage(ResourceHelper.getString(activity, R.string.text_export_success));
        albumPresenter.changeModeToNormal();
        EventBus.getDefault().post(new DataEvent<>(137, "album action mode change",
                new DataEvent.ChangeAlbumActionMode(0, AlbumActionMode.Normal)));
        changeAlbumMediaType(currentMediaType);
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        switch (event.getFlag()) {
            case 136:
                try {
                    refreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 137:
                // The cast requires a flag-137 event to be a DataEvent whose data is a
                // ChangeAlbumActionMode; anything else throws ClassCastException.
                DataEvent.ChangeAlbumActionMode changeAlbumActionMode = (DataEvent.ChangeAlbumActionMode) ((DataEvent) event).getData();
                if (changeAlbumActionMode.getIndex() == 1) {
                    switch (changeAlbumActionMode.getActionMode()) {
                        case Normal:
                            albumPresenter.changeModeToNormal();
                            break;
                        case Select:
                            albumPresenter.changeModeToSelect();
                            break;
                    }
                }
                break;
            case 138:
                DataEvent.AlbumSelectAllAction selectAllAction = (DataEvent.AlbumSelectAllAction) ((DataEvent) event).getData();
                if (selectAllAction.getIndex() == 0) {
                    selectAllMedia();
                }
                break;
        }
    }

    public void initMediaTypeRv() {
        // Appends tab models built for the current filter, then lays them out horizontally.
        mediaTypeList.addAll(MediaType.createMediaTypeList(currentMediaType));
        mediaTypeRvAdapter = new MediaTypeRvAdapter(getActivity(), mediaTypeList);
        rvMediaTypeFragmentAlbum.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mediaTypeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Exactly one tab ends up selected, the tapped one, before the matching loader
                // starts.
                for (int i = 0; i < mediaTypeList.size(); i++) {
                    if (i != position) {
                        mediaTypeList.get(i).setSelected(false);
                    } else {
                        mediaTypeList.get(i).setSelected(true);
                    }
                }
                mediaTypeRvAdapter.notifyDataSetChanged();
                changeAlbumMediaType(mediaTypeList.get(position).getType());
            }
        });
        rvMediaTypeFragmentAlbum.setAdapter(mediaTypeRvAdapter);
    }

    private void initRecyclerView() {
        // Three-column grid over the shared mediaList, with this fragment handling both taps and
        // long presses.
        albumRvAdapter = new AlbumRvAdapter(getContext(), mediaList);
        rvFragmentAlbum.setLayoutManager(new GridLayoutManager(activity, 3));
        albumRvAdapter.setOnItemClickListener(this);
        albumRvAdapter.setOnItemLongClickListener(this);
        rvFragmentAlbum.setAdapter(albumRvAdapter);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only from normal mode and only on a non-header item does a long press enter select mode;
        // it also posts flag 137 with index 1 and Select.
        if (albumPresenter.getCurrentActionMode() == AlbumActionMode.Normal && !mediaList.get(position).isHeader()) {
            albumPresenter.changeModeToSelect(position);
            EventBus.getDefault().post(new DataEvent<>(137, "album action mode change",
                    new DataEvent.ChangeAlbumActionMode(1, AlbumActionMode.Select)));
            return true;
        }
        // Otherwise returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // In normal mode a tap previews the item and in select mode it toggles it; any other mode
        // does nothing.
        Media media = mediaList.get(position);
        switch (albumPresenter.getCurrentActionMode()) {
            case Normal:
                mediaPreview(media, position);
                break;
            case Select:
                mediaSelect(media, position);
                break;
        }
    }

    private void changeSelectedMediaCountText() {
    }

    public void changeAlbumMediaType(MediaType.Type type) {
        // The filter is stored before loading so later refreshes reuse it; a type with no case
        // here is stored but loads nothing.
        currentMediaType = type;
        switch (type) {
            case All:
                albumPresenter.loadMedia();
                break;
            case Photo:
                albumPresenter.loadPhoto();
                break;
            case Video:
                albumPresenter.loadVideo();
                break;
            case Burst:
                albumPresenter.loadBurst();
                break;
            case Panoramic:
                albumPresenter.loadPanoramic();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads with the current filter, so pulling down keeps the active tab.
        changeAlbumMediaType(currentMediaType);
    }

    @OnClick({R.id.iv_delete_fragment_album, R.id.iv_export_fragment_album})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_fragment_album:
                albumPresenter.deleteMediaList(selectedMediaList);
                break;
            case R.id.iv_export_fragment_album:
                albumPresenter.exportMediaList(selectedMediaList);
                break;
        }
    }
}
