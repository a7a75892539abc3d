/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.engine.codegen.graph;

public interface Scope {
}
