/*
 * A tree node that passes handler and call visits to the visitor each one holds, returns a visited
 * value unchanged, and answers type visits with the shared FALLBACK context.
 */
package app.core.engine.runtime.tree.impl.blocks;

import app.core.engine.runtime.tree.model.Call;
import app.core.engine.runtime.tree.model.Handler2;
import app.core.engine.runtime.tree.model.Host;
import app.core.engine.runtime.tree.model.Node;
import app.core.engine.runtime.tree.model.Type;
import app.core.engine.runtime.tree.model.Value;
import app.core.engine.runtime.tree.model.VisitContext;

public class Block extends Node {

    public Block(Host host) {
        super(host);
    }

    @Override
    public VisitContext visit(Handler2 handler) {
        return handler.visitor.accept(this);
    }

    @Override
    public VisitContext visit(Call call) {
        return call.visitor.accept(this);
    }

    @Override
    public VisitContext visit(Value value) { return value; }

    @Override
    public VisitContext visitType(Type type) {
        // The argument is ignored, so every type gets the same FALLBACK answer.
        return VisitContext.FALLBACK;
    }
}
