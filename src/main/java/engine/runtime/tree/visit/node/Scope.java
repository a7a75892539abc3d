/*
 * Scope extends Base; ScopeImpl inherits everything from BaseImpl, adding nothing.
 */
package engine.runtime.tree.visit.node;

/**
 * 作用域
 */
public interface Scope extends Base {

    class ScopeImpl extends Base.BaseImpl implements Scope {

    }
}
