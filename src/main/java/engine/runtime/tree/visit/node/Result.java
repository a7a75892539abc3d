/*
 * Empty marker interface that declares no methods for implementers.
 */
package engine.runtime.tree.visit.node;

public interface Result {
}
