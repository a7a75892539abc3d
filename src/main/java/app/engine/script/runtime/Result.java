/*
 * Empty generic interface; no member uses the type parameter T.
 */
package app.engine.script.runtime;

public interface Result<T> {
}
