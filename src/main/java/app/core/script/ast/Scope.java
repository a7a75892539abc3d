/*
 * Empty interface; ExpressionKey, KeyFactory and Node hold instances of it.
 */
package app.core.script.ast;

public interface Scope {
}
