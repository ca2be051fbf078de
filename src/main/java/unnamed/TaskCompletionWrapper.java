package unnamed;

/**
 * Both setters complete the same task instance that getTask returns. A second completion behaves
 * as ResultTaskImpl defines.
 */
public class TaskCompletionWrapper {
    /**
     * The task that this wrapper completes.
     */
    public final ResultTaskImpl task = new ResultTaskImpl();

    /**
     * Gets the task associated with this wrapper.
     */
    public ResultTask getTask() {
        return task;
    }

    /**
     * Completes the task with the given exception.
     */
    public void setException(Exception exception) {
        task.setException(exception);
    }

    /**
     * Completes the task with the given result.
     */
    public void setResult(Object result) {
        task.setResult(result);
    }
}
