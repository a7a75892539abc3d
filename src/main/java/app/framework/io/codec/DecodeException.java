/*
 * Checked exception that adds nothing to Exception; Decoder.decode declares it.
 */
package app.framework.io.codec;

public class DecodeException extends Exception {
}
