/*
 * Declares the callbacks for walking script syntax nodes: one each for call, try, catch, block and
 * throw, plus a generic visit and a begin entry, all returning a Result. Each per-kind callback
 * gets the generic Node, its typed Ast form, the current Scope and an Env.Frame. The nested
 * DefaultVisitor answers with null, so a subclass can override only the kinds it handles.
 */
package app.engine.script.runtime.visitor;

import app.engine.script.runtime.Ast;
import app.engine.script.runtime.Env;
import app.engine.script.runtime.Node;
import app.engine.script.runtime.Result;
import app.engine.script.runtime.Scope;
import app.engine.script.runtime.VisitContext;

public interface NodeVisitor{
    // Visits nothing and returns null, except throw nodes, which go to begin.
    class DefaultVisitor implements NodeVisitor {
        @Override
        public Result<?> visitThrow(Node node, Ast.Throw throwNode, Scope scope, Env.Frame frame, Result<Object> result) {
            // Passing throwNode as begin's VisitContext requires Ast.Throw to be one; frame and
            // result are dropped on this path.
            return begin(node,throwNode,scope);
        }

        @Override
        public Result<?> visit(Node node, Ast.DefaultVisitor visitor, Scope scope, Env.Frame frame, Result<java.lang.Object> result) {
            return null;
        }

        @Override
        public Result<?> begin(Node node, VisitContext context, Scope scope) {
            return null;
        }

        @Override
        public Result<?> visitCall(Node node, Ast.Call call, Scope scope, Env.Frame frame, Result<Object> result) {
            return null;
        }

        @Override
        public Result<?> visitTry(Node node, Ast.TryNode tryNode, Scope scope, Env.Frame frame, Result<Object> result) {
            return null;
        }

        @Override
        public Result<?> visitCatch(Node node, Ast.Catch catchNode, Scope scope, Result<Object> input, Env.Frame frame, Result<Object> result) {
            return null;
        }

        @Override
        public Result<?> visitBlock(Node node, Ast.Block block, Scope scope, Result<Object> input, Env.Frame frame, Result<Object> result) {
            return null;
        }
    }

    Result<?> visit(Node node, Ast.DefaultVisitor visitor, Scope scope, Env.Frame frame, Result<java.lang.Object> result);


    /**
     * Gets no frame or result, only a context and scope.
     */
    Result<?> begin(Node node, VisitContext context, Scope scope);


    Result<?> visitCall(Node node, Ast.Call call, Scope scope, Env.Frame frame, Result<Object> result);

    Result<?> visitTry(Node node, Ast.TryNode tryNode, Scope scope, Env.Frame frame, Result<Object> result);

    /**
     * The extra Result sits before the frame; DefaultVisitor's override calls these input and
     * result, so match arguments by position.
     */
    Result<?> visitCatch(Node node, Ast.Catch catchNode, Scope scope, Result<Object> box, Env.Frame frame, Result<Object> error);

    Result<?> visitBlock(Node node, Ast.Block block, Scope scope, Result<Object> box, Env.Frame frame, Result<Object> bodyResult);

    Result<?> visitThrow(Node node, Ast.Throw throwNode, Scope scope, Env.Frame frame, Result<Object> result);


}
