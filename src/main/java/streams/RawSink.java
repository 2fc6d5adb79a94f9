package streams;

import java.io.IOException;

/**
 * The plain destination that Sink builds on: bytes written to it can be flushed to their target.
 */
public interface RawSink {

    /**
     * Writes everything buffered to its final target.
     */
    void flush() throws IOException;
}
