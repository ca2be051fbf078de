/*
 * Represents a panoramic capture stored as a folder whose first tile sits at 0/0_0.jpeg. The entry
 * is either under DCIM_DIR_PATH or on the device reached through IPConfig. When local, getPath
 * gives the folder and getThumbPath gives the tile. When remote, both return the same http address
 * of that tile on port 8090.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class Panoramic extends Media {

    /**
     * isLocalMedia keeps the initial value of the inherited field.
     */
    public Panoramic(String path, Long modifiedDate) {

        this.type = Media.Type.PANORAMIC;
        this.name =  path;
        this.modifiedDate = modifiedDate;
    }
    public Panoramic(String path, Long modifiedDate,boolean isLocalMedia) {
        this.type = Type.PANORAMIC;
        this.name =  path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;

    }
    @Override
    public String getPath() {
        // The remote branch is an http address for a single tile, not an ftp address, and it
        // matches getThumbPath exactly.
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name:"http://"+ IPConfig.getInstance().getIp()+":8090/file/"+name+"/0/0_0.jpeg";
    }

    @Override
    public String getThumbPath() {
        // For example, a local entry named p3 gives DCIM_DIR_PATH/p3/0/0_0.jpeg on Android.
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name+File.separator+"0"+File.separator+"0_0.jpeg":"http://"+ IPConfig.getInstance().getIp()+":8090/file/"+name+"/0/0_0.jpeg";
    }

    @Override
    public int getItemType() {
        // View type 3.
        return 3;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    public static final Parcelable.Creator<Panoramic> CREATOR = new Parcelable.Creator<Panoramic>() {
        @Override
        public Panoramic createFromParcel(Parcel source) {
            // Reads name, modifiedDate, then an int flag in which only 1 counts as local.
            return new Panoramic(source.readString(),source.readLong(),source.readInt()==1);
        }

        @Override
        public Panoramic[] newArray(int size) {
            return new Panoramic[size];
        }
    };
}
