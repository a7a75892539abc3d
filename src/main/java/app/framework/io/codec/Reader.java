/*
 * Generic reader that turns a Response into a value of type T through read.
 */
package app.framework.io.codec;

public interface Reader<T> {
    T read(Response response);
}
