/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.engine.script.visit;

public interface VisitContext {
}
