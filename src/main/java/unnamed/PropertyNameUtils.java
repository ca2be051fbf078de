package unnamed;

import java.util.List;

public abstract class PropertyNameUtils {
    public static final List accessorNamesFor(Event name) {
        ParamChecks.notNullParameter(name, "name");
        String asString = name.asString();
        ParamChecks.notNullValue(asString, "asString(...)");
        if (AccessorNames.isGetterName(asString)) {
            return EmptyLists.listOf(getterName(name));
        } else if (AccessorNames.isSetterName(asString)) {
            return accessorPairNames(name);
        } else {
            return SpecialBuiltinMembers.instance.aliasesFor(name);
        }
    }

    public static final Event getterName(Event methodName) {
        ParamChecks.notNullParameter(methodName, "methodName");
        Event getter = stripPrefixWithDefaults(methodName, "get", false, null, 12, null);
        if (getter == null) {
            getter = stripPrefixWithDefaults(methodName, "", false, null, 8, null);
        }

        return getter;
    }

    public static final Event setterName(Event methodName, boolean isBoolean) {
        ParamChecks.notNullParameter(methodName, "methodName");
        return stripPrefixWithDefaults(methodName, "set", false, isBoolean ? "" : null, 4, null);
    }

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
        if (methodName.isSpecial()) {
            return null;
        } else {
            String name = methodName.getIdentifier();
            ParamChecks.notNullValue(name, "getIdentifier(...)");
            if (!StringUtils.startsWith(name, prefix, false, 2, null)) {
                return null;
            } else if (name.length() == prefix.length()) {
                return null;
            } else {
                char firstChar = name.charAt(prefix.length());
                // a lowercase letter right after the prefix means this is not an accessor name
                if ('a' <= firstChar && firstChar < '{') {
                    return null;
                }

                if (newPrefix != null) {
                    String prefixed = newPrefix + StringExtensions.removePrefix(name, prefix);
                    return Event.identifier(prefixed);
                } else if (!removeFirstUppercase) {
                    return methodName;
                } else {
                    String decapitalized = CaseConversion.decapitalize(StringExtensions.removePrefix(name, prefix), true);
                    return !Event.isValidIdentifier(decapitalized) ? null : Event.identifier(decapitalized);
                }
            }
        }
    }

    public static final List accessorPairNames(Event methodName) {
        ParamChecks.notNullParameter(methodName, "methodName");
        return EmptyLists.listOfNotNull(new Event[]{setterName(methodName, false), setterName(methodName, true)});
    }
}
