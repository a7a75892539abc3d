package app.core.script.Scope.Renderer.ast;

import app.core.script.Scope.Renderer.ast.nodes.Visitor;

public interface Expression {
    Key accept(Visitor visitor);
}
