package unnamed;

import kotlin.reflect.KClass;

public final class KClassKey {
    public final KClass kotlinClass;

    public KClassKey(KClass kotlinClass) {
        ParamChecks.notNullParameter(kotlinClass, "klass");
        this.kotlinClass = kotlinClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KClassKey && ParamChecks.areEqual(this.kotlinClass, ((KClassKey) other).kotlinClass);
    }

    @Override
    public int hashCode() {
        return this.kotlinClass.hashCode();
    }

    @Override
    public String toString() {
        String name = ClassMapping.toJavaClass(this.kotlinClass).getName();
        ParamChecks.notNullValue(name, "getName(...)");
        return name;
    }
}
