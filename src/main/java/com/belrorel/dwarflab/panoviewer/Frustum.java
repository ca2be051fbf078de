/*
 * Holds the six clipping planes that Camera.GetFrustum fills from the clip matrix, returned in
 * near, far, left, right, top, bottom order.
 */
package com.belrorel.dwarflab.panoviewer;

public class Frustum {

    public Plane nearFace;
    public Plane farFace;
    public Plane leftFace;
    public Plane rightFace;
    public Plane topFace;
    public Plane bottomFace;

    // 按照这样的顺序放到数组中
    public Plane[] getPlaneArray() {
        return new Plane[]{nearFace, farFace, leftFace, rightFace, topFace, bottomFace};
    }
}
