package unnamed;

public abstract class FlexibilityKt {
    /**
     * Every value other than INFLEXIBLE counts as flexible.
     */
    public static final boolean isFlexible(TypeFlexibility flexibility) {
        Intrinsics.j(flexibility, "<this>");
        return flexibility != TypeFlexibility.INFLEXIBLE;
    }
}
