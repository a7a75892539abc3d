/*
 * Abstract tree node that is bound to a Host when constructed; subclasses implement one visit
 * method each for Handler2, Call, Value and Type.
 */
package app.core.engine.runtime.tree.model;

public abstract class Node {
    protected final Host host;

    public Node(Host host) {
        this.host = host;
    }

    public abstract VisitContext visit(Handler2 handler);

    public abstract VisitContext visit(Call call);

    public abstract VisitContext visit(Value value);

    public abstract VisitContext visitType(Type type);
}
