/*
 * Holder pairing an ArrayList with a LinkedList in final fields; the getters return the stored
 * lists themselves, so callers can change their contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

public class ListPair {
    public final ArrayList arrayList;
    public final LinkedList linkedList;

    public ListPair(ArrayList arrayList, LinkedList linkedList) {
        this.arrayList = arrayList;
        this.linkedList = linkedList;
    }

    public LinkedList getLinkedList() {
        return linkedList;
    }

    public ArrayList getArrayList() {
        return arrayList;
    }
}
