/*
 * Parses namespace names, looks them up against a list of partitions and validates candidate
 * names. parseParts turns a name into a NamespaceParts or returns null. findPartition resolves a
 * name to a NamespaceNode by trying, in order, exact namespace keys, partition patterns and a
 * default partition. isValidName and isValidSegment check host validity, length, character case
 * and SegmentRules.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class NamespaceResolver {
    /**
     * A null name, or any shape problem below, gives null rather than an exception.
     */
    public static final NamespaceParts parseParts(String name) {
        if (name != null) {
            // Splits into at most six parts, so the sixth part keeps everything after the fifth
            // delimiter, including further delimiters.
            List parts = StringsKt.split((CharSequence) name, new char[]{}, false, 6, 2, null);
            // The first part must equal the fixed literal it is compared with. The result is then
            // rejected if the part count is not exactly six or if part 1, 2 or 5 is empty.
            if (!Intrinsics.areEqual(parts.get(0), "")) {
                return null;
            } else if (parts.size() != 6) {
                return null;
            } else if (((CharSequence) parts.get(1)).length() == 0 || ((CharSequence) parts.get(2)).length() == 0 || ((CharSequence) parts.get(5)).length() == 0) {
                return null;
            } else {
                // Parts 3 and 4 may be empty and are passed on unchanged; part 5 becomes a list
                // through a second split with no limit.
                return new NamespaceParts((String) parts.get(1), (String) parts.get(2), (String) parts.get(3), (String) parts.get(4), StringsKt.split((CharSequence) parts.get(5), new char[]{}, false, 0, 6, null));
            }
        } else {
            return null;
        }
    }

    /**
     * Makes up to three passes over the same list, each keeping the first match in list order, so
     * earlier partitions win ties. A null name returns null without any pass.
     */
    public static final NamespaceNode findPartition(List<NamespacePartition> $this$findPartition, String name) {
        Intrinsics.checkNotNullParameter($this$findPartition, "partitions");
        if (name == null) {
            return null;
        } else {
            Iterable partitions = (Iterable) $this$findPartition;
            Iterator iterator = partitions.iterator();

            NamespacePartition partition;
            // Pass one looks for the first partition whose namespaces map has the name as a key.
            while (true) {
                if (iterator.hasNext()) {
                    NamespacePartition it = (NamespacePartition) iterator.next();
                    if (!it.getNamespaces().containsKey(name)) {
                        continue;
                    }

                    partition = it;
                    break;
                }

                partition = null;
                break;
            }

            if (partition != null) {
                NamespaceNode node = partition.getNode();
                Object child = partition.getNamespaces().get(name);
                // Fails if the key maps to null, because containsKey alone does not rule that out.
                // Otherwise the child is resolved against the partition's node.
                Intrinsics.checkNotNull(child);
                return node.resolve((NamespaceNode) child);
            } else {
                // Pass two runs only when no key matched. The first partition whose pattern
                // matches the name wins, and its node is returned without resolving a child.
                Iterator patternIterator = partitions.iterator();

                NamespacePartition prefixPartition;
                while (true) {
                    if (patternIterator.hasNext()) {
                        NamespacePartition it = (NamespacePartition) patternIterator.next();
                        if (!it.getPattern().matches(name)) {
                            continue;
                        }

                        prefixPartition = it;
                        break;
                    }

                    prefixPartition = null;
                    break;
                }

                // Pass three falls back to the first partition whose prefix equals the fixed
                // default literal; if there is none, the result is null.
                if (prefixPartition == null) {
                    Iterator defaultIterator = partitions.iterator();

                    NamespacePartition defaultPartition;
                    while (true) {
                        if (defaultIterator.hasNext()) {
                            NamespacePartition it = (NamespacePartition) defaultIterator.next();
                            if (!Intrinsics.areEqual(it.getPrefix(), "")) {
                                continue;
                            }

                            defaultPartition = it;
                            break;
                        }

                        defaultPartition = null;
                        break;
                    }

                    prefixPartition = defaultPartition;
                }

                if (prefixPartition != null) {
                    return prefixPartition.getNode();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Rejects null and host-invalid names first. A plain name is then checked as one segment,
     * while a domain name must have every split segment pass isValidSegment.
     */
    public static final boolean isValidName(String $this$isValidName, boolean isDomain) {
        if ($this$isValidName == null) {
            return false;
        } else if (!UrlUtils.isValidHost($this$isValidName, isDomain)) {
            return false;
        } else if (!isDomain) {
            return isValidSegment($this$isValidName);
        } else {
            Iterable segments = (Iterable) StringsKt.split((CharSequence) $this$isValidName, new char[]{}, false, 0, 6, null);
            boolean allValid;
            // An empty segment list counts as valid, since all of its zero segments pass.
            if (segments instanceof Collection && ((Collection) segments).isEmpty()) {
                allValid = true;
            } else {
                Iterator iterator = segments.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        String it = (String) iterator.next();
                        if (isValidSegment(it)) {
                            continue;
                        }

                        allValid = false;
                        break;
                    }

                    allValid = true;
                    break;
                }
            }

            return allValid;
        }
    }

    /**
     * The argument must not be null, since length() is read on it directly.
     */
    public static final boolean isValidSegment(String $this$isValidSegment) {
        // Length must be from 3 to 63 inclusive, so "ab" and a 64-character string both fail.
        if (3 <= $this$isValidSegment.length() && $this$isValidSegment.length() < 64) {
            int index = 0;

            while (index < $this$isValidSegment.length()) {
                char it = $this$isValidSegment.charAt(index);
                // '[' is the character right after 'Z', so this rejects ASCII uppercase A to Z.
                // Other characters, including non-ASCII capitals, pass this loop.
                if ('A' <= it && it < '[') {
                    return false;
                }

                ++index;
            }

            // Example: "Abc" already failed in the loop, while "abc" passes only if SegmentRules
            // reports it neither reserved nor malformed.
            if (!SegmentRules.isReserved($this$isValidSegment) && !SegmentRules.isMalformed($this$isValidSegment)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
