/*
 * Four consent states, declared as ALWAYS, UNKNOWN, MAYBE, NEVER.
 */
package unnamed;

public enum ConsentState {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
