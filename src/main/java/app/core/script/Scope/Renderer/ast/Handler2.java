package app.core.script.Scope.Renderer.ast;

public interface Handler2 {
}
