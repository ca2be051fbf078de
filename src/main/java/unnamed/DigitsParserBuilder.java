/*
 * Builds parser operation trees for a number field that may be padded with leading spaces and may
 * carry a sign. Each result is an OperationSequence made of an operation list plus a list of
 * follow-on sequences. signedPaddedRange offers a signed branch next to unsigned ones.
 * paddedDigitRange expands padding into nested branches, and digitSequence emits an optional minus
 * literal followed by one digit group that writes through the setter.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.parser.AssignableField;
import kotlinx.datetime.internal.format.parser.ParserOperation;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class DigitsParserBuilder {
    /**
     * The first follow-on is always the signed form. When padLength is set, the unsigned choices
     * are a padded range from minDigits up to padLength, or a literal + followed by padLength + 1
     * up to maxDigits digits. Example: padLength 4 takes up to four digits plainly, and five or
     * more only after +.
     */
    public static final OperationSequence signedPaddedRange(Integer minDigits, Integer maxDigits, Integer padding, AssignableField setter, String name, Integer padLength) {
        ak4.j(setter, "setter");
        ak4.j(name, "name");

        List sequences = CollectionsKt.mutableListOf(new OperationSequence[]{paddedDigitRange(minDigits, maxDigits, padding, setter, name, true)});
        if (padLength != null) {
            // Mask 32 makes paddedDigitRangeDefaults build the unsigned form whatever isSigned
            // says.
            sequences.add(paddedDigitRangeDefaults(minDigits, padLength, padding, setter, name, false, 32, null));
            Literal unsignedOperation = new Literal("+");
            int minSigned = padLength + 1;
            List digitOperations = tl1.e(
                    new DigitOperation(minSigned, maxDigits, setter, name, false)
            );
            List operations = CollectionsKt.listOf(new ParserOperation[]{unsignedOperation,
                    new DigitsGroup(digitOperations)});
            sequences.add(new OperationSequence(operations, CollectionsKt.emptyList()));
        } else {
            sequences.add(paddedDigitRangeDefaults(minDigits, maxDigits, padding, setter, name, false, 32, null));
        }

        List noOperations = CollectionsKt.emptyList();
        return new OperationSequence(noOperations, sequences);
    }

    /**
     * When isSigned is true, each length counts the minus sign, so digitSequence later removes
     * one. A null minDigits means 1, a null maxDigits means unbounded, and a null padding means 0.
     */
    public static final OperationSequence paddedDigitRange(Integer minDigits, Integer maxDigits, Integer padding, AssignableField setter, String name, boolean isSigned) {
        ak4.j(setter, "setter");
        ak4.j(name, "name");

        int minRequired = (minDigits != null ? minDigits : 1) + (isSigned ? 1 : 0);
        int maxAllowed = maxDigits != null ? (maxDigits + (isSigned ? 1 : 0)) : Integer.MAX_VALUE;
        int targetPadding = padding != null ? padding : 0;
        int effectiveMax = Math.min(maxAllowed, targetPadding);

        // With no padding to add, for example padding 0 or null, this returns one sequence
        // spanning minRequired to maxAllowed characters.
        if (minRequired >= effectiveMax) {
            return digitSequence(isSigned, setter, name, minRequired, maxAllowed);
        }

        // Each shorter length is accepted only after a leading space.
        OperationSequence rangeSequence = digitSequence(isSigned, setter, name, minRequired, minRequired);
        int counter = minRequired;
        // Example: min 1, max 4, padding 3 builds branches for "123", " 12" and "  5", each
        // filling three characters.
        while (counter < effectiveMax) {
            List noOperations = CollectionsKt.emptyList();

            counter += 1;
            OperationSequence incrementalSequence = digitSequence(isSigned, setter, name, counter, counter);

            OperationSequence literal;
            {
                Literal space = new Literal(" ");
                List operations = tl1.e(space);
                literal = new OperationSequence(operations, CollectionsKt.emptyList());
            }

            List sequences = CollectionsKt.listOf(new OperationSequence[]{incrementalSequence, ParserOperationNormalizer.normalize(CollectionsKt.listOf(new OperationSequence[]{literal, rangeSequence}))});
            rangeSequence = new OperationSequence(noOperations, sequences);
        }

        // Padding wider than the maximum length is met by a fixed run of spaces before the range.
        // Example: padding 6 with max 4 prepends two spaces.
        if (targetPadding > maxAllowed) {
            int spaceCount = targetPadding - maxAllowed;
            String repeatedSpace = StringsKt.repeat(" ", spaceCount);
            List literalOps = tl1.e(new Literal(repeatedSpace));
            return ParserOperationNormalizer.normalize(
                    CollectionsKt.listOf(new OperationSequence[]{
                            new OperationSequence(literalOps, CollectionsKt.emptyList()),
                            rangeSequence
                    })
            );
        } else {
            if (targetPadding == maxAllowed) return rangeSequence;

            List noOperations = CollectionsKt.emptyList();
            // Lengths from padding + 1 up to the maximum need no spaces and form a second branch;
            // with min 1, max 4, padding 3 that branch is exactly four digits.
            int extraPad = targetPadding + 1;
            List sequences = CollectionsKt.listOf(new OperationSequence[]{digitSequence(isSigned, setter, name, extraPad, maxAllowed), rangeSequence});
            return new OperationSequence(noOperations, sequences);
        }
    }

    /**
     * Only bit 32 of mask is read; obj is ignored.
     */
    public static OperationSequence paddedDigitRangeDefaults(Integer minDigits, Integer maxDigits, Integer padding, AssignableField setter, String name, boolean isSigned, int mask, Object obj) {
        int temp = (mask & 32) != 0 ? 0 : (isSigned ? 1 : 0);
        return paddedDigitRange(minDigits, maxDigits, padding, setter, name, temp != 0);
    }

    public static final OperationSequence digitSequence(boolean isSigned, AssignableField setter, String name, int minLength, int maxLength) {
        int offset = isSigned ? 1 : 0;
        // maxLength must leave room for at least one digit after the optional sign, or
        // IllegalStateException is thrown.
        if (!(maxLength >= offset + 1)) {
            throw new IllegalStateException("Check failed.");
        } else {
            List operations = tl1.c();
            if (isSigned) {
                operations.add(new Literal("-"));
            }

            // The digit operation gets lengths without the sign character, and isSigned is passed
            // on to it.
            DigitsGroup digitsGroup = new DigitsGroup(
                    tl1.e(
                            new DigitOperation(
                                    minLength - offset,
                                    maxLength - offset,
                                    setter,
                                    name,
                                    isSigned
                            )
                    )
            );
            operations.add(digitsGroup);
            List immutableOperations = tl1.a(operations);
            return new OperationSequence(
                    immutableOperations,
                    CollectionsKt.emptyList()
            );
        }
    }
}
