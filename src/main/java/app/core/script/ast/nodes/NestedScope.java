/*
 * Empty interface; Visitor.visitScope takes it as its argument.
 */
package app.core.script.ast.nodes;

public interface NestedScope {
}
