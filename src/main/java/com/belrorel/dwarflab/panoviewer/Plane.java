/*
 * Holds a plane as a normal plus a distance term, built directly or from a 4-vector's xyz and w.
 */
package com.belrorel.dwarflab.panoviewer;

import org.joml.Vector3f;
import org.joml.Vector4f;

public class Plane {
    public Vector3f normal;
    public float d;
    public Plane(Vector3f normal,float d)
    {
        this.normal=normal;
        this.d=d;
    }
    public Plane(Vector4f vector4f)
    {
        this.normal=new Vector3f(vector4f.x,vector4f.y,vector4f.z);
        d = vector4f.w;
    }
    /**
     * Divides both parts by the normal's length, and the JOML div mutates the normal in place; a
     * zero-length normal gives non-finite values.
     */
    public void normalize()
    {
        float mag;
        mag=normal.length();
        normal = normal.div(mag);
        d /= mag;
    }

}
