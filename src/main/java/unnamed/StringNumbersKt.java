/*
 * Parses strings as Long or Int in a given radix, returning null instead of throwing for empty
 * input, a lone sign, an invalid digit or an out-of-range value. Both parsers accumulate the value
 * as a negative number, so the minimum value fits even though it has no positive counterpart. The
 * sign is flipped at the end for positive input, and toLongOrNull and toIntOrNull call the radix
 * versions with radix 10.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringNumbersKt {
    public static final Long toLongOrNullRadix(String $this$toLongOrNull, int radix) {
        boolean isNegative;
        long limit;
        Intrinsics.checkNotNullParameter($this$toLongOrNull, "<this>");
        // checkRadix throws IllegalArgumentException unless radix is in 2..36.
        kotlin.text.CharsKt.checkRadix(radix);
        int length = $this$toLongOrNull.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char firstChar = $this$toLongOrNull.charAt(0);
        // For positive input the limit is -Long.MAX_VALUE. A leading minus widens it to
        // Long.MIN_VALUE so that "-9223372036854775808" still parses.
        limit = -9223372036854775807L;
        // Any first character below '0' in char order must be a sign. This catches '+' and '-',
        // and also characters such as a space, which are rejected below.
        if (Intrinsics.compare(firstChar, 48) < 0) {
            isNegative = true;
            // A sign with no digits, such as "-", is not a number.
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                limit = Long.MIN_VALUE;
                index = 1;
            } else {
                isNegative = false;
                index = 1;
            }
        } else {
            isNegative = false;
        }
        long result = 0;
        // Equals Long.MIN_VALUE / 36, the bound for the largest allowed radix. While result stays
        // at or above it, result * radix cannot overflow for any radix.
        long multmin = -256204778801521550L;
        while (index < length) {
            int digit = kotlin.text.CharsKt.digitOf($this$toLongOrNull.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            // When result first drops below the starting value, the exact bound limit / radix is
            // computed once. If result is still below that bound, the multiply would overflow.
            if (result < multmin) {
                // Once the exact bound has been computed, being below it means result * radix
                // would pass the limit.
                if (multmin != -256204778801521550L) {
                    return null;
                }
                multmin = limit / radix;
                if (result < multmin) {
                    return null;
                }
            }
            long result2 = result * radix;
            long digitValue = digit;
            // Checks that result * radix - digit >= limit without computing a value past the
            // limit. For "9223372036854775808" with no sign, the last step has result2 =
            // -9223372036854775800 and limit + 8 = -9223372036854775799, so it returns null.
            if (result2 < limit + digitValue) {
                return null;
            }
            // Subtracting each digit keeps result at zero or below. For example, "-12" gives
            // 0*10-1 = -1, then -10-2 = -12.
            result = result2 - digitValue;
            index++;
        }
        if (isNegative) {
            return Long.valueOf(result);
        }
        // Negating is safe here because a positive input's limit is -Long.MAX_VALUE, so result is
        // never Long.MIN_VALUE.
        return Long.valueOf(-result);
    }

    /**
     * Never returns normally: it always throws a NumberFormatException that quotes the input.
     */
    public static final Void throwInvalidNumber(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        throw new NumberFormatException("Invalid number format: \'" + input + '\'');
    }

    public static Long toLongOrNull(String $this$toLongOrNull) {
        Intrinsics.checkNotNullParameter($this$toLongOrNull, "<this>");
        return toLongOrNullRadix($this$toLongOrNull, 10);
    }

    public static Integer toIntOrNull(String $this$toIntOrNull) {
        Intrinsics.checkNotNullParameter($this$toIntOrNull, "<this>");
        return toIntOrNullRadix($this$toIntOrNull, 10);
    }

    public static Integer toIntOrNullRadix(String $this$toIntOrNull, int radix) {
        boolean isNegative;
        int limit;
        int index;
        Intrinsics.checkNotNullParameter($this$toIntOrNull, "<this>");
        kotlin.text.CharsKt.checkRadix(radix);
        int length = $this$toIntOrNull.length();
        if (length == 0) {
            return null;
        }
        int result = 0;
        char firstChar = $this$toIntOrNull.charAt(0);
        // Uses the same scheme as the Long parser: -Integer.MAX_VALUE for positive input,
        // Integer.MIN_VALUE after a minus sign.
        limit = -2147483647;
        if (Intrinsics.compare(firstChar, 48) < 0) {
            // Index 1 skips a leading sign. A first character below '0' that is neither sign
            // returns null below.
            index = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                limit = Integer.MIN_VALUE;
                isNegative = true;
            } else {
                isNegative = false;
            }
        } else {
            isNegative = false;
            index = 0;
        }
        // Equals Integer.MIN_VALUE / 36, the bound for the largest radix. Below it, the exact
        // limit / radix is computed lazily, as in the Long parser.
        int multmin = -59652323;
        while (index < length) {
            int digit = kotlin.text.CharsKt.digitOf($this$toIntOrNull.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            if (result < multmin) {
                if (multmin != -59652323) {
                    return null;
                }
                multmin = limit / radix;
                if (result < multmin) {
                    return null;
                }
            }
            int result2 = result * radix;
            // Tests for overflow without overflowing. "2147483648" reaches result2 = -2147483640
            // against limit + 8 = -2147483639, so it returns null, while "-2147483648" has limit +
            // 8 = -2147483640 and parses.
            if (result2 < limit + digit) {
                return null;
            }
            result = result2 - digit;
            index++;
        }
        if (isNegative) {
            return Integer.valueOf(result);
        }
        // Positive input never reaches Integer.MIN_VALUE, because its limit is -Integer.MAX_VALUE,
        // so negating cannot overflow.
        return Integer.valueOf(-result);
    }
}
