/*
 * Creates and caches one checker per ValidateWith annotation, instantiating the class the
 * annotation names on first request and returning the cached instance afterwards.
 */
package unnamed;



import org.junit.validator.ValidateWith;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotationValidatorRegistry {
    public static final ConcurrentHashMap<ValidateWith, AnnotationChecker> validatorCache = new ConcurrentHashMap();

    public AnnotationChecker createValidator(ValidateWith validateWith) {
        AnnotationChecker cached = validatorCache.get(validateWith);
        if (cached != null) {
            return cached;
        }
        Class theClass = validateWith.value();
        try {
            AnnotationChecker instance = (AnnotationChecker) theClass.newInstance();
            Preconditions.checkNotNull(instance);
            // Storing with putIfAbsent and then reading the map back means that when two threads
            // race, both return whichever instance was stored first.
            validatorCache.putIfAbsent(validateWith, instance);
            AnnotationChecker validator = validatorCache.get(validateWith);
            Preconditions.checkNotNull(validator);
            return validator;
        } catch (Exception e) {
            // Any instantiation failure is wrapped in an unchecked exception that names the class,
            // for example a missing public no-arg constructor.
            throw new RuntimeException(
                    "Exception received when creating AnnotationValidator class " + theClass
                            .getName(), e);
        }
    }
}
