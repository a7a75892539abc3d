/*
 * Namespace interface that nests six empty types; only Throw extends this package's VisitContext.
 */
package app.engine.script.runtime;

public interface Ast {
    interface Throw extends VisitContext {
    }

    interface DefaultVisitor {
    }

    interface Call {
    }

    interface TryNode {
    }

    interface Catch {
    }

    interface Block {
    }
}
