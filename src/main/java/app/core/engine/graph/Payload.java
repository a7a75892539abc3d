/*
 * Empty interface; Block in the walk package stores and returns values of this type.
 */
package app.core.engine.graph;

public interface Payload {
}
