/*
 * Queries the device MediaStore for JPEG/PNG images and a fixed set of video MIME types, and
 * groups the results by the day each file was last modified, for a sectioned list.
 * loadStorageMedia runs on a background thread. It clears the shared list and maps, fills them
 * from the photo query and then the video query, sorts the combined list newest first and buckets
 * it by day. Everything lives in one shared instance, so callers read the same maps that the next
 * load clears and refills. Photo and Video are parcelable list entries built from cursor rows, and
 * the listener hears the outcome on the UI thread.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.belrorel.dwarflab.base.IApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机内存中的多媒体文件信息-单例
 */
public class StorageMedia {
    private static final String TAG = "StorageMedia";

    /**
     * Resolved once, when the class is first loaded, so the app context must already be available
     * by then. Rows whose owner package equals it are marked selfOwned = 1.
     */
    public static final String PACKAGENAME = IApp.getAppContext().getPackageName();

    /**
     * Used on Android 10 (Q) and above, where OWNER_PACKAGE_NAME exists as a column. The read loop
     * fetches that column only on Q and above, so it must stay in this array.
     */
    private static final String[] PROJECTION_PHOTO = new String[]{MediaStore.Images.ImageColumns._ID,
            MediaStore.MediaColumns.OWNER_PACKAGE_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATA};
    /**
     * Below Q the owner column is left out, and every row is then treated as owned by this app.
     */
    private static final String[] PROJECTION_PHOTO_BELOWQ = new String[]{MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATA};

    private static final String[] PROJECTION_VIDEO = new String[]{MediaStore.Video.VideoColumns._ID,
            MediaStore.MediaColumns.OWNER_PACKAGE_NAME, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DURATION};
    private static final String[] PROJECTION_VIDEO_BELOWQ = new String[]{MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DURATION};

    /**
     * Each value binds, in order, to one "=?" in SELECTION_PHOTO, so the array length must equal
     * the placeholder count of three.
     */
    private static final String[] SELECTION_ARG_PHOTO = new String[]{"image/jpeg", "image/png", "image/jpg"};
    /**
     * Nine values match the nine placeholders in SELECTION_VIDEO. Adding a type means adding a
     * matching "=?" clause.
     */
    private static final String[] SELECTION_ARG_VIDEO = new String[]{"video/mp4", "video/3gp", "video/avi", "video/rmvb",
            "video/vob", "video/flv", "video/mkv", "video/mov", "video/mpg"};

    /**
     * The clauses are OR-ed, so a row matches if its MIME type equals any one of the three
     * arguments.
     */
    private static final String SELECTION_PHOTO = MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " +
            MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";

    private static final String SELECTION_VIDEO = MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " +
            MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " + MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " +
            MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " + MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " +
            MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " + MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " +
            MediaStore.Video.VideoColumns.MIME_TYPE + "=? or " + MediaStore.Video.VideoColumns.MIME_TYPE + "=?";

    /**
     * Produces the day key for all three section maps. It formats in the default time zone, so
     * items are grouped by local calendar day.
     */
    private static final SimpleDateFormat mDataFormatOfDay = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds photos and videos mixed together. prepareData later sorts this list and derives
     * sectionsOfDay from it.
     */
    private List<Media> mediaList = new ArrayList<>();

    /**
     * Maps a day key to the media of that day. As a LinkedHashMap it keeps insertion order, and
     * because it is filled from the sorted list, the newest day comes first.
     */
    private Map<String, List<Media>> sectionsOfDay  = new LinkedHashMap<>();
    /**
     * Filled during the photo query in the query's DATE_MODIFIED DESC order, so its days and items
     * are also newest first.
     */
    private Map<String, List<Media>> photoSectionsOfDay  = new LinkedHashMap<>();
    /**
     * Filled the same way as photoSectionsOfDay, from the video query only.
     */
    private Map<String, List<Media>> videoSectionsOfDay  = new LinkedHashMap<>();

    /**
     * Lazily created through SingletonHolder. Every caller shares the same lists and maps.
     */
    public static StorageMedia getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Clears old results and queries on a background thread, one load at a time. Readers
     * should wait for onSearchMediaSuccess before using the maps. Success is posted after
     * both queries, even if a null cursor already reported an error, so a listener can get an
     * error and then a success.
     */
    public void loadStorageMedia(final Activity activity, final StorageMediaListener listener) {
        Thread queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the instance makes a second load wait until the first has finished
                // clearing and refilling the shared collections.
                synchronized (StorageMedia.this) {
                    try {
                        // Clearing first keeps a reload from appending duplicates to the previous
                        // results.
                        clearData();
                        loadStoragePhoto(activity, listener);
                        loadStorageVideo(activity, listener);

                        // Runs only after both queries, because the sort and the day grouping need
                        // the combined photo and video list.
                        prepareData();
                    } catch (RuntimeException e) {
                        // Any RuntimeException thrown during the queries or the grouping ends up
                        // here. The listener is told on the UI thread, and the maps may be left
                        // partly filled.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSearchMediaError("寻找媒体失败");
                            }
                        });
                        // Returning here means a failed load never posts onSearchMediaSuccess.
                        return;
                    }
                }

                // Posted after the lock is released, so by the time the listener runs, another
                // load may already be clearing the maps.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSearchMediaSuccess();
                    }
                });
            }
        });
        queryThread.start();
    }

    /**
     * Sorts mediaList newest first, then rebuilds sectionsOfDay from it in that order.
     */
    private void prepareData() {

        //首先根据时间进行排序
        Collections.sort(mediaList, new Comparator<Media>() {
            @Override
            public int compare(Media o1, Media o2) {
                // Subtracts o1 from o2 to get a descending order. For example, o1 = 100 and o2 =
                // 250 gives 150, which is positive, so o1 (older) sorts after o2.
                return (int) (o2.getModifiedDate() - o1.getModifiedDate());
            }
        });

        //然后划分日期
        for (Media p : mediaList) {
            // The list is already sorted, so each day's list in sectionsOfDay ends up newest
            // first.
            sortMediasByDay(p);
        }
    }

    private void clearData() {
        mediaList.clear();
        sectionsOfDay.clear();
        photoSectionsOfDay.clear();
        videoSectionsOfDay.clear();
    }

    /**
     * Reads matching images into Photo objects, adding each one to mediaList and
     * photoSectionsOfDay.
     */
    private void loadStoragePhoto(final Activity activity, final StorageMediaListener listener) {

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();

        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 以上
            cursor = contentResolver.query(queryUri, PROJECTION_PHOTO, SELECTION_PHOTO, SELECTION_ARG_PHOTO,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        } else {//Android 10以下
            cursor = contentResolver.query(queryUri, PROJECTION_PHOTO_BELOWQ, SELECTION_PHOTO, SELECTION_ARG_PHOTO,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        }

        // A null cursor only posts an error and adds nothing. The caller still goes on to the
        // video query.
        if (cursor != null) {
            // The finally block closes the cursor even if reading a row throws.
            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                Long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                String packageName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 以上
                    packageName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.OWNER_PACKAGE_NAME));
                } else {
                    // With no owner column below Q, the comparison at construction always yields
                    // selfOwned = 1.
                    packageName = PACKAGENAME;
                }

                // Builds a content URI from the row id. On Q and above, UcropManager uses this URI
                // instead of the file path.
                Uri uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                );
                // MediaStore's DATE_MODIFIED is in seconds. The day grouping multiplies it by
                // 1000.
                Long modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));

                File parentFile = new File(path).getParentFile();
                // A path with no parent directory, such as a bare file name, is skipped and never
                // listed.
                if (null == parentFile) {
                    continue;
                }
                String parentPath = parentFile.getAbsolutePath();
                String parentName = parentFile.getName();
                // selfOwned is 1 when the owner package equals this app's package, and 0
                // otherwise, including when the owner is null.
                Photo p = new Photo(path, uri, modifiedDate, parentPath, parentName, PACKAGENAME.equals(packageName) ? 1 : 0);
                sortPhotosByDay(p);
                mediaList.add(p);
            }
            } finally {
                cursor.close();
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSearchMediaError("寻找图片失败");
                }
            });
        }
    }

    /**
     * Mirrors loadStoragePhoto for videos, and also reads each video's duration.
     */
    private void loadStorageVideo(final Activity activity, final StorageMediaListener listener) {

        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();

        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 以上
            cursor = contentResolver.query(queryUri, PROJECTION_VIDEO, SELECTION_VIDEO, SELECTION_ARG_VIDEO,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
        } else {//Android 10以下
            cursor = contentResolver.query(queryUri, PROJECTION_VIDEO_BELOWQ, SELECTION_VIDEO, SELECTION_ARG_VIDEO,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
        }

        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                Long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                String packageName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 以上
                    packageName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.OWNER_PACKAGE_NAME));
                } else {
                    packageName = PACKAGENAME;
                }

                Uri uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                );
                Long modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                // MediaStore reports DURATION in milliseconds, and the value is stored unchanged
                // in Video.
                Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                File parentFile = new File(path).getParentFile();
                if (null == parentFile) {
                    continue;
                }
                String parentPath = parentFile.getAbsolutePath();
                String parentName = parentFile.getName();

                Video v = new Video(path, uri, modifiedDate, duration, parentPath, parentName, PACKAGENAME.equals(packageName) ? 1 : 0);
                // Adds the video to the per-day video map during the query, in DATE_MODIFIED DESC
                // order.
                sortVideosByDay(v);
                mediaList.add(v);
            }
            } finally {
                cursor.close();
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSearchMediaError("寻找视频失败");
                }
            });
        }
    }

    /**
     * Appends media to the list for its day in sectionsOfDay, creating that list the first time a
     * day is seen.
     */
    private void sortMediasByDay(Media media){

        // Converts seconds to milliseconds for Date. For example, 90 becomes 90000.
        Date date = new Date(media.getModifiedDate()*1000);
        String key = mDataFormatOfDay.format(date);

        // The first item of a day creates a one-element list. Later items on the same day are
        // appended to it.
        if(!sectionsOfDay.containsKey(key)){
            List<Media> medias= new ArrayList<>();
            medias.add(media);
            sectionsOfDay.put(key, medias);
        }else {
            sectionsOfDay.get(key).add(media);
        }
    }

    /**
     * Same bucketing as sortMediasByDay, but into photoSectionsOfDay.
     */
    private void sortPhotosByDay(Media media){

        Date date = new Date(media.getModifiedDate()*1000);
        String key = mDataFormatOfDay.format(date);

        if(!photoSectionsOfDay.containsKey(key)){
            List<Media> medias= new ArrayList<>();
            medias.add(media);
            photoSectionsOfDay.put(key, medias);
        }else {
            photoSectionsOfDay.get(key).add(media);
        }
    }

    /**
     * Same bucketing as sortMediasByDay, but into videoSectionsOfDay.
     */
    private void sortVideosByDay(Media media){

        Date date = new Date(media.getModifiedDate()*1000);
        String key = mDataFormatOfDay.format(date);

        if(!videoSectionsOfDay.containsKey(key)){
            List<Media> medias= new ArrayList<>();
            medias.add(media);
            videoSectionsOfDay.put(key, medias);
        }else {
            videoSectionsOfDay.get(key).add(media);
        }
    }

    /**
     * Private, so the only instance is the one made in SingletonHolder.
     */
    private StorageMedia() {
    }

    /**
     * Returns the live map rather than a copy, so its contents change when the next load clears
     * and refills it.
     */
    public Map<String, List<Media>> getSectionsOfDay() {
        return sectionsOfDay;
    }

    /**
     * Replaces the map. The next load then clears and refills the map set here.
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

    /**
     * The JVM initialises this holder class only when getInstance first reads it, which creates
     * the instance lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final StorageMedia instance = new StorageMedia();
    }

    /**
     * A video entry. Its parcel layout adds duration to the fields Media writes.
     */
    public static class Video extends Media{

        private long duration;

        /**
         * Sets the type to Video and starts unselected. The argument order is the order CREATOR
         * reads from the parcel.
         */
        public Video(String path, Uri uri, Long modifiedDate, long duration, String parentPath, String parentName, int selfOwned) {
            this.type = Type.Video;
            this.path = path;
            this.uri = uri;
            this.modifiedDate = modifiedDate;
            this.duration = duration;
            this.parentPath = parentPath;
            this.parentName = parentName;
            this.selfOwned = selfOwned;
            this.isSelected = false;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Writes duration right after modifiedDate, which must match the read order in CREATOR.
         * modifiedDate is unboxed here, so it must not be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeParcelable(this.uri, 0);
            dest.writeLong(this.modifiedDate);
            dest.writeLong(this.duration);
            dest.writeString(this.parentPath);
            dest.writeString(this.parentName);
            dest.writeInt(this.selfOwned);
        }

        @Override
        public int getItemType() {
            return TYPE_VIDEO;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them. type and isSelected are not
         * in the parcel, and the constructor restores them as Video and false.
         */
        public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                return new Video(source.readString(), source.readParcelable(Uri.class.getClassLoader()), source.readLong(), source.readLong(), source.readString(), source.readString(), source.readInt());
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }

    /**
     * A photo entry. It uses Media's parcel layout unchanged.
     */
    public static class Photo extends Media{
        public Photo(String path, Uri uri, Long modifiedDate, String parentPath, String parentName, int selfOwned) {
            this.type = Type.Photo;
            this.path = path;
            this.uri = uri;
            this.modifiedDate = modifiedDate;
            this.parentPath = parentPath;
            this.parentName = parentName;
            this.selfOwned = selfOwned;
            this.isSelected = false;
        }

        @Override
        public int getItemType() {
            return TYPE_PHOTO;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        /**
         * Reads path, uri, modifiedDate, parentPath, parentName and selfOwned in the order
         * Media.writeToParcel writes them. The constructor sets type back to Photo.
         */
        public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel source) {
                return new Photo(source.readString(), source.readParcelable(Uri.class.getClassLoader()), source.readLong(), source.readString(), source.readString(), source.readInt());
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };
    }

    /**
     * Base list entry for the sectioned adapter. Subclasses set every field in their constructors.
     */
    public static abstract class Media extends JSectionEntity implements Parcelable {
        protected Type type;
        protected String path;
        protected Uri uri;
        /**
         * In seconds, as read from MediaStore. The day keys and the sort both rely on that unit.
         */
        protected Long modifiedDate;
        protected String parentPath;
        protected String parentName;
        /**
         * 1 when the file's owner package matches this app, otherwise 0.
         */
        protected int selfOwned;
        /**
         * UI selection state only. It is not written to the parcel, so an unparcelled copy starts
         * unselected.
         */
        protected boolean isSelected;

        /**
         * Item type ids returned by getItemType. The adapter uses them to pick a view per entry.
         */
        public static final int TYPE_PHOTO = 0;
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_CAMERA = 2;

        public Media() {
        }

        public Media(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public String getParentPath() {
            return parentPath;
        }

        public void setParentPath(String parentPath) {
            this.parentPath = parentPath;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public int getSelfOwned() {
            return selfOwned;
        }

        public void setSelfOwned(int selfOwned) {
            this.selfOwned = selfOwned;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here defines the parcel format that Photo.CREATOR reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeParcelable(this.uri, 0);
            dest.writeLong(this.modifiedDate);
            dest.writeString(this.parentPath);
            dest.writeString(this.parentName);
            dest.writeInt(this.selfOwned);
        }

        /**
         * Photo and Video override this with fixed values. This switch decides the type for other
         * subclasses.
         */
        @Override
        public int getItemType() {
            switch (this.type){
                case Header:
                    // Header uses -99, which is outside the TYPE_ constants, so it cannot collide
                    // with a media type.
                    return -99;
                case Photo:
                    return Media.TYPE_PHOTO;
                case Video:
                    return Media.TYPE_VIDEO;
                case Camera:
                    return Media.TYPE_CAMERA;
                // Reached only for a type value added later. Such an entry falls back to being
                // shown as a photo.
                default:
                    return Media.TYPE_PHOTO;
            }
        }
    }

    /**
     * A plain holder for a grouping's key, its item count and the cover to show for it, given as a
     * path, a URI and a media type.
     */
    public static class KeyItem{
        private String cover;
        private Uri coverUri;
        private String key;
        private int count;
        private Type coverType;

        public KeyItem(String cover, Uri coverUri, String key, int count, Type coverType) {
            this.cover = cover;
            this.coverUri = coverUri;
            this.key = key;
            this.count = count;
            this.coverType = coverType;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public Uri getCoverUri() {
            return coverUri;
        }

        public void setCoverUri(Uri coverUri) {
            this.coverUri = coverUri;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Type getCoverType() {
            return coverType;
        }

        public void setCoverType(Type coverType) {
            this.coverType = coverType;
        }
    }

    /**
     * Camera and Header have no concrete classes here. Their only effect is through
     * Media.getItemType.
     */
    public enum Type{
        Photo,
        Video,
        Camera,
        Header
    }

    /**
     * Both callbacks are delivered on the UI thread. One load can trigger an error and then a
     * success.
     */
    public interface StorageMediaListener{
        void onSearchMediaSuccess();
        void onSearchMediaError(String error);
    }
}
