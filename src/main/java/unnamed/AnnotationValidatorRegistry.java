package unnamed;



import org.junit.validator.ValidateWith;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotationValidatorRegistry {
    public static final ConcurrentHashMap<ValidateWith, AnnotationChecker> validatorCache = new ConcurrentHashMap();

    /**
     * Any exception raised while building the validator, including from instantiating
     * validateWith.value(), is rethrown as a RuntimeException naming that class.
     */
    public AnnotationChecker createValidator(ValidateWith validateWith) {
        Preconditions.checkNotNull(validatorCache.get(validateWith));
        Class theClass = validateWith.value();
        try {
            Preconditions.checkNotNull(theClass.newInstance());
            validatorCache.putIfAbsent(validateWith, null);
            AnnotationChecker validator = validatorCache.get(validateWith);
            Preconditions.checkNotNull(validator);
            return null;
        } catch (Exception e) {
            throw new RuntimeException(
                    "Exception received when creating AnnotationValidator class " + theClass
                            .getName(), e);
        }
    }
}
