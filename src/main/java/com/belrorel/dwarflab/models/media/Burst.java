/*
 * Represents a burst capture stored as a folder of frames, either under DCIM_DIR_PATH or on the
 * device whose address comes from IPConfig. getPath points at the folder: a local path, or an ftp
 * address on port 21. The thumbnail is frame 0.jpeg inside that folder, fetched over http on port
 * 8090 when remote.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class Burst extends Media {


    /**
     * isLocalMedia keeps the initial value of the inherited field.
     */
    public Burst(String path, Long modifiedDate) {
        this.type = Type.Burst;
        this.name =  path;
        this.modifiedDate = modifiedDate;
    }
    public Burst(String path, Long modifiedDate,boolean isLocalMedia) {
        this.type = Type.Burst;
        this.name =  path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;

    }
    @Override
    public String getPath() {
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(),name);
    }

    @Override
    public String getThumbPath() {
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name+File.separator+"0.jpeg":"http://"+ IPConfig.getInstance().getIp()+":8090/file/"+name+"/0.jpeg";
    }

    @Override
    public int getItemType() {
        // View type 2, which sets it apart from the other media rows.
        return 2;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    public static final Parcelable.Creator<Burst> CREATOR = new Parcelable.Creator<Burst>() {
        @Override
        public Burst createFromParcel(Parcel source) {
            // Reads the fields in the order name, modifiedDate, local flag, and only the int 1
            // counts as local.
            return new Burst(source.readString(),source.readLong(),source.readInt()==1);
        }

        @Override
        public Burst[] newArray(int size) {
            return new Burst[size];
        }
    };
}
