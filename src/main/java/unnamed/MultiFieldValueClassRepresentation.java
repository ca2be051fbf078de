/*
 * Stores a list of underlying property entries and, in the constructor, turns it once through
 * cn5.v into a map. a(name) answers by looking name up among that map's keys. toString shows only
 * the list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MultiFieldValueClassRepresentation extends ena {
    public final List underlyingPropertyNamesToTypes;
    public final Map b;

    public MultiFieldValueClassRepresentation(List underlyingPropertyNamesToTypes) {
        super(null);
        ak4.j(underlyingPropertyNamesToTypes, "underlyingPropertyNamesToTypes");
        this.underlyingPropertyNamesToTypes = underlyingPropertyNamesToTypes;
        this.b = cn5.v((Iterable) getUnderlyingPropertyNamesToTypes());
    }

    @Override
    public boolean a(qe6 name) {
        ak4.j(name, "name");
        // Membership depends only on the map's keys, via containsKey, and the map is built from
        // the list once, in the constructor.
        return this.b.containsKey(name);
    }

    public List getUnderlyingPropertyNamesToTypes() {
        return this.underlyingPropertyNamesToTypes;
    }

    @Override
    public String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + getUnderlyingPropertyNamesToTypes() + ')';
    }
}
