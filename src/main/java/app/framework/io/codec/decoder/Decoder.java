/*
 * Decoder that reports its Support.Mode and turns a Response into an Object, or fails with the
 * checked DecodeException.
 */
package app.framework.io.codec.decoder;

import app.framework.io.codec.DecodeException;
import app.framework.io.codec.Response;
import app.framework.io.codec.Support;

public interface Decoder {
    Support.Mode mode();

    Object decode(Response response) throws DecodeException;
}
