package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.dwarflab.utils.OutputUtil;
import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One album entry: a file on the phone (isLocalMedia, name relative to DCIM_DIR_PATH) or on the
 * camera (name relative to its storage root). Header entries group the list by key.
 * Subclasses give the paths, the item type and a CREATOR reading what writeToParcel writes.
 */
public abstract class Media extends JSectionEntity implements Parcelable {

    /** The app's DCIM folder, where LocalStorageMedia scans for local media. */
    public static final String DCIM_DIR_PATH = OutputUtil.getDefaultRootPath();

    public enum Type { Header, Photo, Video, Burst, TLVideo, AstroPhoto, PANORAMIC }

    protected Type type;
    protected String name;
    protected String path;
    protected Long modifiedDate = 0L;
    protected boolean isLocalMedia;
    protected boolean isSelected;

    public Media() {
    }

    public Media(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return getPath();
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public boolean isLocalMedia() {
        return isLocalMedia;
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

    /** name, date, local flag (1 = local): the order the subclasses' CREATORs read. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(modifiedDate);
        dest.writeInt(isLocalMedia ? 1 : 0);
    }
}
