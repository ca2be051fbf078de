/*
 * Stand-in for the native library TeleFun (cvgccamera TeleNativeLib), which is not in the source:
 * contrast autofocus over the frames the app hands in. Each frame's sharpness (mean squared
 * brightness gradient) is compared with the last one; the focus keeps its direction while frames
 * get sharper and turns when they get blurrier, and stops after turning twice (AF_FLAG_FREE).
 */
#include <jni.h>

static int running, direction, turns, steps;
static double last = -1;

JNIEXPORT jint JNICALL Java_com_belrorel_cvgccamera_sdk_common_algorithm_TeleNativeLib_startAF(JNIEnv *env, jclass c, jboolean back) {
    running = 1; turns = 0; steps = 0; last = -1;
    direction = back ? 0 : 1;
    return direction;
}

JNIEXPORT jint JNICALL Java_com_belrorel_cvgccamera_sdk_common_algorithm_TeleNativeLib_stopAF(JNIEnv *env, jclass c) {
    running = 0;
    return -1;
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_cvgccamera_sdk_common_algorithm_TeleNativeLib_isAFRunning(JNIEnv *env, jclass c) {
    return running;
}

static double sharpness(JNIEnv *env, jobject bitmap) {
    jclass bc = (*env)->GetObjectClass(env, bitmap);
    int w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
    if (w < 2 || h < 2) return 0;
    jintArray px = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), px, 0, w, 0, 0, w, h);
    jint *p = (*env)->GetIntArrayElements(env, px, 0);
    double sum = 0;
#define LUM(i) (((p[i] >> 16) & 255) * 0.299 + ((p[i] >> 8) & 255) * 0.587 + (p[i] & 255) * 0.114)
    for (int y = 0; y < h - 1; y++)
        for (int x = 0; x < w - 1; x++) {
            double l = LUM(y * w + x), dx = LUM(y * w + x + 1) - l, dy = LUM((y + 1) * w + x) - l;
            sum += dx * dx + dy * dy;
        }
    (*env)->ReleaseIntArrayElements(env, px, p, JNI_ABORT);
    (*env)->DeleteLocalRef(env, px);
    return sum / ((double) (w - 1) * (h - 1));
}

/* The direction of the next focus step: AF_FLAG_BACK 0, AF_FLAG_FRONT 1, or AF_FLAG_FREE -1 when done. */
JNIEXPORT jint JNICALL Java_com_belrorel_cvgccamera_sdk_common_algorithm_TeleNativeLib_processBitmapAF(JNIEnv *env, jclass c, jobject bitmap) {
    if (!running || !bitmap) return -1;
    double s = sharpness(env, bitmap);
    if (last >= 0 && s < last) { direction ^= 1; turns++; }
    last = s;
    if (turns >= 2 || ++steps >= 60) running = 0;
    return running ? direction : -1;
}
