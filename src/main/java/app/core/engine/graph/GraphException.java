/*
 * Checked exception that adds no fields, constructors or methods to Exception.
 */
package app.core.engine.graph;

public class GraphException extends Exception {
}
