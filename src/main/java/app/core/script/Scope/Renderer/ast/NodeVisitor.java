package app.core.script.Scope.Renderer.ast;

public interface NodeVisitor {
}
