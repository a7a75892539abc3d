/*
 * Interface with no methods that nests one empty Frame interface.
 */
package app.engine.script.runtime;

public interface Env {
    interface Frame {
    }
}
