/*
 * Empty interface; Reader.read and Decoder.decode take it as their input.
 */
package app.framework.io.codec;

public interface Response {
}
