package unnamed;

import com.qiyukf.module.zip4j.headers.HeaderUtil;
import com.qiyukf.module.zip4j.model.FileHeader;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class FileHeaderPredicate implements Predicate {
    public final FileHeader fileHeader;

    public FileHeaderPredicate(FileHeader fileHeader) {
        this.fileHeader = fileHeader;
    }

    /**
     * The and, negate and or combinators come from the j$ Predicate helpers.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    /**
     * The candidate must be a FileHeader, or the cast throws ClassCastException. The result comes
     * from HeaderUtil.a on the stored header and the candidate.
     */
    @Override
    public final boolean test(Object obj) {
        return HeaderUtil.a(this.fileHeader, (FileHeader) obj);
    }
}
