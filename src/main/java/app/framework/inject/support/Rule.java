/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package app.framework.inject.support;

public interface Rule {
}
