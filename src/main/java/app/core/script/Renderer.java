/*
 * Substitutes a text node's text into empty literal keys found in an expression tree. visitNode
 * records the text in a field and then sends this visitor into the given key. Statements and calls
 * are unwrapped to their inner expression until an ExpressionKey is reached, where an empty
 * Literal is replaced. Other node kinds throw Error, so only these shapes can be passed in.
 */
package app.core.script;

import app.core.script.ast.Expression;
import app.core.script.ast.nodes.Visitor;
import app.core.script.ast.nodes.Block;
import app.core.script.ast.Call;
import app.core.script.ast.ExpressionKey;
import app.core.script.ast.Handler2;
import app.core.script.ast.Literal;
import app.core.script.ast.Key;
import app.core.script.ast.Node;
import app.core.script.ast.NodeVisitor;
import app.core.script.ast.Scope;
import app.core.script.ast.nodes.NestedScope;
import app.core.script.ast.nodes.Statement;
import app.core.script.ast.nodes.Declaration;
import app.core.script.ast.nodes.TextNode;

class Renderer extends Node implements Visitor {
    /**
     * Set by visitNode before each traversal and read by visitRenderer, so the text from the
     * latest visitNode call is the one used.
     */
    private String text;

    Renderer(Scope scope) {
        super(scope);
    }

    @Override
    public Key visitStatement(Statement statement) {

        return statement.expression.accept(this);
    }

    @Override
    public Key visitHandler(Handler2 handler) {
        // Unsupported node kinds fail with Error rather than being passed through unchanged.
        throw new Error();
    }

    @Override
    public Key accept(NodeVisitor visitor) {
        throw new Error();
    }

    @Override
    public Key visitDeclaration(Declaration declaration) {
        throw new Error();
    }

    @Override
    public Key visitCall(Call call) {

        return call.expression.accept(this);
    }

    // Fills an empty literal with the text recorded by visitNode.
    @Override
    public Key visitRenderer(ExpressionKey renderer) {
        Expression expr = renderer.expression;

        if (!(expr instanceof Literal)) {
            // Keys whose expression is not a literal come back as the same object.
            return renderer;
        }

        Literal literal = (Literal) expr;

        if (!literal.text.equals("")) {
            return renderer;
        }

        // The new literal keeps the original kind and the key keeps its scope, so only the text
        // changes.
        return KeyFactory.create(new Literal(text,
                literal.kind),
                renderer.scope);
    }

    public Key visitNode(TextNode node, Key ctx) {
        text = node.text;

        return ctx.accept(this);
    }

    @Override
    public Key visitBlock(Block block) {
        throw new Error();
    }

    @Override
    public Key visitScope(NestedScope scope) {
        throw new Error();
    }
}
