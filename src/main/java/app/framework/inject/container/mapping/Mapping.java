/*
 * Empty generic interface; no member uses the type parameters K and V.
 */
package app.framework.inject.container.mapping;

public interface Mapping<K, V> {
}
