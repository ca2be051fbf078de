/*
 * Scans the app's external DCIM folder on a background thread, sorts each entry into typed media
 * lists by name prefix and extension, and groups every list into per-day sections. loadLocalMedia
 * clears all lists and maps, classifies the entries, then runs the prepare methods, which sort
 * each list newest first and fill its section map keyed by yyyy-MM-dd. The listener's
 * onSearchMediaSuccess is posted to the activity's UI thread after the scan lock is released. The
 * getters hand out the same maps the worker thread fills.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.models.media.AstroPhoto;
import com.belrorel.dwarflab.models.media.Burst;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.Panoramic;
import com.belrorel.dwarflab.models.media.Photo;
import com.belrorel.dwarflab.models.media.TLVideo;
import com.belrorel.dwarflab.models.media.Video;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalStorageMedia {

    private static final String TAG = "RemoteStorageMedia";
    /**
     * Turns a media timestamp into the day key used by every section map, in the default time
     * zone.
     */
    private static final SimpleDateFormat mDataFormatOfDay = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Parses the 12-digit year-to-minute stamp cut from an entry name; when parsing fails the
     * media keeps date 0.
     */
    private static final SimpleDateFormat mDataFormatOfMediaPath = new SimpleDateFormat("yyyyMMddHHmm");

    // Held by the scan worker for the whole scan, so scans run one at a time and the formatters
    // above are only used by one thread at once.
    private static final Object SCAN_LOCK = new Object();


    /**
     * Every recognized entry is added here and to exactly one typed list below; unrecognized
     * entries go nowhere.
     */
    private List<Media> mediaList = Collections.synchronizedList(new ArrayList<>());
    private List<Media> photoList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds both time-lapse and plain videos.
     */
    private List<Media> videoList = Collections.synchronizedList(new ArrayList<>());
    private List<Media> burstList = Collections.synchronizedList(new ArrayList<>());
    private List<Media> panoList = Collections.synchronizedList(new ArrayList<>());
    private List<Media> astroList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Day key to that day's media; because entries are added in newest-first order, the insertion
     * order makes days iterate newest first.
     */
    private Map<String, List<Media>> sectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> photoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> videoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> burstSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> panoSectionsOfDay = new LinkedHashMap<>();
    private Map<String, List<Media>> astroSectionsOfDay = new LinkedHashMap<>();

    private LocalStorageMedia() {
    }

    private static class SingletonHolder {
        private static final LocalStorageMedia instance = new LocalStorageMedia();
    }

    public static LocalStorageMedia getInstance() {
        return SingletonHolder.instance;
    }


    public enum Type {
        Photo, Video,Burst,PANORAMIC,Header
    }


    /**
     * Empties every list and map in place instead of replacing them, so a map fetched earlier
     * through a getter is the same object that gets refilled.
     */
    private void clearData() {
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
     * Returns at once; classification and grouping run on a new thread and only the callback comes
     * back to the activity's UI thread. onSearchMediaError is not called anywhere in this method.
     */
    public void loadLocalMedia(Activity activity, StorageMediaListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SCAN_LOCK) {
                // Runs on the worker while it holds the scan lock, so a new scan never appends to
                // the previous results and never overlaps another scan.
                clearData();
                // The folder is null when storage is unavailable, and list() gives null when the
                // folder cannot be read. The scan is then skipped, but the listener still gets
                // success with everything empty.
                File dcimDir = IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
                String[] strings = dcimDir != null ? dcimDir.list() : null;

                if(strings!=null){
                    for (String name : strings) {
                        // Directories become panorama, astro or burst entries; plain files become
                        // time-lapse, video or photo entries; anything else is skipped.
                        File file = new File(IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), name);
                        if (file.isDirectory()) {
                            // DWARF_PANORAMA_ is 15 characters, so substring(15, 27) takes the 12
                            // stamp digits right after it; a name of exactly 15 characters gives
                            // an empty string, which fails to parse and leaves date 0.
                            if (file.getName().startsWith("DWARF_PANORAMA_")) {
                                String dateStr = "";
                                if (file.getName().length() >= 27){
                                    dateStr = file.getName().substring(15, 27);
                                }else if(file.getName().length() >= 15){
                                    dateStr = file.getName().substring(15);
                                }

                                Log.e(TAG,"dateStr: "+dateStr);
                                long date = 0;
                                try {
                                    date = mDataFormatOfMediaPath.parse(dateStr).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Media media = new Panoramic(file.getName(), date,true);
                                mediaList.add(media);
                                panoList.add(media);

                            } else if (file.getName().startsWith("DWARF_RAW_")) {
                                String dateStr = "";
                                if (file.getName().length() >= 22){
                                    dateStr = file.getName().substring(10, 22);
                                }else if(file.getName().length() >= 10){
                                    dateStr = file.getName().substring(10);
                                }

                                long date = 0;
                                try {
                                    date = mDataFormatOfMediaPath.parse(dateStr).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Media media = new AstroPhoto(file.getName(), date,true);
                                mediaList.add(media);
                                astroList.add(media);
                            } else if (file.getName().startsWith("DWARF_") && !(file.getName().startsWith("DWARF_RAW") || file.getName().startsWith("DWARF_GOTO"))) {
                                // Starts null rather than empty, but the DWARF_ prefix guarantees
                                // at least 6 characters, so one of the branches below always
                                // assigns it.
                                String dateStr = null;
                                if (file.getName().length() >= 18){
                                    dateStr = file.getName().substring(6, 18);
                                }else if(file.getName().length() >= 6){
                                    dateStr = file.getName().substring(6);
                                }

                                Log.e(TAG,"dateStr: "+dateStr);
                                long date = 0;
                                try {
                                    date = mDataFormatOfMediaPath.parse(dateStr).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Media media = new Burst(file.getName(), date,true);
                                mediaList.add(media);
                                burstList.add(media);
                            }
                        } else {
                            // Must come before the general DWARF_ branch: there a time-lapse would
                            // be cut at index 6, giving text starting "TL_" that fails to parse,
                            // and it would be treated as a plain video.
                            if(file.getName().startsWith("DWARF_TL_")&&file.getName().endsWith(".mp4")){
                                String dateStr = "";
                                // DWARF_TL_ is 9 characters, so the stamp runs from index 9 to 21.
                                if (file.getName().length() >= 21){
                                    dateStr = file.getName().substring(9, 21);
                                }else if(file.getName().length() >= 9){
                                    dateStr = file.getName().substring(9);
                                }

                                Log.e(TAG,"dateStr: "+dateStr);
                                long date = 0;
                                try {
                                    date = mDataFormatOfMediaPath.parse(dateStr).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Media media = new TLVideo(file.getName(), date,true);
                                mediaList.add(media);
                                videoList.add(media);
                            }else if (file.getName().startsWith("DWARF_")) {
                                String dateStr = "";
                                if (file.getName().length() >= 18){
                                    dateStr = file.getName().substring(6, 18);
                                }else if(file.getName().length() >= 6){
                                    dateStr = file.getName().substring(6);
                                }

                                Log.e(TAG,"dateStr: "+dateStr);
                                long date = 0;
                                try {
                                    date = mDataFormatOfMediaPath.parse(dateStr).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The extension tests have no leading dot; a DWARF_ file ending in
                                // anything other than mp4, jpeg, jpg or png has its date parsed
                                // but is not added.
                                if (file.getName().endsWith("mp4")) {
                                    Media media = new Video(file.getName(), date,true);
                                    mediaList.add(media);
                                    videoList.add(media);
                                } else if (file.getName().endsWith("jpeg") || file.getName().endsWith("jpg") || file.getName().endsWith("png")) {
                                    Media media = new Photo(file.getName(), date,true);
                                    mediaList.add(media);
                                    photoList.add(media);
                                }
                            }
                        }
                    }
                }

                // Each step sorts its list before grouping so every day list ends up newest first;
                // they run inside the lock because they use the shared formatters and the data
                // clearData just emptied.
                prepareMediaData();
                preparePhotoData();
                prepareVideoData();
                prepareBurstData();
                preparePanoData();
                prepareAstroData();
                }

                // Posted after the lock is released, so a scan waiting on the lock may start
                // clearing the data before or while the UI handles this callback.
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
     * Sorts the combined list newest first, then builds sectionsOfDay from it; the loop above only
     * logs each entry.
     */
    private void prepareMediaData() {
        Log.e(TAG, "prepareMediaData: " + mediaList.size());
        for (Media media : mediaList) {
            Log.e(TAG, "prepareMediaData: " + media.getName() + ",date: " + media.getModifiedDate());
        }
        Collections.sort(mediaList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                // Null entries sort after all others.
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                // Compares the unboxed values, since == on two Long objects would test identity
                // rather than value.
                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                // Larger timestamp first: for o1 dated 100 and o2 dated 200 this returns 1, so the
                // item dated 200 is placed ahead.
                if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : mediaList) {
            sortMediasByDay(media);
        }
    }

    /**
     * Same newest-first ordering, grouped into photoSectionsOfDay through sortPhotosByDay.
     */
    private void preparePhotoData() {
        Log.e(TAG, "preparePhotoData: " + photoList.size());
        Collections.sort(photoList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                if (o2.getModifiedDate() > o1.getModifiedDate()) {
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
     * Same ordering, grouped into videoSectionsOfDay; time-lapse and plain videos share these
     * sections.
     */
    private void prepareVideoData() {
        Log.e(TAG, "prepareVideoData: " + videoList.size());
        Collections.sort(videoList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                if (o2.getModifiedDate() > o1.getModifiedDate()) {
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
     * Same ordering, grouped through the map-taking sortMediasByDay into burstSectionsOfDay.
     */
    private void prepareBurstData() {
        Log.e(TAG, "prepareVideoData: " + burstList.size());
        Collections.sort(burstList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : burstList) {
            sortMediasByDay(media,burstSectionsOfDay);
        }
    }

    /**
     * Same ordering, grouped into panoSectionsOfDay.
     */
    private void preparePanoData() {
        Log.e(TAG, "prepareVideoData: " + panoList.size());
        Collections.sort(panoList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : panoList) {
            sortMediasByDay(media,panoSectionsOfDay);
        }
    }

    /**
     * Same ordering, grouped into astroSectionsOfDay; unlike the others it logs nothing first.
     */
    private void prepareAstroData() {
        Collections.sort(astroList, new Comparator<Media>() {

            @Override
            public int compare(Media o1, Media o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                if (o2.getModifiedDate().longValue() == o1.getModifiedDate().longValue()) {
                    return 0;
                }

                if (o2.getModifiedDate() > o1.getModifiedDate()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        for (Media media : astroList) {
            sortMediasByDay(media,astroSectionsOfDay);
        }
    }


    /**
     * Appends the media to its day's list, creating the list on the first item of that day; since
     * input arrives sorted, each day list stays newest first. All undated items (date 0) share one
     * day key.
     */
    private void sortMediasByDay(final Media media, Map<String, List<Media>> map) {
        Date date = new Date(media.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!map.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(media);
            map.put(dateStr, list);
        } else {
            List<Media> list = map.get(dateStr);
            list.add(media);
        }
    }


    /**
     * Same grouping as the map-taking overload, fixed to sectionsOfDay.
     */
    private void sortMediasByDay(Media photo) {
        Date date = new Date(photo.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!sectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(photo);
            sectionsOfDay.put(dateStr, list);
        } else {
            List<Media> list = sectionsOfDay.get(dateStr);
            list.add(photo);
        }
    }


    /**
     * Same grouping, fixed to photoSectionsOfDay.
     */
    private void sortPhotosByDay(Media photo) {
        Date date = new Date(photo.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!photoSectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(photo);
            photoSectionsOfDay.put(dateStr, list);
        } else {
            List<Media> list = photoSectionsOfDay.get(dateStr);
            list.add(photo);
        }
    }

    /**
     * Same grouping, fixed to videoSectionsOfDay.
     */
    private void sortVideosByDay(Media photo) {
        Date date = new Date(photo.getModifiedDate());
        String dateStr = mDataFormatOfDay.format(date);
        if (!videoSectionsOfDay.containsKey(dateStr)) {
            List<Media> list = new ArrayList<>();
            list.add(photo);
            videoSectionsOfDay.put(dateStr, list);
        } else {
            List<Media> list = videoSectionsOfDay.get(dateStr);
            list.add(photo);
        }
    }

    /**
     * Returns the live map, not a copy; the next scan clears and refills it from the worker
     * thread.
     */
    public Map<String, List<Media>> getSectionsOfDay() {
        return sectionsOfDay;
    }

    /**
     * Replaces the map that the next scan will clear and fill.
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
     * Callbacks arrive on the UI thread of the activity passed to loadLocalMedia.
     */
    public interface StorageMediaListener {
        void onSearchMediaSuccess();

        void onSearchMediaError();
    }

}
