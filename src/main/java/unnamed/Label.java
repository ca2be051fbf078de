package unnamed;

public final class Label {
    public final String name;

    public Label(String str) {
        KotlinChecks.checkParameterNotNull(str, "name");
        this.name = str;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
