/*
 * Derives property names from accessor method names. accessorNamesFor picks a path by the name's
 * string form: getter-like names give the stripped getter name, setter-like names give up to two
 * candidates from setterName, and any other name falls back to SpecialBuiltinMembers aliases. All
 * renaming goes through stripAccessorPrefix, which rejects special names, names without the
 * prefix, names that are only the prefix, and names whose next character is a lowercase ASCII
 * letter.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class PropertyNameUtils {
    public static final List accessorNamesFor(Event name) {
        Intrinsics.checkNotNullParameter(name, "name");
        String asString = name.asString();
        Intrinsics.checkNotNullExpressionValue(asString, "asString(...)");
        // The getter test runs first, so a name that passes both tests takes the getter path.
        if (AccessorNames.isGetterName(asString)) {
            // listOfNotNull gives an empty list when no getter name can be derived.
            return CollectionsKt.listOfNotNull(getterName(name));
        } else if (AccessorNames.isSetterName(asString)) {
            return accessorPairNames(name);
        } else {
            return SpecialBuiltinMembers.instance.aliasesFor(name);
        }
    }

    /**
     * Tries the "get" prefix with decapitalizing first. If that yields null, it retries with a
     * second fixed prefix that keeps the name as is, because mask 8 leaves removeFirstUppercase
     * false.
     */
    public static final Event getterName(Event methodName) {
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        // Mask 12 sets removeFirstUppercase to true and newPrefix to null. Example: "getFoo"
        // strips to "Foo", which then goes through decapitalize; "getfoo" and "get" both give
        // null.
        Event getter = stripPrefixWithDefaults(methodName, "get", false, null, 12, null);
        if (getter == null) {
            getter = stripPrefixWithDefaults(methodName, "", false, null, 8, null);
        }

        return getter;
    }

    /**
     * Strips "set" with decapitalizing. When isBoolean is true, the remainder is instead placed
     * after a fixed new prefix without changing its case.
     */
    public static final Event setterName(Event methodName, boolean isBoolean) {
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        return stripPrefixWithDefaults(methodName, "set", false, isBoolean ? "" : null, 4, null);
    }

    /**
     * Bit 4 of the mask forces removeFirstUppercase to true and bit 8 forces newPrefix to null,
     * whatever values were passed; marker is not read.
     */
    public static Event stripPrefixWithDefaults(Event methodName, String prefix, boolean removeFirstUppercase, String newPrefix, int mask, Object marker) {
        if ((mask & 4) != 0) {
            removeFirstUppercase = true;
        }

        if ((mask & 8) != 0) {
            newPrefix = null;
        }

        return stripAccessorPrefix(methodName, prefix, removeFirstUppercase, newPrefix);
    }

    public static final Event stripAccessorPrefix(Event methodName, String prefix, boolean removeFirstUppercase, String newPrefix) {
        // Special names never map to accessor names.
        if (methodName.isSpecial()) {
            return null;
        } else {
            String name = methodName.getIdentifier();
            Intrinsics.checkNotNullExpressionValue(name, "getIdentifier(...)");
            if (!StringsKt.startsWith(name, prefix, false)) {
                return null;
            } else if (name.length() == prefix.length()) {
                return null;
            } else {
                char firstChar = name.charAt(prefix.length());
                // a lowercase letter right after the prefix means this is not an accessor name
                if ('a' <= firstChar && firstChar < '{') {
                    return null;
                }

                // A non-null newPrefix takes precedence over removeFirstUppercase. For example,
                // "setFoo" with prefix "set" becomes the new prefix followed by "Foo".
                if (newPrefix != null) {
                    String prefixed = newPrefix + StringsKt.removePrefix(name, prefix);
                    return Event.identifier(prefixed);
                } else if (!removeFirstUppercase) {
                    return methodName;
                } else {
                    // The decapitalized remainder is kept only if Event.isValidIdentifier accepts
                    // it; otherwise the result is null.
                    String decapitalized = CaseConversion.decapitalize(StringsKt.removePrefix(name, prefix), true);
                    return !Event.isValidIdentifier(decapitalized) ? null : Event.identifier(decapitalized);
                }
            }
        }
    }

    public static final List accessorPairNames(Event methodName) {
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        // Returns zero, one or two names: the plain setter form first, then the boolean form, with
        // nulls dropped.
        return CollectionsKt.listOfNotNull(new Event[]{setterName(methodName, false), setterName(methodName, true)});
    }
}
