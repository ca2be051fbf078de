/*
 * Holds a camera's position, pitch/yaw orientation, vertical field of view and clip distances, and
 * turns them into JOML view and projection matrices. It also derives six frustum planes from their
 * product. Angles are stored in radians but taken and returned in degrees. setPitch and setYaw
 * rebuild front, right and up through updateVectors, while setFront, setUp and setRight store
 * vectors directly, which can leave them out of step with the angles.
 */
package com.belrorel.dwarflab.panoviewer;

import android.util.Log;

import androidx.core.math.MathUtils;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Camera {
    private static final String TAG = "Camera";

    /**
     * Kept by reference, so a caller that changes the passed vector moves the camera too.
     */
    private Vector3f position;

    private Vector3f front = new Vector3f(0.0f, 0.0f, -1.0f);
    private Vector3f up = new Vector3f(0.0f, 1.0f, 0.0f);
    private Vector3f right = new Vector3f(1.0f, 0.0f, 0.0f);

    private float pitch = 0.0f; // 弧度
    /**
     * With pitch 0 this yaw gives front (cos0·cos(-π/2), 0, cos0·sin(-π/2)) = (0, 0, -1), matching
     * the initial front.
     */
    private float yaw = (float) (-Math.PI / 2); // 弧度 （start pointing in the negative direction）

    // 视域
    private float fov = (float) (Math.PI / 4);

    // 视见体积
    private float zFar = 2.0f;
    private float zNear = 0.001f;

    // 透视比例
    private float aspectRatio;

    public Camera(Vector3f position, float aspectRatio) {
        this.position = position;
        this.aspectRatio = aspectRatio;
    }

    public Vector3f getPosition() {
        return position;
    }

    public void setPosition(Vector3f position) {
        this.position = position;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Vector3f getFront() {
        return front;
    }

    public void setFront(Vector3f front) {
        this.front = front;
    }

    public Vector3f getUp() {
        return up;
    }

    public void setUp(Vector3f up) {
        this.up = up;
    }

    public Vector3f getRight() {
        return right;
    }

    public void setRight(Vector3f right) {
        this.right = right;
    }

    // 度
    public double getPitch() {
        return Math.toDegrees(pitch);
    }

    /**
     * Clamping to ±89° keeps front from becoming parallel to world up; at ±90° the cross product
     * in updateVectors would have zero length.
     */
    public void setPitch(float pitch) {
        // 限定在[-89, 89]角度
        this.pitch = (float) Math.toRadians(MathUtils.clamp(pitch, -89, 89));
        updateVectors();
    }

    // 度
    public float getYaw() {
        return (float) Math.toDegrees(yaw);
    }

    public void setYaw(float yaw) {
        this.yaw = (float) Math.toRadians(yaw);
        updateVectors();
    }

    // 度
    public double getFov() {
        return Math.toDegrees(fov);
    }

    public void setFov(double fov) {
        // Stored as a vertical angle in radians, limited to 1–90°; setFov(120) stores π/2.
        this.fov = (float) Math.toRadians(MathUtils.clamp(fov, 1, 90));
    }

    public float getFovW() {
        // Horizontal view angle from the vertical one: 2·atan(tan(fov/2)·aspect). With fov 45° and
        // aspect 2, tan 22.5° ≈ 0.414, doubled to 0.828, atan ≈ 39.6°, giving about 79.2°.
        return (float) Math.toDegrees(Math.atan(Math.tan(fov / 2.0f) * aspectRatio) * 2.0f);
    }

    public float getzFar() {
        return zFar;
    }

    public void setzFar(float zFar) {
        this.zFar = zFar;
    }

    public float getzNear() {
        return zNear;
    }

    public void setzNear(float zNear) {
        this.zNear = zNear;
    }
    
    // 视角矩阵
    public Matrix4f getViewMatrix(){
        // add writes into a new vector, so position is not changed; the target point is one unit
        // along front.
        return new Matrix4f().lookAt(position, position.add(front, new Vector3f()), up);
    }
    public Matrix4f getProjectionMatrix(){
        Log.e(TAG, "getProjectionMatrix fov: "+fov+ "aspectRatio:"+aspectRatio);
        return new Matrix4f().perspective(fov,aspectRatio,zNear,zFar);
    }
    // 获取视锥体
    public Frustum GetFrustum() {
        Matrix4f m_ViewMatrixf = getViewMatrix();
        Matrix4f m_ProjectionMatrixf = getProjectionMatrix();
        // 计算 clip 矩阵
        Matrix4f ClipMatrix = m_ProjectionMatrixf.mul(m_ViewMatrixf, new Matrix4f());
        Frustum frustum = new Frustum();

        // In JOML mCR is column C, row R, so m03, m13, m23, m33 form the fourth row (w). Each
        // plane is w plus or minus another row: left w+x, right w−x, bottom w+y, top w−y, near
        // w+z, far w−z.
        frustum.leftFace.normal.x = ClipMatrix.m03() + ClipMatrix.m00();
        frustum.leftFace.normal.y = ClipMatrix.m13() + ClipMatrix.m10();
        frustum.leftFace.normal.z = ClipMatrix.m23() + ClipMatrix.m20();
        frustum.leftFace.d = ClipMatrix.m33() + ClipMatrix.m30();
        frustum.leftFace.normalize();
        frustum.rightFace.normal.x = ClipMatrix.m03() - ClipMatrix.m00();
        frustum.rightFace.normal.y = ClipMatrix.m13() - ClipMatrix.m10();
        frustum.rightFace.normal.z = ClipMatrix.m23() - ClipMatrix.m20();
        frustum.rightFace.d = ClipMatrix.m33() - ClipMatrix.m30();
        frustum.rightFace.normalize();
        frustum.bottomFace.normal.x = ClipMatrix.m03() + ClipMatrix.m01();
        frustum.bottomFace.normal.y = ClipMatrix.m13() + ClipMatrix.m11();
        frustum.bottomFace.normal.z = ClipMatrix.m23() + ClipMatrix.m21();
        frustum.bottomFace.d = ClipMatrix.m33() + ClipMatrix.m31();
        frustum.bottomFace.normalize();
        frustum.topFace.normal.x = ClipMatrix.m03() - ClipMatrix.m01();
        frustum.topFace.normal.y = ClipMatrix.m13() - ClipMatrix.m11();
        frustum.topFace.normal.z = ClipMatrix.m23() - ClipMatrix.m21();
        frustum.topFace.d = ClipMatrix.m33() - ClipMatrix.m31();
        frustum.topFace.normalize();
        frustum.nearFace.normal.x = ClipMatrix.m03() + ClipMatrix.m02();
        frustum.nearFace.normal.y = ClipMatrix.m13() + ClipMatrix.m12();
        frustum.nearFace.normal.z = ClipMatrix.m23() + ClipMatrix.m22();
        frustum.nearFace.d = ClipMatrix.m33() + ClipMatrix.m32();
        frustum.nearFace.normalize();
        frustum.farFace.normal.x = ClipMatrix.m03() - ClipMatrix.m02();
        frustum.farFace.normal.y = ClipMatrix.m13() - ClipMatrix.m12();
        frustum.farFace.normal.z = ClipMatrix.m23() - ClipMatrix.m22();
        frustum.farFace.d = ClipMatrix.m33() - ClipMatrix.m32();
        frustum.farFace.normalize();
        return frustum;
    }

    /**
     * Front comes from the spherical angles, right = front × world up, and up = right × front. At
     * pitch 0 and yaw -90° this gives front (0,0,-1), right (1,0,0) and up (0,1,0).
     */
    private void updateVectors() {
        // 计算新Front
        front.x = (float) (Math.cos(pitch) * Math.cos(yaw));
        front.y = (float) Math.sin(pitch);
        front.z = (float) (Math.cos(pitch) * Math.sin(yaw));
        // front is changed in place, so a vector returned earlier by getFront follows it. right
        // and up are new objects on every call, so earlier references to them go stale.
        front = front.normalize();

        // 重新计算Right and Up
        // 标准化向量 因为它们所求的向量越向上或向下，它们的长度越接近0，导致移动变慢
        right = front.cross(new Vector3f(0.0f, 1.0f, 0.0f), new Vector3f()).normalize();
        up = right.cross(front, new Vector3f()).normalize();
    }

}
