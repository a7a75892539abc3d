/*
 * Script expression that takes a nodes.Visitor and returns the Key that the visitor produces.
 */
package app.core.script.ast;

import app.core.script.ast.nodes.Visitor;

public interface Expression {
    Key accept(Visitor visitor);
}
