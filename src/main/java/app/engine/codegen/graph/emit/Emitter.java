/*
 * Declares a self-typed fluent emitter: configuring calls return the implementing type T for
 * chaining, while build and insert turn graphs into a Block or Segment.
 */
package app.engine.codegen.graph.emit;

import java.util.Collection;

import app.engine.codegen.graph.Marker;
import app.engine.codegen.graph.Node;
import app.engine.codegen.graph.Scope;
import app.engine.codegen.syntax.Literal;

public interface Emitter<T extends Emitter<T>> {
	/**
	 * Behaves exactly as ofType, since it only delegates to it.
	 */
	default T withType(Class<?> type) {
		return ofType(type);
	}
	T ofType(Class<?> type);
	Block build(Scope scope, Marker marker, Collection<Graph> graphs);
	T withTag(Literal.Tag tag);
	T withName(String name);
	Segment insert(Node node, Marker marker, Collection<Graph> graphs);
	T combine(Literal.Kind kind, LocalScope scope);
	Class<?> getType();
	T flag(boolean b);
}
