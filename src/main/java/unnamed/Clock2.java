/*
 * Abstract source of the current time as a long, supplied by subclasses.
 */
package unnamed;

public abstract class Clock2 {
    public abstract long currentTime();
}
