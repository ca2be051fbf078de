/*
 * Loads remote album media through the RemoteStorageMedia singleton, deletes remote files through
 * SFTPManager, and reports every outcome through listener callbacks. Each load method follows the
 * same path. It gets a file list, either from the caller or from SFTPManager.listFiles for a path,
 * and hands it to loadRemoteMedia. On success it reads one category of day sections back from the
 * singleton, flattens them with getMediaList and passes both to the listener. The sections come
 * from the singleton's shared state as it stands when onSearchMediaSuccess runs, not from the
 * callback's arguments, which carry none.
 */
package com.belrorel.dwarflab.mvp.fun.remoteAlbum;

import android.app.Activity;
import android.util.Log;

import com.belrorel.dwarflab.manager.RemoteStorageMedia;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.mvp.listener.OnDeleteListener;
import com.belrorel.dwarflab.net.sftp.SFTPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPFile;

public class RemoteAlbumModel implements RemoteAlbumContract.Model {

    private static final String TAG = "AlbumModel";
    /**
     * Passed into every loadRemoteMedia call and kept for the model's whole lifetime.
     */
    private Activity activity;

    public RemoteAlbumModel(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void loadMedia(List<FTPFile> ftpFiles, RemoteAlbumContract.OnLoadMediaListener listener){
        RemoteStorageMedia.getInstance()
                .loadRemoteMedia(activity, ftpFiles, new RemoteStorageMedia.StorageMediaListener() {
                    @Override
                    public void onSearchMediaError() {
                        listener.onLoadMediaError();
                    }

                    @Override
                    public void onSearchMediaSuccess() {
                        // Reads all media categories, unlike loadPhoto and loadVideo, which read
                        // only their own sections after the same kind of search.
                        Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getSectionsOfDay();
                        List<Media> mediaList = getMediaList(mediaMap);
                        // Both arguments come from the same map, so the sections and the flat list
                        // describe the same media.
                        listener.onLoadMediaSuccess(mediaMap,mediaList);
                    }
                });
    }

    // Flattens the day sections into one list, each section preceded by a header item
    public List<Media> getMediaList(Map<String, List<Media>> map) {
        // For example, sections {"A": [m1, m2], "B": [m3]} give [header A, m1, m2, header B, m3],
        // five items. Sections follow the map's iteration order, so the list order depends on
        // which Map the singleton returns. An empty map gives an empty list.
        List<Media> list = new ArrayList<>();

        for (Map.Entry<String, List<Media>> entry : map.entrySet()) {
            // The header is an anonymous Media whose path is the section key and whose isHeader
            // returns true, so any check of isHeader can tell it from real media. Its name is also
            // set to the key.
            Media h = new Media(Media.Type.Header) {
                @Override
                public String getPath() {
                    return entry.getKey();
                }

                @Override
                public boolean isHeader() {
                    return true;
                }
            };
            h.setName(entry.getKey());
            list.add(h);
            // Section members are copied in their own order after the header, so an empty section
            // still yields its header on its own.
            for (int i=0;i< entry.getValue().size();i++){
                list.add(entry.getValue().get(i));
            }
        }

        Log.e(TAG, "getMediaList list size: "+list.size());

        return list;
    }

    @Override
    public void loadPhoto(List<FTPFile> ftpFiles, RemoteAlbumContract.OnLoadMediaListener listener){
        RemoteStorageMedia.getInstance()
                .loadRemoteMedia(activity, ftpFiles, new RemoteStorageMedia.StorageMediaListener() {
                    @Override
                    public void onSearchMediaError() {
                        listener.onLoadMediaError();
                    }

                    @Override
                    public void onSearchMediaSuccess() {
                        Log.e(TAG, "onSearchMediaSuccess: " );
                        Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getPhotoSectionsOfDay();
                        List<Media> mediaList = getMediaList(mediaMap);
                        listener.onLoadMediaSuccess(mediaMap,mediaList);
                    }
                });
    }

    @Override
    public void loadVideo(List<FTPFile> ftpFiles, RemoteAlbumContract.OnLoadMediaListener listener){
        RemoteStorageMedia.getInstance()
                .loadRemoteMedia(activity, ftpFiles, new RemoteStorageMedia.StorageMediaListener() {
                    @Override
                    public void onSearchMediaError() {
                        listener.onLoadMediaError();
                    }

                    @Override
                    public void onSearchMediaSuccess() {
                        Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getVideoSectionsOfDay();
                        List<Media> mediaList = getMediaList(mediaMap);
                        listener.onLoadMediaSuccess(mediaMap,mediaList);
                    }
                });
    }

    @Override
    public void loadMedia(String path, RemoteAlbumContract.OnLoadMediaListener listener){
        // Listing the path comes first. The storage search starts only after the files arrive, so
        // unless the listing fails the listener hears nothing until both steps have run.
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            // A listing failure reaches the second lambda and a search failure reaches
            // onSearchMediaError. Both end in onLoadMediaError, so the caller cannot tell which
            // step failed.
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }

                        @Override
                        public void onSearchMediaSuccess() {
                            // The sections are read only after the search reports success. The
                            // presenter's listener treats a null map as an error.
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void loadPhoto(String path, RemoteAlbumContract.OnLoadMediaListener listener){
        // This is the photo form of the path flow: listing first, then the search, as in loadMedia
        // above.
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }

                        @Override
                        public void onSearchMediaSuccess() {
                            Log.e(TAG, "onSearchMediaSuccess: " );
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getPhotoSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void loadVideo(String path, RemoteAlbumContract.OnLoadMediaListener listener){
        // Same listing-then-search flow as the path-based loadMedia, but it reads the video
        // sections.
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }
                        @Override
                        public void onSearchMediaSuccess() {
                            Log.e(TAG, "onSearchMediaSuccess: " );
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getVideoSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void loadBurst(String path,RemoteAlbumContract.OnLoadMediaListener listener) {
        // Burst, panoramic and astro loads exist only in the path form. Each repeats the
        // listing-then-search flow and differs only in the section getter it reads.
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }
                        @Override
                        public void onSearchMediaSuccess() {
                            Log.e(TAG, "onSearchMediaSuccess: " );
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getBurstSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void loadPanoramic(String path,RemoteAlbumContract.OnLoadMediaListener listener) {
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }
                        @Override
                        public void onSearchMediaSuccess() {
                            Log.e(TAG, "onSearchMediaSuccess: " );
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getPanoSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void loadAstro(String path, RemoteAlbumContract.OnLoadMediaListener listener) {
        SFTPManager.listFiles(path).subscribe(ftpFiles -> {
            RemoteStorageMedia.getInstance()
                    .loadRemoteMedia(ftpFiles,activity, new RemoteStorageMedia.StorageMediaListener() {
                        @Override
                        public void onSearchMediaError() {
                            listener.onLoadMediaError();
                        }
                        @Override
                        public void onSearchMediaSuccess() {
                            Log.e(TAG, "onSearchMediaSuccess: " );
                            Map<String, List<Media>> mediaMap = RemoteStorageMedia.getInstance().getAstroSectionsOfDay();
                            List<Media> mediaList = getMediaList(mediaMap);
                            listener.onLoadMediaSuccess(mediaMap,mediaList);
                        }
                    });
        }, throwable -> listener.onLoadMediaError());
    }

    @Override
    public void deleteMedia(String name, OnDeleteListener listener) {
        // The presenter passes Media.getName() here. It goes to SFTPManager together with the
        // fixed directory string, not as a full path.
        SFTPManager.delete("/mnt/sdcard/", name)
                .subscribe(b -> {
                    // onDeleteComplete fires only on a true result; a false result or an error
                    // calls onDeleteError.
                    if (b){
                        listener.onDeleteComplete();
                    } else {
                        listener.onDeleteError();
                    }
                }, throwable -> listener.onDeleteError());
    }

    @Override
    public void deleteMediaList(List<String> nameList, OnDeleteListener listener) {
        // Every name is resolved against the same fixed directory. A single true result stands for
        // the whole list, nothing is called on false, and an error calls onDeleteError.
        SFTPManager.deleteFileList("/mnt/sdcard/", nameList)
                .subscribe(b -> {
                    if (b){
                        listener.onDeleteComplete();
                    }
                }, throwable -> listener.onDeleteError());
    }
}
