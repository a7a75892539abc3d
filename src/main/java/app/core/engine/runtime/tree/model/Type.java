/*
 * Empty interface; Node.visitType takes it as its argument.
 */
package app.core.engine.runtime.tree.model;

public interface Type {
}
