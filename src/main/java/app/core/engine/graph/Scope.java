package app.core.engine.graph;

public class Scope extends Exception {
}
