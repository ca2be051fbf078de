/*
 * AspectJ singleton aspect. Static initialization creates the instance and stores any failure, so
 * aspectOf can report it through NoAspectBoundException. enforceParseDetail makes sure the
 * LazyParseBox target of an annotated method has run parseDetails before the method body runs.
 */
package unnamed;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

public class ParseDetailAspect {
    public static Throwable ajc$initFailureCause;
    public static ParseDetailAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static ParseDetailAspect aspectOf() {
        ParseDetailAspect parseDetailAspect = ajc$perSingletonInstance;
        if (parseDetailAspect != null) {
            return parseDetailAspect;
        }
        throw new NoAspectBoundException("com.googlecode.mp4parser.RequiresParseDetailAspect", ajc$initFailureCause);
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new ParseDetailAspect();
    }

    public void enforceParseDetail(JoinPoint joinPoint) {
        if (!(joinPoint.getTarget() instanceof LazyParseBox)) {
            throw new RuntimeException("Only methods in subclasses of " + LazyParseBox.class.getName() + " can  be annotated with ParseDetail");
        }
        // parseDetails runs only when isParsed reports false, and any target outside LazyParseBox
        // has already failed above.
        if (!((LazyParseBox) joinPoint.getTarget()).isParsed()) {
            ((LazyParseBox) joinPoint.getTarget()).parseDetails();
        }
    }
}
