/*
 * Holder with one public, mutable Expression field and no behaviour.
 */
package app.core.script.ast.nodes;

import app.core.script.ast.Expression;

public class Statement {
    public Expression expression;
}
