/*
 * A method-less interface with an empty nested implementation class.
 */
package engine.runtime.tree.visit.node;

/**
 * 持有者
 */
public interface Holder {

    class HolderImpl implements Holder {

    }

}
