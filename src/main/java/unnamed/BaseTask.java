package unnamed;

/**
 * Subclasses supply the work; this type adds no state or ordering.
 */
public abstract class BaseTask {

  /**
   * Executes the task.
   */
  public abstract void execute();
}
