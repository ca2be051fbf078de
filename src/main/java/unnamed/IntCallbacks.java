/*
 * Static int callbacks whose bodies are empty, so calling them has no effect.
 */
package unnamed;

/**
 * int 回调的空实现。
 */
public abstract class IntCallbacks {
    public static void onProgress(int percent) {}

    public static void onStateChanged(int state) {}

    public static void onError(int code) {}
}
