/*
 * Helpers that append pieces to a date-time format builder's structure. Each nested format lambda
 * is run against a builder obtained from builder.j(). That builder's built structure is then
 * wrapped and added to the outer builder's a() structure. buildFormatter compiles whatever
 * structure has been added by the time it is called.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.AbstractDateTimeFormatBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class DateTimeFormatUtilsKt {
    /**
     * Builds each alternative in array order and then the main format. It appends one
     * AlternativesFormat with the main structure first and the others as a list. An empty
     * otherFormats array yields an empty list.
     */
    public static final void appendAlternatives(@org.jetbrains.annotations.NotNull AbstractDateTimeFormatBuilder builder, @org.jetbrains.annotations.NotNull Function1[] otherFormats, @org.jetbrains.annotations.NotNull Function1 mainFormat) {
        Intrinsics.checkNotNullParameter(otherFormats, "otherFormats");
        Intrinsics.checkNotNullParameter(mainFormat, "mainFormat");
        // Sized to the number of alternatives, since exactly one structure is added per entry.
        ArrayList arrayList = new ArrayList(otherFormats.length);
        for (Function1 otherFormat : otherFormats) {
            AbstractDateTimeFormatBuilder formatBuilder = builder.j();
            otherFormat.invoke(formatBuilder);
            arrayList.add(formatBuilder.a().build());
        }
        // The main format is built last and gets its own builder, separate from the alternatives'
        // builders.
        AbstractDateTimeFormatBuilder mainBuilder = builder.j();
        mainFormat.invoke(mainBuilder);
        builder.a().add(new AlternativesFormat(mainBuilder.a().build(), arrayList));
    }

    /**
     * Appends the given text as a fixed ConstantFormat piece.
     */
    public static final void appendLiteral(@org.jetbrains.annotations.NotNull AbstractDateTimeFormatBuilder builder, @org.jetbrains.annotations.NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        builder.a().add(new ConstantFormat(value));
    }

    /**
     * Runs the format lambda on its own builder, then appends the result to the outer structure as
     * an OptionalFormat paired with the onZero string.
     */
    public static final void appendOnZero(@org.jetbrains.annotations.NotNull AbstractDateTimeFormatBuilder builder, @org.jetbrains.annotations.NotNull String onZero, @org.jetbrains.annotations.NotNull Function1 format) {
        Intrinsics.checkNotNullParameter(onZero, "onZero");
        Intrinsics.checkNotNullParameter(format, "format");
        FormatStructureBuilder structureBuilder = builder.a();
        AbstractDateTimeFormatBuilder formatBuilder = builder.j();
        format.invoke(formatBuilder);
        Unit unit = Unit.INSTANCE;
        structureBuilder.add(new OptionalFormat(onZero, formatBuilder.a().build()));
    }

    @org.jetbrains.annotations.NotNull
    public static final CompiledFormat buildFormatter(@org.jetbrains.annotations.NotNull AbstractDateTimeFormatBuilder builder) {
        // Compiles the structure as it stands, so pieces appended after this call are not part of
        // the returned CompiledFormat.
        return new CompiledFormat(builder.a().build().compile());
    }
}
