/*
 * Visitor over the script AST with one method for each node kind, and every method returns a Key;
 * ExpressionKey.accept calls visitRenderer, and Literal.accept reaches it through ExpressionKey.
 */
package app.core.script.ast.nodes;

import app.core.script.ast.Call;
import app.core.script.ast.ExpressionKey;
import app.core.script.ast.Handler2;
import app.core.script.ast.Key;

public interface Visitor {
    Key visitStatement(Statement statement);

    Key visitHandler(Handler2 handler);

    Key visitDeclaration(Declaration declaration);

    Key visitCall(Call call);

    Key visitRenderer(ExpressionKey renderer);

    Key visitBlock(Block block);

    Key visitScope(NestedScope scope);
}
