/*
 * Four preview states, whose ordinals follow declaration order starting from Free.
 */
package unnamed;

public enum PreviewStatus {
    Free,
    Retrying,
    Prepared,
    Previewing
}
