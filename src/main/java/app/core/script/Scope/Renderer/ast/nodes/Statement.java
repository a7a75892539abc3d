package app.core.script.Scope.Renderer.ast.nodes;

import app.core.script.Scope.Renderer.ast.Expression;

public class Statement {
    public Expression expression;
}
