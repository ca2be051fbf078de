/*
 * Builds a fixed table of twenty ResolutionRange entries once, in the static initializer, and
 * exposes it through the INSTANCE getter or the static field. Two entries name IMX585 and eighteen
 * name OV50Q40. Every entry passes 6 and null as its first two arguments and a 0 or 1 selector as
 * its third. Each entry ends with a list whose first element equals the int argument just before
 * it. Nothing in this class rebuilds or alters the table after the initializer runs.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.capture.ResolutionRange;

import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CameraResolutionRanges
{

    /**
     * Returns the same list on every call, so all callers share one instance.
     */
    public final List<ResolutionRange> getResolutionRanges()
    {
        return resolutionRanges;
    }

    public static final CameraResolutionRanges INSTANCE = new CameraResolutionRanges();
    public static final List<ResolutionRange> resolutionRanges;

    static
    {
        // Sized for exactly twenty entries; adding a row means growing this array and filling the
        // new index, otherwise a trailing slot stays null and ends up in the list.
        ResolutionRange as[] = new ResolutionRange[20];
        // Locale.ROOT keeps the lowercased names independent of the device locale, so a locale
        // with special casing rules cannot change the letters produced.
        Locale locale = Locale.ROOT;
        String s = "IMX585".toLowerCase(locale);
        // toLowerCase never returns null, so this check cannot fail; it only satisfies the Kotlin
        // not-null contract.
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        // IMX585 entries carry a null fifth argument; this one uses selector 0 and list [0, 1],
        // and the next uses selector 1 and list [1].
        as[0] = new ResolutionRange(6, null, 0, s, null, 0, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(0), Integer.valueOf(1)
        }));
        s = "IMX585".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[1] = new ResolutionRange(6, null, 1, s, null, 1, CollectionsKt.listOf(Integer.valueOf(1)));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        // OV50Q40 entries with selector 0 take fifth values 1, 2, 4, 6, 7, 8, 9 and 10, skipping 3
        // and 5; the sixth int is repeated as the first element of the list, for example 5 with
        // [5, 6] here.
        as[2] = new ResolutionRange(6, null, 0, s, Integer.valueOf(1), 5, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(5), Integer.valueOf(6)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[3] = new ResolutionRange(6, null, 0, s, Integer.valueOf(2), 3, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(3), Integer.valueOf(4)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[4] = new ResolutionRange(6, null, 0, s, Integer.valueOf(4), 6, CollectionsKt.listOf(Integer.valueOf(6)));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[5] = new ResolutionRange(6, null, 0, s, Integer.valueOf(6), 5, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(5), Integer.valueOf(6)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[6] = new ResolutionRange(6, null, 0, s, Integer.valueOf(7), 5, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(5), Integer.valueOf(6)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[7] = new ResolutionRange(6, null, 0, s, Integer.valueOf(8), 3, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(3), Integer.valueOf(4)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[8] = new ResolutionRange(6, null, 0, s, Integer.valueOf(9), 3, CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(3), Integer.valueOf(4)
        }));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        as[9] = new ResolutionRange(6, null, 0, s, Integer.valueOf(10), 3, CollectionsKt.listOf(Integer.valueOf(3)));
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        List list = CollectionsKt.listOf(Integer.valueOf(4));
        // From here the OV50Q40 rows use selector 1 and take every fifth value from 1 to 10; only
        // the rows for 4 and 5 pair 3 with list [3, 4], and the rest pair 4 with [4].
        as[10] = new ResolutionRange(6, null, 1, s, Integer.valueOf(1), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[11] = new ResolutionRange(6, null, 1, s, Integer.valueOf(2), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[12] = new ResolutionRange(6, null, 1, s, Integer.valueOf(3), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(3), Integer.valueOf(4)
        });
        as[13] = new ResolutionRange(6, null, 1, s, Integer.valueOf(4), 3, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(3), Integer.valueOf(4)
        });
        as[14] = new ResolutionRange(6, null, 1, s, Integer.valueOf(5), 3, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[15] = new ResolutionRange(6, null, 1, s, Integer.valueOf(6), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[16] = new ResolutionRange(6, null, 1, s, Integer.valueOf(7), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[17] = new ResolutionRange(6, null, 1, s, Integer.valueOf(8), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[18] = new ResolutionRange(6, null, 1, s, Integer.valueOf(9), 4, list);
        s = "OV50Q40".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        list = CollectionsKt.listOf(Integer.valueOf(4));
        as[19] = new ResolutionRange(6, null, 1, s, Integer.valueOf(10), 4, list);
        // The list keeps array order: the IMX585 rows first, then the OV50Q40 rows with selector
        // 0, then those with selector 1.
        resolutionRanges = CollectionsKt.listOf(as);
    }
}
