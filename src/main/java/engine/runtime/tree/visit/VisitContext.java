/*
 * Empty marker interface that declares no methods for implementers.
 */
package engine.runtime.tree.visit;

public interface VisitContext {
}
