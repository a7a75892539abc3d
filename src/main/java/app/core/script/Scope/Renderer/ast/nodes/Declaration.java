package app.core.script.Scope.Renderer.ast.nodes;

public interface Declaration {
}
