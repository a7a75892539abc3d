/*
 * Empty interface; Visitor.visitHandler takes it as its argument.
 */
package app.core.script.ast;

public interface Handler2 {
}
