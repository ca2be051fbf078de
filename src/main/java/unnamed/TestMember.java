package unnamed;

import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.runners.model.Annotatable;

public abstract class TestMember implements Annotatable {
    public abstract Class getType();

    public abstract int getModifiers();

    public abstract String getName();

    public abstract boolean isOverridable();

    public abstract Class getTestClass();

    // Looks for the last member in the list that this one shadows: an overridable one is
    // removed and returned, a non-overridable one yields null, none yields this member.
    public TestMember takeShadowing(List list) {
        // Scans from the end, so the latest match wins. Removing by index is safe because the loop
        // returns at once.
        for (int i = list.size() - 1; i >= 0; i--) {
            TestMember member = (TestMember) list.get(i);
            if (shadows(member)) {
                if (member.isOverridable()) {
                    list.remove(i);
                    return member;
                }
                // A non-overridable match blocks this member entirely.
                return null;
            }
        }
        return this;
    }

    public abstract boolean shadows(TestMember other);

    public boolean isPublic() {
        return Modifier.isPublic(getModifiers());
    }

    public boolean isStatic() {
        return Modifier.isStatic(getModifiers());
    }
}
