/*
 * Empty generic interface; no member uses the type parameter T.
 */
package app.framework.inject.container.resolve;

public interface Element<T> {
}
