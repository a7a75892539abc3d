package app.core.engine.runtime.tree.model;

public class VisitContext {
    public static final VisitContext FALLBACK = new VisitContext();
    public static final VisitContext EMPTY = new VisitContext();

    /**
     * Free slot for whatever a node keeps between visits of this context.
     */
    public Object cache;

    public VisitContext accept(Node node) {
        return this;
    }
}
