/*
 * Defines a node with four hooks: enter and exit take a name, Result and VisitContext, while
 * accept and release take an Element. NodeImpl keeps one payload and leaves every hook empty, so
 * subclasses override only the hooks they need.
 */
package engine.runtime.tree.visit.node;

import engine.runtime.tree.visit.Payload;
import engine.runtime.tree.visit.VisitContext;
import engine.runtime.tree.visit.Element;
import engine.runtime.tree.visit.VisitException;

/**
 * 结点
 */
public interface Node extends Block {

    void enter(String name, Result result, VisitContext context) throws VisitException;

    void accept(Element element) throws VisitException;

    void exit(String name, Result result, VisitContext context) throws VisitException;

    void release(Element element) throws VisitException;

    class NodeImpl implements Node {

        /**
         * Set by the one-argument constructor or setPayload; stays null when the no-argument
         * constructor is used and setPayload is never called.
         */
        protected Payload payload;

        @Override
        public void setPayload(Payload payload) {
            this.payload = payload;
        }

        @Override
        public Payload getPayload() {
            return payload;
        }

        public NodeImpl() {
        }

        public NodeImpl(Payload payload) {
            this.payload = payload;
        }

        /**
         * The four hook bodies are empty, so calling any of them on a plain NodeImpl does nothing
         * and throws nothing.
         */
        @Override
        public void enter(String name, Result result, VisitContext context) throws VisitException {
        }

        @Override
        public void accept(Element element)  throws VisitException{
        }

        @Override
        public void exit(String name, Result result, VisitContext context) throws VisitException {
        }

        @Override
        public void release(Element element)  throws VisitException{
        }
    }
}
