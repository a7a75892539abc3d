/*
 * Holder contract for one Payload, written with setPayload and read back with getPayload.
 */
package app.core.engine.graph.walk;

import app.core.engine.graph.Payload;

public interface Block {
    void setPayload(Payload payload);
    Payload getPayload();
}
