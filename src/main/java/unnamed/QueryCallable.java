/*
 * Captures a store and three string arguments so that a resource query can run later, on whatever
 * thread calls call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

    public final LocalResourceStore owner;

    public final String firstArg;

    public final String secondArg;

    public final String thirdArg;

    public QueryCallable(LocalResourceStore owner, String first, String second, String third) {
        this.owner = owner;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The database is made ready before the DAO query runs, and the query result is returned
        // unchanged.
        LocalResourceStore.getDatabase(this.owner).ensureReady();
        return LocalResourceStore.getDatabase(this.owner).resourceDao().query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
