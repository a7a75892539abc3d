/*
 * Empty interface; Node keeps an instance of it from its constructor.
 */
package app.core.engine.runtime.tree.model;

public interface Host {
}
