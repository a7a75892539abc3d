package app.core.script.Scope.Renderer.ast.nodes;

public class TextNode {
    public String text;
}
