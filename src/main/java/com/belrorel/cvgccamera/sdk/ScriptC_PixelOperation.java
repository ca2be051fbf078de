package com.belrorel.cvgccamera.sdk;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * The pixel-operation script (its .rs source and bitcode are not in the tree): the kernel
 * {@code scale} multiplies the colour channels of each RGBA_8888 pixel by {@code alpha}, here on the CPU.
 */
public class ScriptC_PixelOperation extends ScriptC {
    private float alpha = 1.0f;

    public ScriptC_PixelOperation(RenderScript rs) {
        super(0L, rs);
    }

    public void set_alpha(float v) {
        alpha = v;
    }

    public void forEach_scale(Allocation ain, Allocation aout) {
        byte[] px = new byte[ain.getBytesSize()];
        ain.copyTo(px);
        for (int i = 0; i < px.length; i++) {
            if (i % 4 != 3) px[i] = (byte) Math.min(255, Math.round((px[i] & 0xFF) * alpha));
        }
        aout.copyFrom(px);
    }
}
