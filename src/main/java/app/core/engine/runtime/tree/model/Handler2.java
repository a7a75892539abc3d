/*
 * Carrier with one public, mutable VisitContext field named visitor and no behaviour.
 */
package app.core.engine.runtime.tree.model;

public class Handler2 {
    public VisitContext visitor;
}
