/*
 * Adapts DescriptorGraph to DFS.Neighbors, so a depth-first walk over class descriptors gets each
 * descriptor's neighbors from the owning graph.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class ClassNeighbors implements DFS.Neighbors<ClassDescriptor> {
    public final DescriptorGraph owner;

    public ClassNeighbors(DescriptorGraph owner) {
        this.owner = owner;
    }

    @Override
    public Iterable<ClassDescriptor> getNeighbors(ClassDescriptor descriptor) {
        // Delegates to the static neighborsOf, passing the owner.
        return (Iterable<ClassDescriptor>) DescriptorGraph.neighborsOf(this.owner, descriptor);
    }
}
