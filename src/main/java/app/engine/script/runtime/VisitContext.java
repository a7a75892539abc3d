/*
 * Empty interface; Ast.Throw extends it and adds nothing.
 */
package app.engine.script.runtime;

public interface VisitContext {
}
