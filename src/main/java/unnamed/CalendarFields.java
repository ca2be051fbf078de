/*
 * Holds shared date-field formats for day of month, day of week and day of year. Each format pairs
 * a property accessor over a container field with that field's allowed numeric range.
 */
package unnamed;

/**
 * 日期字段格式集合。
 */
public final class CalendarFields {

    /**
     * Single shared instance. Its getters return the static fields, so every caller sees the same
     * format objects.
     */
    public static final CalendarFields INSTANCE = new CalendarFields();

    // 天: 1-31
    public static final FieldFormat DAY_OF_MONTH_FIELD = new FieldFormat(
        new PropertyAccessor(DayOfMonthProperty.INSTANCE, null, 2, null),
        1,
        31,
        null,
        null,
        null,
        56,
        null
    );

    // 周几: 1-7
    public static final FieldFormat DAY_OF_WEEK_FIELD = new FieldFormat(
        new PropertyAccessor(DayOfWeekProperty.INSTANCE, null, 2, null),
        1,
        7,
        null,
        null,
        null,
        56,
        null
    );

    /** 一年第几天: 1-366 */
    public static final FieldFormat DAY_OF_YEAR_FIELD = new FieldFormat(
        new PropertyAccessor(DayOfYearProperty.INSTANCE, null, 2, null),
        1,
        366,
        null,
        null,
        null,
        56,
        null
    );

    public final FieldFormat getDayOfMonthField() {
        return DAY_OF_MONTH_FIELD;
    }

    public final FieldFormat getDayOfWeekField() {
        return DAY_OF_WEEK_FIELD;
    }
}
