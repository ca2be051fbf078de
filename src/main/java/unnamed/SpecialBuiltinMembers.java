package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static tables mapping builtin members to JVM member names. For example, a map type's keys maps
 * to keySet and its entries to entrySet.
 */
public final class SpecialBuiltinMembers {
    public static final SpecialBuiltinMembers INSTANCE = new SpecialBuiltinMembers();
    public static final Map builtinToNameMap;
    public static final Map nameToAliases;
    public static final Set specialSignatures;
    public static final Set builtinKeys;
    public static final Set builtinShortNames;

    static {
        UnsafeQualifiedName enumName = kotlin.reflect.jvm.internal.impl.builtins.f.a.s;
        Pair2 namePair = PairFactory.of(SpecialNameHelper.childOfUnsafe(enumName, "name"), kotlin.reflect.jvm.internal.impl.builtins.f.m);
        Pair2 ordinalPair = PairFactory.of(SpecialNameHelper.childOfUnsafe(enumName, "ordinal"), Event.identifier("ordinal"));
        Pair2 collectionSizePair = PairFactory.of(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.X, "size"), Event.identifier("size"));
        QualifiedName mapName = kotlin.reflect.jvm.internal.impl.builtins.f.a.b0;
        builtinToNameMap = MapBuilders.mapOf(namePair, ordinalPair, collectionSizePair,
                PairFactory.of(SpecialNameHelper.childOf(mapName, "size"), Event.identifier("size")),
                PairFactory.of(SpecialNameHelper.childOfUnsafe(kotlin.reflect.jvm.internal.impl.builtins.f.a.g, "length"), Event.identifier("length")),
                PairFactory.of(SpecialNameHelper.childOf(mapName, "keys"), Event.identifier("keySet")),
                PairFactory.of(SpecialNameHelper.childOf(mapName, "values"), Event.identifier("values")),
                PairFactory.of(SpecialNameHelper.childOf(mapName, "entries"), Event.identifier("entrySet")),
                PairFactory.of(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.P0, "size"), Event.identifier("length")),
                PairFactory.of(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.Q0, "size"), Event.identifier("length")),
                PairFactory.of(SpecialNameHelper.childOf(kotlin.reflect.jvm.internal.impl.builtins.f.a.R0, "size"), Event.identifier("length")));
        Iterable entries = (Iterable) builtinToNameMap.entrySet();
        // Sized to the entry count, or to 10 when the count is unknown.
        ArrayList shortNamePairs = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            shortNamePairs.add(new Pair2(((QualifiedName) entry.getKey()).shortName(), entry.getValue()));
        }
        // Group the short member names by the JVM name they map to
        Map grouped = new LinkedHashMap<>();
        for (Pair2 rule : (ArrayList<Pair2>) shortNamePairs) {
            Event key = (Event) rule.getSecond();
            Object value = grouped.get(key);
            if (value == null) {
                value = new ArrayList<>();
                grouped.put(key, value);
            }
            ((List) value).add((Event) rule.getFirst());
        }
        // Each JVM name maps to its distinct short names. For example, size gets one alias
        // although two members use it, while length collects both length and size.
        Map aliases = new LinkedHashMap<>(MapCapacity.mapCapacity(grouped.size()));
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            aliases.put(entry.getKey(), IterableConversions.toDistinctList((Iterable) entry.getValue()));
        }
        nameToAliases = aliases;
        LinkedHashSet signatures = new LinkedHashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) builtinToNameMap.entrySet()) {
            // Each member's owner must resolve to a class id. A null result fails the check while
            // the class is initializing, so the class cannot load.
            ClassIdentifier classId = ClassResolver.instance.resolve(((QualifiedName) entry.getKey()).parent().toUnsafe());
            NullChecks.checkNotNull(classId);
            // The signature is the owner's qualified name extended by the JVM member name.
            signatures.add(classId.toQualifiedName().child((Event) entry.getValue()));
        }
        specialSignatures = signatures;
        builtinKeys = builtinToNameMap.keySet();
        Iterable keys = (Iterable) builtinKeys;
        Collection shortNames = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(keys, 10));
        for (QualifiedName fqName : (Iterable<QualifiedName>) keys) {
            shortNames.add(fqName.shortName());
        }
        // Kept as a set, so size appears once although it names several members.
        builtinShortNames = IterableConversions.toSet(shortNames);
    }

    public final Map getBuiltinToNameMap() {
        return builtinToNameMap;
    }

    public final List aliasesFor(Event name1) {
        NullChecks.checkParameter(name1, "name1");
        List aliases = (List) nameToAliases.get(name1);
        // Names without a mapping get an empty list, never null.
        return aliases != null ? aliases : EmptyCollections.emptyList();
    }

    public final Set getBuiltinKeys() {
        return builtinKeys;
    }

    public final Set getBuiltinShortNames() {
        return builtinShortNames;
    }
}
