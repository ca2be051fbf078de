/*
 * Keeps one shared catalogue of the media found on remote storage, built from a directory listing.
 * A load clears all state and sorts each entry into an all-media list and one list per kind
 * (photo, video, burst, panorama, astro), using its name prefix, whether it is a directory and its
 * ending. It takes the capture time from twelve digits in the name. Each list is then sorted
 * newest first and grouped into maps keyed by local day, which callers read through the getters
 * once the listener reports success. Both loaders and clearData lock the single instance, so one
 * refill finishes before another begins.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.util.Log;

import com.belrorel.dwarflab.models.media.AstroPhoto;
import com.belrorel.dwarflab.models.media.Burst;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.Panoramic;
import com.belrorel.dwarflab.models.media.Photo;
import com.belrorel.dwarflab.models.media.TLVideo;
import com.belrorel.dwarflab.models.media.Video;
import com.belrorel.dwarflab.net.sftp.DirectoryElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPFile;

public class RemoteStorageMedia {
    private static final String TAG = "RemoteStorageMedia";

    public static final String BASE_URL = "http://192.168.88.1:8090/file/";

    /**
     * Flat lists filled during a load. synchronizedList locks each single call, while the loader
     * also holds the instance monitor for the whole refill. mediaList receives every classified
     * item and each other list one kind; timelapses and plain videos share videoList.
     */
    private List<Media> mediaList = Collections.synchronizedList(new ArrayList<Media>());
    private List<Media> photoList = Collections.synchronizedList(new ArrayList<Media>());
    private List<Media> videoList = Collections.synchronizedList(new ArrayList<Media>());
    private List<Media> burstList = Collections.synchronizedList(new ArrayList<Media>());
    private List<Media> panoList = Collections.synchronizedList(new ArrayList<Media>());
    private List<Media> astroList = Collections.synchronizedList(new ArrayList<Media>());
    /**
     * Day-keyed groups, with keys formatted yyyy-MM-dd. LinkedHashMap keeps insertion order, and
     * each list is sorted newest first before grouping, so days iterate newest first and each
     * day's list is newest first too. sectionsOfDay covers every kind; the other maps cover one
     * kind each.
     */
    private Map<String, List<Media>> sectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> photoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> videoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> burstSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> panoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> astroSectionsOfDay = new LinkedHashMap<>();

    /**
     * Returns the single instance, created when SingletonHolder is first loaded, which happens on
     * the first call here.
     */
    public static RemoteStorageMedia getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Both formats use the default time zone and locale, so the day a timestamp is grouped under
     * follows the device settings. mDataFormatOfMediaPath reads the minute-resolution stamp in
     * file names; mDataFormatOfDay builds the section keys.
     */
    private static final SimpleDateFormat mDataFormatOfDay = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat mDataFormatOfMediaPath = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Private, so the instance comes only from SingletonHolder.
     */
    private RemoteStorageMedia() {
    }

    /**
     * Synchronized on the instance, the same monitor the load threads hold, so a clear from the
     * null-listing path cannot interleave with a refill in progress. Lists and maps are emptied in
     * place, so references a caller got from the getters see them empty.
     */
    private synchronized void clearData() {
        mediaList.clear();

        photoList.clear();
        videoList.clear();
        burstList.clear();
        panoList.clear();
        astroList.clear();

        sectionsOfDay.clear();
        photoSectionsOfDay.clear();
        videoSectionsOfDay.clear();
        burstSectionsOfDay.clear();
        panoSectionsOfDay.clear();
        astroSectionsOfDay.clear();
    }

    /**
     * Refills the catalogue from an FTPFile listing. For a non-null listing it returns at once and
     * the listener is called later. The activity is used only to post the success callback.
     */
    public void loadRemoteMedia(final Activity activity, final List<FTPFile> ftpFiles, final StorageMediaListener listener) {
        // With a null listing, clearing runs on the caller's thread, every list and map is left
        // empty and the error callback runs right here on the caller's thread.
        if (ftpFiles == null) {
            clearData();
            listener.onSearchMediaError();
            return;
        }
        // Clearing, classification and grouping run on a new thread while the lists and maps are
        // being refilled. Loads run one at a time. Readers should wait for onSearchMediaSuccess,
        // which is posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (RemoteStorageMedia.this) {
                clearData();
                for (FTPFile file : ftpFiles) {
                    Log.e(TAG, "run: " + file.getName());

                    // Directories become panoramas, astro raw sets or bursts; plain files become
                    // timelapses, videos or photos. Entries matching none of the rules are not
                    // added.
                    if (file.isDirectory()) {
                        // DWARF_PANORAMA_ is 15 characters, so a length of at least 27 = 15 + 12
                        // leaves room for substring(15, 27) to take the whole yyyyMMddHHmm stamp.
                        // Shorter names of this prefix fall through to the burst rule below.
                        if (file.getName().startsWith("DWARF_PANORAMA_") && file.getName().length() >= 27) {
                            // panoramic
                            String dateStr = file.getName().substring(15, 27);
                            Log.e(TAG, "dateStr: " + dateStr);
                            // If parsing throws, data stays 0, so the item is still added. It is
                            // dated the epoch, sorted after every item with a later date and
                            // grouped under the day that epoch 0 formats to. Every branch below
                            // uses the same fallback.
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Panoramic panoramic = new Panoramic(file.getName(), data);
                            mediaList.add(panoramic);
                            panoList.add(panoramic);
                        } else if (file.getName().startsWith("DWARF_RAW_") && file.getName().length() >= 22) {
                            // astro
                            String dateStr = file.getName().substring(10, 22);
                            // DWARF_RAW_ is 10 characters, so 22 = 10 + 12 covers the stamp.
                            // Shorter DWARF_RAW_ names are excluded by the burst rule's DWARF_RAW
                            // check and dropped.
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            AstroPhoto astroPhoto = new AstroPhoto(file.getName(), data);
                            mediaList.add(astroPhoto);
                            astroList.add(astroPhoto);
                        } else if (file.getName().startsWith("DWARF_") && !file.getName().startsWith("DWARF_DARK") && !file.getName().startsWith("DWARF_RAW") && !file.getName().startsWith("DWARF_GOTO")) {
                            // burst
                            String dateStr = null;
                            // Burst rule: any other DWARF_ directory except those starting DARK,
                            // RAW or GOTO after the prefix. The stamp follows the 6-character
                            // DWARF_ prefix, so names under 18 characters are skipped with
                            // continue.
                            if (file.getName().length() >= 18) {
                                dateStr = file.getName().substring(6, 18);
                            } else {
                                continue;
                            }
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Burst burst = new Burst(file.getName(), data);
                            mediaList.add(burst);
                            burstList.add(burst);
                        }
                    } else {
                        // Timelapse files: DWARF_TL_ is 9 characters, the stamp sits at 9..21, and
                        // the name must end with .mp4. They go into videoList alongside plain
                        // videos.
                        if (file.getName().startsWith("DWARF_TL_") && file.getName().endsWith(".mp4") && file.getName().length() >= 21) {
                            // Timelapse
                            String dateStr = file.getName().substring(9, 21);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            TLVideo tlVideo = new TLVideo(file.getName(), data);
                            mediaList.add(tlVideo);
                            videoList.add(tlVideo);
                        } else if (file.getName().startsWith("DWARF_") && file.getName().length() >= 18) {
                            // Other DWARF_ files: the stamp follows the 6-character prefix.
                            // Parsing happens before the ending check, so a name with another
                            // ending is parsed and then not added.
                            String dateStr = file.getName().substring(6, 18);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Suffix checks are case sensitive, and this one has no dot, so any
                            // name ending in mp4 counts as a video.
                            if (file.getName().endsWith("mp4")) {
                                Video video = new Video(file.getName(), data);
                                mediaList.add(video);
                                videoList.add(video);
                            } else if (file.getName().endsWith("jpeg") || file.getName().endsWith("jpg")) {
                                Photo photo = new Photo(file.getName(), data);
                                mediaList.add(photo);
                                photoList.add(photo);
                            }
                        }
                    }
                }

                // Each prepare step sorts one list and groups it into its map. They run inside the
                // lock, so the maps are complete before the success callback is posted.
                prepareMediaData();
                preparePhotoData();
                prepareVideoData();
                prepareBurstData();
                preparePanoData();
                prepareAstroData();
                }

                // Posted after the lock is released, so the listener runs without holding the
                // instance monitor.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSearchMediaSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * Applies the same rules as the FTPFile overload to DirectoryElement entries, taking the
     * listing first and the activity second. A null listing is handled the same way: the state is
     * cleared on the caller's thread and onSearchMediaError is called right away.
     */
    public void loadRemoteMedia(final List<DirectoryElement> sftpFiles, final Activity activity, final StorageMediaListener listener) {
        if (sftpFiles == null) {
            clearData();
            listener.onSearchMediaError();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same lock as the other overload, so the two loaders never refill at the same
                // time.
                synchronized (RemoteStorageMedia.this) {
                clearData();
                for (DirectoryElement file : sftpFiles) {
                    Log.e(TAG, "run: " + file.getName());

                    if (file.isDirectory()) {
                        if (file.getName().startsWith("DWARF_PANORAMA_") && file.getName().length() >= 27) {
                            // panoramic
                            String dateStr = file.getName().substring(15, 27);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Panoramic panoramic = new Panoramic(file.getName(), data);
                            mediaList.add(panoramic);
                            panoList.add(panoramic);
                        } else if (file.getName().startsWith("DWARF_RAW_") && file.getName().length() >= 22) {
                            // astro
                            String dateStr = file.getName().substring(10, 22);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            AstroPhoto astroPhoto = new AstroPhoto(file.getName(), data);
                            mediaList.add(astroPhoto);
                            astroList.add(astroPhoto);
                        } else if (file.getName().startsWith("DWARF_") && !file.getName().startsWith("DWARF_DARK") && !file.getName().startsWith("DWARF_RAW") && !file.getName().startsWith("DWARF_GOTO")) {
                            // burst
                            String dateStr = null;
                            if (file.getName().length() >= 18) {
                                dateStr = file.getName().substring(6, 18);
                            } else {
                                continue;
                            }
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Burst burst = new Burst(file.getName(), data);
                            mediaList.add(burst);
                            burstList.add(burst);
                        }
                    } else {
                        if (file.getName().startsWith("DWARF_TL_") && file.getName().endsWith(".mp4") && file.getName().length() >= 21) {
                            // Timelapse
                            String dateStr = file.getName().substring(9, 21);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            TLVideo tlVideo = new TLVideo(file.getName(), data);
                            mediaList.add(tlVideo);
                            videoList.add(tlVideo);
                        } else if (file.getName().startsWith("DWARF_") && file.getName().length() >= 18) {
                            String dateStr = file.getName().substring(6, 18);
                            Log.e(TAG, "dateStr: " + dateStr);
                            long data = 0;
                            try {
                                data = mDataFormatOfMediaPath.parse(dateStr).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (file.getName().endsWith("mp4")) {
                                Video video = new Video(file.getName(), data);
                                mediaList.add(video);
                                videoList.add(video);
                            } else if (file.getName().endsWith("jpeg") || file.getName().endsWith("jpg") || file.getName().endsWith("mp4")) {
                                Photo photo = new Photo(file.getName(), data);
                                mediaList.add(photo);
                                photoList.add(photo);
                            }
                        } else {
                            // Plain files that lack the DWARF_ prefix or are under 18 characters
                            // are logged and skipped.
                            Log.e(TAG, "run 2: " + file.getName());
                            continue;
                        }
                    }
                }

                prepareMediaData();
                preparePhotoData();
                prepareVideoData();
                prepareBurstData();
                preparePanoData();
                prepareAstroData();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSearchMediaSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * Logs the count and each name with its date, sorts every classified item newest first, then
     * groups each into sectionsOfDay.
     */
    private void prepareMediaData() {
        Log.e(TAG, "prepareMediaData: " + mediaList.size());
        for (Media media : mediaList) {
            Log.e(TAG, "prepareMediaData: " + media.getName() + ",date: " + media.getModifiedDate());
        }
        // Comparator used by every prepare method: nulls go last and a larger modified date comes
        // first. Example: dates 300, 100, 200 sort to 300, 200, 100. Collections.sort is stable,
        // so equal dates keep the listing order.
        Collections.sort(mediaList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                // getModifiedDate returns a boxed number, so equality is tested on longValue(); ==
                // on the boxes would compare references. The > comparison unboxes on its own.
                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        // Grouping walks the sorted list, so each day's list is appended newest first and the
        // first day inserted is the newest.
        for (Media media : mediaList) {
            sortMediasByDay(media);
        }
    }

    /**
     * Same sort as prepareMediaData over photoList, grouped into photoSectionsOfDay.
     */
    private void preparePhotoData() {
        Log.e(TAG, "preparePhotoData: " + photoList.size());
        Collections.sort(photoList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : photoList) {
            sortPhotosByDay(media);
        }
    }

    /**
     * videoList holds both timelapses and plain videos, so the two are interleaved by date within
     * each day.
     */
    private void prepareVideoData() {
        Log.e(TAG, "prepareVideoData: " + videoList.size());
        Collections.sort(videoList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : videoList) {
            sortVideosByDay(media);
        }
    }

    /**
     * Bursts go through the map-taking sortMediasByDay overload into burstSectionsOfDay.
     */
    private void prepareBurstData() {
        Log.e(TAG, "prepareVideoData: " + burstList.size());
        Collections.sort(burstList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : burstList) {
            sortMediasByDay(media, burstSectionsOfDay);
        }
    }

    /**
     * Panoramas are grouped into panoSectionsOfDay through the same overload.
     */
    private void preparePanoData() {
        Log.e(TAG, "prepareVideoData: " + panoList.size());
        Collections.sort(panoList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : panoList) {
            sortMediasByDay(media, panoSectionsOfDay);
        }
    }

    /**
     * Astro sets are grouped into astroSectionsOfDay; unlike the other steps, this one logs
     * nothing.
     */
    private void prepareAstroData() {
        Collections.sort(astroList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                } else if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : astroList) {
            sortMediasByDay(media, astroSectionsOfDay);
        }
    }

    /**
     * Appends media to the list for its local day in the given map, creating the list for the
     * first item of each day. The parameter shadows the sectionsOfDay field, so writes go to the
     * map passed in.
     */
    private void sortMediasByDay(Media media, Map<String, List<Media>> sectionsOfDay) {
        Date date = new Date(media.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!sectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(media);
            sectionsOfDay.put(dateStr, list);
        } else {
            sectionsOfDay.get(dateStr).add(media);
        }
    }

    /**
     * Same grouping, fixed to the all-media sectionsOfDay field.
     */
    private void sortMediasByDay(Media media) {
        Date date = new Date(media.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!sectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(media);
            sectionsOfDay.put(dateStr, list);
        } else {
            sectionsOfDay.get(dateStr).add(media);
        }
    }

    /**
     * Same grouping, fixed to photoSectionsOfDay.
     */
    private void sortPhotosByDay(Media media) {
        Date date = new Date(media.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!photoSectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(media);
            photoSectionsOfDay.put(dateStr, list);
        } else {
            photoSectionsOfDay.get(dateStr).add(media);
        }
    }

    /**
     * Same grouping, fixed to videoSectionsOfDay.
     */
    private void sortVideosByDay(Media media) {
        Date date = new Date(media.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!videoSectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(media);
            videoSectionsOfDay.put(dateStr, list);
        } else {
            videoSectionsOfDay.get(dateStr).add(media);
        }
    }

    /**
     * Returns the live map, not a copy; the next load clears and refills it in place.
     */
    public Map<String, List<Media>> getSectionsOfDay() {
        return sectionsOfDay;
    }

    /**
     * Replaces the map that the next load clears and fills. A null map makes that load's clearData
     * throw NullPointerException.
     */
    public void setSectionsOfDay(Map<String, List<Media>> sectionsOfDay) {
        this.sectionsOfDay = sectionsOfDay;
    }

    public Map<String, List<Media>> getPhotoSectionsOfDay() {
        return photoSectionsOfDay;
    }

    public void setPhotoSectionsOfDay(Map<String, List<Media>> photoSectionsOfDay) {
        this.photoSectionsOfDay = photoSectionsOfDay;
    }

    public Map<String, List<Media>> getVideoSectionsOfDay() {
        return videoSectionsOfDay;
    }

    public void setVideoSectionsOfDay(Map<String, List<Media>> videoSectionsOfDay) {
        this.videoSectionsOfDay = videoSectionsOfDay;
    }

    public Map<String, List<Media>> getBurstSectionsOfDay() {
        return burstSectionsOfDay;
    }

    public void setBurstSectionsOfDay(Map<String, List<Media>> burstSectionsOfDay) {
        this.burstSectionsOfDay = burstSectionsOfDay;
    }

    public Map<String, List<Media>> getPanoSectionsOfDay() {
        return panoSectionsOfDay;
    }

    public void setPanoSectionsOfDay(Map<String, List<Media>> panoSectionsOfDay) {
        this.panoSectionsOfDay = panoSectionsOfDay;
    }

    public Map<String, List<Media>> getAstroSectionsOfDay() {
        return astroSectionsOfDay;
    }

    public void setAstroSectionsOfDay(Map<String, List<Media>> astroSectionsOfDay) {
        this.astroSectionsOfDay = astroSectionsOfDay;
    }

    /**
     * Its static field is initialised once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final RemoteStorageMedia instance = new RemoteStorageMedia();
    }

    public enum Type {
        Photo,
        Video,
        Burst,
        PANORAMIC,
        Header
    }

    public interface StorageMediaListener {
        /**
         * Called once per non-null load, after every list and map has been refilled.
         */
        void onSearchMediaSuccess();

        /**
         * Called only for a null listing; entries whose date fails to parse do not trigger it.
         */
        void onSearchMediaError();
    }
}
