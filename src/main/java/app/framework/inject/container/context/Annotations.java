/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.framework.inject.container.context;

public interface Annotations {
}
