/*
 * Abstract Runnable base that carries a delay and a repeat flag; the no-argument constructor sets
 * them to 0 and false.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
   public long delay;
   public boolean repeat;

   public TimedRunnable() {
      this(0L, false);
   }

   public TimedRunnable(long delay, boolean repeat) {
      this.delay = delay;
      this.repeat = repeat;
   }
}
