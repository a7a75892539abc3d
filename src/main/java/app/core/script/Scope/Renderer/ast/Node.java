package app.core.script.Scope.Renderer.ast;

public abstract class Node {
    protected final Scope scope;

    public Node(Scope scope) {
        this.scope = scope;
    }

    public abstract Key accept(NodeVisitor visitor);
}
