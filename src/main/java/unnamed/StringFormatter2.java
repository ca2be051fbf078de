/*
 * Lenient formatting: each argument is turned into text, each %s in the template is replaced in
 * order, and leftover arguments are added in brackets. An argument whose toString throws does not
 * stop the formatting; the failure is logged and a marker naming the object and the exception
 * takes its place.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatter2 {
    public static String formatTemplate(String str, Object... objArr) {
        // Writes the string forms back into objArr, so an array the caller passes in directly is
        // modified.
        for (int k = 0; k < objArr.length; k++) {
            Object obj = objArr[k];
            String obj2;
            if (obj == null) {
                obj2 = "null";
            } else {
                try {
                    obj2 = obj.toString();
                } catch (Exception e) {
                    // Builds the marker from the class name and identity hash instead of toString,
                    // so it cannot throw again; for example, <Foo@1b6d3586 threw
                    // java.lang.IllegalStateException>.
                    String str2 = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(str2), e);
                    obj2 = "<" + str2 + " threw " + e.getClass().getName() + ">";
                }
            }
            objArr[k] = obj2;
        }
        // Reserves 16 extra characters per argument as a size estimate; the builder grows beyond
        // that when needed.
        StringBuilder sb = new StringBuilder(str.length() + (objArr.length * 16));
        int i = 0;
        int i2 = 0;
        // Stops when the arguments run out or no %s remains, and unused %s stay literal: template
        // "a%sb%s" with the single argument x gives "axb%s".
        while (i < objArr.length) {
            int indexOf = str.indexOf("%s", i2);
            if (indexOf == -1) {
                break;
            }
            sb.append((CharSequence) str, i2, indexOf);
            sb.append(objArr[i]);
            i2 = indexOf + 2;
            i++;
        }
        sb.append((CharSequence) str, i2, str.length());
        // Arguments without a placeholder are appended in brackets
        if (i < objArr.length) {
            // For example, template "a%s" with arguments x, y and z gives "ax [y, z]".
            sb.append(" [");
            sb.append(objArr[i]);
            for (int i3 = i + 1; i3 < objArr.length; i3++) {
                sb.append(", ");
                sb.append(objArr[i3]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
