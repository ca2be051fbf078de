/*
 * Stand-in for the native star map engine starMapEGL (com.belrorel.starmap.Ste), which is not in
 * the source. Only the natives the app calls. The sky renderer keeps its view state (size,
 * observer, yaw/pitch/fov, module properties) and draws nothing; a tap selects the catalogue object
 * nearest the picked point. The catalogue is a small plain file, catalogue.tsv, read beside this
 * library (or in the folder given to initDbPath when it holds one): search by name and class,
 * recommendations for the night, favourites by id, objects in a camera's field, all as the JSON the
 * app parses. Rise/set times and positions come from ../astro.h. Comets are not in the catalogue.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <float.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <sys/time.h>
#include "../astro.h"

#define MAX_OBJ 256
#define MAX_NAMES 6

typedef struct {
    char cls[16], type[16], line[512];
    int id, category, body, nnames;
    double ra, dec, vmag;
    char *names[MAX_NAMES];
} obj_t;

static obj_t cat[MAX_OBJ];
static int ncat;

static const char *BODIES[] = {"Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Moon", "Sun"};

static int load_catalogue(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    char buf[512];
    int n = 0;
    while (n < MAX_OBJ && fgets(buf, sizeof buf, f)) {
        if (buf[0] == '#' || buf[0] == '\n') continue;
        buf[strcspn(buf, "\r\n")] = 0;
        obj_t *o = &cat[n];
        memset(o, 0, sizeof *o);
        char names[512];
        if (sscanf(buf, "%15[^\t]\t%d\t%d\t%15[^\t]\t%lf\t%lf\t%lf\t%511[^\n]", o->cls, &o->id, &o->category,
                   o->type, &o->ra, &o->dec, &o->vmag, names) != 8) continue;
        strcpy(o->line, names);
        for (char *p = strtok(o->line, "|"); p && o->nnames < MAX_NAMES; p = strtok(0, "|")) o->names[o->nnames++] = p;
        o->body = -1;
        for (int b = 0; b < 9; b++) if (!strcmp(o->type, BODIES[b])) o->body = b;
        n++;
    }
    fclose(f);
    ncat = n;
    return 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    Dl_info info;
    if (dladdr((void *) load_catalogue, &info) && info.dli_fname) {
        char path[4096];
        snprintf(path, sizeof path, "%s", info.dli_fname);
        char *slash = strrchr(path, '/');
        snprintf(slash ? slash + 1 : path, sizeof path - (slash ? slash + 1 - path : 0), "catalogue.tsv");
        load_catalogue(path);
    }
    return JNI_VERSION_1_6;
}

static double now_secs(void) {
    struct timeval tv;
    gettimeofday(&tv, 0);
    return tv.tv_sec + tv.tv_usec / 1e6;
}

static double mjd_to_secs(double mjd) { return (mjd - 40587.0) * 86400.0; }

/* Position of an object (degrees) at Unix time. */
static void obj_radec(const obj_t *o, double secs, double *ra, double *dec) {
    *ra = o->ra; *dec = o->dec;
    if (o->body >= 0) body_radec(o->body, jd_of_unix(secs), ra, dec);
}

static void obj_hor(const obj_t *o, double secs, double lon, double lat, double *alt, double *az) {
    double ra, dec;
    obj_radec(o, secs, &ra, &dec);
    eq_to_hor(ra, dec, lon, lat, jd_of_unix(secs), alt, az);
}

/* ---- JSON ---- */
typedef struct { char *s; size_t n, cap; } buf_t;

static void put(buf_t *b, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        va_start(ap, fmt);
        int k = vsnprintf(b->s ? b->s + b->n : 0, b->s ? b->cap - b->n : 0, fmt, ap);
        va_end(ap);
        if (b->s && b->n + k < b->cap) { b->n += k; return; }
        b->cap = (b->cap + k) * 2 + 256;
        b->s = realloc(b->s, b->cap);
    }
}

static void put_str(buf_t *b, const char *s) {
    put(b, "\"");
    for (; s && *s; s++) put(b, (*s == '"' || *s == '\\') ? "\\%c" : "%c", *s);
    put(b, "\"");
}

static jstring finish(JNIEnv *env, buf_t *b) {
    jstring r = (*env)->NewStringUTF(env, b->s ? b->s : "");
    free(b->s);
    return r;
}

static const char *strip_name(const char *n) { return strncmp(n, "NAME ", 5) ? n : n + 5; }

static const char *wellknown(const obj_t *o) {
    for (int i = 0; i < o->nnames; i++) if (!strncmp(o->names[i], "NAME ", 5)) return o->names[i] + 5;
    return o->names[0];
}

static const char *academic(const obj_t *o) {
    for (int i = 0; i < o->nnames; i++) if (strncmp(o->names[i], "NAME ", 5)) return o->names[i];
    return strip_name(o->names[0]);
}

/* One catalogue row as the app's AtlasData / SteTarget: ra, de in radians. */
static void put_obj(buf_t *b, const obj_t *o, double secs, const char *match, const char *extra) {
    double ra, dec;
    obj_radec(o, secs, &ra, &dec);
    put(b, "{\"class_id\":%d,\"class_val\":", o->id);
    put_str(b, o->cls);
    put(b, ",\"type\":");
    put_str(b, o->type);
    put(b, ",\"ra\":%.9f,\"de\":%.9f,\"vmag\":%.2f,\"ids\":", ra * D2R, dec * D2R, o->vmag);
    put(b, "\"");
    for (int i = 0; i < o->nnames; i++) put(b, "%s%s", i ? "|" : "", o->names[i]);
    put(b, "\",\"names\":[");
    for (int i = 0; i < o->nnames; i++) { if (i) put(b, ","); put_str(b, o->names[i]); }
    put(b, "],\"wellknown_name\":");
    put_str(b, wellknown(o));
    put(b, ",\"academic_name\":");
    put_str(b, academic(o));
    put(b, ",\"native\":null,\"match_val\":");
    if (match) put_str(b, strip_name(match)); else put(b, "null");
    put(b, "%s}", extra ? extra : "");
}

/* ---- search position, filter, language ---- */
static double search_mjd = -1, search_lon, search_lat; /* radians */
static char db_path[1024], db_lang[32];

static struct {
    int on, nazi;
    double mjd[2], alt[2], vmag[2], azi[8][2], lon, lat;
    int azi_set[8];
} filter;

static double search_secs(void) { return search_mjd < 0 ? now_secs() : mjd_to_secs(search_mjd); }

/* Name match ignoring case, spaces and the "NAME " prefix: a part of a name, or all of it when strict. */
static const char *match_name(const obj_t *o, const char *key, int strict) {
    char k[128], n[128];
    int j = 0;
    for (const char *p = key; *p && j < 127; p++) if (!isspace((unsigned char) *p)) k[j++] = tolower((unsigned char) *p);
    k[j] = 0;
    if (!j) return 0;
    for (int i = 0; i < o->nnames; i++) {
        j = 0;
        for (const char *p = strip_name(o->names[i]); *p && j < 127; p++)
            if (!isspace((unsigned char) *p)) n[j++] = tolower((unsigned char) *p);
        n[j] = 0;
        if (strict ? !strcmp(n, k) : strstr(n, k) != 0) return o->names[i];
    }
    return 0;
}

/* The class of searchDb's type: 7 all, 8 NGC, 9 Messier, 10 IC, else the object's category. */
static int in_class(const obj_t *o, int type) {
    const char *prefix = type == 8 ? "NGC " : type == 9 ? "M " : type == 10 ? "IC " : 0;
    if (type == 7) return 1;
    if (!prefix) return o->category == type;
    for (int i = 0; i < o->nnames; i++) if (!strncmp(o->names[i], prefix, strlen(prefix))) return 1;
    return 0;
}

/* The filter: magnitude in range, and at some time of its window an altitude in range in one of
 * the chosen azimuth sectors. -DBL_MAX stands for an open end of the magnitude range. */
static int passes_filter(const obj_t *o) {
    if (!filter.on) return 1;
    if (filter.vmag[0] != -DBL_MAX && o->vmag < filter.vmag[0]) return 0;
    if (filter.vmag[1] != -DBL_MAX && o->vmag > filter.vmag[1]) return 0;
    double t0 = mjd_to_secs(filter.mjd[0]), t1 = mjd_to_secs(filter.mjd[1]);
    int any_azi = 0;
    for (int i = 0; i < filter.nazi; i++) any_azi |= filter.azi_set[i];
    double step = (t1 - t0) / 48 > 600 ? (t1 - t0) / 48 : 600;
    for (double t = t0; t <= t1; t += step) {
        double alt, az;
        obj_hor(o, t, filter.lon * R2D, filter.lat * R2D, &alt, &az);
        if (alt * D2R < filter.alt[0] || alt * D2R > filter.alt[1]) continue;
        if (!any_azi) return 1;
        for (int i = 0; i < filter.nazi; i++)
            if (filter.azi_set[i] && az * D2R >= filter.azi[i][0] && az * D2R < filter.azi[i][1]) return 1;
    }
    return 0;
}

static int by_vmag(const void *a, const void *b) {
    double d = cat[*(const int *) a].vmag - cat[*(const int *) b].vmag;
    return d < 0 ? -1 : d > 0;
}

/* Writes the page of the listed rows as {"data":[...],"page_num":..,"page_size":..}. */
static jstring page_json(JNIEnv *env, int *rows, const char **match, int n, int page, int size, double secs) {
    buf_t b = {0};
    put(&b, "{\"data\":[");
    int first = 1;
    for (int i = page * size; size > 0 && i < n && i < (page + 1) * size; i++) {
        if (!first) put(&b, ",");
        first = 0;
        put_obj(&b, &cat[rows[i]], secs, match ? match[i] : 0, 0);
    }
    put(&b, "],\"page_num\":%d,\"page_size\":%d}", page, size);
    return finish(env, &b);
}

static const char *jstr(JNIEnv *env, jstring s, char *out, size_t cap) {
    out[0] = 0;
    if (!s) return 0;
    const char *c = (*env)->GetStringUTFChars(env, s, 0);
    snprintf(out, cap, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return out;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_initDbPath(JNIEnv *env, jclass c, jstring path) {
    char file[1100];
    jstr(env, path, db_path, sizeof db_path);
    snprintf(file, sizeof file, "%s/catalogue.tsv", db_path);
    load_catalogue(file);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_setDbLang(JNIEnv *env, jclass c, jstring lang) {
    jstr(env, lang, db_lang, sizeof db_lang);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_releaseDbConnection(JNIEnv *env, jclass c) { return 0; }

/* Searches run to the end at once, so there is nothing left to stop. */
JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_stopSearchById(JNIEnv *env, jclass c, jint id) { return 0; }

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_setDBSearchPos(JNIEnv *env, jclass c, jdouble mjd, jdouble lon, jdouble lat) {
    search_mjd = mjd; search_lon = lon; search_lat = lat;
    return 0;
}

static double range_field(JNIEnv *env, jobject range, const char *name) {
    jclass rc = (*env)->GetObjectClass(env, range);
    return (*env)->GetDoubleField(env, range, (*env)->GetFieldID(env, rc, name, "D"));
}

static void read_range(JNIEnv *env, jobject info, jclass ic, const char *name, double out[2]) {
    jobject r = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, ic, name, "Lcom/belrorel/starmap/SteRange;"));
    out[0] = r ? range_field(env, r, "min") : 0;
    out[1] = r ? range_field(env, r, "max") : 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_setDbSearchFilterInfo(JNIEnv *env, jclass c, jobject info) {
    filter.on = info != 0;
    if (!info) return 0;
    jclass ic = (*env)->GetObjectClass(env, info);
    read_range(env, info, ic, "mjd_range", filter.mjd);
    read_range(env, info, ic, "alt_range", filter.alt);
    read_range(env, info, ic, "vmag_range", filter.vmag);
    filter.lon = (*env)->GetDoubleField(env, info, (*env)->GetFieldID(env, ic, "lon", "D"));
    filter.lat = (*env)->GetDoubleField(env, info, (*env)->GetFieldID(env, ic, "lat", "D"));
    jobjectArray azi = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, ic, "azi_ranges", "[Lcom/belrorel/starmap/SteRange;"));
    filter.nazi = azi ? (*env)->GetArrayLength(env, azi) : 0;
    if (filter.nazi > 8) filter.nazi = 8;
    for (int i = 0; i < filter.nazi; i++) {
        jobject r = (*env)->GetObjectArrayElement(env, azi, i);
        filter.azi_set[i] = r != 0;
        if (r) { filter.azi[i][0] = range_field(env, r, "min"); filter.azi[i][1] = range_field(env, r, "max"); }
    }
    return 0;
}

/* The callers pass the page number then the page size. */
JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_searchDb(JNIEnv *env, jclass c, jint type, jstring keyword,
        jint page, jint size, jboolean strict, jint requestId) {
    char key[128];
    const char *k = jstr(env, keyword, key, sizeof key);
    int rows[MAX_OBJ], n = 0;
    const char *match[MAX_OBJ];
    for (int i = 0; i < ncat; i++) if (in_class(&cat[i], type) && passes_filter(&cat[i])) rows[n++] = i;
    qsort(rows, n, sizeof *rows, by_vmag);
    int m = 0;
    for (int i = 0; i < n; i++) {
        const char *hit = k && *k ? match_name(&cat[rows[i]], k, strict) : 0;
        if (k && *k && !hit) continue;
        match[m] = hit;
        rows[m++] = rows[i];
    }
    return page_json(env, rows, match, m, page, size, search_secs());
}

/* Objects worth observing in the night after secs (zone offset tz seconds): at least 20 degrees
 * high while the Sun is 12 degrees below the horizon, brightest first; the keyword narrows them. */
static jstring recommend(JNIEnv *env, jlong secs, jint tz, jdouble lon, jdouble lat, jstring keyword, jint page, jint size) {
    char key[128];
    const char *k = jstr(env, keyword, key, sizeof key);
    target_t sun = {8, 0, 0};
    int rows[MAX_OBJ], n = 0;
    const char *match[MAX_OBJ];
    double best[MAX_OBJ] = {0};
    for (int i = 0; i < ncat; i++) best[i] = -90;
    for (double t = secs; t < secs + 86400; t += 1200) {
        if (target_alt(&sun, lon * R2D, lat * R2D, t, 0) > -12) continue;
        for (int i = 0; i < ncat; i++) {
            double alt, az;
            obj_hor(&cat[i], t, lon * R2D, lat * R2D, &alt, &az);
            if (alt > best[i]) best[i] = alt;
        }
    }
    for (int i = 0; i < ncat; i++) {
        if (best[i] < 20 || cat[i].body == 8) continue;
        const char *hit = k && *k ? match_name(&cat[i], k, 0) : 0;
        if (k && *k && !hit) continue;
        rows[n++] = i;
    }
    qsort(rows, n, sizeof *rows, by_vmag);
    for (int i = 0; i < n; i++) match[i] = k && *k ? match_name(&cat[rows[i]], k, 0) : 0;
    return page_json(env, rows, match, n, page, size, (double) secs);
}

JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_searchTodayRecommen(JNIEnv *env, jclass c, jlong secs, jint tz,
        jdouble lon, jdouble lat, jstring db, jint page, jint size, jint requestId) {
    return recommend(env, secs, tz, lon, lat, db, page, size);
}

JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_searchTodayRecommen2(JNIEnv *env, jclass c, jlong secs, jint tz,
        jdouble lon, jdouble lat, jstring db, jint page, jint size, jint requestId) {
    return recommend(env, secs, tz, lon, lat, db, page, size);
}

/* The rows with the given ids and classes (the favourites). */
JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_searchDbByClass(JNIEnv *env, jclass c, jobjectArray infos) {
    int rows[MAX_OBJ], n = 0, count = infos ? (*env)->GetArrayLength(env, infos) : 0;
    for (int j = 0; j < count && n < MAX_OBJ; j++) {
        jobject info = (*env)->GetObjectArrayElement(env, infos, j);
        if (!info) continue;
        jclass ic = (*env)->GetObjectClass(env, info);
        int id = (*env)->GetIntField(env, info, (*env)->GetFieldID(env, ic, "id", "I"));
        char cls[16];
        jstr(env, (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, ic, "class_type", "Ljava/lang/String;")), cls, sizeof cls);
        for (int i = 0; i < ncat; i++) if (cat[i].id == id && !strcmp(cat[i].cls, cls)) rows[n++] = i;
    }
    return page_json(env, rows, 0, n, 0, n, search_secs());
}

/* No comets in the catalogue. */
JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_searchCometDetail(JNIEnv *env, jclass c, jint number, jstring label) {
    return 0;
}

static int rise_set(JNIEnv *env, target_t *t, double lon, double lat, jlong secs, jdouble tz, jintArray rise, jintArray set) {
    int r[3] = {0}, s[3] = {0};
    int state = rise_set_day(t, lon * R2D, lat * R2D, (double) secs, tz, r, s, 0, 0);
    if (rise && (*env)->GetArrayLength(env, rise) >= 3) (*env)->SetIntArrayRegion(env, rise, 0, 3, r);
    if (set && (*env)->GetArrayLength(env, set) >= 3) (*env)->SetIntArrayRegion(env, set, 0, 3, s);
    return state;
}

/* Rise and set (local hour, minute, second at tz hours) on the day holding secs: 2, or 3 always up, 4 never. */
JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_calculateSolarObjectsRiseSetTimes(JNIEnv *env, jclass c, jint type,
        jdouble lon, jdouble lat, jlong secs, jdouble tz, jintArray rise, jintArray set) {
    target_t t = {type, 0, 0};
    return rise_set(env, &t, lon, lat, secs, tz, rise, set);
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_calculateRiseSetTimes(JNIEnv *env, jclass c, jdouble ra, jdouble dec,
        jdouble lon, jdouble lat, jlong secs, jdouble tz, jintArray rise, jintArray set) {
    target_t t = {-1, ra * R2D, dec * R2D};
    return rise_set(env, &t, lon, lat, secs, tz, rise, set);
}

/* Angle (radians) between the Sun and the direction ra/dec (radians) at mjd. */
JNIEXPORT jdouble JNICALL Java_com_belrorel_starmap_Ste_calculateElongation(JNIEnv *env, jclass c, jdouble mjd,
        jdouble lon, jdouble lat, jdouble ra, jdouble dec) {
    double sra, sdec;
    body_radec(8, jd_of_unix(mjd_to_secs(mjd)), &sra, &sdec);
    return separation(sra, sdec, ra * R2D, dec * R2D) * D2R;
}

/* ---- the sky view ---- */
typedef struct { char key[96]; char kind; double v[4]; int n; } prop_t;
static prop_t props[128];
static int nprops;
static int view_w = 1, view_h = 1, selected = -1;
static double pan_x, pan_y;
static jobject prop_callback;

static prop_t *prop(const char *path, const char *name, int create) {
    char key[96];
    snprintf(key, sizeof key, "%s.%s", path, name);
    for (int i = 0; i < nprops; i++) if (!strcmp(props[i].key, key)) return &props[i];
    if (!create || nprops == 128) return 0;
    prop_t *p = &props[nprops++];
    snprintf(p->key, sizeof p->key, "%s", key);
    return p;
}

static double get_d(const char *path, const char *name, double dflt) {
    prop_t *p = prop(path, name, 0);
    return p && p->n ? p->v[0] : dflt;
}

static void set_d(const char *path, const char *name, char kind, const double *v, int n) {
    prop_t *p = prop(path, name, 1);
    if (!p) return;
    p->kind = kind; p->n = n;
    memcpy(p->v, v, n * sizeof *v);
}

/* Observer: longitude/latitude (radians), utc (MJD); view: yaw = azimuth, pitch = altitude, fov (radians). */
static double view_secs(void) { prop_t *p = prop("observer", "utc", 0); return p ? mjd_to_secs(p->v[0]) : now_secs(); }
static double obs_lon(void) { return get_d("observer", "longitude", 0) * R2D; }
static double obs_lat(void) { return get_d("observer", "latitude", 0) * R2D; }
static double yaw(void) { return get_d("observer", "yaw", 0); }
static double pitch(void) { return get_d("observer", "pitch", 30 * D2R); }
static double fov(void) { return get_d("core", "fov", 60 * D2R); }

static void set_view(double y, double p, double f) {
    double v;
    v = fmod(y, 2 * M_PI); set_d("observer", "yaw", 'd', &v, 1);
    v = fmax(-M_PI / 2, fmin(M_PI / 2, p)); set_d("observer", "pitch", 'd', &v, 1);
    v = fmax(0.2 * D2R, fmin(120 * D2R, f)); set_d("core", "fov", 'd', &v, 1);
}

static void notify(JNIEnv *env, const char *path, const char *name) {
    if (!prop_callback) return;
    jclass cc = (*env)->GetObjectClass(env, prop_callback);
    jmethodID m = (*env)->GetMethodID(env, cc, "onPropertyChanged", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, prop_callback, m, (*env)->NewStringUTF(env, path), (*env)->NewStringUTF(env, name));
}

static jboolean set_prop(JNIEnv *env, jstring path, jstring name, char kind, const double *v, int n) {
    char p[48], k[48];
    jstr(env, path, p, sizeof p);
    jstr(env, name, k, sizeof k);
    set_d(p, k, kind, v, n);
    notify(env, p, k);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_starmap_Ste_setModuleProperty__Ljava_lang_String_2Ljava_lang_String_2D(
        JNIEnv *env, jclass c, jstring path, jstring name, jdouble x) {
    return set_prop(env, path, name, 'd', &x, 1);
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_starmap_Ste_setModuleProperty__Ljava_lang_String_2Ljava_lang_String_2I(
        JNIEnv *env, jclass c, jstring path, jstring name, jint x) {
    double v = x;
    return set_prop(env, path, name, 'i', &v, 1);
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_starmap_Ste_setModuleProperty__Ljava_lang_String_2Ljava_lang_String_2Z(
        JNIEnv *env, jclass c, jstring path, jstring name, jboolean x) {
    double v = x;
    return set_prop(env, path, name, 'b', &v, 1);
}

JNIEXPORT jboolean JNICALL Java_com_belrorel_starmap_Ste_setModuleProperty__Ljava_lang_String_2Ljava_lang_String_2_3D(
        JNIEnv *env, jclass c, jstring path, jstring name, jdoubleArray x) {
    double v[4] = {0};
    int n = x ? (*env)->GetArrayLength(env, x) : 0;
    if (n > 4) n = 4;
    if (n) (*env)->GetDoubleArrayRegion(env, x, 0, n, v);
    return set_prop(env, path, name, 'a', v, n);
}

JNIEXPORT jdouble JNICALL Java_com_belrorel_starmap_Ste_getModulePropertyDouble(JNIEnv *env, jclass c, jstring path, jstring name) {
    char p[48], k[48];
    jstr(env, path, p, sizeof p);
    jstr(env, name, k, sizeof k);
    if (!strcmp(p, "observer") && !strcmp(k, "pitch")) return pitch();
    if (!strcmp(p, "core") && !strcmp(k, "fov")) return fov();
    return get_d(p, k, 0);
}

/* The unit vector (equatorial) of the view's centre. */
static void view_centre(double *ra, double *dec) {
    hor_to_eq(pitch() * R2D, yaw() * R2D, obs_lon(), obs_lat(), jd_of_unix(view_secs()), ra, dec);
}

static jdoubleArray unit_vector(JNIEnv *env, double ra, double dec) {
    double v[3] = {cos(dec * D2R) * cos(ra * D2R), cos(dec * D2R) * sin(ra * D2R), sin(dec * D2R)};
    jdoubleArray a = (*env)->NewDoubleArray(env, 3);
    (*env)->SetDoubleArrayRegion(env, a, 0, 3, v);
    return a;
}

JNIEXPORT jdoubleArray JNICALL Java_com_belrorel_starmap_Ste_getModulePropertyDoubleArray(JNIEnv *env, jclass c,
        jstring path, jstring name, jint count) {
    char p[48], k[48];
    jstr(env, path, p, sizeof p);
    jstr(env, name, k, sizeof k);
    if (!strcmp(p, "observer") && !strcmp(k, "radec")) {
        double ra, dec;
        view_centre(&ra, &dec);
        return unit_vector(env, ra, dec);
    }
    prop_t *pr = prop(p, k, 0);
    jdoubleArray a = (*env)->NewDoubleArray(env, count);
    if (pr) (*env)->SetDoubleArrayRegion(env, a, 0, pr->n < count ? pr->n : count, pr->v);
    return a;
}

static void put_value(buf_t *b, const prop_t *p) {
    if (p->kind == 'b') put(b, p->v[0] ? "true" : "false");
    else if (p->kind == 'i') put(b, "%d", (int) p->v[0]);
    else if (p->kind == 'a') { put(b, "["); for (int i = 0; i < p->n; i++) put(b, i ? ",%g" : "%g", p->v[i]); put(b, "]"); }
    else put(b, "%.9g", p->v[0]);
}

/* The module's properties as JSON; the viewfinder's grid cells (rows x cols frames around its
 * centre, in radians) are worked out from its fov, rows, cols and overlap. */
JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_moduleGetJsonTree(JNIEnv *env, jclass c, jstring path) {
    char p[48];
    jstr(env, path, p, sizeof p);
    size_t len = strlen(p);
    buf_t b = {0};
    put(&b, "{");
    for (int i = 0; i < nprops; i++) {
        if (strncmp(props[i].key, p, len) || props[i].key[len] != '.') continue;
        put(&b, "%s", b.n > 1 ? "," : "");
        put_str(&b, props[i].key + len + 1);
        put(&b, ":");
        put_value(&b, &props[i]);
    }
    if (!strcmp(p, "viewfinder")) {
        int rows = (int) get_d(p, "grid_rows", 1), cols = (int) get_d(p, "grid_cols", 1);
        double fh = get_d(p, "fovh", 0), fv = get_d(p, "fovv", 0), ov = get_d(p, "grid_overlap", 0), ra, dec;
        view_centre(&ra, &dec);
        if (prop(p, "yaw", 0)) { ra = get_d(p, "yaw", 0) * R2D; dec = get_d(p, "pitch", 0) * R2D; }
        put(&b, "%s\"grid_info\":{\"rows\":%d,\"cols\":%d,\"overlap\":%g,\"mode\":%d,\"cells\":[", b.n > 1 ? "," : "",
            rows, cols, ov, (int) get_d(p, "mode", 0));
        for (int r = 0; r < rows; r++)
            for (int k = 0; k < cols; k++) {
                double d = dec * D2R + ((rows - 1) / 2.0 - r) * fv * (1 - ov);
                double a = ra * D2R + (k - (cols - 1) / 2.0) * fh * (1 - ov) / fmax(cos(d), 0.01);
                put(&b, "%s{\"index\":%d,\"row\":%d,\"col\":%d,\"ra\":%.9f,\"dec\":%.9f,\"fovh\":%g,\"fovv\":%g,\"roll\":%g}",
                    r || k ? "," : "", r * cols + k + 1, r, k, a, d, fh, fv, get_d(p, "roll", 0));
            }
        put(&b, "]}");
    }
    put(&b, "}");
    return finish(env, &b);
}

JNIEXPORT void JNICALL Java_com_belrorel_starmap_Ste_setPropertyChanged(JNIEnv *env, jclass c, jobject callback) {
    if (prop_callback) (*env)->DeleteGlobalRef(env, prop_callback);
    prop_callback = callback ? (*env)->NewGlobalRef(env, callback) : 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_initScene(JNIEnv *env, jclass c, jint w, jint h, jstring script) {
    view_w = w > 0 ? w : 1; view_h = h > 0 ? h : 1;
    set_view(yaw(), pitch(), fov());
    return 0;
}

/* Nothing is drawn; the size is kept for the next pick. */
JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_render(JNIEnv *env, jclass c, jint w, jint h) {
    if (w > 0 && h > 0) { view_w = w; view_h = h; }
    return 0;
}

/* Screen pixels to radians across the horizontal field. */
static double pixel_scale(void) { return (view_w / 2.0) / tan(fov() / 2); }

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_onPan(JNIEnv *env, jclass c, jint state, jdouble x, jdouble y, jint mode) {
    if (state == 3) {
        double f = pixel_scale();
        set_view(yaw() - atan((x - pan_x) / f), pitch() + atan((y - pan_y) / f), fov());
    }
    pan_x = x; pan_y = y;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_onZoom(JNIEnv *env, jclass c, jdouble amount, jdouble x, jdouble y) {
    if (amount > 0) set_view(yaw(), pitch(), fov() / amount);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_lookAt(JNIEnv *env, jclass c, jdouble y, jdouble p, jdouble f) {
    set_view(y, p, f > 0 ? f : fov());
    return 0;
}

/* The catalogue object nearest the point (x, y) of the view (gnomonic projection of the view centre). */
JNIEXPORT jint JNICALL Java_com_belrorel_starmap_Ste_selectPoint(JNIEnv *env, jclass c, jdouble x, jdouble y) {
    double f = pixel_scale(), px = (x - view_w / 2.0) / f, py = (view_h / 2.0 - y) / f;
    double rho = sqrt(px * px + py * py), cc = atan(rho), a0 = pitch(), alt = a0, az = yaw();
    if (rho > 0) {
        alt = asin(cos(cc) * sin(a0) + py * sin(cc) * cos(a0) / rho);
        az = yaw() + atan2(px * sin(cc), rho * cos(a0) * cos(cc) - py * sin(a0) * sin(cc));
    }
    double best = 1e9, secs = view_secs();
    selected = -1;
    for (int i = 0; i < ncat; i++) {
        double oalt, oaz;
        obj_hor(&cat[i], secs, obs_lon(), obs_lat(), &oalt, &oaz);
        double d = separation(az * R2D, alt * R2D, oaz, oalt);
        if (d < best) { best = d; selected = i; }
    }
    return selected >= 0;
}

JNIEXPORT jobject JNICALL Java_com_belrorel_starmap_Ste_getSelectionObj(JNIEnv *env, jclass c) {
    if (selected < 0) return 0;
    obj_t *o = &cat[selected];
    double ra, dec;
    obj_radec(o, view_secs(), &ra, &dec);
    buf_t b = {0};
    put(&b, "{\"native\":null,\"parent\":null,\"types\":[");
    put_str(&b, o->type);
    put(&b, "],\"names\":[");
    for (int i = 0; i < o->nnames; i++) { if (i) put(&b, ","); put_str(&b, o->names[i]); }
    put(&b, "],\"model_data\":{\"Vmag\":%.2f}}", o->vmag);
    jstring json = finish(env, &b);
    jclass sc = (*env)->FindClass(env, "com/belrorel/starmap/SteSubObj");
    jmethodID init = (*env)->GetMethodID(env, sc, "<init>", "(JILjava/lang/String;[DDZ)V");
    return (*env)->NewObject(env, sc, init, (jlong) (selected + 1), (jint) o->category, json, unit_vector(env, ra, dec), o->vmag, JNI_FALSE);
}

/* Catalogue objects in a camera's field: viewer = centre azimuth, altitude, roll; the field's
 * width and height; all radians. At the search position and time. Nearest the centre first. */
JNIEXPORT jstring JNICALL Java_com_belrorel_starmap_Ste_queryDbByViewerObs(JNIEnv *env, jclass c, jdoubleArray viewer,
        jdoubleArray zenith, jdouble width, jdouble height, jint limit, jint limitWeaker) {
    double v[3] = {0};
    if (viewer && (*env)->GetArrayLength(env, viewer) >= 3) (*env)->GetDoubleArrayRegion(env, viewer, 0, 3, v);
    double secs = search_secs(), tw = tan(width / 2), th = tan(height / 2);
    int max = limit + limitWeaker > 0 ? limit + limitWeaker : MAX_OBJ, n = 0;
    buf_t b = {0};
    put(&b, "{\"data\":[");
    for (int i = 0; i < ncat && n < max; i++) {
        double alt, az;
        obj_hor(&cat[i], secs, search_lon * R2D, search_lat * R2D, &alt, &az);
        double a = alt * D2R, dz = az * D2R - v[0];
        double cosc = sin(v[1]) * sin(a) + cos(v[1]) * cos(a) * cos(dz);
        if (cosc <= 0) continue;
        double x = cos(a) * sin(dz) / cosc, y = (cos(v[1]) * sin(a) - sin(v[1]) * cos(a) * cos(dz)) / cosc;
        double nx = (x * cos(v[2]) + y * sin(v[2])) / tw, ny = (y * cos(v[2]) - x * sin(v[2])) / th;
        if (fabs(nx) > 1 || fabs(ny) > 1) continue;
        char extra[160];
        snprintf(extra, sizeof extra, ",\"alt\":%.9f,\"az\":%.9f,\"score\":%d,\"norm_x\":%.6f,\"norm_y\":%.6f",
                 a, az * D2R, (int) lround(1000 * sqrt(nx * nx + ny * ny)), nx, ny);
        if (n++) put(&b, ",");
        put_obj(&b, &cat[i], secs, 0, extra);
    }
    put(&b, "]}");
    return finish(env, &b);
}
