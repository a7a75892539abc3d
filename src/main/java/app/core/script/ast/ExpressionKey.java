/*
 * Key that pairs an Expression with a Scope; accept sends this key to the visitor's visitRenderer
 * and returns the result unchanged.
 */
package app.core.script.ast;

import app.core.script.ast.nodes.Visitor;

public class ExpressionKey implements Key {
    public final Expression expression;
    public final Scope scope;

    public ExpressionKey(Expression expression, Scope scope) {
        this.expression = expression;
        this.scope = scope;
    }

    @Override
    public Key accept(Visitor visitor) {
        return visitor.visitRenderer(this);
    }
}
