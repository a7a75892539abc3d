/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.framework.inject.container;

public interface Source {
}
