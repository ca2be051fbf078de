/*
 * Declares the shared field specs for time-of-day parts, each binding a property reference on
 * TimeFieldContainer to its allowed range or kind. hour allows 0 to 23, minute and second allow 0
 * to 59, and hourOfAmPm allows 1 to 12. fractionOfSecond is built with DecimalFraction(0, 9), and
 * amPm is a generic spec.
 */
package unnamed;

public final class DateTimeFormats {

    public static final DateTimeFormats INSTANCE = new DateTimeFormats();

    public static final UnsignedFieldSpec hour = new UnsignedFieldSpec(new PropertyAccessor(HourProperty.INSTANCE, null, 2, null), 0, 23, null, null, null, 56, null);

    public static final UnsignedFieldSpec minute = new UnsignedFieldSpec(new PropertyAccessor(MinuteProperty.INSTANCE, null, 2, null), 0, 59, null, null, null, 56, null);

    /**
     * Only second passes Integer.valueOf(0) in the extra slot, and it uses a different trailing
     * value from hour and minute.
     */
    public static final UnsignedFieldSpec second = new UnsignedFieldSpec(new PropertyAccessor(SecondProperty.INSTANCE, null, 2, null), 0, 59, null, Integer.valueOf(0), null, 40, null);

    public static final GenericFieldSpec fractionOfSecond = new GenericFieldSpec(new PropertyAccessor(FractionOfSecondProperty.INSTANCE, "nanosecond"), null, new DecimalFraction(0, 9), null, 10, null);

    public static final GenericFieldSpec amPm = new GenericFieldSpec(new PropertyAccessor(AmPmProperty.INSTANCE, null, 2, null), null, null, null, 14, null);

    public static final UnsignedFieldSpec hourOfAmPm = new UnsignedFieldSpec(new PropertyAccessor(HourOfAmPmProperty.INSTANCE, null, 2, null), 1, 12, null, null, null, 56, null);

    public final UnsignedFieldSpec getHour() {
        return hour;
    }

    public final UnsignedFieldSpec getMinute() {
        return minute;
    }

    public final UnsignedFieldSpec getSecond() {
        return second;
    }

    public final GenericFieldSpec getFractionOfSecond() {
        return fractionOfSecond;
    }

}
