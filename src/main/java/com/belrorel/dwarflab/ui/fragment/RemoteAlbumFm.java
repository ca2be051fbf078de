/*
 * Shows the media on a connected device as a pull-to-refresh grid with a row of type filters, and
 * lets the user preview, select, delete or download items. Loading and deleting go through the
 * injected presenter, which reports back through the View callbacks. Results are copied into the
 * injected lists that the adapters hold, so those lists are refilled in place and never
 * reassigned. Burst and panorama previews first list remote folders over SFTP, then hand the
 * result to a Handler that opens the viewer. Mode changes are posted as events flagged 137, and
 * incoming events flagged 137 or 138 with index 0 switch the mode or select all items.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.DownloadGroup;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.FtpOption;
import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.MediaTypeRvAdapter;
import com.belrorel.dwarflab.adapter.recycler.RemoteAlbumRvAdapter;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fm.DaggerRemoteAlbumComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.album.AlbumActionMode;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.event.DataEvent;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;
import com.belrorel.dwarflab.mvp.base.BaseMvpFm;
import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;
import com.belrorel.dwarflab.net.sftp.DirectoryElement;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import unnamed.ResourceHelper;

/**
 * Serves as the presenter's View, as the refresh listener of the pull-to-refresh layout, as the
 * click and long-click listener of the album grid, and as the callback of its own Handler.
 */
public class RemoteAlbumFm extends BaseMvpFm implements
        RemoteAlbumContract.View,
        OnRefreshListener,
        OnItemLongClickListener,
        OnItemClickListener,
        Handler.Callback {

    /**
     * Entries for the type row, filled once in initMediaTypeRv and shared with mediaTypeRvAdapter;
     * after a tap exactly one entry is marked selected.
     */
    @Inject
    List<MediaType> mediaTypeList;
    private MediaTypeRvAdapter mediaTypeRvAdapter;
    @Inject
    RemoteAlbumContract.Presenter albumPresenter;
    /**
     * Grid contents, header rows included. albumRvAdapter holds this same list, so
     * refreshRecyclerView clears and refills it instead of assigning a new one, and grid positions
     * index into it directly.
     */
    @Inject
    @Named("mediaList")
    List<Media> mediaList;
    /**
     * Its contents are replaced in loadMediaSuccess with the map the presenter delivers; nothing
     * else in this class reads it.
     */
    @Inject
    Map<String, List<Media>> mediaMap;
    /**
     * Items the user has chosen. mediaSelect keeps it in step with each item's selected flag, and
     * delete and download act on it.
     */
    @Inject
    @Named("selectedMediaList")
    List<Media> selectedMediaList;
    @BindView(R.id.rv_media_type_fragment_album)
    RecyclerView rvMediaTypeFragmentAlbum;

    @Inject
    ActivityIntentManager intentManager;
    @Inject
    Activity activity;
    @BindView(R.id.item_bottom_action_bar)
    LinearLayout itemBottomActionBar;
    /**
     * Created in initRecyclerView, which must run before any mode change or data load touches it.
     */
    private RemoteAlbumRvAdapter albumRvAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_album)
    RecyclerView rvFragmentAlbum;
    /**
     * Filter last requested. Refresh, delete success and MSG_WHAT_LOAD_DATA reload with it, and
     * initMediaTypeRv builds the type row around it.
     */
    private MediaType.Type currentMediaType = MediaType.Type.All;

    private final static String TAG = "LocalAlbumFm";

    @Override
    protected void initInject() {
        DaggerRemoteAlbumComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .remoteAlbumModule(new RemoteAlbumModule())
                .build().inject(this);
    }

    /**
     * Sets the download root to the app-specific external DCIM folder, builds both lists, and sets
     * the refresh listener so that the autoRefresh call in initData reaches onRefresh.
     */
    @Override
    protected void initView() {
        parentFile = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        initMediaTypeRv();
        initRecyclerView();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
    }

    public void initMediaTypeRv() {
        Log.d(TAG, "initMediaTypeRv: ");
        // Appends to the injected list rather than replacing it, so it expects that list to start
        // empty.
        mediaTypeList.addAll(MediaType.createMediaTypeList(currentMediaType));
        mediaTypeRvAdapter = new MediaTypeRvAdapter(getActivity(),mediaTypeList);
        rvMediaTypeFragmentAlbum.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mediaTypeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks only the tapped entry as selected and clears the others, so the row shows
                // a single active filter; the grid then reloads for that entry's type.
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

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_remote_album;
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    /**
     * Created in initData on the thread that runs it. The SFTP callbacks post their results here,
     * so burst and panorama previews need initData to have run first.
     */
    Handler handler;

    @Override
    protected void initData() {
        // Passes this fragment as the callback, so messages end up in handleMessage.
        handler = new Handler(this);
        try {
            // Shows the refresh spinner and triggers onRefresh, which loads the current filter. An
            // exception here is caught and only printed.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * What-codes for handleMessage: reload the current filter, open the panorama viewer, or open
     * the burst image viewer.
     */
    private static final int MSG_WHAT_LOAD_DATA = 100;
    private static final int MSG_WHAT_VIEW_PANO = 101;
    private static final int MSG_WHAT_VIEW_CONTINOUS = 102;

    //加载连拍照片
    private void loadBurstData(String ftpFileName) {
        //获取连拍文件夹中的文件列表
        SFTPManager.listFiles("/mnt/sdcard/" + ftpFileName + "/")
                .subscribe(directoryElementList -> {
                    // Runs when the burst folder listing arrives and builds one HTTP address per
                    // .jpeg entry in listing order. For example, a folder holding a.jpeg and b.txt
                    // yields one address, ending in the folder name followed by a.jpeg.
                    List<String> imgList = new ArrayList<>();
                    for (DirectoryElement directoryElement : directoryElementList) {
                        String fileName = directoryElement.getName();
                        if (fileName.contains(".jpeg")) {
                            imgList.add("http://192.168.88.1:8090/file/" + ftpFileName + "/" + fileName);
                        }
                    }
                    // Only a non-empty list is posted, so an empty folder opens nothing. The list
                    // travels in Message.obj to handleMessage, which starts the viewer.
                    if(imgList.size()>0){
                        Message message = new Message();
                        message.what = MSG_WHAT_VIEW_CONTINOUS;
                        message.obj = imgList;
                        handler.sendMessage(message);
                    }
                }, throwable -> Log.e(TAG, "loadBurstData: ", throwable));
    }

    /**
     * 查看全景大图
     *
     * @param ftpFileName ftp文件名name
     */
    private void loadPanoData(String ftpFileName) {
        //获取全景照片拼接文件夹的父级文件夹数据
        SFTPManager.listFiles("/mnt/sdcard/" + ftpFileName + "/")
                .subscribe((List<DirectoryElement> directoryElements) -> {
                    // The first pass looks only at subfolders, to pick the tile folder and set the
                    // binning flag.
                    List<String> floatList = new ArrayList<>();
                    boolean exitFullHd = false;//判断是否是1920_1080
                    boolean isBinning = true;//判断是否是binning
                    for (DirectoryElement directoryElement : directoryElements) {
                        if (directoryElement.isDirectory()) {
                            String directoryElementName = directoryElement.getName();
                            floatList.add(directoryElementName);
                            // A 1920_1080 subfolder means tiles are read from it and the viewer
                            // gets isNewVersion true; otherwise tiles come from subfolder 0.
                            if (directoryElementName.equals("1920_1080")) {
                                exitFullHd = true;
                            }
                            // isBinning starts true, and any 3840_2160 or 4 subfolder turns it
                            // off.
                            if (directoryElementName.equals("3840_2160") || directoryElementName.equals("4")) {
                                isBinning = false;
                            }
                        }
                    }
                    String dirPre = exitFullHd ? "/mnt/sdcard/" + ftpFileName + "/1920_1080/" : "/mnt/sdcard/" + ftpFileName + "/0/";
                    // Copies into effectively final locals so the inner lambda can capture them.
                    boolean finalIsBinning = isBinning;
                    boolean finalExitFullHd = exitFullHd;
                    // The second pass lists the chosen tile folder; this nested call starts only
                    // after the first listing has been delivered.
                    SFTPManager.listFiles(dirPre).subscribe(directoryElementList -> {
                        int rows = 0;
                        int cols = 0;
                        for (DirectoryElement directoryElement : directoryElementList) {
                            String ftpFileName1 = directoryElement.getName();
                            //判断是否有下划线，下划线才是有用的图
                            if (ftpFileName1.contains(".jpeg")&&ftpFileName1.contains("_")&&ftpFileName1.split("_").length==2) {
                                // Drops the extension and splits the rest, so 2_3.jpeg gives 2 and
                                // 3. Integer.parseInt throws if either part is not a number.
                                String[] files = ftpFileName1.substring(0,ftpFileName1.lastIndexOf(".")).split("_");
                                //拼接时的行
                                //拼接时的列
                                rows = Math.max(Integer.parseInt(files[0]) + 1, rows);
                                // Each grid dimension is one more than the largest zero-based
                                // index seen: tiles 0_0, 0_1 and 2_3 give rows 3 and cols 4.
                                cols = Math.max(Integer.parseInt(files[1]) + 1, cols);
                            }
                        }
                        // Without at least one valid tile no message is sent, so the viewer never
                        // opens.
                        if(rows>0&&cols>0){
                            Message message = new Message();
                            message.what = MSG_WHAT_VIEW_PANO;
                            // The remote root and the folder name are kept separate; handleMessage
                            // joins them into the full path.
                            message.obj = new PanoViewMode(finalIsBinning,finalExitFullHd, rows, cols, "/mnt/sdcard/", ftpFileName);
                              handler.sendMessage(message);
                        }
                    }, throwable -> Log.e(TAG, "loadPanoData: ", throwable));
                }, throwable -> Log.e(TAG, "loadPanoData: ", throwable));
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e(TAG, "onRefresh: ");
        // Reloads with the current filter. The presenter answers through loadMediaSuccess or
        // loadMediaError, and both of them end the spinner.
        changeAlbumMediaType(currentMediaType);
    }

    /**
     * Bound by ButterKnife to the bottom bar's delete, download and select-all controls.
     */
    @OnClick({R.id.iv_delete_fragment_remote_album, R.id.iv_download_fragment_remote_album,R.id.cb_select_all_fragment_remote_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_fragment_remote_album://删除
                // Hands the selection to the presenter, which reports back through deleteSuccess
                // or deleteError.
                albumPresenter.deleteMediaList(selectedMediaList);
                break;
            case R.id.iv_download_fragment_remote_album://下载
                downloadSelectedMediasRequestPermission();
                break;
            case R.id.cb_select_all_fragment_remote_album://全选
                selectAllMedia();
                break;
        }
    }

    /**
     * Local download root set in initView. Photo, video and burst downloads land directly in it,
     * while astro items go into a subfolder named after the item.
     */
    File parentFile;

    //检查SD卡写入权限
    public void downloadSelectedMediasRequestPermission() {
        // Asks for read and write storage access together. Downloads start only when every
        // requested permission is granted, so a partial grant does nothing.
        XXPermissions.with(this)
                // 同时申请多个权限
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            downloadSelectedMedias();
                        }
                    }
                });
    }

    /**
     * Queues one or more Aria tasks for each selected item, skipping header rows, then posts an
     * event that returns the album to normal mode.
     */
    public void downloadSelectedMedias() {
        Log.d(TAG, "downloadSelectedMedias: " + parentFile.getAbsolutePath());
        for (Media media : selectedMediaList) {
            if (media.isHeader()) {
                continue;
            }
            // FTP address on port 21, built from the device IP and the item name. Photo, video and
            // burst items use it; astro items build their own SFTP address below.
            String ftpUrl = String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(), media.getName());
            Log.d(TAG, "downloadSelectedMedias url: " + ftpUrl);
            switch (media.getType()) {
                case Video:
                case Photo://拍照保存到本地
                    // Fetches a single FTP file and saves it under the item name in the download
                    // root.
                    Aria.download(this)
                            .loadFtp(ftpUrl)
                            .setFilePath(parentFile.getAbsolutePath() + File.separator + media.getName())
                            .option(getFtpOption())
                            .ignoreFilePathOccupy()
                            .create();
                    break;
                case AstroPhoto:
                    String ftpUrl2 = String.format("sftp://%s:22/mnt/sdcard/%s", IPConfig.getInstance().getIp(), media.getName());
                    // Each astro item gets its own local folder named after it, created if
                    // missing, because two fixed file names are fetched for every such item.
                    File astroPhotoDownloadFiles = new File(parentFile, media.getName());
                    if (!astroPhotoDownloadFiles.exists()) {
                        astroPhotoDownloadFiles.mkdirs();
                    }
                    // Uses SFTP on port 22 under /mnt/sdcard. For an item named X, the remote
                    // files X/stacked.png and X/shotsInfo.json are saved into the local folder X.
                    String astroPhotoFtpFileStacked = String.format("%s/%s", ftpUrl2, "stacked.png");
                    Log.d(TAG, "downloadSelectedMedias: " + astroPhotoFtpFileStacked);
                    Log.d(TAG, "downloadSelectedMedias: " + parentFile.getAbsolutePath() + File.separator + media.getName() + File.separator + "stacked.png");
                    Aria.download(this)
                            .loadFtp(astroPhotoFtpFileStacked)
                            .setFilePath(astroPhotoDownloadFiles.getAbsolutePath() + File.separator + "stacked.png")
                            .sftpOption(getSFtpOption())
                            .ignoreFilePathOccupy()
                            .create();
                    String astroPhotoFtpFileJsonInfo = String.format("%s/%s", ftpUrl2, "shotsInfo.json");
                    Aria.download(this)
                            .loadFtp(astroPhotoFtpFileJsonInfo)
                            .setFilePath(astroPhotoDownloadFiles.getAbsolutePath() + File.separator + "shotsInfo.json")
                            .sftpOption(getSFtpOption())
                            .ignoreFilePathOccupy()
                            .create();
                    break;
                case Burst: {
                    // Downloads the whole remote folder as one task group into the download root,
                    // with the item name as alias; its progress arrives through the @DownloadGroup
                    // methods below.
                    Aria.download(this)
                            .loadFtpDir(ftpUrl)
                            .setDirPath(parentFile.getAbsolutePath())
                            .setGroupAlias(media.getName())
                            .option(getFtpOption())
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .create();
                    break;
                }
                // Other types, panoramas included, are not downloaded.
                default:
                    break;
            }
        }
        // Flag 137 with index 0 and Normal is the same payload that onMessageEvent turns into a
        // return to normal mode. It is posted right after queuing, not after the downloads finish.
        EventBus.getDefault().post(new DataEvent<Object>(137, "album action mode change", new DataEvent.ChangeAlbumActionMode(0, AlbumActionMode.Normal)));
    }

    /**
     * Returns a new option with a fixed login for each SFTP task.
     */
    private SFtpOption getSFtpOption() {
        SFtpOption sFtpOption = new SFtpOption();
        sFtpOption
                .login("root", "<sftp-password>");
        return sFtpOption;
    }

    /**
     * Returns a new option with a fixed login for each FTP task.
     */
    private FtpOption getFtpOption() {
        FtpOption ftpOption = new FtpOption();
        ftpOption
                .login("ftp", "<ftp-password>");
        return ftpOption;
    }


    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        // Reached through the single-file listener proxy; it only logs the task key.
        ALog.d(TAG, "isRunning" + task.getKey());
    }

    @Download.onTaskComplete
    protected void taskComplete(DownloadTask task) {
        ALog.d(TAG, "taskComplete" + task.getKey());
    }

    //-----------------ftp dir
    @DownloadGroup.onTaskPre
    protected void onTaskPre(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir task pre");
    }

    /**
     * From here on the group callbacks only log. The group listener proxy routes each Aria group
     * event to the method of matching purpose.
     */
    @DownloadGroup.onTaskStart
    void taskStart(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir start");
    }

    @DownloadGroup.onTaskRunning
    protected void running(DownloadGroupTask task) {
        // getPercent gives the group's overall progress.
        ALog.d(TAG, "ftp dir running, p = " + task.getPercent());
    }

    @DownloadGroup.onPre
    protected void onPre(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir pre");
    }

    @DownloadGroup.onTaskResume
    void taskResume(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir resume");
    }

    //停止
    @DownloadGroup.onTaskStop
    void taskStop(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir stop");
    }

    //取消
    @DownloadGroup.onTaskCancel
    void taskCancel(DownloadGroupTask task) {
        ALog.d(TAG, "ftp dir cancel");
    }

    //失败
    @DownloadGroup.onTaskFail
    void taskFail(DownloadGroupTask task) {
        ALog.d(TAG, "group task fail");
    }

    @DownloadGroup.onTaskComplete
    void taskComplete(DownloadGroupTask task) {
        ALog.d(TAG, "任务组下载完成");
    }
    //---------------------ftp dir

    private void mediaPreview(Media media, int position) {
        // Photos and astro items open the photo viewer directly, and videos open the video viewer
        // with the thumbnail path. Burst and panorama items need a remote listing first, so they
        // go through the asynchronous loaders and open later from handleMessage.
        switch (media.getType()) {
            case Photo:
                intentManager.startPhotoShowAct(media, ResourceHelper.getString(activity, R.string.text_remote_photo), 0);
                break;
            case Video:
                Log.e(TAG, "mediaPreview Video: " + media.getPath());
                intentManager.startVideoShowAct(media.getThumbPath(), ResourceHelper.getString(activity, R.string.text_remote_video), 0);
                break;
            case AstroPhoto:
                intentManager.startPhotoShowAct(media, ResourceHelper.getString(activity, R.string.text_remote_photo), 0);
                break;
            case Burst:
                loadBurstData(media.getName());
                break;
            case PANORAMIC:
                loadPanoData(media.getName());
                break;
            default:
                break;
        }
    }

    private void mediaSelect(Media media, int position) {
        // Toggles the item and keeps selectedMediaList matching its flag: selecting adds it and
        // deselecting removes it. Only the changed cell is redrawn.
        media.setSelected(!media.isSelected());
        if (media.isSelected()) {
            selectedMediaList.add(media);
        } else {
            selectedMediaList.remove(media);
        }
        albumRvAdapter.notifyItemChanged(position);
    }

    private void clearSelectedMediaList() {
        // Unsets each flag before clearing, so the cells stop showing as selected once the adapter
        // redraws.
        if (selectedMediaList.size() > 0) {
            for (int i = 0; i < selectedMediaList.size(); i++) {
                selectedMediaList.get(i).setSelected(false);
            }
            selectedMediaList.clear();
        }
    }

    @Override
    public void changeModeToNormal() {
        // Order: the adapter leaves select mode, the selection is dropped, the whole grid is
        // redrawn, and then the bottom bar is hidden.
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
        // Enters select mode and selects the item at position in the same step.
        albumRvAdapter.setSelectMode(true);
        mediaSelect(mediaList.get(position), position);
        try {
            itemBottomActionBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMediaSuccess(Map<String, List<Media>> mediaMap, List<Media> mediaList) {
        // A null layout means the views are no longer bound, so the result is dropped.
        if (refreshLayout == null) {
            return;
        }
        try {
            refreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the contents of the injected map, not the reference.
        this.mediaMap.clear();
        this.mediaMap.putAll(mediaMap);
        refreshRecyclerView(mediaList);
    }

    public void selectAllMedia() {
        //全选
        clearSelectedMediaList();
        // Because the selection was cleared first, every mediaSelect call here turns an item on,
        // and header rows are skipped. For a grid of header, a, b, header, c the selection becomes
        // a, b, c.
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            if (!media.isHeader()) {
                mediaSelect(media, i);
            }
        }
        albumRvAdapter.notifyDataSetChanged();
    }

    private void refreshRecyclerView(List<Media> mediaList) {
        // The parameter shadows the field. Its items are copied into the field, which is the list
        // the adapter holds, and the grid then scrolls back to the top.
        Log.e(TAG, "refreshRecyclerView: " + mediaList.size());
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        albumRvAdapter.notifyDataSetChanged();
        // This null check comes after the adapter update, so the data still changes when the grid
        // view is gone.
        if (rvFragmentAlbum == null) {
            return;
        }
        try {
            rvFragmentAlbum.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMediaError() {
        if (refreshLayout == null) {
            return;
        }
        try {
            // Only ends the spinner; the grid keeps what it showed before.
            refreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSuccess() {
        showMessage(ResourceHelper.getString(activity, R.string.text_delete_success));
        // Returns to normal mode through the presenter, announces the change with event 137, then
        // reloads the current filter so deleted items disappear.
        albumPresenter.changeModeToNormal();
        EventBus.getDefault().post(new DataEvent<Object>(137, "album action mode change", new DataEvent.ChangeAlbumActionMode(0, AlbumActionMode.Normal)));
        changeAlbumMediaType(currentMediaType);
    }

    @Override
    public void deleteError(String message) {
        showMessage(message);
    }

    private void initRecyclerView() {
        albumRvAdapter = new RemoteAlbumRvAdapter(getActivity(), mediaList);

        // Three-column grid over mediaList; this fragment handles both plain taps and long
        // presses.
        rvFragmentAlbum.setLayoutManager(new GridLayoutManager(activity, 3));
        albumRvAdapter.setOnItemClickListener(this);
        albumRvAdapter.setOnItemLongClickListener(this);
        rvFragmentAlbum.setAdapter(albumRvAdapter);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A long press on a non-header item in normal mode starts select mode on that item and
        // broadcasts the change, and returning true consumes the press. In select mode or on a
        // header it returns false.
        if (albumPresenter.getCurrentActionMode() == AlbumActionMode.Normal && !mediaList.get(position).isHeader()) {
            albumPresenter.changeModeToSelect(position);
            EventBus.getDefault().post(new DataEvent<Object>(137, "album action mode change", new DataEvent.ChangeAlbumActionMode(0, AlbumActionMode.Select)));
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.e(TAG, "onItemClick: ");
        Media media = mediaList.get(position);
        // In normal mode a tap previews the item; in select mode it toggles the item.
        switch (albumPresenter.getCurrentActionMode()) {
            case Normal:
                mediaPreview(media, position);
                break;
            case Select:
                mediaSelect(media, position);
                break;
        }
    }

    @Override
    public void onMessageEvent(ComEvent message) {
        // Only payloads with index 0 are handled, and other indexes are ignored. Flag 137 carries
        // an action-mode change for the presenter, and flag 138 a select-all request. The casts
        // assume every event with these flags is a DataEvent with the matching payload type.
        int flag = message.getFlag();
        switch (flag) {
            case 137:
                DataEvent.ChangeAlbumActionMode changeAlbumActionMode = (DataEvent.ChangeAlbumActionMode) ((DataEvent) message).getData();
                if (changeAlbumActionMode.getIndex() == 0) {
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
                DataEvent.AlbumSelectAllAction albumSelectAllAction = (DataEvent.AlbumSelectAllAction) ((DataEvent) message).getData();
                if (albumSelectAllAction.getIndex() == 0) {
                    selectAllMedia();
                }
                break;
        }
    }

    public void changeAlbumMediaType(MediaType.Type type) {
        // Stores the filter first so later refreshes repeat it, then asks the presenter to load
        // that type from the remote /mnt/sdcard/ root. A type without a case here loads nothing.
        this.currentMediaType = type;
        switch (type) {
            case All:
                albumPresenter.loadMedia("/mnt/sdcard/");
                break;
            case Photo:
                albumPresenter.loadPhoto("/mnt/sdcard/");
                break;
            case Video:
                albumPresenter.loadVideo("/mnt/sdcard/");
                break;
            case Burst:
                albumPresenter.loadBurst("/mnt/sdcard/");
                break;
            case Panoramic:
                albumPresenter.loadPanoramic("/mnt/sdcard/");
                break;
            case Astro:
                albumPresenter.loadAstro("/mnt/sdcard/");
                break;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Runs on the Handler's thread and returns false in every case.
        switch (msg.what) {
            case MSG_WHAT_LOAD_DATA:
                changeAlbumMediaType(currentMediaType);
                break;
            case MSG_WHAT_VIEW_PANO: {
                PanoViewMode panoViewMode = (PanoViewMode) msg.obj;
                // The panorama path is rebuilt as remotePath plus folder name, so /mnt/sdcard/
                // plus P1 gives /mnt/sdcard/P1.
                intentManager.startPanoViewerAct(
                        panoViewMode.isNewVersion,
                        panoViewMode.isBinning,
                        panoViewMode.remotePath + panoViewMode.ftpFileName,
                        panoViewMode.ftpFileName,
                        panoViewMode.rows,
                        panoViewMode.cols
                );
            }
            break;
            case MSG_WHAT_VIEW_CONTINOUS:{
                // The raw cast matches the list of address strings built in loadBurstData; the
                // viewer opens at index 0.
                ArrayList imgList = (ArrayList) msg.obj;
                intentManager.startMultiPhotoShowAct(imgList,0,0);
            }
            break;
        }
        return false;
    }

    /**
     * Carries the panorama listing result in Message.obj to handleMessage. isNewVersion is true
     * when a 1920_1080 subfolder was found, and rows and cols give the size of the tile grid.
     */
    class PanoViewMode {
        boolean isBinning;
        boolean isNewVersion;
        int rows;
        int cols;
        String remotePath;
        String ftpFileName;

        public PanoViewMode(boolean isBinning, boolean isNewVersion, int rows, int cols, String remotePath, String ftpFileName) {
            this.isBinning = isBinning;
            this.isNewVersion = isNewVersion;
            this.rows = rows;
            this.cols = cols;
            this.remotePath = remotePath;
            this.ftpFileName = ftpFileName;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getCols() {
            return cols;
        }

        public void setCols(int cols) {
            this.cols = cols;
        }

        public String getRemotePath() {
            return remotePath;
        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        public String getFtpFileName() {
            return ftpFileName;
        }

        public void setFtpFileName(String ftpFileName) {
            this.ftpFileName = ftpFileName;
        }
    }
}
