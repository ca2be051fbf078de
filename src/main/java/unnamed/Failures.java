/*
 * fail ignores its argument and always throws an IllegalArgumentException with no message.
 */
package unnamed;

public abstract class Failures {
  public static void fail(Object obj) {
    throw new IllegalArgumentException();
  }
}
