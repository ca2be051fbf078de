/*
 * Stand-in for Compressor's Strategies (me.shouheng.compress), not the library.
 */
package me.shouheng.compress.strategy;

public final class Strategies {

    public static final Strategies INSTANCE = new Strategies();

    private Strategies() {
    }

    public LubanStrategy luban() {
        return new LubanStrategy();
    }
}
