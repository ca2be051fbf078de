/*
 * Stand-in for the native library AstronomyUtil (com.belrorel.astronomy.AstronomyUtil), which is
 * not in the source: altitude and azimuth of a fixed object (RA hours, Dec degrees) or of the Sun,
 * Moon and planets (the app's planet index) at a place (longitude, latitude in degrees), now or at
 * a UTC date, computed with the standard formulas of ../astro.h. The horizon checks before a GOTO
 * and the schedule's altitude curves read these.
 */
#include <jni.h>
#include <time.h>
#include <sys/time.h>
#include "../astro.h"

static double now_unix(void) {
    struct timeval tv;
    gettimeofday(&tv, 0);
    return tv.tv_sec + tv.tv_usec / 1e6;
}

static double utc_unix(int y, int mo, int d, int h, int mi, int s) {
    struct tm tm = {0};
    tm.tm_year = y - 1900; tm.tm_mon = mo - 1; tm.tm_mday = d;
    tm.tm_hour = h; tm.tm_min = mi; tm.tm_sec = s;
    return (double) timegm(&tm);
}

static jobject horizontal(JNIEnv *env, double alt, double az) {
    jclass c = (*env)->FindClass(env, "com/belrorel/astronomy/HorizontalCoordinates");
    if (!c) return 0;
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(FF)V"), (jfloat) alt, (jfloat) az);
}

static jobject object_at(JNIEnv *env, double raH, double dec, double lon, double lat, double secs) {
    target_t t = {-1, raH * 15.0, dec};
    double az, alt = target_alt(&t, lon, lat, secs, &az);
    return horizontal(env, alt, az);
}

static jobject body_at(JNIEnv *env, int code, double lon, double lat, double secs) {
    target_t t = {code, 0, 0};
    double az, alt = target_alt(&t, lon, lat, secs, &az);
    return horizontal(env, alt, az);
}

JNIEXPORT jobject JNICALL Java_com_belrorel_astronomy_AstronomyUtil_getObjectHorizontalCoordinates(
        JNIEnv *env, jclass cls, jdouble ra, jdouble dec, jdouble lon, jdouble lat) {
    return object_at(env, ra, dec, lon, lat, now_unix());
}

JNIEXPORT jobject JNICALL Java_com_belrorel_astronomy_AstronomyUtil_getObjectHorizontalCoordinatesFromTime(
        JNIEnv *env, jclass cls, jdouble ra, jdouble dec, jdouble lon, jdouble lat,
        jint y, jint mo, jint d, jint h, jint mi, jint s) {
    return object_at(env, ra, dec, lon, lat, utc_unix(y, mo, d, h, mi, s));
}

/* count altitudes followed by count azimuths, from startSeconds every stepMinutes. */
JNIEXPORT jfloatArray JNICALL Java_com_belrorel_astronomy_AstronomyUtil_getObjectAltitudesBatch(
        JNIEnv *env, jclass cls, jdouble ra, jdouble dec, jdouble lon, jdouble lat,
        jlong startSeconds, jint stepMinutes, jint count) {
    if (count < 0) count = 0;
    jfloatArray out = (*env)->NewFloatArray(env, 2 * count);
    if (!out || count == 0) return out;
    jfloat *v = (*env)->GetFloatArrayElements(env, out, 0);
    target_t t = {-1, ra * 15.0, dec};
    for (int i = 0; i < count; i++) {
        double az;
        v[i] = (jfloat) target_alt(&t, lon, lat, (double) startSeconds + 60.0 * stepMinutes * i, &az);
        v[count + i] = (jfloat) az;
    }
    (*env)->ReleaseFloatArrayElements(env, out, v, 0);
    return out;
}

JNIEXPORT jobject JNICALL Java_com_belrorel_astronomy_AstronomyUtil_getSolarObjectHorizontalCoordinates(
        JNIEnv *env, jclass cls, jint code, jdouble lon, jdouble lat) {
    return body_at(env, code, lon, lat, now_unix());
}

JNIEXPORT jobject JNICALL Java_com_belrorel_astronomy_AstronomyUtil_getSolarObjectHorizontalCoordinatesFromTime(
        JNIEnv *env, jclass cls, jint code, jdouble lon, jdouble lat, jint y, jint mo, jint d, jint h, jint mi, jint s) {
    return body_at(env, code, lon, lat, utc_unix(y, mo, d, h, mi, s));
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_astronomy_AstronomyUtil_isObjectAboveHorizon(
        JNIEnv *env, jclass cls, jdouble ra, jdouble dec, jdouble lon, jdouble lat) {
    target_t t = {-1, ra * 15.0, dec};
    return target_alt(&t, lon, lat, now_unix(), 0) > 0;
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_astronomy_AstronomyUtil_isSolarObjectAboveHorizon(
        JNIEnv *env, jclass cls, jint code, jdouble lon, jdouble lat) {
    target_t t = {code, 0, 0};
    return target_alt(&t, lon, lat, now_unix(), 0) > 0;
}
