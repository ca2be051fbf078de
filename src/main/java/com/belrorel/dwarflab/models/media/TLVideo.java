/*
 * Represents a time-lapse clip located either under DCIM_DIR_PATH or on the device reached through
 * IPConfig. Path and thumbnail follow the same local, ftp and http pattern as Video. It is tagged
 * Type.Video with view type 1, so only its class tells it apart from Video.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class TLVideo extends Media {

    public TLVideo(String path, Long modifiedDate) {
        // Uses Type.Video, so a check on type alone treats it as a Video.
        this.type = Type.Video;
        this.name =  path;
        this.modifiedDate = modifiedDate;
    }
    public TLVideo(String path, Long modifiedDate,boolean isLocalMedia) {
        this.type = Type.Video;
        this.name =  path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;
    }

    @Override
    public String getPath() {
        // When remote, the clip is read by ftp on port 21 from the ip IPConfig holds at call time.
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(),name);
    }


    @Override
    public String getThumbPath() {
        // The thumbnail address names the clip file itself, not a separate image.
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:"http://"+ IPConfig.getInstance().getIp()+":8090/file/"+name;
    }

    @Override
    public int getItemType() {
        // Shares view type 1 with Video.
        return 1;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    public static final Parcelable.Creator<TLVideo> CREATOR = new Parcelable.Creator<TLVideo>() {
        @Override
        public TLVideo createFromParcel(Parcel source) {
            // Reads name, modifiedDate, then an int flag in which only 1 means local.
            return new TLVideo(source.readString(),source.readLong(), source.readInt()==1);
        }

        @Override
        public TLVideo[] newArray(int size) {
            return new TLVideo[size];
        }

    };
}
