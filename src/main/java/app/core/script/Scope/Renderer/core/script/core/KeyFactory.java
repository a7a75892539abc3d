package app.core.script.Scope.Renderer.core.script.core;

import app.core.script.Scope.Renderer.ast.ExpressionKey;
import app.core.script.Scope.Renderer.ast.Key;
import app.core.script.Scope.Renderer.ast.Literal;
import app.core.script.Scope.Renderer.ast.Scope;

final class KeyFactory {
    private KeyFactory() {
    }

    static Key create(Literal literal, Scope scope) {
        return new ExpressionKey(literal, scope);
    }
}
