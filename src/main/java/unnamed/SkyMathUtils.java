/*
 * Astronomy helpers for a sky map: angle and time unit conversions, sexagesimal formatting of
 * declination and right ascension, and turning catalogue atlas records into star map beans. The
 * formatters rely on toDegreeMinuteSecond and toHourMinuteSecond, which round to whole seconds.
 * toStarMapBeans reads the favourites database, the app view model's location and observation
 * time, and comet positions. Localization and the solar-system checks read app resources and the
 * motor manager's mosaic field-of-view state.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.atlas.AtlasData;
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo;
import com.belrorel.dwarflab.manager.MotionMotorManager;
import com.belrorel.lib_base.data.db.AppDataDB;
import com.belrorel.starmap.AtlasSortType;
import com.belrorel.starmap.CelestialPosResult;
import com.belrorel.starmap.JulianDayKt;
import com.belrorel.starmap.PlanetType;
import com.belrorel.starmap.StarMapBean;
import com.belrorel.starmap.Ste;
import com.belrorel.starmap.SteStarType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.RangesKt;

public abstract class SkyMathUtils {

    // Converts degrees to radians using Math.toRadians()
    public static final double toRadians(double value) {
        return Math.toRadians(value);
    }

    // Maps an angle to one of eight 45-degree compass sectors
    public static final CurveColor compassDirection(double degrees) {
        // Double % keeps the sign of the dividend, so adding 360 and taking the modulo again maps
        // -10 to 350.
        double positiveDegrees = (degrees % 360.0 + 360.0) % 360.0; // ensure [0,360)
        // Adding 22.5 centres each sector on its direction: 350 gives floor(372.5/45)=8, which % 8
        // wraps to index 0, the same as 10 giving floor(32.5/45)=0. The index is always 0..7, so
        // CurveColor needs at least eight constants in that order.
        int index = (int) Math.floor((positiveDegrees + 22.5) / 45.0) % 8;
        return CurveColor.values()[index];
    }

    // Scales an integer by dividing with decimal precision
    public static final double divideScaled(int value, int scale, int precision) {
        // Going through Double.toString gives an exact decimal such as 7.0. divideScaled(7, 3, 2)
        // yields 2.33 with HALF_UP rounding, and a scale of zero throws ArithmeticException.
        BigDecimal dividend = new BigDecimal(Double.toString(value));
        BigDecimal divisor = new BigDecimal(Double.toString(scale));
        // Perform the division with scaling
        return dividend.divide(divisor, precision, RoundingMode.HALF_UP).doubleValue();
    }

    // Calculates a positive modulo of two long numbers
    public static final long positiveModulo(long dividend, long divisor) {
        // Java % keeps the dividend's sign, so -7 mod 24 is (-7 + 24) % 24 = 17; a zero divisor
        // throws ArithmeticException.
        return ((dividend % divisor) + divisor) % divisor;
    }

    // Converts a list of AtlasData to a list of StarMapBean
    public static final List toStarMapBeans(List list) {
        // A null list yields an empty result. Each element must be an AtlasData or the cast
        // throws, and each one also has its formatted names overwritten as a side effect.
        List starMapBeans = new ArrayList<>();
        if (list != null) {
            java.util.Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                AtlasData atlas = (AtlasData) iterator.next();
                atlas.setFormattedNames(atlas.formatNames());
                // One favourites DAO lookup per element by class id and class value; any stored
                // row marks the bean as a favourite.
                boolean isInFav = AppDataDB.Companion.getInstance().getStarMapDao().getByIdAndType(atlas.getClass_id(), atlas.getClass_val()) != null;
                String name = atlas.getAcademic_name();
                // Display name priority: a non-empty match value with its star type prefix
                // removed, else the academic name, else the main formatted name.
                if (atlas.getMatch_val() != null && atlas.getMatch_val().length() != 0) {
                    name = stripStarTypePrefix(atlas.getMatch_val());
                } else if (name == null) {
                    name = atlas.mainFormattedName();
                }

                // The ninth argument falls back to the chosen display name when the names list has
                // no non-null first entry.
                StarMapBean starMapBean = new StarMapBean(
                        atlas.getRa(),
                        atlas.getDe(),
                        atlas.getVmag(),
                        atlas.getType(),
                        atlas.getClass_val(),
                        atlas.getClass_id(),
                        name,
                        atlas.getWellknown_name(),
                        CollectionsKt.firstOrNull(atlas.getNames()) != null ? (String) CollectionsKt.firstOrNull(atlas.getNames()) : name,
                        atlas.getNative(),
                        isInFav,
                        atlas.getNames()
                );

                // Only comets get a live position, and only when a location is known; the time
                // used is the view model's observation time as a UTC modified Julian date.
                if (starMapBean.getAtlasSortType() == AtlasSortType.Comet) {
                    CelestialPosResult cometPosResult = null;
                    if (App.companion2.getAppViewModel().getLocationLiveData().getValue() != null) {
                        double mjd = JulianDayKt.getUtcMJD(App.companion2.getAppViewModel().getObservationTime());
                        Object value = App.companion2.getAppViewModel().getLocationLiveData().getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                        Location location = (Location) value;
                        cometPosResult = Ste.getCometPosResult(mjd, location, atlas.getClass_id());

                    }
                    // A missing or invalid result leaves the bean without a position, so rise and
                    // set times are computed only for valid ones.
                    if (cometPosResult != null && cometPosResult.isValid()) {
                        cometPosResult.calculateRiseSet();
                        starMapBean.setPosResult(cometPosResult);
                    }
                }

                starMapBeans.add(starMapBean);
            }
        }
        return starMapBeans;
    }

    // Fetch the formatted angle in degrees, minutes, and seconds
    public static final String formatDegrees(double degrees) {

        DmsAngle values = toDegreeMinuteSecond(degrees);
        // getSign is 1 only for a negative value that does not round to zero, so -0.0001 prints as
        // +00° 00' 00.0".
        String sign = values.getSign() == 0 ? "+" : "-";
        StringCompanionObject formatter = StringCompanionObject.INSTANCE;

        // Seconds are whole numbers, so %04.1f always shows .0: -12.5 becomes -12° 30' 00.0", and
        // anything beyond 90 degrees prints as 90° 00' 00.0". String.format uses the default
        // locale, so the decimal separator follows it.
        String formatted = String.format("%s%02d° %02d' %04.1f\"",
                Arrays.copyOf(new Object[]{sign, Integer.valueOf(values.getDegrees()), Integer.valueOf(values.getMinutes()), Double.valueOf(values.getSeconds())}, 4));

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;

    }

    // Helps to strip astronomical star type prefixes from names if any
    public static final String stripStarTypePrefix(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        SteStarType[] values = SteStarType.values();
        for (SteStarType starType : values) {
            // Matching is case-sensitive and needs a space after the type; the first matching
            // constant in declaration order wins, and only that prefix is removed.
            if (StringsKt.startsWith(name, starType.getType() + " ", false)) {
                return StringsKt.removePrefix(name, starType.getType() + " ");
            }
        }
        return name;
    }

    // Fetch the formatted right ascension in hours, minutes, and seconds
    public static final String formatRightAscension(double hours) {

        HmsTime hms = toHourMinuteSecond(hours);
        StringCompanionObject formatter = StringCompanionObject.INSTANCE;

        // 5.5 hours formats as 05h 30m 00.0s; negative input wraps, so -1 gives 23h 00m 00.0s.
        String formatted = String.format("%02dh %02dm %04.1fs",
                Arrays.copyOf(new Object[]{Integer.valueOf(hms.getHours()), Integer.valueOf(hms.getMinutes()), Double.valueOf(hms.getSeconds())}, 3));

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;

    }

    // Converts degrees, minutes, and seconds to decimal degrees
    public static final double sexagesimalToDecimal(boolean isPositive, int degrees, int minutes, int seconds) {
        double multiplier = isPositive ? 1.0 : -1.0;
        // The sign applies to the whole sum, so (false, 12, 30, 0) gives -12.5.
        return multiplier * (degrees + minutes / 60.0 + seconds / 3600.0);
    }

    // Converts radians to degrees, folding values beyond +/-90 back into range
    public static final double toDegreesWrapped(double radians) {
        double degrees = Math.toDegrees(radians);

        // Folds once across the pole: 100 degrees becomes 80, and -100 becomes -80.
        if (degrees > 90.0) {
            return 180 - degrees;
        } else if (degrees < -90.0) {
            return -180 - degrees;
        } else {
            return degrees;
        }
    }

    /**
     * Divides degrees by 15 per hour, then adds 24 before the modulo: π gives 12, and -π/2 gives
     * -6 + 24 = 18.
     */
    public static final double radiansToHours(double radians) {
        double degrees = Math.toDegrees(radians);
        double hours = degrees / 15;
        return (hours + 24) % 24;
    }

    // Fetches a localized planet or deep sky name as per context provided
    public static final String getLocalizedName(Context context, String name) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        PlanetType.Companion companion = PlanetType.Companion;

        // Solar-system names map to their planet resource string; the type lookup is asserted
        // non-null once isSolarSystemTarget accepts the name.
        if (companion.isSolarSystemTarget(name)) {
            PlanetType type = companion.getType(name);
            kotlin.jvm.internal.Intrinsics.checkNotNull(type);
            String localized = ResourceHelper.getString(context, type.getNameResId());
            kotlin.jvm.internal.Intrinsics.checkNotNull(localized);
            return localized;
        }
        // Only the exact string Milky Way gets a localized resource; every other name is returned
        // unchanged.
        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "Milky Way")) {
            String localized = ResourceHelper.getString(context, StringResourceIds.camera_astro_414);
            kotlin.jvm.internal.Intrinsics.checkNotNull(localized);
            return localized;
        }
        return name;

    }

    public static final boolean isSunOrMoon(String targetName) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetName, "targetName");
        // Exact, case-sensitive comparison, so sun or moon in lower case returns false.
        return kotlin.jvm.internal.Intrinsics.areEqual("Sun", targetName) || kotlin.jvm.internal.Intrinsics.areEqual("Moon", targetName);

    }

    public static final boolean isScaledSolarSystemTarget(AtlasSortType sortType) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortType, "sortType");

        // True only when the sort type is a solar-system one and the current primary mosaic field
        // of view exists and reports isScaled.
        if (sortType.isSolarSystem()) {
            MosaicFovInfo value = (MosaicFovInfo) MotionMotorManager.INSTANCE.getMosaicFovPrimary().getValue();
            return value != null && value.isScaled();
        }
        return false;

    }

    /**
     * Each hour is 15 degrees, so 6 hours gives π/2.
     */
    public static final double hoursToRadians(double hours) {
        return Math.toRadians(15 * hours);
    }

    public static final DmsAngle toDegreeMinuteSecond(double degrees) {
        double absDegrees = Math.abs(degrees);
        // Rounds to whole arc seconds and clamps to 324000, which is 90 degrees. For example,
        // 12.5125 becomes 45045 seconds, that is 12° 30' 45".
        long totalSeconds = RangesKt.coerceIn(MathKt.roundToLong(absDegrees * 3600), 0L, 324000L);

        // The sign is kept apart from the magnitude, so a value that rounds to zero is not
        // reported as negative.
        int isNegative = degrees < 0.0 && totalSeconds > 0 ? 1 : 0;
        int varDegrees = (int) (totalSeconds / 3600);
        int varMinutes = (int) ((totalSeconds % 3600) / 60);
        int varSeconds = (int) (totalSeconds % 60);

        // After the clamp only exactly 90 degrees reaches here, pinning the result to 90° 00' 00".
        if (varDegrees >= 90) {
            varMinutes = 0;
            varSeconds = 0;
        }
        return new DmsAngle(isNegative, varDegrees, varMinutes, varSeconds);
    }

    public static final HmsTime toHourMinuteSecond(double hours) {
        // Normalize hours to [0, 24)
        double normalizedHours = (hours % 24.0 + 24.0) % 24.0;
        // Convert hours to hours, minutes, and seconds
        long totalSeconds = positiveModulo(MathKt.roundToLong(normalizedHours * 3600.0), 24L * 3600L);

        // totalSeconds stays in [0, 86400): a value just under 24 hours, such as 23.99999, rounds
        // to 86400, which positiveModulo wraps to 0, giving 00h 00m 00s.
        int varHours = (int) (totalSeconds / 3600);
        int varMinutes = (int) ((totalSeconds % 3600) / 60);
        int varSeconds = (int) (totalSeconds % 60);

        return new HmsTime(varHours, varMinutes, varSeconds);
    }

}
