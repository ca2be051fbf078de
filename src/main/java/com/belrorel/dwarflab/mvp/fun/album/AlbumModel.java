/*
 * Reads local media through the shared LocalStorageMedia instance, deletes and exports files, and
 * refreshes the media store with MediaScanner after deletions. Each load method starts the same
 * loadLocalMedia search. On success it picks one day-grouped map (all, photo, video, burst or
 * panoramic), flattens it with getMediaList and hands both forms to the listener. Deletion removes
 * files first and signals completion from the rescan's success callback. Export calls its save
 * routines in a loop and reports as soon as that loop ends.
 */
package com.belrorel.dwarflab.mvp.fun.album;

import android.app.Activity;
import android.util.Log;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.manager.LocalStorageMedia;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;
import com.belrorel.dwarflab.mvp.listener.OnExportListener;
import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.utils.SaveUtils;
import com.belrorel.dwarflab.utils.scanner.MediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumModel implements AlbumContract.Model, PreviewContract.Model {

    private static final String TAG = "AlbumModel";

    /**
     * Used both to build the scanner and as the context for each loadLocalMedia search and scan
     * callback.
     */
    private Activity activity;
    private MediaScanner scanner;

    public AlbumModel(Activity activity) {
        this.activity = activity;
        scanner = new MediaScanner(activity);
    }

    @Override
    public void loadMedia(AlbumContract.OnLoadMediaListener listener) {
        // 加载本地媒体，按天分组后转成列表回调
        LocalStorageMedia.getInstance().loadLocalMedia(activity, new LocalStorageMedia.StorageMediaListener() {

            @Override
            public void onSearchMediaError() {
                listener.onLoadMediaError("");
            }

            @Override
            public void onSearchMediaSuccess() {
                // The groups are read from the singleton's state after success is signalled; they
                // are not received as callback arguments.
                Map<String, List<Media>> mediaMap = LocalStorageMedia.getInstance().getSectionsOfDay();
                List<Media> mediaList = getMediaList(mediaMap);
                listener.onLoadMediaSuccess(mediaMap, mediaList);
            }
        });
    }

    @Override
    public void loadPhoto(AlbumContract.OnLoadMediaListener listener) {
        LocalStorageMedia.getInstance().loadLocalMedia(activity, new LocalStorageMedia.StorageMediaListener() {
            @Override
            public void onSearchMediaError() {
                listener.onLoadMediaError("");
            }

            @Override
            public void onSearchMediaSuccess() {
                Log.e(TAG, "onSearchMediaSuccess: ");
                // Same search as loadMedia; only the grouping read afterwards differs, here the
                // photo sections.
                Map<String, List<Media>> mediaMap = LocalStorageMedia.getInstance().getPhotoSectionsOfDay();
                List<Media> mediaList = getMediaList(mediaMap);
                listener.onLoadMediaSuccess(mediaMap, mediaList);
            }
        });
    }

    @Override
    public void loadVideo(AlbumContract.OnLoadMediaListener listener) {
        LocalStorageMedia.getInstance().loadLocalMedia(activity, new LocalStorageMedia.StorageMediaListener() {
            @Override
            public void onSearchMediaError() {
                listener.onLoadMediaError("");
            }

            @Override
            public void onSearchMediaSuccess() {
                Map<String, List<Media>> mediaMap = LocalStorageMedia.getInstance().getVideoSectionsOfDay();
                List<Media> mediaList = getMediaList(mediaMap);
                listener.onLoadMediaSuccess(mediaMap, mediaList);
            }
        });
    }

    @Override
    public void loadBurst(AlbumContract.OnLoadMediaListener listener) {
        LocalStorageMedia.getInstance().loadLocalMedia(activity, new LocalStorageMedia.StorageMediaListener() {
            @Override
            public void onSearchMediaError() {
                listener.onLoadMediaError("");
            }

            @Override
            public void onSearchMediaSuccess() {
                Log.e(TAG, "onSearchMediaSuccess: ");
                Map<String, List<Media>> mediaMap = LocalStorageMedia.getInstance().getBurstSectionsOfDay();
                List<Media> mediaList = getMediaList(mediaMap);
                listener.onLoadMediaSuccess(mediaMap, mediaList);
            }
        });
    }

    @Override
    public void loadPanoramic(AlbumContract.OnLoadMediaListener listener) {
        LocalStorageMedia.getInstance().loadLocalMedia(activity, new LocalStorageMedia.StorageMediaListener() {
            @Override
            public void onSearchMediaError() {
                listener.onLoadMediaError("");
            }

            @Override
            public void onSearchMediaSuccess() {
                Log.e(TAG, "onSearchMediaSuccess: ");
                Map<String, List<Media>> mediaMap = LocalStorageMedia.getInstance().getPanoSectionsOfDay();
                List<Media> mediaList = getMediaList(mediaMap);
                listener.onLoadMediaSuccess(mediaMap, mediaList);
            }
        });
    }

    @Override
    public void deleteMedia(Media media, OnDeleteListener listener) {
        // Photos and videos are single files, and AstroPhoto entries are a directory deleted as a
        // whole. Any other type is ignored and the listener is never called.
        if (media.getType() == Media.Type.Photo || media.getType() == Media.Type.Video) {
            FileUtil.deleteFile(media.getPath());
            // 更新媒体库
            scanner.scanFile(media.getPath(), new MediaScanner.ScannerCallback(activity, true, new MediaScanner.OnScannerListener() {
                @Override
                public void onScanSuccess() {
                    // Completion is signalled only from the scan's success callback.
                    listener.onDeleteComplete();
                }

                @Override
                public void onScanError() {

                }
            }));
        } else if (media.getType() == Media.Type.AstroPhoto) {
            // 天文图删除文件夹
            FileUtil.deleteDir(new File(media.getPath()));
            scanner.scanFile(media.getPath(), new MediaScanner.ScannerCallback(activity, true, new MediaScanner.OnScannerListener() {
                @Override
                public void onScanSuccess() {
                    listener.onDeleteComplete();
                }

                @Override
                public void onScanError() {

                }
            }));
        }
    }

    @Override
    public void deleteMediaList(List<String> pathList, OnDeleteListener listener) {
        // Each path goes through deleteFileOrDir, so files and directories are both handled
        // without a type check here.
        for (int i = 0; i < pathList.size(); i++) {
            FileUtil.deleteFileOrDir(pathList.get(i));
        }
        // All paths are rescanned in one scanFiles call after every deletion, so the one callback
        // covers the whole batch rather than each item.
        scanner.scanFiles(pathList, new MediaScanner.ScannerCallback(activity, true, new MediaScanner.OnScannerListener() {
            @Override
            public void onScanSuccess() {
                listener.onDeleteComplete();
            }

            @Override
            public void onScanError() {

            }
        }));
    }

    @Override
    public void exportMediaList(List<Media> mediaList, OnExportListener listener) {
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            // Photos and videos are copied to the album from their own path and AstroPhoto entries
            // from their thumbnail path. Any other type, such as a Header item, is skipped.
            switch (media.getType()) {
                case Photo:
                    SaveUtils.saveImgFileToAlbum(IApp.getAppContext(), media.getPath());
                    break;
                case Video:
                    SaveUtils.saveVideoToAlbum(IApp.getAppContext(), media.getPath());
                    break;
                case AstroPhoto:
                    SaveUtils.saveImgFileToAlbum(IApp.getAppContext(), media.getThumbPath());
                    break;
            }
        }
        // Called once, right after all save calls return; no per-item success is reported.
        listener.onExportComplete();
    }

    @Override
    public void deleteMedia(String path, OnDeleteListener listener) {

    }

    /**
     * 将Map的形式转成List列表，每组前插入一个以分组键为路径的头部项
     */
    public List<Media> getMediaList(Map<String, List<Media>> mediaMap) {
        // Order follows the map's entry iteration. For example, {day1:[a,b], day2:[c]} gives
        // [header(day1), a, b, header(day2), c], size 5. An empty map gives an empty list, and an
        // empty group still yields its header.
        List<Media> mediaList = new ArrayList<>();
        for (Map.Entry<String, List<Media>> entry : mediaMap.entrySet()) {
            // Anonymous subclass so that isHeader() returns true, letting consumers of the list
            // tell section rows from media rows.
            Media mediaSection = new Media(Media.Type.Header) {
                @Override
                public boolean isHeader() {
                    return true;
                }
            };
            // The group key is stored in the path field, so a header's path is a section label,
            // not a file path.
            mediaSection.setPath(entry.getKey());
            mediaList.add(mediaSection);
            for (int i = 0; i < entry.getValue().size(); i++) {
                mediaList.add(entry.getValue().get(i));
            }
        }
        Log.e(TAG, "getMediaList list size: " + mediaList.size());
        return mediaList;
    }
}
