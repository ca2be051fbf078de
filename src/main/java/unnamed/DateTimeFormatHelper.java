/*
 * Two static helpers that null-check a format structure and pass it to the builder's h method; the
 * date and time variants have identical bodies.
 */
package unnamed;

import kotlinx.datetime.format.AbstractWithDateTimeBuilder;
import kotlinx.datetime.internal.format.FormatStructure;
import kotlin.jvm.internal.Intrinsics;

public abstract class DateTimeFormatHelper {

    /**
     * Only structure is checked; a null builder fails with NullPointerException at the h call.
     */
    public static void appendDateFormat(final AbstractWithDateTimeBuilder builder,
                                        final FormatStructure structure) {
        Intrinsics.checkNotNullParameter(structure, "structure");
        builder.h(structure);
    }

    public static void appendTimeFormat(final AbstractWithDateTimeBuilder builder,
                                        final FormatStructure structure) {
        Intrinsics.checkNotNullParameter(structure, "structure");
        builder.h(structure);
    }
}
