/*
 * Sorts SelectedAttachment items ascending by their order field.
 */
package unnamed

private class ValueComparator : Comparator<SelectedAttachment> {
    override fun compare(o1: SelectedAttachment, o2: SelectedAttachment): Int {
        return compareValues(o1.order, o2.order)
    }
}
