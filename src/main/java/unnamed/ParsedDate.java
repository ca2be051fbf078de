/*
 * Immutable year, month and day triple with value equality. equals compares the three ints in that
 * order, and hashCode mixes them with the multiplier 31.
 */
package unnamed;

public final class ParsedDate {
    public final int year;

    public final int month;

    public final int day;

    public ParsedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParsedDate)) {
            return false;
        } else {
            ParsedDate date = (ParsedDate)other;
            if (this.year != date.year) {
                return false;
            } else if (this.month != date.month) {
                return false;
            } else {
                return this.day == date.day;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: year 10, month 3, day 5 gives (10*31 + 3)*31 + 5 = 9708. No range is checked,
        // so month and day may hold any int.
        return ((this.year * 31 + this.month) * 31) + this.day;
    }

    @Override
    public String toString() {
        return "ParsedDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
    }
}
