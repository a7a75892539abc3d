package app.core.script.Scope.Renderer.ast;

import app.core.script.Scope.Renderer.ast.nodes.Visitor;

public interface Key {
    Key accept(Visitor visitor);
}
