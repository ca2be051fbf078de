/*
 * Month-name field for a date-time format, tied to the month accessor under the name "monthName".
 * Equality and hashing use names.b(), so two fields with equal results match.
 */
package unnamed;

public final class MonthNameFormatField extends NamedValueDirective {
    public final kotlinx.datetime.format.h names;

    public MonthNameFormatField(kotlinx.datetime.format.h names) {
        super(DateFieldAccessors.month.accessor(), checkedNames(names).b(), "monthName");
        this.names = names;
    }

    /**
     * Runs the check inside the super call's arguments, because the constructor can execute
     * nothing before super.
     */
    private static kotlinx.datetime.format.h checkedNames(kotlinx.datetime.format.h names) {
        ak4.j(names, "names");
        return names;
    }

    public boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MonthNameFormatField)) {
            return false;
        }
        return ak4.e(this.names.b(), ((MonthNameFormatField) obj).names.b());
    }

    @Override
    public int hashCode() {
        return this.names.b().hashCode();
    }
}
