/*
 * Flattens report entries into one list in input order, with each entry object placed getCount()
 * times.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListUtils {
    // Repeats each entry as many times as its count says.
    public static final List expandByCount(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ArrayList arrayList = new ArrayList();
        // Input size is only a starting capacity; the list grows past it when counts exceed 1.
        arrayList.ensureCapacity(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ReportProto.Section.Entry entry = (ReportProto.Section.Entry) it.next();
            int count = entry.getCount();
            // A count of 0 or less drops the entry; for example, counts 2, 0 and 1 for A, B and C
            // give A, A, C.
            for (int i = 0; i < count; i++) {
                arrayList.add(entry);
            }
        }
        // Releases spare capacity left by the initial guess or by the growth steps.
        arrayList.trimToSize();
        return arrayList;
    }
}
