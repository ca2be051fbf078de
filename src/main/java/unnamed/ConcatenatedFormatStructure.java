/*
 * Holds an ordered list of non-concatenated datetime format parts and builds both a formatter and
 * a parser from them. a maps each part to its formatter, and b collects each part's parser
 * operations, both in list order. Equality, hash and the string form all derive from the list
 * alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.internal.format.FormatStructure;
import kotlinx.datetime.internal.format.NonConcatenatedFormatStructure;
import kotlinx.datetime.internal.format.formatter.FormatterStructure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;

public class ConcatenatedFormatStructure implements FormatStructure {

    @NotNull
    public final List<NonConcatenatedFormatStructure> formats;

    public ConcatenatedFormatStructure(@NotNull List<NonConcatenatedFormatStructure> formats) {
        Intrinsics.checkNotNullParameter(formats, "formats");
        this.formats = formats;
    }

    @Override // kotlinx.datetime.internal.format.FormatStructure
    @NotNull
    public FormatterStructure a() {
        List<NonConcatenatedFormatStructure> list = this.formats;
        // Pre-sized to the number of parts, since formats is a List.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((NonConcatenatedFormatStructure) it.next()).a());
        }
        // A list of exactly one formatter goes through em1.T0 instead of being wrapped; an empty
        // list or several formatters are wrapped in a FormatterSequence in the same order.
        return arrayList.size() == 1 ? (FormatterStructure) em1.T0(arrayList) : new FormatterSequence(arrayList);
    }

    @Override // kotlinx.datetime.internal.format.FormatStructure
    @NotNull
    public OperationSequence b() {
        List<NonConcatenatedFormatStructure> list = this.formats;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((NonConcatenatedFormatStructure) it.next()).b());
        }
        // The per-part operation results are passed together, in list order, to
        // ParserOperationNormalizer.normalize, which produces the single returned sequence.
        return ParserOperationNormalizer.normalize(arrayList);
    }

    @NotNull
    public final List<NonConcatenatedFormatStructure> getFormats() {
        return this.formats;
    }

    public boolean equals(@Nullable Object obj) {
        // Two structures are equal when their lists hold equal parts in the same order, following
        // List.equals.
        return (obj instanceof ConcatenatedFormatStructure) && Intrinsics.areEqual(this.formats, ((ConcatenatedFormatStructure) obj).formats);
    }

    public int hashCode() {
        return this.formats.hashCode();
    }

    @NotNull
    public String toString() {
        // The parts are passed to em1.B0 with a comma-and-space separator argument inside the
        // class-name brackets.
        return "ConcatenatedFormatStructure(" + em1.B0(this.formats, ", ", null, null, 0, null, null, 62, null) + ")";
    }
}
