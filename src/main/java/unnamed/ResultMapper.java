package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public class ResultMapper implements Function1 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Pair throws ClassCastException.
        return RequestProcessor.process(
            (Pair) obj
        );
    }
}
