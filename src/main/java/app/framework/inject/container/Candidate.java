/*
 * Empty generic interface; no member uses the type parameter T.
 */
package app.framework.inject.container;

public interface Candidate<T> {
}
