/*
 * Abstract AST node that holds a Scope; subclasses return a Key from accept(NodeVisitor).
 */
package app.core.script.ast;

public abstract class Node {
    protected final Scope scope;

    public Node(Scope scope) {
        this.scope = scope;
    }

    public abstract Key accept(NodeVisitor visitor);
}
