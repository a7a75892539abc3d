/*
 * Subclass of VisitContext that adds no members of its own.
 */
package app.core.engine.runtime.tree.model;

public class Value extends VisitContext {
}
