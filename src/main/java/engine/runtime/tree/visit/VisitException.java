/*
 * Checked exception that adds no fields or constructors to Exception.
 */
package engine.runtime.tree.visit;

public class VisitException extends Exception {
}
