/*
 * Stores scale, Euler rotation and position and composes them into a local-to-world matrix, or its
 * inverse for world-to-local. Getters and setters share the vector objects themselves, so changing
 * a returned vector changes the transform.
 */
package com.belrorel.dwarflab.panoviewer;

import android.util.Log;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Transform {
    Vector3f scale = new Vector3f(1,1,1);
    Vector3f rotation = new Vector3f(0,0,0); //euler angles
    Vector3f position = new Vector3f(0,0,0);
    private static final String TAG = "Transform";
    private final Vector3f Up = new Vector3f(0,1.0f,0);
    public Transform()
    {

    }
    public Transform(Vector3f scale, Vector3f rotation,Vector3f position)
    {
        this.scale=scale;
        this.rotation=rotation;
        this.position=position;
    }
    public Vector3f getScale() {return scale;}
    public void setScale(Vector3f scale) {this.scale = scale;}
    public Vector3f getRotation() {return rotation;}
    public void setRotation(Vector3f rotation) {this.rotation = rotation;}
    public Vector3f getPosition() {return position;}
    public void setPosition(Vector3f position) {this.position = position;}
    /**
     * Builds T · Ry · Rx · Rz · S: a point is scaled, rotated about Z, then X, then Y (radians),
     * then translated. For example, scale (2,1,1), no rotation and position (0,0,−3) map (1,0,0)
     * to (2,0,−3). Each JOML mul overwrites its left operand, which is safe here because every
     * factor is freshly built.
     */
    public Matrix4f getLocalToWorldMatrix()
    {
        Matrix4f scalematrix=new Matrix4f().scale(scale);
        Log.e(TAG, "getLocalToWorldMatrix: "+rotation.z);
        Matrix4f zrotation=new Matrix4f().rotationZ(rotation.z);
        Matrix4f xrotation=new Matrix4f().rotationX(rotation.x);
        Matrix4f yrotation=new Matrix4f().rotationY(rotation.y);
        Matrix4f positionmatrix=new Matrix4f().translation(position);
        return  positionmatrix.mul(yrotation.mul(xrotation.mul(zrotation.mul(scalematrix))));
    }
    /**
     * Writes the inverse into a new matrix; a zero scale component leaves the matrix singular, so
     * no true inverse exists.
     */
    public Matrix4f getWorldToLocalMatrix()
    {
        Matrix4f local2world=getLocalToWorldMatrix();
        return local2world.invert(new Matrix4f());
    }
    @Override
    public String toString() {
        return "Transform{" +
                "scale=" + scale +
                ", rotation=" + rotation +
                ", position=" + position +
                '}';
    }
}
