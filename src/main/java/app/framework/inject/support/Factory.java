/*
 * Empty generic interface; no member uses the type parameter T.
 */
package app.framework.inject.support;

public interface Factory<T> {
}
