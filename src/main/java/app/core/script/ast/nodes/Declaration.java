/*
 * Empty interface; Visitor.visitDeclaration takes it as its argument.
 */
package app.core.script.ast.nodes;

public interface Declaration {
}
