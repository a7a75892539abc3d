/*
 * Interface with no methods that only nests two empty interfaces, Tag and Kind.
 */
package app.engine.codegen.syntax;

public interface Literal {
    interface Tag {
    }

    interface Kind {
    }
}
