/*
 * Contract for holding one Payload through a setter and a getter.
 */
package engine.runtime.tree.visit.node;

import engine.runtime.tree.visit.Payload;

public interface Block {
    void setPayload(Payload payload);

    Payload getPayload();
}
