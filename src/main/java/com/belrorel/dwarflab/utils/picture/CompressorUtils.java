/*
 * Compresses the image behind a Uri with the Luban strategy of the compress library. One overload
 * returns the compressed file, and the other copies that file to a chosen destination.
 */
package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.net.Uri;

import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.adjust.utils.ImageUtils;

import java.io.File;

import me.shouheng.compress.Compress;
import me.shouheng.compress.strategy.Strategies;

public class CompressorUtils {


    public static boolean compressWithCompressor(Context context,Uri ori,File des,int site) {
        File file=compressWithCompressor(context,ori,site);

          // A null file means compression threw an exception; false is then returned and nothing
          // is copied.
          if(file!=null){FileUtil.copyFile(file.getAbsolutePath(),des.getAbsolutePath());
           return   true;}
          else return  false;
    }
    public static File compressWithCompressor(Context context,Uri ori,int site) {
        try {
            // Any exception raised while loading the bitmap or compressing it becomes a null
            // return.
            File file=Compress.Companion.with(context,ImageUtils.getBitmapFromUri(context,ori,0))
                    .strategy(Strategies.INSTANCE.luban())
                    .setIgnoreSize(site,true)
                    .get();
            return file;
        }catch (Exception e){return  null;}
    }
}
