/*
 * Hamcrest matcher that inverts another: not(m) wraps m, and matches returns true exactly when m
 * rejects the value, so the two never agree on any input.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

public class NotMatcher extends AbstractMatcher {
    public final Matcher matcher;

    public NotMatcher(Matcher matcher) {
        this.matcher = matcher;
    }

    public static Matcher not(Matcher matcher) {
        return new NotMatcher(matcher);
    }

    @Override
    public void describeTo(Description description) {
        description.c("not ").b(this.matcher);
    }

    @Override
    public boolean matches(Object obj) {
        return !this.matcher.matches(obj);
    }
}
