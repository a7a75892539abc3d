/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.core.engine.graph.walk;

public interface Label {
}
