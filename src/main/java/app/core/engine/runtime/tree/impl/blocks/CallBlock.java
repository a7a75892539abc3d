/*
 * A tree node that passes handler and call visits to their visitor and returns a visited value
 * unchanged, but answers type visits with EMPTY rather than FALLBACK. It can also store the result
 * of context.accept in a cache kept on the context.
 */
package app.core.engine.runtime.tree.impl.blocks;

import app.core.engine.runtime.tree.model.Call;
import app.core.engine.runtime.tree.model.Handler2;
import app.core.engine.runtime.tree.model.Host;
import app.core.engine.runtime.tree.model.Node;
import app.core.engine.runtime.tree.model.Type;
import app.core.engine.runtime.tree.model.Value;
import app.core.engine.runtime.tree.model.VisitContext;

public class CallBlock extends Node {

    public CallBlock(Host host) {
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
        return VisitContext.EMPTY;
    }

    // Computes the result once and keeps it in the context's cache for later calls.
    public final VisitContext cached(VisitContext context) {

        Cache cache;

        // The cache field must hold a Cache or null, since any other object makes this cast throw
        // ClassCastException.
        if ((cache = (Cache) context.cache) == null) {
            context.cache = cache = new Cache();
        }
        else if (cache.result != null) {
            return cache.result;
        }

        // A cache whose result is still null also reaches this line, so a null from accept is
        // computed again on every call.
        cache.result = context.accept(this);

        return cache.result;
    }

}
