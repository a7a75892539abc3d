/*
 * Declares a lookup interface whose nine methods each map a Key to a graph-related result, along
 * with a default nested implementation. The implementation stores one Payload, set through its
 * constructor or its setter, and answers every lookup with null. A subclass can therefore override
 * only the lookups it needs and still inherit the payload storage.
 */
package app.core.engine.graph.walk;

import app.core.engine.graph.Key;
import app.core.engine.graph.Payload;
import app.core.engine.graph.GraphException;

/**
 * Each lookup takes a Key and may throw GraphException; setPayload and getPayload come from Block, as the
 * overrides in Impl show.
 */
public interface Walker extends Block {
    ResolvedScope resolveScope(Key key) throws GraphException;
    Leaf visitLeaf(Key key) throws GraphException;
    NextScope nextScope(Key key) throws GraphException;
    VisitedKey visitKey(Key key) throws GraphException;
    Edge visitEdge(Key key) throws GraphException;
    Visitor asVisitor(Key key) throws GraphException;
    Graph toGraph(Key key) throws GraphException;
    Label getLabel(Key key) throws GraphException;
    Node findNode(Key key) throws GraphException;

    // Default implementation: holds a payload and returns null from every lookup.
    class Impl implements Walker {
        /**
         * Protected, so subclasses can read it directly; it stays null until the one-argument
         * constructor or setPayload assigns it.
         */
        protected Payload payload;

        /**
         * Leaves payload null, so getPayload returns null until setPayload is called.
         */
        public Impl() {}

        @Override
        public void setPayload(Payload payload) {
            // Replaces any earlier payload; passing null clears it.
            this.payload = payload;
        }

        @Override
        public Payload getPayload() {
            return payload;
        }

        public Impl(Payload payload) {
            this.payload = payload;
        }

        /**
         * None of these stub lookups read the key or throw, so a null key is accepted and callers
         * must treat null as no result.
         */
        @Override
        public ResolvedScope resolveScope(Key key) throws GraphException {
            return null;
        }

        @Override
        public Leaf visitLeaf(Key key) throws GraphException {
            return null;
        }

        @Override
        public NextScope nextScope(Key key) throws GraphException {
            return null;
        }

        @Override
        public VisitedKey visitKey(Key key) throws GraphException {
            return null;
        }

        @Override
        public Edge visitEdge(Key key) throws GraphException {
            return null;
        }

        @Override
        public Visitor asVisitor(Key key) throws GraphException {
            return null;
        }

        @Override
        public Graph toGraph(Key key) throws GraphException {
            return null;
        }

        @Override
        public Label getLabel(Key key) throws GraphException {
            return null;
        }

        @Override
        public Node findNode(Key key) throws GraphException {
            return null;
        }
    }

}
