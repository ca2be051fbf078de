/*
 * Represents one stacked astro capture, named by a folder. It lives either locally or on the
 * device whose address IPConfig supplies. getPath and getThumbPath both branch on isLocalMedia. A
 * local entry resolves under DCIM_DIR_PATH. A remote entry becomes an ftp address on port 21 for
 * the folder and an http address on port 8090 for its stacked.png preview. CREATOR rebuilds an
 * instance from a parcel.
 */
package com.belrorel.dwarflab.models.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.File;

public class AstroPhoto extends Media {
    /**
     * isLocalMedia is not set here, so it keeps the initial value of the inherited field.
     */
    public AstroPhoto(String path, Long modifiedDate) {
        this.type = Type.AstroPhoto;
        this.name =  path;
        this.modifiedDate = modifiedDate;
    }
    public AstroPhoto(String path, Long modifiedDate,boolean isLocalMedia) {
        this.type = Type.AstroPhoto;
        this.name =  path;
        this.modifiedDate = modifiedDate;
        this.isLocalMedia = isLocalMedia;

    }

    @Override
    public String getThumbPath() {
        return isLocalMedia?DCIM_DIR_PATH+File.separator+name+ File.separator+"stacked.png":"http://"+IPConfig.getInstance().getIp()+":8090/file/"+name+ File.separator+"stacked.png";
    }

    @Override
    public String getPath() {
        return isLocalMedia?String.format("%s/%s", DCIM_DIR_PATH,name):String.format("ftp://%s:21/%s", IPConfig.getInstance().getIp(),name);
    }

    @Override
    public int getItemType() {
        // View type 4. Across these media classes the values run from 0 to 4, and Video and
        // TLVideo share 1.
        return 4;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    public static final Parcelable.Creator<AstroPhoto> CREATOR = new Parcelable.Creator<AstroPhoto>() {
        @Override
        public AstroPhoto createFromParcel(Parcel source) {
            // Reads name, then modifiedDate, then an int where 1 means local, so the writer must
            // write these three values in the same order.
            return new AstroPhoto(source.readString(),source.readLong(),source.readInt()==1);
        }

        @Override
        public AstroPhoto[] newArray(int size) {
            return new AstroPhoto[size];
        }
    };

}
