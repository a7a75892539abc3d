/*
 * Expression that holds two strings, text and kind; accept wraps it in an ExpressionKey with a
 * null scope, so a visitor always receives it through visitRenderer.
 */
package app.core.script.ast;

import app.core.script.ast.nodes.Visitor;

public class Literal implements Expression {
    public final String text;
    public final String kind;

    public Literal(String text, String kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Key accept(Visitor visitor) {
        return new ExpressionKey(this, null).accept(visitor);
    }
}
