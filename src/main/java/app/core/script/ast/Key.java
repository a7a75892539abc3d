/*
 * Visitable key: accept passes it to a nodes.Visitor and returns the Key that comes back.
 */
package app.core.script.ast;

import app.core.script.ast.nodes.Visitor;

public interface Key {
    Key accept(Visitor visitor);
}
