package com.belrorel.starmap;

public class QuaternionUtils {
    /**
     * 将四元数转换为欧拉角（弧度制）
     * @param w 四元数实部
     * @param x 四元数虚部第一项
     * @param y 四元数虚部第二项
     * @param z 四元数虚部第三项
     * @return 欧拉角数组 [roll(绕X轴旋转), pitch(绕Y轴旋转), yaw(绕Z轴旋转)]
     */
    public static float[] toEulerAnglesXYZ(float w, float x, float y, float z) {
        // Expects a unit quaternion; identity (1,0,0,0) yields {0,0,0}.
        float[] angles = new float[3];

        // roll (x-axis rotation)
        double sinr_cosp = 2 * (w * x + y * z);
        double cosr_cosp = 1 - 2 * (x * x + y * y);
        angles[0] = (float) Math.atan2(sinr_cosp, cosr_cosp);

        // pitch (y-axis rotation)
        double sinp = 2 * (w * y - z * x);
        // Rounding or a non-unit quaternion can push sinp past ±1, where asin returns NaN;
        // clamping gives ±π/2 instead.
        if (Math.abs(sinp) >= 1)
            angles[1] = (float) Math.copySign(Math.PI / 2, sinp); // use 90 degrees if out of range
        else
            angles[1] = (float) Math.asin(sinp);

        // yaw (z-axis rotation)
        double siny_cosp = 2 * (w * z + x * y);
        double cosy_cosp = 1 - 2 * (y * y + z * z);
        angles[2] = (float) Math.atan2(siny_cosp, cosy_cosp);

        return angles;
    }
}
