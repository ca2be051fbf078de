/*
 * Represents a single image file, either under DCIM_DIR_PATH or on the device whose address
 * IPConfig holds. When local, the path and the thumbnail are the same file path. When remote, the
 * file is reached by ftp on port 21 and its thumbnail by http on port 8090.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class Photo extends Media {

    /**
     * isLocalMedia keeps the initial value of the inherited field.
     */
    public Photo(String path, Long modifiedDate) {
        this.type = Media.Type.Photo;
        this.name = path;
        this.modifiedDate = modifiedDate;
    }

    public Photo(String path, Long modifiedDate, boolean isLocalMedia) {
        this.type = Type.Photo;
        this.name = path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;

    }

    @Override
    public String getPath() {
        return isLocalMedia ? DCIM_DIR_PATH + File.separator + name : String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(), name);
    }

    @Override
    public String getThumbPath() {
        return isLocalMedia ? DCIM_DIR_PATH + File.separator + name : "http://" + IPConfig.getInstance().getIp() + ":8090/file/" + name;
    }

    @Override
    public int getItemType() {
        // View type 0.
        return 0;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            // The parcel must supply the string, the long, then the int flag in this order.
            return new Photo(source.readString(), source.readLong(), source.readInt() == 1);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };


}
