/*
 * Holder with one public, mutable Expression field and no behaviour.
 */
package app.core.script.ast;

public class Call {
    public Expression expression;
}
