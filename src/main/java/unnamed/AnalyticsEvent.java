/*
 * Immutable value holding an event name, a property map and the project the event belongs to. The
 * constructor rejects null for any of the three, and equals, hashCode and toString all read
 * exactly these three fields. So events with equal names, equal property maps and the identical
 * project compare equal and hash alike.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {
    public final String name;
    /**
     * The map is stored as the very reference passed in, so later changes to it show up in
     * getProperties, equals and hashCode.
     */
    public final Map properties;
    public final AnalyticsProject project;

    public AnalyticsEvent(String name, Map properties, AnalyticsProject project) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(properties, "properties");
        Intrinsics.checkNotNullParameter(project, "project");
        this.name = name;
        this.properties = properties;
        this.project = project;
    }

    public final String getName() {
        return this.name;
    }

    public final AnalyticsProject getProject() {
        return this.project;
    }

    public final Map getProperties() {
        return this.properties;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) other;
        if (!Intrinsics.areEqual(this.name, analyticsEvent.name)) {
            return false;
        }
        // Name and properties use value equality, but the project is compared with ==, so two
        // distinct but equal project objects count as different.
        return Intrinsics.areEqual(this.properties, analyticsEvent.properties) ? this.project == analyticsEvent.project : false;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes in field order with multiplier 31.
        return (((this.name.hashCode() * 31) + this.properties.hashCode()) * 31) + this.project.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AnalyticsEvent(name=");
        sb.append(this.name);
        sb.append(", properties=");
        sb.append(this.properties);
        sb.append(", project=");
        sb.append(this.project);
        sb.append(")");
        return sb.toString();
    }
}
