/*
 * Declares an empty package-private interface with no members, visible only inside this package.
 */
package app.core.engine.graph.walk;

interface Marker { }
