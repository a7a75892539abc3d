/*
 * Holder with one public, mutable text string and no behaviour.
 */
package app.core.script.ast.nodes;

public class TextNode {
    public String text;
}
