/*
 * Decodes a Response by passing it unchanged to the Reader supplied at construction and returning
 * whatever that Reader produces, while reporting the DYNAMIC support mode.
 */
package app.framework.io.codec.decoder.impl;

import java.io.Serializable;
import app.framework.io.codec.decoder.Decoder;
import app.framework.io.codec.Reader;
import app.framework.io.codec.Response;
import app.framework.io.codec.Support;
import app.framework.io.codec.DecodeException;

public class ResponseDecoder implements Decoder, Serializable {

  private static final long serialVersionUID = 1L;

  protected final Reader<?> reader;

  public ResponseDecoder(Reader<?> reader) {
    this.reader = reader;
  }

  @Override
  public Support.Mode mode() {
    return Support.Mode.DYNAMIC;
  }

  @Override
  public Object decode(Response response) throws DecodeException {
    // The reader's result is returned as is, with no cast or check on its type.
    return reader.read(response);
  }
}
