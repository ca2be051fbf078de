/*
 * Builds fixed lookup tables, once at class load, relating certain builtin member names to the
 * names they map to on the JVM side. builtinToNameMap pairs each qualified member name with its
 * target name; from it the initializer derives the grouping of short names per target, the set of
 * target signatures on resolved classes, and the key and short-name sets the getters expose.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class SpecialBuiltinMembers {
    public static final SpecialBuiltinMembers INSTANCE = new SpecialBuiltinMembers();
    public static final Map builtinToNameMap;
    public static final Map nameToAliases;
    public static final Set specialSignatures;
    public static final Set builtinKeys;
    public static final Set builtinShortNames;

    static {
        UnsafeQualifiedName enumName = kotlin.reflect.jvm.internal.impl.builtins.f.a.s;
        // The member "name" of f.a.s maps to f.m; the other entries map to identifiers, such as
        // keys to keySet and entries to entrySet.
        Pair namePair = TuplesKt.to(SpecialNameHelper.childOfUnsafe(enumName, "name"), kotlin.reflect.jvm.internal.impl.builtins.f.m);
        Pair ordinalPair = TuplesKt.to(SpecialNameHelper.childOfUnsafe(enumName, "ordinal"), Event.identifier("ordinal"));
        Pair collectionSizePair = TuplesKt.to(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.X, "size"), Event.identifier("size"));
        QualifiedName mapName = kotlin.reflect.jvm.internal.impl.builtins.f.a.b0;
        builtinToNameMap = MapBuilders.mapOf(namePair, ordinalPair, collectionSizePair,
                TuplesKt.to(SpecialNameHelper.childOf(mapName, "size"), Event.identifier("size")),
                TuplesKt.to(SpecialNameHelper.childOfUnsafe(kotlin.reflect.jvm.internal.impl.builtins.f.a.g, "length"), Event.identifier("length")),
                TuplesKt.to(SpecialNameHelper.childOf(mapName, "keys"), Event.identifier("keySet")),
                TuplesKt.to(SpecialNameHelper.childOf(mapName, "values"), Event.identifier("values")),
                TuplesKt.to(SpecialNameHelper.childOf(mapName, "entries"), Event.identifier("entrySet")),
                TuplesKt.to(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.P0, "size"), Event.identifier("length")),
                TuplesKt.to(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.Q0, "size"), Event.identifier("length")),
                TuplesKt.to(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.R0, "size"), Event.identifier("length")));
        Iterable entries = (Iterable) builtinToNameMap.entrySet();
        // Short names replace the qualified keys, so members of different classes with the same
        // short name fall into one group.
        ArrayList shortNamePairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            shortNamePairs.add(new Pair(((QualifiedName) entry.getKey()).shortName(), entry.getValue()));
        }
        // Group the short member names by the JVM name they map to
        Map grouped = new LinkedHashMap<>();
        for (Pair rule : (ArrayList<Pair>) shortNamePairs) {
            Event key = (Event) rule.getSecond();
            Object value = grouped.get(key);
            if (value == null) {
                value = new ArrayList<>();
                grouped.put(key, value);
            }
            ((List) value).add((Event) rule.getFirst());
        }
        Map aliases = new LinkedHashMap<>(MapCapacity.mapCapacity(grouped.size()));
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            // distinct drops repeats: the size members of P0, Q0 and R0 plus g's length all map to
            // length, leaving length and size under length; collection and map size both map to
            // size and leave one size.
            aliases.put(entry.getKey(), CollectionsKt.distinct((Iterable) entry.getValue()));
        }
        nameToAliases = aliases;
        LinkedHashSet signatures = new LinkedHashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) builtinToNameMap.entrySet()) {
            // Each key's parent is resolved to a class identifier; checkNotNull throws during
            // class initialization if any parent does not resolve, so every parent must be known
            // to ClassResolver.
            ClassIdentifier classId = ClassResolver.instance.resolve(((QualifiedName) entry.getKey()).parent().toUnsafe());
            Intrinsics.checkNotNull(classId);
            // The signature joins that class with the target name, e.g. the map class with keySet.
            signatures.add(classId.toQualifiedName().child((Event) entry.getValue()));
        }
        specialSignatures = signatures;
        // A keySet view of builtinToNameMap rather than a copy.
        builtinKeys = builtinToNameMap.keySet();
        Iterable keys = (Iterable) builtinKeys;
        Collection shortNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
        for (QualifiedName fqName : (Iterable<QualifiedName>) keys) {
            shortNames.add(fqName.shortName());
        }
        builtinShortNames = CollectionsKt.toSet(shortNames);
    }

    public final Map getBuiltinToNameMap() {
        return builtinToNameMap;
    }

    public final List aliasesFor(Event name1) {
        Intrinsics.checkNotNullParameter(name1, "name1");
        List aliases = (List) nameToAliases.get(name1);
        // Names with no mapped members give an empty list rather than null.
        return aliases != null ? aliases : EmptyCollections.emptyList();
    }

    public final Set getBuiltinKeys() {
        return builtinKeys;
    }

    public final Set getBuiltinShortNames() {
        return builtinShortNames;
    }
}
