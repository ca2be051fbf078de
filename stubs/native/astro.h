/*
 * Shared by the native stand-ins (AstronomyUtil, starMapEGL, allSkyRender): time scales, sidereal
 * time, equatorial <-> horizontal coordinates, Sun, Moon and planet positions from the standard
 * low-precision formulas (mean Keplerian elements of the planets and Earth-Moon barycentre,
 * the Moon's main periodic terms), and the search for rise and set times in a local day.
 * Angles are degrees unless a name says otherwise; times are Unix seconds or Julian days.
 */
#include <math.h>

#pragma GCC diagnostic ignored "-Wunused-function"

#define D2R (M_PI / 180.0)
#define R2D (180.0 / M_PI)

static double jd_of_unix(double s) { return s / 86400.0 + 2440587.5; }

static double norm360(double a) { a = fmod(a, 360.0); return a < 0 ? a + 360.0 : a; }

/* Greenwich mean sidereal time (degrees). */
static double gmst_deg(double jd) {
    double d = jd - 2451545.0, t = d / 36525.0;
    return norm360(280.46061837 + 360.98564736629 * d + t * t * (0.000387933 - t / 38710000.0));
}

static double obliquity(double jd) { return (23.439291 - 0.0130042 * (jd - 2451545.0) / 36525.0) * D2R; }

/* ra/dec -> altitude and azimuth (from north through east) at lon (east +), lat. */
static void eq_to_hor(double ra, double dec, double lon, double lat, double jd, double *alt, double *az) {
    double h = (gmst_deg(jd) + lon - ra) * D2R, d = dec * D2R, p = lat * D2R;
    double s = sin(d) * sin(p) + cos(d) * cos(p) * cos(h);
    *alt = asin(fmax(-1.0, fmin(1.0, s))) * R2D;
    *az = norm360(atan2(-cos(d) * sin(h), sin(d) * cos(p) - cos(d) * sin(p) * cos(h)) * R2D);
}

/* altitude/azimuth -> ra/dec at lon, lat. */
static void hor_to_eq(double alt, double az, double lon, double lat, double jd, double *ra, double *dec) {
    double a = alt * D2R, z = az * D2R, p = lat * D2R;
    double s = sin(a) * sin(p) + cos(a) * cos(p) * cos(z);
    *dec = asin(fmax(-1.0, fmin(1.0, s))) * R2D;
    double h = atan2(-sin(z) * cos(a), sin(a) * cos(p) - cos(a) * sin(p) * cos(z)) * R2D;
    *ra = norm360(gmst_deg(jd) + lon - h);
}

/* Angular distance between two directions (degrees). */
static double separation(double ra1, double dec1, double ra2, double dec2) {
    double c = sin(dec1 * D2R) * sin(dec2 * D2R) + cos(dec1 * D2R) * cos(dec2 * D2R) * cos((ra1 - ra2) * D2R);
    return acos(fmax(-1.0, fmin(1.0, c))) * R2D;
}

/* Mean elements at J2000 and their rates per Julian century: a (au), e, I, L, long. of perihelion,
 * long. of node (degrees). Mercury, Venus, Earth-Moon barycentre, Mars ... Neptune. */
static const double KEPLER[8][12] = {
    {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
     0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
    {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
     0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
    {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
     0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
    {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
     0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
    {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
     -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
    {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
     -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
    {19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
     -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
    {30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
     0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.01262724}};

/* Heliocentric ecliptic position (au) of KEPLER row i. */
static void helio(int i, double jd, double v[3]) {
    double t = (jd - 2451545.0) / 36525.0, el[6];
    for (int k = 0; k < 6; k++) el[k] = KEPLER[i][k] + KEPLER[i][k + 6] * t;
    double a = el[0], e = el[1], inc = el[2] * D2R, node = el[5] * D2R, w = (el[4] - el[5]) * D2R;
    double m = norm360(el[3] - el[4]) * D2R, ea = m;
    for (int k = 0; k < 12; k++) ea -= (ea - e * sin(ea) - m) / (1 - e * cos(ea));
    double x = a * (cos(ea) - e), y = a * sqrt(1 - e * e) * sin(ea);
    v[0] = (cos(w) * cos(node) - sin(w) * sin(node) * cos(inc)) * x + (-sin(w) * cos(node) - cos(w) * sin(node) * cos(inc)) * y;
    v[1] = (cos(w) * sin(node) + sin(w) * cos(node) * cos(inc)) * x + (-sin(w) * sin(node) + cos(w) * cos(node) * cos(inc)) * y;
    v[2] = sin(w) * sin(inc) * x + cos(w) * sin(inc) * y;
}

/* Geocentric ecliptic vector -> ra/dec. */
static void ecl_vec_to_eq(const double v[3], double jd, double *ra, double *dec) {
    double eps = obliquity(jd);
    double x = v[0], y = v[1] * cos(eps) - v[2] * sin(eps), z = v[1] * sin(eps) + v[2] * cos(eps);
    *ra = norm360(atan2(y, x) * R2D);
    *dec = atan2(z, sqrt(x * x + y * y)) * R2D;
}

/* Bodies by the app's planet index: 0 Mercury .. 6 Neptune, 7 Moon, 8 Sun. */
static void body_radec(int code, double jd, double *ra, double *dec) {
    double earth[3], v[3];
    if (code == 7) {
        double t = (jd - 2451545.0) / 36525.0;
        double l = 218.32 + 481267.881 * t + 6.29 * sin((134.9 + 477198.85 * t) * D2R)
                 - 1.27 * sin((259.2 - 413335.38 * t) * D2R) + 0.66 * sin((235.7 + 890534.23 * t) * D2R)
                 + 0.21 * sin((269.9 + 954397.70 * t) * D2R) - 0.19 * sin((357.5 + 35999.05 * t) * D2R)
                 - 0.11 * sin((186.6 + 966404.05 * t) * D2R);
        double b = 5.13 * sin((93.3 + 483202.03 * t) * D2R) + 0.28 * sin((228.2 + 960400.87 * t) * D2R)
                 - 0.28 * sin((318.3 + 6003.18 * t) * D2R) - 0.17 * sin((217.6 - 407332.20 * t) * D2R);
        v[0] = cos(b * D2R) * cos(l * D2R); v[1] = cos(b * D2R) * sin(l * D2R); v[2] = sin(b * D2R);
        ecl_vec_to_eq(v, jd, ra, dec);
        return;
    }
    helio(2, jd, earth);
    if (code >= 0 && code <= 6) {
        helio(code < 2 ? code : code + 1, jd, v);
        for (int k = 0; k < 3; k++) v[k] -= earth[k];
    } else {
        for (int k = 0; k < 3; k++) v[k] = -earth[k];
    }
    ecl_vec_to_eq(v, jd, ra, dec);
}

/* Standard altitude of rising/setting: Sun's upper limb, the Moon with its parallax, a point. */
static double rise_altitude(int code) { return code == 8 ? -0.833 : code == 7 ? 0.125 : -0.5667; }

/* A body (code 0..8) or fixed ra/dec (code < 0). */
typedef struct { int code; double ra, dec; } target_t;

static double target_alt(const target_t *t, double lon, double lat, double secs, double *az) {
    double ra = t->ra, dec = t->dec, alt, a;
    double jd = jd_of_unix(secs);
    if (t->code >= 0) body_radec(t->code, jd, &ra, &dec);
    eq_to_hor(ra, dec, lon, lat, jd, &alt, &a);
    if (az) *az = a;
    return alt;
}

/* First crossing of altitude h0 in [from, to) going up (up = 1) or down; -1 when none. */
static double find_crossing(const target_t *t, double lon, double lat, double h0, double from, double to, int up) {
    double step = 600, prev = target_alt(t, lon, lat, from, 0) - h0;
    for (double s = from + step; s <= to; s += step) {
        double cur = target_alt(t, lon, lat, s, 0) - h0;
        if (up ? (prev <= 0 && cur > 0) : (prev > 0 && cur <= 0)) {
            double lo = s - step, hi = s;
            for (int k = 0; k < 20; k++) {
                double mid = (lo + hi) / 2, v = target_alt(t, lon, lat, mid, 0) - h0;
                if (up ? v > 0 : v <= 0) hi = mid; else lo = mid;
            }
            return hi;
        }
        prev = cur;
    }
    return -1;
}

static void local_hms(double secs, double tz_hours, int out[3]) {
    double s = fmod(secs + tz_hours * 3600.0, 86400.0);
    if (s < 0) s += 86400.0;
    int v = (int) s;
    out[0] = v / 3600; out[1] = v / 60 % 60; out[2] = v % 60;
}

/* Rise and set in the local day (offset tz_hours) that holds secs: 2 with both times as local
 * hour, minute, second (an event the day lacks is taken from the day after), 3 when the object
 * stays above the horizon all day, 4 when it stays below. */
static int rise_set_day(const target_t *t, double lon, double lat, double secs, double tz_hours,
                        int rise[3], int set[3], double *rise_unix, double *set_unix) {
    double off = tz_hours * 3600.0, day = floor((secs + off) / 86400.0) * 86400.0 - off;
    double h0 = rise_altitude(t->code);
    double r = find_crossing(t, lon, lat, h0, day, day + 86400, 1);
    double s = find_crossing(t, lon, lat, h0, day, day + 86400, 0);
    if (r < 0 && s < 0) return target_alt(t, lon, lat, day + 43200, 0) > h0 ? 3 : 4;
    if (r < 0) r = find_crossing(t, lon, lat, h0, day + 86400, day + 172800, 1);
    if (s < 0) s = find_crossing(t, lon, lat, h0, day + 86400, day + 172800, 0);
    if (rise) local_hms(r, tz_hours, rise);
    if (set) local_hms(s, tz_hours, set);
    if (rise_unix) *rise_unix = r;
    if (set_unix) *set_unix = s;
    return 2;
}
