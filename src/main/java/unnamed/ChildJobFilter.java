/*
 * A child-job node whose handlesException returns false for every exception, declining to handle
 * it.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class ChildJobFilter extends ChildJobBase {
    public ChildJobFilter(Job job) {
        super(job);
    }

    @Override
    public boolean handlesException(Throwable exception) {
        return false;
    }
}
