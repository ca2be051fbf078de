/*
 * Stand-in for the native all-sky renderer allSkyRender (com.belrorel.allskyrender.NativeLib),
 * which is not in the source. A handle keeps the view (size, field of view, camera yaw = azimuth,
 * pitch = altitude, roll, projection, compass), the observer's place and the time; render draws
 * nothing. The camera's RA/Dec and the Milky Way's core are computed with ../astro.h.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <sys/time.h>
#include "../astro.h"

typedef struct {
    int w, h, projection, compass;
    float fov, yaw, pitch, roll;
    double lon, lat, time;
} sky_t;

#define SKY ((sky_t *) (intptr_t) handle)

JNIEXPORT jlong JNICALL Java_com_belrorel_allskyrender_NativeLib_create(JNIEnv *env, jclass c) {
    struct timeval tv;
    sky_t *s = calloc(1, sizeof *s);
    gettimeofday(&tv, 0);
    s->fov = 60;
    s->time = tv.tv_sec;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_destroy(JNIEnv *env, jclass c, jlong handle) { free(SKY); }

JNIEXPORT jboolean JNICALL Java_com_belrorel_allskyrender_NativeLib_init(JNIEnv *env, jclass c, jlong handle,
        jstring dataDir, jint texSize, jboolean preferDds, jdouble maxFps) { return handle != 0; }

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_resize(JNIEnv *env, jclass c, jlong handle, jint w, jint h) {
    SKY->w = w; SKY->h = h;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_cleanup(JNIEnv *env, jclass c, jlong handle) {}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_render(JNIEnv *env, jclass c, jlong handle) {}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setFOV(JNIEnv *env, jclass c, jlong handle, jfloat fov) {
    SKY->fov = fov;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setCameraAttitude(JNIEnv *env, jclass c, jlong handle,
        jfloat yaw, jfloat pitch, jfloat roll) {
    SKY->yaw = yaw; SKY->pitch = pitch; SKY->roll = roll;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setObserverLocation(JNIEnv *env, jclass c, jlong handle,
        jdouble lon, jdouble lat) {
    SKY->lon = lon; SKY->lat = lat;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setShowCompass(JNIEnv *env, jclass c, jlong handle, jboolean show) {
    SKY->compass = show;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setProjectionType(JNIEnv *env, jclass c, jlong handle, jint type) {
    SKY->projection = type;
}

JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_setTime(JNIEnv *env, jclass c, jlong handle, jdouble secs) {
    SKY->time = secs;
}

JNIEXPORT jdouble JNICALL Java_com_belrorel_allskyrender_NativeLib_getTime(JNIEnv *env, jclass c, jlong handle) { return SKY->time; }

/* RA and Dec (radians) of the camera's direction. */
JNIEXPORT void JNICALL Java_com_belrorel_allskyrender_NativeLib_getObserverRaDec(JNIEnv *env, jclass c, jlong handle, jdoubleArray out) {
    double v[2];
    hor_to_eq(SKY->pitch, SKY->yaw, SKY->lon, SKY->lat, jd_of_unix(SKY->time), &v[0], &v[1]);
    v[0] *= D2R; v[1] *= D2R;
    if (out && (*env)->GetArrayLength(env, out) >= 2) (*env)->SetDoubleArrayRegion(env, out, 0, 2, v);
}

/* Galactic longitude l on the galactic equator -> RA/Dec (degrees), J2000 pole. */
static void galactic_plane(double l, double *ra, double *dec) {
    double dg = 27.12825 * D2R, x = (122.93192 - l) * D2R;
    *dec = asin(cos(dg) * cos(x)) * R2D;
    *ra = norm360(192.85948 + atan2(sin(x), -sin(dg) * cos(x)) * R2D);
}

/* Where to point for the Milky Way: its core when at least minAlt (radians) high, else the highest
 * point of the galactic plane. Fills the distance and direction from the camera, the target's
 * altitude and azimuth, and its RA and Dec (radians); 1 when the target is high enough. */
JNIEXPORT jint JNICALL Java_com_belrorel_allskyrender_NativeLib_calculateGalaxyComposite(JNIEnv *env, jclass c, jlong handle,
        jdouble minAlt, jdoubleArray distDir, jdoubleArray altAz, jdoubleArray raDec) {
    double jd = jd_of_unix(SKY->time), best_alt = -91, best_az = 0, best_ra = 0, best_dec = 0;
    for (double l = 0; l < 360; l += 5) {
        double ra, dec, alt, az;
        galactic_plane(l, &ra, &dec);
        eq_to_hor(ra, dec, SKY->lon, SKY->lat, jd, &alt, &az);
        if ((l == 0 && alt >= minAlt * R2D) || alt > best_alt) {
            best_alt = alt; best_az = az; best_ra = ra; best_dec = dec;
            if (l == 0 && alt >= minAlt * R2D) break;
        }
    }
    double d = separation(SKY->yaw, SKY->pitch, best_az, best_alt);
    double dir = atan2(sin((best_az - SKY->yaw) * D2R) * cos(best_alt * D2R), (best_alt - SKY->pitch) * D2R);
    double v[3][2] = {{d * D2R, dir}, {best_alt * D2R, best_az * D2R}, {best_ra * D2R, best_dec * D2R}};
    jdoubleArray outs[3] = {distDir, altAz, raDec};
    for (int i = 0; i < 3; i++)
        if (outs[i] && (*env)->GetArrayLength(env, outs[i]) >= 2) (*env)->SetDoubleArrayRegion(env, outs[i], 0, 2, v[i]);
    return best_alt >= minAlt * R2D;
}
