/*
 * Non-instantiable holder of the Mode enum, whose only constant is DYNAMIC.
 */
package app.framework.io.codec;

public final class Support {
    private Support() {
    }

    public enum Mode {
        DYNAMIC
    }
}
