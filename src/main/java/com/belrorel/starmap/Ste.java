/*
 * Exposes a native sky-map engine as static methods, loading its library once when the class
 * initializes. Most members are JNI declarations. The Java helpers convert Android Location
 * degrees to radians, and turn named settings into setModuleProperty or getModulePropertyDouble
 * calls keyed by a module path and a property name. Boolean, int, double, String and array
 * arguments each select a different native overload, so the Java type of a literal decides which
 * one runs. The comet helpers chain three steps: fetch a JSON record through searchCometDetail,
 * parse it with Gson into CometDetail, then pass its orbital elements to calculateCometPos.
 */
package com.belrorel.starmap;

import android.location.Location;

import com.google.gson.Gson;

public class Ste {
    private static final String TAG = "Ste";
    static {
        // Runs when the class first initializes, before any native method can be called. If the
        // library cannot be loaded, UnsatisfiedLinkError is thrown and the class fails to
        // initialize, so later uses of Ste fail as well.
        System.loadLibrary("starMapEGL");
    }


    public static native int initScene(int width, int height, String scriptPath);

    public static native int initDbPath(String dbPath);

    public static native int render(int width, int height);

    public static native SteSubObj getSelectionObj();

    public static native int selectPoint(double x, double y);

    public static native int selectAtlasObject(String objName);

    public static native int setSelection(long subObj);

    public native static CelestialPosResult calculateObjectPos(double ra, double dec, double longitude, double latitude, long unixSecond);

    /**
     * Converts unixSecond to a UTC modified Julian date and converts the location's longitude and
     * latitude from degrees to radians. It passes ra and dec through unchanged, so callers must
     * already give them in the units the native overload takes. The native result is then turned
     * from radians to degrees, so 0.5236 becomes about 30.0. A null location throws
     * NullPointerException before any native call.
     */
    public static double calculateElongation(long unixSecond, Location location, double ra, double dec) {
        return Math.toDegrees(calculateElongation(JulianDayKt.getUtcMJD(unixSecond), Math.toRadians(location.getLongitude()), Math.toRadians(location.getLatitude()), ra, dec));
    }

    /**
     * Native counterpart that takes a modified Julian date and radian coordinates; the wrapper
     * above is its only caller in this class.
     */
    public static native double calculateElongation(double mjdTime, double longitude, double latitude, double ra, double dec);

    public native static int calculateSolarObjectsRiseSetTimes(int objType, double longitude, double latitude, long mjdStart, double mjdDays, int[] rsMinutes, int[] sMinutes);

    public native static int calculateRiseSetTimes(double objRa, double objDec, double longitude, double latitude, long mjdStart, double mjdDays, int[] rsMinutes, int[] sMinutes);

    public native static SteSubObj[] searchObject(String name, int type, boolean b);

    public native static int setDbLang(String lang);

    public static native int setFontSize(int rows);

    public static native int setCardinalFontSize(int rows);

    public static native int setLinesFontSize(int rows);

    public static native int setViewfinderFontSize(int rows);

    public native static int onPan(int index, double x, double y, int mobilityMode);

    /**
     * Unwraps the gesture state to its id, which becomes the index argument of the native onPan; a
     * null state throws NullPointerException.
     */
    public static void onPan(SteGestureState steGestureState, double x, double y, int mobilityMode) {
        onPan(steGestureState.getId(), x, y, mobilityMode);
    }

    public static native int observerReset();

    public static native int lookAt(double yaw, double pitch, double fov);

    public static native int zoomTo(double zoom, double duration);

    public static native boolean setModuleProperty(String path, String value, double x);

    public static native boolean setModuleProperty(String path, String value, String x);

    public static native boolean setModuleProperty(String path, String value, int x);

    public static native boolean setModuleProperty(String path, String value, double[] x);

    public static native boolean setModuleProperty(String path, String value, String[] x);

    public static native double getModulePropertyDouble(String path, String value);

    public static native int getModulePropertyInt(String path, String value);

    public static native double[] getModulePropertyDoubleArray(String path, String value, int count);

    public static native String getModulePropertyString(String path, String value);

    public static native String[] getModulePropertyStringArray(String path, String value, int count);

    public static native String moduleGetJsonTree(String path);

    public static native StePropAttribute[] getModulePropertyDescriptions(String path);

    public static native int reload();

    public static native boolean getModulePropertyBoolean(String path, String value);

    public static native int lookAtObjByDb(String dbName, int rec_id, String prepend_name);

    public static native int lookAtObj(long subObj);

    public native int releaseSubObj(long subObj);

    public static native String searchDbByClass(SteDBSearchInfo[] searchInfos);

    public static native int release();

    public static native int releaseDbConnection();

    public static native int pointToward(double x, double y, double z);

    public static native double[] convertFrame(int from, int to, double[] radec);

    /**
     * Reads the observer's yaw through the double getter; pitch and roll below read the same
     * module, while getFov reads from core.
     */
    public static double getYaw() {
        return Ste.getModulePropertyDouble("observer", "yaw");
    }

    public static double getPitch() {
        return Ste.getModulePropertyDouble("observer", "pitch");
    }

    public static double getRoll() {
        return Ste.getModulePropertyDouble("observer", "roll");
    }

    public static double getFov() {
        return Ste.getModulePropertyDouble("core", "fov");
    }

    /**
     * Asks the native array getter for three values of the observer's radec property.
     */
    public static double[] getPvo() {
        return Ste.getModulePropertyDoubleArray("observer", "radec", 3);
    }

    /**
     * Stores the given modified Julian day as the observer's utc property through the double
     * overload.
     */
    public static void setJulianDay(double mjdDay) {
        Ste.setModuleProperty("observer", "utc", mjdDay);
    }

    /**
     * A boolean argument cannot widen to int or double, so these calls bind to the boolean
     * overload declared further down; the core.stars and core.dsos hints always share one flag.
     */
    public static void setLabelVisible(boolean visible) {
        Ste.setModuleProperty("core.stars", "hints_visible", visible);
        Ste.setModuleProperty("core.dsos", "hints_visible", visible);
    }

    /**
     * Writes the same flag to five properties, so showing constellations also turns
     * show_only_pointed on, and hiding them turns it off.
     */
    public static void setConstellationsVisible(boolean visible) {
        Ste.setModuleProperty("core.constellations", "lines_visible",   visible);
        Ste.setModuleProperty("core.constellations", "labels_visible",  visible);
        Ste.setModuleProperty("core.constellations", "images_visible",  visible);
        Ste.setModuleProperty("core.constellations", "bounds_visible",  visible);
        Ste.setModuleProperty("core.constellations", "show_only_pointed", visible);
    }

    public static void setGridVisible(boolean visible) {
        Ste.setModuleProperty("core.lines.azimuthal", "visible", visible);
    }

    public static void setAtmosphereVisible(boolean visible) {
        Ste.setModuleProperty("core.atmosphere", "visible", visible);
    }

    public static void setOffscreenIndicator(boolean visible) {
        Ste.setModuleProperty("offscreen_indicator", "visible", visible);
    }

    /**
     * Delegates to the native setLang; the database language is set separately through setDbLang.
     */
    public static void setLanguage(String lang) {
        Ste.setLang(lang);
    }

    public static native int onMouse(
            int button,
            int action,
            double x,
            double y,
            int flags
    );

    public static native int onZoom(
            double amount,
            double x,
            double y
    );

    public static native void setLang(String lang);

    public static void setLandscapeVisible(boolean visible) {
        Ste.setModuleProperty("core.landscapes", "visible", visible);
    }

    public static native void setCustomMatch(CustomMatchCallback callback);

    public static native void setPropertyChanged(PropertyChangedCallback callback);

    public static native int setDBSearchPos(double mjd, double longitude, double latitude);

    public static native String searchDb(
            int objType,
            String keyword,
            int searchLimit,
            int offset, //偏移
            boolean searchStrictMatch,
            int requestId
    );
    public static native String searchRecommen(long mjdStart, long mjdEnd, double longitude, double latitude, long userId, long discoveryId, String db,
                                               int searchLimit,
                                               int offset //偏移
                                               );
    public static native String searchTodayRecommen(long mjdStart,
                                               int observeRange,
                                               double longitude, double latitude, String db,
                                               int searchLimit,
                                               int offset, //偏移
                                               int requestId
    );
    public static native String searchTodayRecommen2(long mjdStart,
                                                    int observeRange,
                                                    double longitude, double latitude, String db,
                                                    int searchLimit,
                                                    int offset, //偏移
                                                    int requestId
    );


    // Clears the core lock flag
    public static void unlock() {
        // The int literal 0 binds to the int overload rather than the boolean one.
        Ste.setModuleProperty("core", "lock", 0);
    }

    /**
     * A null location is ignored, and the observer keeps its previous position. Degrees become
     * radians by multiplying by pi over 180, so a latitude of 90 degrees is stored as about
     * 1.5708.
     */
    public static void setLocation(Location location) {
        if (null != location) {
            double longitude = (location.getLongitude() * Math.PI)/180.;
            double latitude = (location.getLatitude() * Math.PI)/180.;
            Ste.setModuleProperty("observer", "longitude", longitude);
            Ste.setModuleProperty("observer", "latitude", latitude);
        }
    }
    /**
     * Skips the native call for a null location, unlike calculateElongation and getCometPosResult,
     * which dereference it unconditionally.
     */
    public static void setDBSearchPosition(double mjd, Location location) {
        if (null != location) {
            setDBSearchPos(mjd, Math.toRadians(location.getLongitude()), Math.toRadians(location.getLatitude()));
        }
    }

    public static native int stopSearchById(int requestId);

    public static native int setDbSearchFilterInfo(SteFilterInfo steFilterInfo);

    public static native int getDbSearchFilterInfo(SteFilterInfo outFilterInfo);


    public static native String queryDbByViewerObs(
            double[] viewerObs_lon_lat_alt_radians,
            double[] qualifyingConditions_ra_dec_radians,
            double minimumAngularAltitude_radians,
            double minimumGradient_radians,
            int limitCount, //最大搜索数
            int limitCountWeaker //最大弱星搜索数
    );

    // Takes degrees and converts every angle to radians for the native query
    public static String queryDbByViewerObs(double longitude, double latitude, double altitude, double ra, double dec,
                                            double minimumAngularAltitude, double minimumGradient,
                                            int limitCount, int limitCountWeaker) {
        // Altitude goes through Math.toRadians like the other values, so callers must give it in
        // degrees too; for example, a latitude of 30 becomes about 0.5236.
        return queryDbByViewerObs(
                new double[]{Math.toRadians(longitude), Math.toRadians(latitude), Math.toRadians(altitude)},
                new double[]{Math.toRadians(ra), Math.toRadians(dec)},
                Math.toRadians(minimumAngularAltitude),
                Math.toRadians(minimumGradient),
                limitCount,
                limitCountWeaker
        );
    }

    /**
     * Target of every boolean helper in this class, such as setLabelVisible and the viewfinder
     * toggles.
     */
    public static native boolean setModuleProperty(String path, String value, boolean b);

    /**
     * The comet helpers identify a comet by one key at a time: a number with a null label, or -1
     * with a designation.
     */
    public static native String searchCometDetail(int name, String label);

    /**
     * Converts the location first, so a null location throws before the lookup. A null JSON string
     * or a null parse result ends the call with null instead of a position, while a malformed
     * string makes Gson throw rather than return null.
     */
    public static CelestialPosResult getCometPosResult(double mjd, Location location, int mpcNum) {
        double longitudeRad = Math.toRadians(location.getLongitude());
        double latitudeRad = Math.toRadians(location.getLatitude());

        String jsonString = Ste.searchCometDetail(mpcNum, null);
        if (jsonString == null) {
            return null;
        }
        Gson gson = new Gson();
        CometDetail detail = gson.fromJson(jsonString, CometDetail.class);
        if (detail == null) {
            return null;
        }
        // The offset getter takes no argument, so the offset does not depend on mjd or on the
        // location.
        double utcOffset = JulianDayKt.getCurrentUTCOffsetInHoursDouble();
        // All twelve arguments are doubles, so the compiler cannot catch a swap; their order must
        // match the calculateCometPos parameter list exactly.
        return Ste.calculateCometPos(
                mjd,
                utcOffset,
                longitudeRad,
                latitudeRad,
                detail.getAbsoluteMag(),
                detail.getSlopeParam(),
                detail.getPerihelionTime(),
                detail.getInclination(),
                detail.getAscendingNodeLon(),
                detail.getPerihelionArg(),
                detail.getPerihelionDist(),
                detail.getEccentricity()
        );
    }

    public static native CelestialPosResult calculateCometPos(double mjd, double utcOffset, double longitude,
                                                              double latitude, double absoluteMag, double slopeParam, double perihelionTime, double inclination,
                                                              double ascendingNodeLon, double perihelionArg, double perihelionDist, double eccentricity);

    /**
     * Same flow as the numbered overload, but the lookup passes -1 as the number and uses the
     * designation as the key.
     */
    public static CelestialPosResult getCometPosResult(double mjd, Location location, String designation) {
        double longitudeRad = Math.toRadians(location.getLongitude());
        double latitudeRad = Math.toRadians(location.getLatitude());

        String jsonString = Ste.searchCometDetail(-1, designation);
        if (jsonString == null) {
            return null;
        }
        Gson gson = new Gson();
        CometDetail detail = gson.fromJson(jsonString, CometDetail.class);
        if (detail == null) {
            return null;
        }
        double utcOffset = JulianDayKt.getCurrentUTCOffsetInHoursDouble();
        return Ste.calculateCometPos(
                mjd,
                utcOffset,
                longitudeRad,
                latitudeRad,
                detail.getAbsoluteMag(),
                detail.getSlopeParam(),
                detail.getPerihelionTime(),
                detail.getInclination(),
                detail.getAscendingNodeLon(),
                detail.getPerihelionArg(),
                detail.getPerihelionDist(),
                detail.getEccentricity()
        );
    }

    public static void setViewFinderTextVisible(boolean visible) {
        Ste.setModuleProperty("viewfinder", "text_visible", visible);
    }

    /**
     * Writes text_visible along with visible, so a later call here overrides any earlier
     * setViewFinderTextVisible; call that method afterwards to show the frame without text.
     */
    public static void setViewFinderVisible(boolean visible) {
        Ste.setModuleProperty("viewfinder", "visible", visible);
        Ste.setModuleProperty("viewfinder", "text_visible", visible);
    }

    public static void setViewFinderNorthUp(boolean northUp) {
        Ste.setModuleProperty("viewfinder", "north_up", northUp);
    }

    public static void setViewFinderLineWidth(double lineWidth) {
        Ste.setModuleProperty("viewfinder", "line_width", lineWidth);
    }

    public static void setViewFinderMode(int mode) {
        Ste.setModuleProperty("viewfinder", "mode", mode);
    }

    /**
     * Packs the colour into a four-element r, g, b, a array, which selects the double[] overload.
     */
    public static void setViewFinderTextColor(double r, double g, double b, double a) {
        Ste.setModuleProperty("viewfinder", "text_color", new double[]{r, g, b, a});
    }

    public static void setViewFinderBorderColor(double r, double g, double b, double a) {
        Ste.setModuleProperty("viewfinder", "border_color", new double[]{r, g, b, a});
    }

    /**
     * Applies one colour to the border first and then to the text; the two can still be set
     * separately.
     */
    public static void setViewFinderColor(double r, double g, double b, double a) {
        setViewFinderBorderColor(r, g, b, a);
        setViewFinderTextColor(r, g, b, a);
    }

    public static void setViewFinderAutoFollow(boolean autoFollow) {
        Ste.setModuleProperty("viewfinder", "autofollow", autoFollow);
    }

    public static void setViewFinderRoll(double roll) {
        Ste.setModuleProperty("viewfinder", "roll", roll);
    }

    public static void setViewFinderPitch(double pitch) {
        Ste.setModuleProperty("viewfinder", "pitch", pitch);
    }

    public static void setViewFinderYaw(double yaw) {
        Ste.setModuleProperty("viewfinder", "yaw", yaw);
    }

    public static double getViewFinderYaw() {
        return Ste.getModulePropertyDouble("viewfinder", "yaw");
    }

    public static double getViewFinderRoll() {
        return Ste.getModulePropertyDouble("viewfinder", "roll");
    }

    public static double getViewFinderPitch() {
        return Ste.getModulePropertyDouble("viewfinder", "pitch");
    }

    public static void setViewFinderFovV(double fovv) {
        Ste.setModuleProperty("viewfinder", "fovv", fovv);
    }

    public static void setViewFinderFovH(double fovh){
        Ste.setModuleProperty("viewfinder", "fovh", fovh);
    }

    /**
     * Besides grid_visible, this overwrites grid_overlap (0.2 when shown, 0 when hidden) and
     * north_up (true or false to match). Values set earlier through setViewFinderGridOverlap or
     * setViewFinderNorthUp are therefore lost. grid_visible is written last.
     */
    public static void setViewFinderGridVisible(boolean visible) {
        if (visible) {
            setViewFinderGridOverlap(0.2);
            setViewFinderNorthUp(true);
        } else {
            // The int 0 widens to 0.0 when it enters setViewFinderGridOverlap, so the double
            // overload runs, unlike the int literal in unlock.
            setViewFinderGridOverlap(0);
            setViewFinderNorthUp(false);
        }
        Ste.setModuleProperty("viewfinder", "grid_visible", visible);
    }

    public static void setViewFinderGridOverlap(double overlap){
        Ste.setModuleProperty("viewfinder", "grid_overlap", overlap);
    }

    /**
     * An int argument selects the int native overload; grid_rows below works the same way.
     */
    public static void setViewFinderGridCols(int cols) {
        Ste.setModuleProperty("viewfinder", "grid_cols", cols);
    }

    public static void setViewFinderGridRows(int rows) {
        Ste.setModuleProperty("viewfinder", "grid_rows", rows);
    }

    /**
     * The first argument is written as camera_azi and the second as camera_alt, in that order.
     */
    public static void setCameraAzimuthAndAltitude(double a, double b) {
        Ste.setModuleProperty("viewfinder", "camera_azi", a);
        Ste.setModuleProperty("viewfinder", "camera_alt", b);
    }

    public native static String minorTypeToStr(String minorType);

    public static native int getSunRiseAndSet(long mjdStart, double longitude, double latitude, int mjdDays,
                                             SunRiseSet sun, SunRiseSet sunWuDun);

    public native static NearestAreaObjResult searchNearestAreaObjInViewfinder();

}
