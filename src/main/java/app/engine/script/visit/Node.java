/*
 * Empty generic interface; no member uses the type parameter T.
 */
package app.engine.script.visit;

public interface Node<T> {
}
