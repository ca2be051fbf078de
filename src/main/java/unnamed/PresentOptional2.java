/*
 * Optional variant that always holds a value: isPresent is true, and get returns what the
 * constructor stored.
 */
package unnamed;

public final class PresentOptional2 extends BaseOptional
{

    /**
     * The value must be non-null, since equals, hashCode and toString all call methods on it.
     */
    public PresentOptional2(Object obj)
    {
        value = obj;
    }

    public final Object get()
    {
        return value;
    }

    public final boolean isPresent()
    {
        return true;
    }

    public final boolean equals(Object obj)
    {
        // Equal only to another PresentOptional2 whose value is equal; other optional types never
        // match.
        if(obj instanceof PresentOptional2)
        {
            obj = (PresentOptional2)obj;
            return value.equals(((PresentOptional2) (obj)).value);
        } else
        {
            return false;
        }
    }

    public final int hashCode()
    {
        return value.hashCode() + 1502476572;
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Optional.of(");
        stringbuilder.append(value.toString());
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    private final Object value;
}
