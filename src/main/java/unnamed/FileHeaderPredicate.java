/*
 * Predicate bound to one FileHeader. test casts each candidate to FileHeader and returns
 * HeaderUtil.a applied to the stored header and the candidate.
 */
package unnamed;

import com.qiyukf.module.zip4j.headers.HeaderUtil;
import com.qiyukf.module.zip4j.model.FileHeader;


import java.util.function.Predicate;

public final class FileHeaderPredicate implements Predicate {
    public final FileHeader fileHeader;

    public FileHeaderPredicate(FileHeader fileHeader) {
        this.fileHeader = fileHeader;
    }

    /**
     * The and, negate and or overrides only defer to the Predicate default methods.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // A candidate that is not a FileHeader makes the cast throw ClassCastException.
        return HeaderUtil.a(this.fileHeader, (FileHeader) obj);
    }
}
