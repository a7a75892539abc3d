/*
 * Empty interface whose nested BaseImpl implements it with no members.
 */
package engine.runtime.tree.visit.node;

public interface Base {
    class BaseImpl implements Base {
    }
}
