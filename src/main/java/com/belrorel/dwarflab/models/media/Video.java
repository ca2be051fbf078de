/*
 * Represents a video file, either under DCIM_DIR_PATH or on the device whose ip IPConfig holds.
 * When local, the path and the thumbnail are the same file path. When remote, the path is an ftp
 * address on port 21 and the thumbnail an http address on port 8090, both naming the same file.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class Video extends Media {
    /**
     * isLocalMedia keeps the initial value of the inherited field.
     */
    public Video(String path, Long modifiedDate) {
        this.type = Type.Video;
        this.name =  path;
        this.modifiedDate = modifiedDate;
    }
    public Video(String path, Long modifiedDate,boolean isLocalMedia) {
        this.type = Type.Video;
        this.name =  path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;

    }
    @Override
    public String getThumbPath() {
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:"http://"+ IPConfig.getInstance().getIp()+":8090/file/"+name;
    }

    @Override
    public String getPath() {
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(),name);
    }

    @Override
    public int getItemType() {
        // View type 1, shared with TLVideo.
        return 1;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            // Reads the fields in the order string, long, int, with only 1 counting as local.
            return new Video(source.readString(),source.readLong(), source.readInt()==1);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }

    };
}
