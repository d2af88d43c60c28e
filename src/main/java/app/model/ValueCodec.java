/*
 * Contract that parses byte arrays into Response2, optionally in strict mode. It also serializes,
 * exposes a raw value and a scale.
 */
package app.model;

import app.reactive.Response2;

public interface ValueCodec {
    Response2 parse(byte[] data);
    Response2 parseWithFlag(byte[] data, boolean strict);

    Object getRaw();

    void setRaw(Object value);

    Response2 serialize();

    double getScale();
}
