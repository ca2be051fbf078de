/*
 * Normalises a tree of kotlinx-datetime parser operations. normalize() first folds a list of
 * OperationSequence nodes into one tree by attaching each later sequence to every branch end of
 * the earlier ones. flattenWithPrefix() then reshapes the tree: it moves propagated operations
 * down to the leaves and merges runs of fixed-string operations into one operation. It also pushes
 * trailing fixed strings into children that begin with fixed strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlinx.datetime.internal.format.parser.ParserOperation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class ParserOperationNormalizer {

    public static final OperationSequence normalize(List list) {

        Intrinsics.checkNotNullParameter(list, "<this>");

        OperationSequence operationSequence = new OperationSequence(CollectionsKt.emptyList(), CollectionsKt.emptyList());

        if (!list.isEmpty()) {
            // Folding from the last element to the first keeps list order. For [A([a]), B([b])]
            // with no children, merge(B, empty) gives ([b], []) and merge(A, that) gives ([a, b],
            // []).
            ListIterator listIterator = list.listIterator(list.size());

            while (listIterator.hasPrevious()) {
                operationSequence = merge((OperationSequence) listIterator.previous(), operationSequence);
            }
        }

        // Flattening starts with no inherited propagated operations.
        return flattenWithPrefix(operationSequence, CollectionsKt.emptyList());
    }

    /**
     * Appends the second sequence at the end of every branch of the first. If the first node has
     * children, the tail is merged into each child recursively and the node's own operations stay
     * unchanged. At a leaf, the operations are concatenated and the tail's children are adopted.
     * For example, A([a], [C, D]) merged with T([t], []) becomes ([a], [C+t, D+t]).
     */
    public static final OperationSequence merge(OperationSequence operationSequence, OperationSequence operationSequence2) {

        if (!operationSequence.getFollowedBy().isEmpty()) {

            List<OperationSequence> followedBy2 = operationSequence.getFollowedBy();

            Iterable dec = followedBy2;

            Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dec, 10));

            for(Object item: dec) {
                collection.add(merge((OperationSequence)item, operationSequence2));
            }

            return new OperationSequence(operationSequence.getOperations(), (List) collection);
        } else {

            List operation1 = operationSequence.getOperations();

            List operation2 = operationSequence2.getOperations();

            return new OperationSequence(CollectionsKt.plus((Collection)operation1, (Iterable)operation2), operationSequence2.getFollowedBy());
        }
    }

    public static final OperationSequence flattenWithPrefix(OperationSequence operationSequence, List list) {

        // Despite its name, this collects the node's own non-propagated operations in order, with
        // pending fixed strings flushed into them.
        Collection followedBy = new ArrayList();

        // A mutable copy of the inherited propagated operations; this node's propagated operations
        // are added to it and passed down to every child.
        List opsOfThisNode = CollectionsKt.toMutableList((Collection) list);

        // Fixed strings waiting to be emitted. Consecutive FixedStringsOperations, including ones
        // separated only by propagated operations, accumulate here as one list.
        List prefixStringsForPropagation = null;

        Iterator iterator = operationSequence.getOperations().iterator();

        while (iterator.hasNext()) {
            ParserOperation parserOperation = (ParserOperation)iterator.next();

            if (parserOperation instanceof FixedStringsOperation) {

                if (prefixStringsForPropagation != null) {
                    List fixedStringItems = ((FixedStringsOperation)parserOperation).getStrings();
                    prefixStringsForPropagation.addAll((Collection)fixedStringItems);
                    continue;
                } else {
                    prefixStringsForPropagation = CollectionsKt.toMutableList((Collection) ((FixedStringsOperation)parserOperation).getStrings());
                    continue;
                }

            } else if (parserOperation instanceof PropagatedOperation) {
                // Propagated operations are not kept on this node; they travel down and land in
                // the leaves.
                opsOfThisNode.add(parserOperation);
            } else {
                // An ordinary operation ends the run of fixed strings, so the pending strings are
                // emitted as one FixedStringsOperation just before it.
                if (prefixStringsForPropagation != null) {
                    followedBy.add(new FixedStringsOperation(prefixStringsForPropagation));
                    prefixStringsForPropagation = null;
                }

                followedBy.add(parserOperation);
            }
        }

        Iterable followedByNodes = (Iterable) operationSequence.getFollowedBy();

        Collection resultChildDebTrees = new ArrayList();

        Iterator iter2 = followedByNodes.iterator();

        while (iter2.hasNext()) {
            OperationSequence next = (OperationSequence)iter2.next();
            // Each child inherits the propagated operations gathered so far, including those from
            // this node.
            OperationSequence flattenedChild = flattenWithPrefix(next, opsOfThisNode);

            // A flattened child with no operations of its own is spliced out and its children are
            // put in its place. When it also has no children, it is kept as it is.
            if (flattenedChild.getOperations().isEmpty()) {
                List followedBy2 = flattenedChild.getFollowedBy();
                Collection x;
                if (followedBy2.isEmpty()) {
                    x = SingleLists.listOf(flattenedChild);
                } else {
                    x = flattenedChild.getFollowedBy();
                }
                resultChildDebTrees.addAll(x);
            } else {
                resultChildDebTrees.add(flattenedChild);
            }

        }

        // A node left without children gets one leaf holding the accumulated propagated
        // operations. For ops [Fixed("T"), p, x], where p is propagated, the result is
        // ([Fixed("T"), x], [([p], [])]).
        List followedOperationsChildDetTrees = (List)(resultChildDebTrees.isEmpty() ? SingleLists.listOf(new OperationSequence(opsOfThisNode, (List)CollectionsKt.emptyList())) : resultChildDebTrees);

        if (prefixStringsForPropagation == null) {
            return new OperationSequence((List)followedBy, followedOperationsChildDetTrees);
        } else {
            Iterable operationSequences = (Iterable)followedOperationsChildDetTrees;
            Collection childSequences = (Collection)operationSequences;

            boolean next;

            // Checks whether any child begins with a FixedStringsOperation. Children with no
            // operations do not count.
            if (childSequences instanceof Collection && childSequences.isEmpty()) {
                next = false;
            } else {
                next = false;

                for (Object element : childSequences) {
                    OperationSequence it = (OperationSequence) element;
                    ParserOperation operation = (ParserOperation) CollectionsKt.firstOrNull(it.getOperations());
                    if (operation == null) {
                        continue;
                    } else {
                        if (operation instanceof FixedStringsOperation) {
                            next = true;
                            break;
                        }
                    }
                }
            }

            if (next) {
                // Trailing strings are pushed into every child. They are merged into a child's
                // leading FixedStringsOperation, placed before a child's other operations, or
                // become the only operation of an empty child. Pending ["a"] and a child starting
                // with Fixed(["b"]) give Fixed(["a", "b"]).
                Collection collection4 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)operationSequences, 10));

                Iterator iterator2 = operationSequences.iterator();

                while (iterator2.hasNext()) {

                    OperationSequence next1 = (OperationSequence)iterator2.next();

                    ParserOperation firstChildOperationName2 = (ParserOperation)CollectionsKt.firstOrNull(next1.getOperations());

                    if (firstChildOperationName2 instanceof FixedStringsOperation) {

                        ArrayList arrayList = new ArrayList();

                        Collection name = (Collection)SingleLists.listOf(new FixedStringsOperation(CollectionsKt.plus((Collection)prefixStringsForPropagation, (Iterable)((FixedStringsOperation)firstChildOperationName2).getStrings())));

                        arrayList.addAll(name);

                        // The child's original leading fixed-string operation is dropped because
                        // its strings are now in the merged one.
                        Object lastName = CollectionsKt.drop((Iterable) next1.getOperations(), 1);

                        arrayList.addAll((Collection<?>) lastName);

                        collection4.add(new OperationSequence((List) arrayList, next1.getFollowedBy()));

                        continue;
                    }

                    if (firstChildOperationName2 == null) {

                        List<ParserOperation> collection3 = SingleLists.listOf(new FixedStringsOperation(prefixStringsForPropagation));

                        collection4.add(new OperationSequence(collection3, next1.getFollowedBy()));

                    } else {
                        List collection2 = SingleLists.listOf(new FixedStringsOperation(prefixStringsForPropagation));

                        List operations2 = collection2;

                        collection4.add(new OperationSequence(CollectionsKt.plus((Collection)operations2, (Iterable)next1.getOperations()), next1.getFollowedBy()));
                    }

                }

                return new OperationSequence((List)followedBy, (List)collection4);
            }

            // When no child begins with fixed strings, the pending strings stay on this node as
            // its last operation.
            followedBy.add(new FixedStringsOperation(prefixStringsForPropagation));

            return new OperationSequence((List)followedBy, followedOperationsChildDetTrees);
        }
    }

}
