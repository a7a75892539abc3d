package app.core.script.Scope.Renderer.ast;

public class Call {
    public Expression expression;
}
