/*
 * Non-instantiable factory: create wraps a Literal and its Scope in a new ExpressionKey and
 * returns it as a Key.
 */
package app.core.script;

import app.core.script.ast.ExpressionKey;
import app.core.script.ast.Key;
import app.core.script.ast.Literal;
import app.core.script.ast.Scope;

final class KeyFactory {
    private KeyFactory() {
    }

    static Key create(Literal literal, Scope scope) {
        return new ExpressionKey(literal, scope);
    }
}
