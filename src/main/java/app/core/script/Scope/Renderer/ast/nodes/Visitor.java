package app.core.script.Scope.Renderer.ast.nodes;

import app.core.script.Scope.Renderer.ast.Call;
import app.core.script.Scope.Renderer.ast.ExpressionKey;
import app.core.script.Scope.Renderer.ast.Handler2;
import app.core.script.Scope.Renderer.ast.Key;

public interface Visitor {
    Key visitStatement(Statement statement);

    Key visitHandler(Handler2 handler);

    Key visitDeclaration(Declaration declaration);

    Key visitCall(Call call);

    Key visitRenderer(ExpressionKey renderer);

    Key visitBlock(Block block);

    Key visitScope(NestedScope scope);
}
